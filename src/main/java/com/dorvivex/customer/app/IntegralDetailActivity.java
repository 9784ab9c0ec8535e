/*
 * Shows the paged history of point records for the type passed in the intent. onCreate binds a
 * SimpleAdapter over the shared data list and loads the first page. Pull-to-refresh reloads from
 * page 0 (DOWN), and the list's load-more fetches the next page (UP). getGrandList moves the page
 * counter before sending; a successful response replaces the counter with the server's start and
 * either replaces or extends the rows, while resetLoadState rolls the counter back on failure.
 * Requests are tagged "req" so onStop cancels those still pending.
 */
package com.dorvivex.customer.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.IntegralDetailVo;
import com.dorvivex.customer.widget.LoadMoreListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IntegralDetailActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener,
        LoadMoreListView.LoadMoreListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list)
    LoadMoreListView listView;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;

    /**
     * Defaults to online points when the intent carries no type.
     */
    private int type = IntegralActivity.TYPE_LINE;
    /**
     * Zero-based page index sent as currentPage; DOWN resets it to 0, UP increments it before the
     * request.
     */
    private int page = 0;
    private RequestQueue requestQueue;
    private BaseAdapter adapter;
    /**
     * Row maps shared with the adapter; their keys match the from-array given to the SimpleAdapter
     * in init.
     */
    private List<Map<String, Object>> data = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        ButterKnife.bind(this);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        type = getIntent().getIntExtra("type", IntegralActivity.TYPE_LINE);
        init();
        getGrandList(LoadMoreListView.TaskType.DOWN);
    }

    @Override
    protected void onStop() {
        super.onStop();
        requestQueue.cancelAll("req");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    private void init() {
        // Types 5 and 6 share an interest-income title; any other value, such as recommendation
        // type 0, keeps the title from the layout.
        if (type == IntegralActivity.TYPE_LINE) {
            tvTitle.setText("线上积分记录");
        }else if (type == IntegralActivity.TYPE_OFF_LINE) {
            tvTitle.setText("线下积分记录");
        }else if (type == 5 || type == 6) {
            tvTitle.setText("利息收入明细");
        }

        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setLoadMoreListener(this);

        // Each row map's three keys are bound to the three text views of the item layout.
        adapter = new SimpleAdapter(this, data,
                R.layout.item_integral_detail,
                new String[]{"tv_description", "tv_date", "tv_total_count"},
                new int[]{R.id.tv_description, R.id.tv_date, R.id.tv_total_count});

        listView.setAdapter(adapter);
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh() {
        getGrandList(LoadMoreListView.TaskType.DOWN);
    }

    @Override
    public void onLoadMore() {
        getGrandList(LoadMoreListView.TaskType.UP);
    }

    /**
     * Undoes the increment made by a failed UP load so the next load-more asks for the same page;
     * for example, page 2 becomes 3, the request fails, and page returns to 2. It also re-enables
     * load-more and stops the refresh spinner.
     */
    private void resetLoadState(LoadMoreListView.TaskType taskType) {
        if (LoadMoreListView.TaskType.UP == taskType && page > 0) {
            page--;
        }
        listView.notifyMoreFinish(true);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void getGrandList(final LoadMoreListView.TaskType taskType) {
        JSONObject jsonObject = new JSONObject();
        try {
            // type 6 lists the shop's records instead of the user's
            if (type == 6){
                jsonObject.put("userId", MapCacheUtils.instance()
                        .findShopInfo().get("id"));
            }else {
                jsonObject.put("userId", CINAPP.getInstance().getUserId());
            }
            // The type is sent so the server returns records of that kind only.
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A refresh always starts over at page 0, whatever was loaded before.
        if (LoadMoreListView.TaskType.DOWN == taskType){
            page = 0;
        }else {
            page++;
        }

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.example/rest/mycenter/grand/list.json?currentPage="+page, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("USER_INFO", response.toString());
                        Gson gson = new Gson();
                        IntegralDetailVo resultVo = gson.fromJson(response.toString(), IntegralDetailVo.class);
                        if (resultVo.getErrorCode().equals("success")) {
                            IntegralDetailVo.ResultBean resultBean = resultVo.getResult();
                            // The server's start becomes the local counter, so later loads
                            // continue from the page the server reports.
                            page = resultBean.getStart();
                            int pageCount = resultBean.getPageCount();
                            List<Map<String, Object>> objBeen = new ArrayList<>();
                            List<IntegralDetailVo.ResultBean.IntegralDetail> datas = resultBean.getData();
                            for (IntegralDetailVo.ResultBean.IntegralDetail resultBean1 : datas) {
                                int operateType = resultBean1.getOperateType();
                                String description = resultBean1.getDescription();
                                long date = resultBean1.getCreateDate();
                                double total_count = resultBean1.getCount();
                                Map<String, Object> obj = new HashMap<>();
                                obj.put("tv_description", description);
                                obj.put("tv_date", sdf.format(new Date(date)));
                                // operateType 2 is shown as a deduction and every other value as a
                                // gain; for example a count of 3.0 with operateType 2 shows
                                // "-3.0元".
                                obj.put("tv_total_count", (operateType == 2 ? "-" : "+") + total_count + "元");
                                objBeen.add(obj);
                            }

                            // A refresh replaces the rows, while load-more appends after the
                            // existing ones.
                            if (LoadMoreListView.TaskType.DOWN == taskType){
                                data.clear();
                            }
                            data.addAll(objBeen);

                            // With pageCount 3, pages 0 and 1 allow more loading and page 2 ends
                            // it.
                            boolean hasNext = page < (pageCount-1);
                            listView.notifyMoreFinish(hasNext);
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            // A non-success code is treated like a failed load: the page counter
                            // is rolled back and the spinners stop, with no toast.
                            resetLoadState(taskType);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(IntegralDetailActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(IntegralDetailActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(IntegralDetailActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(IntegralDetailActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }
                Log.e("onErrorResponse", String.valueOf(volleyError.getMessage()));
                // The list state is reset after every network error, whichever toast was shown.
                resetLoadState(taskType);
            }
        });
        // Matches the tag that onStop cancels.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

}
