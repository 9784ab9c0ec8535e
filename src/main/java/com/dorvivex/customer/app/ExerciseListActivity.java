/*
 * Lists the shops taking part in one activity, chosen by activityId from the intent, and opens a
 * shop's detail page when a row is tapped. A single POST fetches page 0 when the screen starts.
 * The parsed response is kept in a field because the item click reads shop ids from it by
 * position. The latitude and longitude from the intent are passed unchanged to the adapter. The
 * empty-state layout shows when the request fails, when the server rejects it, or when no shops
 * come back.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.ExerciseListAdapter;
import com.dorvivex.customer.json.GetActivityInfoListByActivityId;
import com.dorvivex.customer.json.ReturnData;

import org.json.JSONObject;

public class ExerciseListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private ListView exercise_listview;
    private RequestQueue requestQueue;
    private int activityId;
    private GetActivityInfoListByActivityId getActivityInfoListByActivityId;
    private ExerciseListAdapter exerciseListAdapter;
    private LinearLayout ll_no_more_data;
    /**
     * Both default to 0 when the intent lacks the lat or lng extra.
     */
    private double currlat,currlon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_list);
        // The map SDK is initialized on every creation of this screen, before any request or
        // adapter is set up.
        SDKInitializer.initialize(getApplicationContext());
        Intent intent = getIntent();
        // A missing extra yields 0, which is still sent to the server as the activity id.
        activityId = intent.getIntExtra("activityId", 0);
        currlat = intent.getDoubleExtra("lat",0);
        currlon = intent.getDoubleExtra("lng",0);
        Log.e("aaa",activityId+"=========activityId");
        init();
    }

    private void init() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        exercise_listview = (ListView) findViewById(R.id.exercise_listview);
        ll_no_more_data = (LinearLayout) findViewById(R.id.ll_no_more_data);
        // The request goes out before the click listener is attached. That is fine, because rows
        // exist only after the response sets an adapter, and by then the listener is in place.
        postAdvertisement();
        exercise_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(),ShopsDetailsActivity.class);
                // The list has no header rows, so position indexes straight into the response
                // data; the numeric shop id is sent as a string, so 17 becomes "17".
                intent.putExtra("shopId",getActivityInfoListByActivityId.getResult().getData().get(position).getShopId()+"");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
    private void postAdvertisement() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activityId", activityId);
            // Only page 0 is ever requested; this screen does no further paging.
            jsonObject.put("currentPage", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://appapi.example/rest/business/activity/shops.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("aaa", response.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            GetActivityInfoListByActivityId result = gson.fromJson(response.toString(), GetActivityInfoListByActivityId.class);
                            // Stored so the item click listener can map a row position back to its
                            // shop.
                            getActivityInfoListByActivityId = result;
                            // A missing result or an empty data list shows the empty-state layout
                            // instead of building an adapter.
                            if(getActivityInfoListByActivityId.getResult() != null && getActivityInfoListByActivityId.getResult().getData().size()>0){
                                ll_no_more_data.setVisibility(View.GONE);
                                exerciseListAdapter = new ExerciseListAdapter(getApplicationContext(), getActivityInfoListByActivityId.getResult().getData(),currlat,currlon);
                                exercise_listview.setAdapter(exerciseListAdapter);
                            }else{
                                ll_no_more_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A rejected request shows the empty state together with the server's
                            // message.
                            ll_no_more_data.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
                ll_no_more_data.setVisibility(View.VISIBLE);
            }
        });
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue is set in init on every creation; the null check only guards the stop call.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
