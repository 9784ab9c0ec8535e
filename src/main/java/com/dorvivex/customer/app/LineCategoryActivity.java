/*
 * Runs a two-pane category browser. It loads top-level categories from the server, shows the
 * selected one's subcategories in a grid, and pages recommended shops for it below. onCreate binds
 * views, initView wires three adapters to three backing lists, and initData requests the
 * categories. A successful category load calls selectCategory, which refills the subcategory grid
 * and asks for shop page 0 as a replace; reaching the scroll bottom asks for the next page as an
 * append. selectPosition, currentPage, hasMore and isLoading are shared by the scroll handler, the
 * click handlers and the request callbacks to pick the category and page and to gate paging.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.CategoreGridAdapter;
import com.dorvivex.customer.adaptet.CategoreListAdapter;
import com.dorvivex.customer.adaptet.CategoreShopGridAdapter;
import com.dorvivex.customer.bean.LineCategory;
import com.dorvivex.customer.json.GetAllLineCategory2;
import com.dorvivex.customer.json.GetRecommendShopPage;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.ListenedScrollView;
import com.dorvivex.customer.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LineCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_shop_more)
    LinearLayout llShopMore;
    @BindView(R.id.ll_all_goods)
    LinearLayout llAllGoods;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.category_list_view)
    ListView categoryListView;
    @BindView(R.id.category_grid_view)
    NoScrollGridView categoryGridView;
    @BindView(R.id.recommend_shop_grid_view)
    NoScrollGridView recommendShopGridView;

    /**
     * One queue carries every request in this screen, so onDestroy can cancel them all in one
     * call.
     */
    private RequestQueue requestQueue;

    private CategoreListAdapter categoreListAdapter;
    private CategoreGridAdapter categoreGridAdapter;
    private CategoreShopGridAdapter categoreShopGridAdapter;

    /**
     * Each list is handed to its adapter at construction and then changed in place with
     * clear/addAll plus notifyDataSetChanged; assigning a new list to these fields would leave the
     * adapters showing the old one.
     */
    private List<LineCategory> lineCategoryList = new ArrayList<>();
    private List<LineCategory> lineCategory2List = new ArrayList<>();
    private List<GetRecommendShopPage.DataBean> recommendShopList = new ArrayList<>();

    /**
     * Index into lineCategoryList of the highlighted top-level category; it starts at 0, so the
     * first category is selected automatically once the list loads.
     */
    private int selectPosition = 0;

    @BindView(R.id.scrollView)
    ListenedScrollView scrollView;
    @BindView(R.id.pull_to_refresh_load_progress)
    ProgressBar pullToRefreshLoadProgress;
    @BindView(R.id.pull_to_refresh_loadmore_text)
    TextView pullToRefreshLoadmoreText;

    /**
     * Page number sent in the shop request's query string: 0 for a category's first page, raised
     * before each append request and lowered again if that request fails.
     */
    private int currentPage = 0;
    /**
     * hasMore turns false when a page returns fewer items than its page size; isLoading is set
     * when a shop request is sent and cleared on response or error, so the bottom-scroll handler
     * does not fire duplicate or pointless requests.
     */
    private boolean hasMore = true;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_category);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Must run before initData, because the request callbacks use the queue and adapters created
     * here.
     */
    private void initView(){
        requestQueue = Volley.newRequestQueue(this);
        tvTitle.setText("分类");
        categoreListAdapter = new CategoreListAdapter(this,lineCategoryList);
        categoreGridAdapter = new CategoreGridAdapter(this,lineCategory2List);
        categoreShopGridAdapter = new CategoreShopGridAdapter(this,recommendShopList);
        categoryListView.setAdapter(categoreListAdapter);
        categoryGridView.setAdapter(categoreGridAdapter);
        recommendShopGridView.setAdapter(categoreShopGridAdapter);
        categoryListView.setOnItemClickListener(this);
        categoryGridView.setOnItemClickListener(this);
        recommendShopGridView.setOnItemClickListener(this);
        scrollView.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onBottomArrived() {
                // The empty check keeps get(selectPosition) from running before categories have
                // arrived. Example: page 0 loaded and hasMore true, so currentPage becomes 1 and
                // page 1 is requested as an append (type 1).
                if(hasMore && !isLoading && !lineCategoryList.isEmpty()){
                    currentPage ++;
                    LineCategory lineCategory = lineCategoryList.get(selectPosition);
                    postRecommendShop(1,lineCategory.getId());
                }
            }

            @Override
            public void onScrollStateChanged(ListenedScrollView view, int scrollState) {

            }
        });
    }

    private void initData(){
        postAllLineCategory();
    }

    @Override
    protected void onDestroy() {
        // The filter accepts every request, not only those tagged "req", so no callback runs
        // against this activity's views after it is destroyed.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        requestQueue.stop();
        super.onDestroy();
    }

    @OnClick({R.id.img_back, R.id.ll_all_goods, R.id.ll_shop_more})
    public void onClick(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.ll_all_goods:
                // Until categories load there is no selected category to open, so the click is
                // ignored.
                if (lineCategoryList.isEmpty()) {
                    break;
                }
                LineCategory lineCategory = lineCategoryList.get(selectPosition);
                intent = new Intent(this,StoreClassifyListActivity.class);
                // Sends the category's parent id as categoryId and its own id as categoryTwoId,
                // the same extras the subcategory grid click sends.
                intent.putExtra("categoryId",lineCategory.getParentId());
                intent.putExtra("categoryTwoId",lineCategory.getId());
                startActivity(intent);
                break;
        }
    }

    /**
     * Requires lineCategoryList to be non-empty and selectPosition to be within its range, since
     * get is called without a check.
     */
    private void selectCategory(){
        LineCategory lineCategory = lineCategoryList.get(selectPosition);
        lineCategory2List.clear();
        lineCategory2List.addAll(lineCategory.getSub());
        categoreGridAdapter.notifyDataSetChanged();
        // Resetting the page before a type 0 request makes a newly chosen category start from its
        // first page and replace, not extend, the shop list.
        currentPage = 0;
        postRecommendShop(0,lineCategory.getId());
    }

    private void postAllLineCategory(){//获得线上Category
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body carries only type "0"; each returned category carries its own
            // subcategory list, read later through getSub.
            jsonObject.put("type", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://appapi.example/rest/business/category/goods.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("GetAllLineCategory", jsonObject.toString());
                        Gson gson = new Gson();
                        GetAllLineCategory2 returnData = gson.fromJson(jsonObject.toString(), GetAllLineCategory2.class);
                        // Only errorCode "success" updates the lists; any other code shows the
                        // server's message and leaves the current data as it is.
                        if (returnData.getErrorCode().equals("success")) {
                            List<LineCategory> list = returnData.getResult();
                            lineCategoryList.clear();
                            lineCategoryList.addAll(list);
                            categoreListAdapter.notifyDataSetChanged();
                            // Selects the category at selectPosition (0 on first load), so the
                            // grid and shops fill without a tap.
                            selectCategory();
                        } else {
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * type 0 replaces recommendShopList and type 1 appends to it; cid goes in the JSON body and
     * currentPage in the query string.
     */
    private void postRecommendShop(final int type, long cid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cid", cid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The footer switches to its loading state before the request is queued, and each callback
        // sets it again.
        pullToRefreshLoadProgress.setVisibility(View.VISIBLE);
        pullToRefreshLoadmoreText.setText("加载中");
        isLoading = true;
        LogUtil.d("请求：http://appapi.example/rest/business/activity/recommendShop.json?currentPage="+currentPage);
        LogUtil.d("参数："+jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://appapi.example/rest/business/activity/recommendShop.json?currentPage="+currentPage, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d("结果:"+jsonObject.toString());
                        isLoading = false;
                        Gson gson = new Gson();
                        GetRecommendShopPage getRecommendShop = gson.fromJson(jsonObject.toString(), GetRecommendShopPage.class);
                        if (getRecommendShop.getErrorCode().equals("success")) {
                            GetRecommendShopPage.ResultBean resultBean = getRecommendShop.getResult();
                            // Example: pageSize 10 and size 10 keeps hasMore true; size 7 sets it
                            // false, the footer shows the finished text, and later bottom arrivals
                            // send nothing.
                            if (resultBean.getSize() < resultBean.getPageSize()) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                            }
                            if (hasMore) {
                                pullToRefreshLoadProgress.setVisibility(View.VISIBLE);
                                pullToRefreshLoadmoreText.setText("加载更多");
                            } else {
                                pullToRefreshLoadProgress.setVisibility(View.GONE);
                                pullToRefreshLoadmoreText.setText("全部加载完");
                            }

                            List<GetRecommendShopPage.DataBean> list = resultBean.getData();
                            if (type == 0) {
                                recommendShopList.clear();
                            }
                            recommendShopList.addAll(list);
                            categoreShopGridAdapter.notifyDataSetChanged();
                            // The "more shops" row is hidden while the shop list is empty and
                            // shown otherwise.
                            if (recommendShopList.size() == 0){
                                llShopMore.setVisibility(View.GONE);
                            }else{
                                llShopMore.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(getApplication(), getRecommendShop.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
                isLoading = false;
                // Undoes the increment made in onBottomArrived, so the next bottom arrival asks
                // for the same page again. Example: a request for page 2 fails, currentPage
                // returns to 1, and a retry requests page 2. The currentPage > 0 check keeps the
                // value from going below zero.
                if (type == 1 && currentPage > 0) {
                    currentPage--;
                }
                pullToRefreshLoadProgress.setVisibility(View.GONE);
                pullToRefreshLoadmoreText.setText("加载更多");
            }
        });
        // The tag is set here, but onDestroy cancels requests without looking at it.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // One listener serves all three views and picks the branch by the parent view's id.
        switch (parent.getId()){
            case R.id.category_list_view:
                // The highlight is updated before selectCategory reloads the subcategories and the
                // shops for the new position.
                selectPosition = position;
                categoreListAdapter.setSelectIndex(selectPosition);
                categoreListAdapter.notifyDataSetChanged();
                selectCategory();
                break;
            case R.id.category_grid_view:
                LineCategory lineCategory = lineCategory2List.get(position);
                intent = new Intent(this,StoreClassifyListActivity.class);
                intent.putExtra("categoryId",lineCategory.getParentId());
                intent.putExtra("categoryTwoId",lineCategory.getId());
                startActivity(intent);
                break;
            case R.id.recommend_shop_grid_view:
                // position indexes recommendShopList, the same list the shop grid adapter
                // displays.
                GetRecommendShopPage.DataBean recommentShop = recommendShopList.get(position);
                intent = new Intent(getApplicationContext(), StoreInfoActivity.class);
                intent.putExtra("shopId", recommentShop.getId());
                startActivity(intent);
                break;
        }
    }
}
