/*
 * Lists the signed-in user's saved delivery addresses, fetched with a POST that carries the user
 * id, and lets the user add a new one. When launched with "from" set to "orderpre", rows become
 * selectable and a tap returns the chosen address to the caller as an activity result. The add
 * button opens AddLocationCityActivity with request code 888, and a RESULT_OK reply triggers a
 * reload. onStop cancels the tagged request and, if a load was still showing its dialog, sets
 * reloadOnRestart so onRestart fetches again.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.UserAddressListAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.GetUserAddressList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LocationCityActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView tvTitle;
    private Button btnAdd, btnRight;
    private ListView listView;
    private RequestQueue requestQueue;
    private List<GetUserAddressList.ResultBean> addressList = new ArrayList<>();
    private UserAddressListAdapter userAddressListAdapter;
    private ProgressDialog progressDialog;
    private String from;
    private Intent intent;
    /**
     * Set only when onStop interrupts a load that is in progress; onRestart clears it and reloads
     * once.
     */
    private boolean reloadOnRestart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_city);
        intent = new Intent();
        init();
        tvTitle.setText("选择收货地址");
    }

    /**
     * True only for the "orderpre" caller; passed to the adapter, which receives it as its third
     * argument.
     */
    private boolean editEnable = false;

    private void init() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        from = getIntent().getStringExtra("from");
        // The "from" extra must be present, because equals is called on it here and again in the
        // item click handler.
        if (from.equals("orderpre")) {
            editEnable = true;
        } else
            editEnable = false;

        tvTitle = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        btnAdd = (Button) findViewById(R.id.btn_add_location);
        btnAdd.setOnClickListener(this);
        // The in-layout add button is hidden, and the title bar's right button takes its place;
        // both ids lead to the same case in onClick.
        btnAdd.setVisibility(View.GONE);
        btnRight = (Button) findViewById(R.id.btn_right);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("新增");
        btnRight.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_address);
        userAddressListAdapter = new UserAddressListAdapter(this, addressList, editEnable);
        listView.setAdapter(userAddressListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("from", from);
                // Only the order flow returns a selection; for any other caller a tap does nothing
                // here.
                if (from.equals("orderpre")) {
                    Intent intent = new Intent();
                    // The bean is passed through the Intent as Serializable, so the receiving side
                    // reads it back with the same key "address".
                    intent.putExtra("address", (Serializable) addressList.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        postUserAddressList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Volley does not deliver callbacks for cancelled requests, so the dialog is closed here
        // and the reload is deferred to onRestart.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
            reloadOnRestart = true;
        }
        // Matches the tag set on each request in postUserAddressList.
        requestQueue.cancelAll("req");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (reloadOnRestart) {
            reloadOnRestart = false;
            postUserAddressList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_right:
            case R.id.btn_add_location:// 添加地址
                intent = new Intent(getApplicationContext(), AddLocationCityActivity.class);
                // Request code 888 is matched in onActivityResult to reload the list after a
                // successful add.
                startActivityForResult(intent, 888);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 888 && resultCode == RESULT_OK) {
            postUserAddressList();
        }
    }

    private void postUserAddressList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id comes from the application singleton; if put fails, the request is sent
            // with an empty body.
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("拼命加载中...");
        progressDialog.show();
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "https://api.shop.example/rest/mycenter/addr/list.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("aaa", jsonObject.toString());
                        Gson gson = new Gson();
                        GetUserAddressList result = gson.fromJson(jsonObject.toString(), GetUserAddressList.class);
                        // On "success" the list is cleared and refilled in place, so the object
                        // passed to the adapter stays the same; any other code shows the server's
                        // message and leaves the old rows.
                        if (result.getErrorCode().equals("success")) {
                            addressList.clear();
                            addressList.addAll(result.getResult());
                            userAddressListAdapter.notifyDataSetChanged();
                        } else
                            Toast.makeText(LocationCityActivity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Checks go from the most specific Volley error type to the least specific;
                // NoConnectionError is a subclass of NetworkError and lands in the third branch.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(LocationCityActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(LocationCityActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(LocationCityActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LocationCityActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }
                Log.e("onErrorResponse", volleyError.toString());
                progressDialog.dismiss();
            }
        });
        // The tag lets onStop cancel this request with cancelAll.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }
}
