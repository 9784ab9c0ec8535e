/*
 * Shows the user's orders requested with status 4 in a list that refreshes on pull-down and loads
 * more on scroll. getData posts one page at a time. A refresh resets page to 0 and replaces the
 * adapter's rows. A load-more increments page and appends. Each server order is expanded into
 * OrderVo rows by MyOrderFragment.conventOrder. page is the state both paths share: the server's
 * start value overwrites it after a reply, and a failed load-more rolls it back.
 */
package com.dorvivex.customer.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.dorvivex.customer.adaptet.MyOrderAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.LineTotalOrder;
import com.dorvivex.customer.fragment.MyOrderFragment;
import com.dorvivex.customer.json.MyOrder;
import com.dorvivex.customer.json.OrderVo;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 售后活动页面
 */
public class AfterSaleActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list)
    LoadMoreListView listView;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;

    private MyOrderAdapter adapter;
    private ArrayList<OrderVo> orderList = new ArrayList<>();

    /**
     * Zero-based index of the last page loaded, sent as currentPage in the query string.
     */
    private int page = 0; //页码
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale);
        ButterKnife.bind(this);
        requestQueue = Volley.newRequestQueue(this);
        init();
        tvTitle.setText("退换/售后");
    }


    private void init() {
        imgBack.setOnClickListener(this);
        adapter = new MyOrderAdapter(this, orderList);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData(LoadMoreListView.TaskType.UP);
            }
        });

        // 设置下拉刷新样式
        swipeRefreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(),
                swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(LoadMoreListView.TaskType.DOWN);
            }
        });

        // The first load goes through the refresh path, so it starts from page 0 and replaces the
        // rows.
        getData(LoadMoreListView.TaskType.DOWN);

        listView.setOnItemClickListener(this);
    }

    /**
     * 获取数据
     */
    private void getData(final LoadMoreListView.TaskType taskType) {
        int userId = CINAPP.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            // The status is fixed at 4 for every request from this screen.
            jsonObject.put("status", 4);
            Log.d("test", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // page changes before the request is built; e.g. a load-more from page 2 asks for
        // currentPage=3.
        if (LoadMoreListView.TaskType.DOWN == taskType) {
            page = 0;
        } else {
            page+=1;
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST
            ,"http://shop.example/rest/business/order/list.json?currentPage="+page, jsonObject
                , new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                Log.e("test", response.toString());
                // This local list shadows the field, so each reply builds a fresh list that is
                // then handed to the adapter.
                ArrayList<OrderVo> orderList=new ArrayList<>();
                Gson gson = new Gson();
                MyOrder returnData = gson.fromJson(response.toString(), MyOrder.class);
                if (returnData.getErrorCode().equals("success")) {
                    MyOrder.ResultBean result = returnData.getResult();

                    List<LineTotalOrder> list = result.getData();
                    for (LineTotalOrder o : list) {
                        // One server order can expand into several OrderVo rows, and all of them
                        // are added.
                        List<OrderVo> conventOrder = MyOrderFragment.conventOrder(o);
                        orderList.addAll(conventOrder);
                    }

                    // The server's start value replaces the local page, so the next load-more
                    // counts from what the server reports.
                    page = result.getStart();
                    int pageCount = result.getPageCount();
                    // With start 2 and pageCount 4, 2 < 3 means more pages remain; with start 3
                    // the list stops asking.
                    boolean hashMore = page < pageCount - 1;
                    if (LoadMoreListView.TaskType.DOWN == taskType) {
                        adapter.setData(orderList);
                    } else {
                        adapter.addDatas(orderList);
                    }
                    listView.notifyMoreFinish(hashMore);
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                } else {
                    if (LoadMoreListView.TaskType.UP == taskType) {
                        // Undoes the increment made before the request, e.g. 3 back to 2, so the
                        // next load-more asks for the same page again.
                        page -= 1;
                    }
                    // Both failure paths pass true, the same value the success path passes when
                    // more pages remain.
                    listView.notifyMoreFinish(true);
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(AfterSaleActivity.this, returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure rolls back a load-more the same way a server error does.
                if (LoadMoreListView.TaskType.UP == taskType) {
                    page -= 1;
                }
                listView.notifyMoreFinish(true);
                swipeRefreshLayout.setRefreshing(false);
                if (error instanceof TimeoutError) {
                    Toast.makeText(AfterSaleActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(AfterSaleActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(AfterSaleActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AfterSaleActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }
                Log.e("onErrorResponse", error.toString());
            }
        });
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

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
