/*
 * Shows the tracking history of one shipment. The carrier, waybill number and goods image arrive
 * as intent extras, and the tracking entries are fetched with a Volley POST and listed through
 * LogisticsAdapter. getData is the single fetch path: it runs once from init, again on each
 * pull-to-refresh, and again in onRestart if a request was still pending when the activity
 * stopped. The loading flag, the shared logisticsList and the "req" tag tie these together, and
 * the list is replaced only inside a successful response.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.customer.adaptet.LogisticsAdapter;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.LogisticsList;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 物流详情
 *
 */
public class LogisticsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate and stopped in onDestroy; every fetch is queued here with the tag that
     * onStop cancels.
     */
    private RequestQueue requestQueue;
    private LogisticsAdapter adapter;
    /**
     * True from queuing a request until either callback runs. A request cancelled in onStop never
     * calls back, so the flag stays true and onRestart knows to fetch again.
     */
    private boolean loading;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_goods)
    ImageView imgGoods;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list)
    NoScrollListview listView;
    @BindView(R.id.tv_last_status)
    TextView tvLastStatus;
    @BindView(R.id.tv_express_name)
    TextView tvExpressName;
    @BindView(R.id.tv_express_code)
    TextView tvExpressCode;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Owned by the activity and shared with the adapter; it is cleared and refilled in place, so
     * the adapter keeps seeing the same list object.
     */
    private List<LogisticsList.LogisticsInfo> logisticsList = new ArrayList<>();

    private String imgId;
    private String expressName;  //承运来源
    private String expressAlias;
    /**
     * The waybill number is also sent to the server as "no", so after init swaps in the
     * placeholder, an empty code is sent as that placeholder.
     */
    private String expressCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);


        ButterKnife.bind(this);
        requestQueue = Volley.newRequestQueue(this);

        // Extras are read before init because init displays and substitutes them and getData sends
        // them.
        Intent intent = getIntent();
        expressAlias = intent.getStringExtra("expressAlias");
        expressCode = intent.getStringExtra("expressCode");
        expressName = intent.getStringExtra("expressName");
        imgId = intent.getStringExtra("imgId");

        init();
        tvTitle.setText("物流信息");
    }

    private void init() {

        listView.setFocusable(false);

        imgBack.setOnClickListener(this);

        adapter = new LogisticsAdapter(this, logisticsList);
        listView.setAdapter(adapter);

        swipeRefreshLayout.setRefreshDrawable(new CustomRefreshDrawable(this, swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // An empty or missing code or name is replaced with a placeholder for display, and the
        // replaced code is what getData later sends.
        if(TextUtils.isEmpty(expressCode))
            expressCode = "无";

        if(TextUtils.isEmpty(expressName))
            expressName = "无";

        tvExpressName.setText("承运来源：" + expressName);
        tvExpressCode.setText("运单编号：" + expressCode);

        ImageLoader.getInstance().displayImage(Constant.imgurl(imgId), imgGoods, MyTool.getImageOptions());

        getData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every request tagged "req". Volley then delivers neither callback, which leaves
        // loading true for onRestart.
        requestQueue.cancelAll("req");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches only when a stop interrupted a request, for example after leaving the screen
        // mid-load and coming back.
        if (loading)
            getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    private void getData() {

        JSONObject jsonObject = new JSONObject();
        try {
            // In the request body, "com" carries the carrier alias and "no" the waybill number.
            // org.json's put drops a null alias from the object instead of sending a value.
            jsonObject.put("type", "list");
            jsonObject.put("com", expressAlias);
            jsonObject.put("no", expressCode);
        } catch (Exception e) {
        }

        String url = "https://appapi.shop.example/rest/business/order/logistics.json";
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both callbacks end the refresh spinner and clear loading, so onRestart
                        // never repeats a request that has finished.
                        swipeRefreshLayout.setRefreshing(false);
                        loading = false;
                        LogUtil.d("结果：" + response.toString());
                        Gson gson = new Gson();
                        LogisticsList returnData = gson.fromJson(response.toString(), LogisticsList.class);
                        // Only a "success" code touches the list; any other code keeps the
                        // previous entries and shows the server's message.
                        if (returnData.getErrorCode().equals("success")) {

                            logisticsList.clear();
                            // Each level of the nested result is null-checked. A missing level or
                            // an empty list falls to the no-updates status, and because the list
                            // was already cleared, stale entries disappear.
                            if (returnData.getResult() != null && returnData.getResult().getResult() != null
                                    && returnData.getResult().getResult().getList() != null
                                    && returnData.getResult().getResult().getList().size() > 0) {

                                List<LogisticsList.LogisticsInfo> list = returnData.getResult().getResult().getList();
                                // The first entry's remark becomes the latest-status line, and
                                // then the whole list goes to the adapter.
                                tvLastStatus.setText("物流状态：" + list.get(0).getRemark());
                                logisticsList.addAll(list);
                            } else
                                tvLastStatus.setText("物流状态：没有任何动态");

                            adapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefreshLayout.setRefreshing(false);
                        loading = false;
                        // Volley's NoConnectionError extends NetworkError, so it lands in the
                        // network branch. Any VolleyError not matched here gets the unknown-error
                        // toast.
                        if (error instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();

                        LogUtil.e(error.toString());
                    }
                });
        // onStop's cancelAll matches this tag. loading is set before queuing, so a stop right
        // afterwards still triggers a refetch.
        stringRequest.setTag("req");
        loading = true;
        requestQueue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }
}
