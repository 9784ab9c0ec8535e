/*
 * Shows a paged, pull-to-refresh list of recommended shops, optionally filtered by an activity id
 * from the starting intent, and opens the shop detail screen when a row is tapped. A
 * pull-to-refresh and a scroll to the bottom both end in getListData. Before calling it they set
 * isFresh and currentPage, which decide whether the reply replaces or extends the shared list the
 * adapter renders. totalCount and size come from the latest reply that has data, and they decide
 * whether another page is requested. initData must run before initView, because initView fires the
 * first refresh, which needs the request queue.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.StoreRecommAdapter;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.StoreRecommResult;
import com.dorvivex.customer.widget.CustomRefreshDrawable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商家推荐
 */
public class StoreRecommendActivity extends BaseActivity {
    private ImageView img_back;
    private View viewDataNone;
    PullRefreshLayout srl;
    RecyclerView rv;
    LinearLayoutManager mLayoutManager;

    private RequestQueue requestQueue;
    private StoreRecommAdapter adapter;

    /**
     * Read from the "activityId" extra; it stays 0 when the extra is absent, and then the request
     * omits the field.
     */
    private int activityId;

    /**
     * Adapter position of the last visible row, updated on every scroll so the idle check can tell
     * whether the bottom row is on screen.
     */
    int lastVisibleItem = 0;
    //下拉刷新不为true时是加载更多
    private boolean isFresh = true;

    /**
     * Total item count reported by the latest reply with data; compared against the items already
     * paged through to decide whether to load more.
     */
    private int totalCount = 0;
    private int currentPage = 0;

    /**
     * Item count of the most recent page, not of the whole list.
     */
    private int size = 0;

    /**
     * Backing list handed to the adapter by reference; replies clear or extend it, then notify the
     * adapter.
     */
    private List<StoreRecommResult.ResultBean.DataBean> list = new ArrayList<StoreRecommResult.ResultBean.DataBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_recommend);

        // initData comes first so the request queue and activityId exist before initView starts
        // the first load.
        initData();
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    private void initView() {
        viewDataNone = LayoutInflater.from(this).inflate(R.layout.view_data_none, null);
        img_back = (ImageView) findViewById(R.id.img_back);
        srl = (PullRefreshLayout) findViewById(R.id.srl);
        rv = (RecyclerView) findViewById(R.id.rv);
        srl.setColorSchemeColors(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        PullRefreshLayout.OnRefreshListener onRefreshListener = new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 0 and marks the coming reply to replace the
                // list.
                isFresh = true;
                currentPage = 0;
                getListData();
            }
        };
        srl.setOnRefreshListener(onRefreshListener);
        srl.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(), srl));
        rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More is loaded only when scrolling has stopped and the last visible row is the
                // adapter's last item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Counts each earlier page as 10 items: with totalCount 25, after page 0 of
                    // size 10, 0*10+10=10<25 loads page 1; after page 2 of size 5, 2*10+5=25 is
                    // not below 25, so loading stops.
                    if (currentPage * 10 + size < totalCount) {
                        currentPage = currentPage + 1;
                        srl.setRefreshing(true);
                        isFresh = false;
                        getListData();
                    }
                }
            }
        });
        rv.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds the same list instance, so every change to list appears after
        // notifyDataSetChanged.
        adapter = new StoreRecommAdapter(this, list);
        adapter.setOnRecyclerViewListener(new StoreRecommAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(StoreRecommendActivity.this, StoreInfoActivity.class);
                // position indexes the shared list directly, so adapter rows and list entries line
                // up one to one.
                intent.putExtra("shopId", list.get(position).getShopId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        rv.setAdapter(adapter);

        //启动刷新
        srl.setRefreshing(true);
        // Runs the same reset-and-load path a user pull would, so the first page loads on open.
        onRefreshListener.onRefresh();
    }

    private void initData() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        activityId = getIntent().getIntExtra("activityId", 0);
    }

    private void initEvent() {

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getListData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only a positive id is sent; otherwise the body carries just the page number.
            if (activityId > 0) {
                jsonObject.put("activityId", activityId);
            }
            jsonObject.put("currentPage", currentPage);
            Log.e("getlist.param", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply is parsed twice: first as a generic envelope to check the error code, then as
        // the full shop result.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.shop.example/rest/business/activity/goods.json",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("gaglbagaglba", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                // Any code other than "success" shows the server's message and leaves the list and
                // paging fields unchanged.
                if (returnData.getErrorCode().equals("success")) {
                    // A refresh clears only after a successful reply, so a failed refresh keeps
                    // the old rows visible.
                    if (isFresh) {
                        list.clear();
                    }
                    StoreRecommResult storeRecommResult = gson.fromJson(jsonObject.toString(), StoreRecommResult.class);
                    // A missing result and an empty data array are both treated as no data.
                    if (storeRecommResult.getResult() != null && storeRecommResult.getResult().getData().size() > 0) {
                        totalCount = storeRecommResult.getResult().getTotalCount();
                        size = storeRecommResult.getResult().getSize();
                        list.addAll(storeRecommResult.getResult().getData());
                        adapter.setItemViewType(0);
                    } else {
                        // With no data, one placeholder row whose shop name is "暂无数据" is appended
                        // and the adapter switched to view type 1; rows with real data use type 0.
                        StoreRecommResult.ResultBean.DataBean dataBean = new StoreRecommResult.ResultBean.DataBean();
                        StoreRecommResult.ResultBean.DataBean.LineShopBean lineShopBean = new StoreRecommResult.ResultBean.DataBean.LineShopBean();
                        lineShopBean.setName("暂无数据");
                        dataBean.setLineShop(lineShopBean);
                        list.add(dataBean);
                        adapter.setItemViewType(1);
                    }
                    adapter.notifyDataSetChanged();
                    srl.setRefreshing(false);
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    srl.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request only stops the spinner; the list stays as it was.
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
                srl.setRefreshing(false);
            }
        });
        requestQueue.add(stringRequest);
    }

}
