/*
 * Shows the comments for one goods item, paged by Volley POST into a linear RecyclerView with a
 * SwipeRefreshLayout. A refresh sets isFresh and page 0, so the response clears the list before
 * adding; scrolling to the bottom advances currentPage with isFresh false, so that page is
 * appended. totalCount and size from each response decide whether another page is requested, and a
 * failed load-more rolls currentPage back. initData must run before initView, because initView
 * sends the first request using the queue and goodsId that initData sets.
 */
package com.dorvivex.customer.app;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.StoreCommentListAdapter;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.StoreCommentResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreCommentListActivity extends BaseActivity {

    private RequestQueue requestQueue;
    private StoreCommentListAdapter adapter;
    RecyclerView rv;
    private ImageView img_back;
    LinearLayoutManager mLayoutManager;
    List<StoreCommentResult.ResultBean.DataBean> lists;

    SwipeRefreshLayout srl;
    int lastVisibleItem = 0; //列表过长的时候用
    /**
     * True for the initial load and pull refresh (replace the list); false for load-more (append,
     * and roll back the page on failure).
     */
    private boolean isFresh = true;
    private int totalCount = 0;
    /**
     * Pages here start at 0.
     */
    private int currentPage = 0;
    private int size = 0;
    private int pageSize = 0;
    private String goodsId;
    private float score;//评分


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_comment_list);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }


    private void initView() {
        img_back= (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        srl = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        rv = (RecyclerView) findViewById(android.R.id.list);
        // 可将需要变成的颜色设为参数传过去
        srl.setColorSchemeResources(R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);

        final SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFresh = true;
                currentPage = 0;
                postOffLineShopCommentList();

            }
        };
        srl.setOnRefreshListener(onRefreshListener);
        // 设置进度视图的偏移
        srl.setProgressViewOffset(false,  0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics()));

        rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Assumes 10 comments per page: with totalCount 25, page 0 of size 10 gives 10
                    // < 25 so page 1 loads; page 1 of size 10 gives 20 < 25 so page 2 loads; page
                    // 2 of size 5 gives 25, which stops.
                    if (currentPage * 10  + size < totalCount) {
                        currentPage += 1;
                        srl.setRefreshing(true);
                        isFresh = false;
                        postOffLineShopCommentList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracks the last visible row so the idle check above can tell when the bottom is
                // reached.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();// 最后一个可见 item 的位置
            }
        });

        rv.setHasFixedSize(true);
        // 设置RecyclerView的布局管理器
        mLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mLayoutManager);
        // 为RecyclerView添加默认的动画效果
        rv.setItemAnimator(new DefaultItemAnimator());
        //对listview 的adapter操作
        lists=new ArrayList<>();
        adapter = new StoreCommentListAdapter(this, lists);
        rv.setAdapter(adapter);

        srl.setRefreshing(true);
        // Runs the refresh listener directly so the first page loads on start with isFresh true.
        onRefreshListener.onRefresh();

    }

    DecimalFormat df = new DecimalFormat(".0");

    private void initData() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        goodsId = getIntent().getStringExtra("goodsId");
        score = getIntent().getFloatExtra("score",0);
    }


    private void postOffLineShopCommentList() {
        String url = "http://appapi.shop.example/rest/business/comment/goodsList.json";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId",goodsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("currentPage",currentPage+"");
        final JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url+"?currentPage="+currentPage,
                jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("commentlist",jsonObject.toString());
                Gson gson = new Gson();
                final ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    // The clear happens only after a "success" response, so a failed refresh keeps
                    // the old rows.
                    if(isFresh){
                        lists.clear();
                    }
                    StoreCommentResult storeCommentResult = gson.fromJson(jsonObject.toString(), StoreCommentResult.class);
                    // The counts are refreshed whenever a result object exists, even with an empty
                    // data list.
                    if (storeCommentResult.getResult() != null) {
                        totalCount = storeCommentResult.getResult().getTotalCount();
                        size = storeCommentResult.getResult().getSize();
                        pageSize = storeCommentResult.getResult().getPageSize();
                    }
                    // Real rows use view type 0; the placeholder with view type 1 is added only
                    // when nothing at all is loaded, so an empty load-more page leaves existing
                    // rows as they are.
                    if(storeCommentResult.getResult() != null && storeCommentResult.getResult().getData().size()>0){
                        lists.addAll(storeCommentResult.getResult().getData());
                        adapter.setItemViewType(0);
                    }else if(lists.isEmpty()){
                        //暂无数据
                        StoreCommentResult.ResultBean.DataBean db=new StoreCommentResult.ResultBean.DataBean();
                        db.setContent("暂无数据");
                        lists.add(db);
                        adapter.setItemViewType(1);

                    }
                    adapter.notifyDataSetChanged();
                    srl.setRefreshing(false);
                    // 通知下拉控件刷新已经结束
                } else {//返回错误
                    // A non-success code shows the server's errorMsg and, for a load-more, undoes
                    // the page increment.
                    Toast.makeText(getApplicationContext(),returnData.getErrorMsg(),Toast.LENGTH_SHORT).show();
                    srl.setRefreshing(false);
                    if (!isFresh) {
                        currentPage -= 1;
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("pOfSCommentList.error",volleyError.toString());
                srl.setRefreshing(false);
                // Network failures undo a load-more increment so the same page is requested on the
                // next scroll.
                if (!isFresh) {
                    currentPage -= 1;
                }
            }
        });
        requestQueue.add(stringRequest);
    }

}
