/*
 * Lists the user's bound withdrawal accounts and, in select mode, returns the tapped account to
 * the caller. onCreate binds the views with ButterKnife and creates the Volley queue before init,
 * because init wires the listeners, attaches a PayListAdapter over payList and immediately calls
 * getPayList. Pull-to-refresh reloads the same list. Adding an account is handed to
 * AddBindingActivity, and its result is appended locally. Requests are tagged "req" so onStop can
 * cancel them, and the queue is stopped in onDestroy.
 */
package com.dorvivex.customer.app;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.PayListAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.PayTypeBean;
import com.dorvivex.customer.json.PayList;
import com.dorvivex.customer.widget.CustomRefreshDrawable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BindingListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list)
    ListView listView;


    private PayListAdapter adapter;
    /**
     * Passed to the adapter in init; it is cleared and refilled in place, never reassigned, so
     * this same object stays the one the adapter was given.
     */
    private List<PayTypeBean> payList = new ArrayList<>();


    private RequestQueue requestQueue;
    private int type;//0为查看列表，1为选择列表

    /**
     * Public and not final; init compares it with type to decide whether rows respond to taps.
     */
    public static int TYPE_SELECT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bin_ding_list);

        // Must run before init, which uses the bound views.
        ButterKnife.bind(this);

        // Created before init because init ends by calling getPayList, which adds to this queue.
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        // Defaults to -1 when the extra is missing, which acts like view mode because only
        // TYPE_SELECT enables item clicks.
        type = getIntent().getIntExtra("type", -1);
        init();

        btnRight.setText("绑定提现方式");
        tvTitle.setText("提现账户");
    }


    private void init() {
        btnRight.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(BindingListActivity.this);
        btnRight.setOnClickListener(BindingListActivity.this);

        adapter = new PayListAdapter(BindingListActivity.this, payList, type);
        listView.setAdapter(adapter);


        // In any other mode no item listener is set, so tapping a row does nothing.
        if (type == TYPE_SELECT) {
            listView.setOnItemClickListener(this);
        }


        swipeRefreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(),swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPayList();
            }
        });

        getPayList();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by tag drops a pending list request, so its listeners are not delivered while
        // the activity is stopped.
        requestQueue.cancelAll("req");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();
        PayTypeBean payType = payList.get(position);
        Intent intent = new Intent();
        intent.putExtra("payType", payType);
        // The caller receives result code 11, with the chosen PayTypeBean under "payType".
        setResult(11, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-binding request 900 that returns result code 100 with result "OK" is
        // handled. The new account is appended locally instead of reloading, so it sits last until
        // the next refresh replaces the list.
        if (data != null && requestCode == 900 && resultCode == 100) {
            String result = data.getStringExtra("result");
            if ("OK".equals(result)) {
                PayTypeBean payType = (PayTypeBean) data.getSerializableExtra("payType");
                payList.add(payType);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: //返回
                onBackPressed();
                break;
            case R.id.btn_right: //绑定提现方式
                Intent i = new Intent(BindingListActivity.this, AddBindingActivity.class);
                // Request code 900 ties this launch to the check in onActivityResult.
                startActivityForResult(i, 900);
                break;
        }
    }

    private void getPayList() {

        JSONObject jsonObject = new JSONObject();
        try {
            // The current user id is sent as shopId, and source is fixed at 1.
            jsonObject.put("shopId", CINAPP.getInstance().getUserId());
            jsonObject.put("source", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.example/rest/bus/center/paylist.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Gson gson = new Gson();
                        PayList result = gson.fromJson(jsonObject.toString(), PayList.class);
                        if (result.getErrorCode().equals("success")) {
                            List<PayTypeBean> resultList = result.getResult();
                            // Clearing before adding makes each successful load replace every row,
                            // including any account appended locally after binding.
                            payList.clear();
                            payList.addAll(resultList);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(BindingListActivity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after either outcome of a parsed response, which ends the
                        // pull-to-refresh indicator for the first load and for refreshes.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swipeRefreshLayout.setRefreshing(false);
                // The subclasses are checked in order, and the first match picks the toast text;
                // any other error gets the generic message.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(BindingListActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(BindingListActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(BindingListActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BindingListActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }
                Log.e("onErrorResponse", volleyError.toString());
            }
        });

        // This tag must match the one cancelled in onStop.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

}
