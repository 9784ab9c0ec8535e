/*
 * Shows a shop's header and a paged, sortable goods list for the shopId passed in the Intent. init
 * builds the views and one Volley queue, then loads page 0 through the refresh listener and
 * requests the shop details alongside it. postAllClassify sends the current sortType with
 * currentPage in the URL: a DOWN load replaces the list and an UP load appends to it. The response
 * and error handlers adjust hashMore, loadingMore and currentPage, which the scroll listener reads
 * to decide when to fetch more. The sort tabs change sortType and reload, and the layout toggle
 * swaps between a two-column grid and a linear list over the same adapter.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.customer.adaptet.StoreInfoAdapter;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.LineShopGoodsResult;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.StoreInfoResult;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreInfoActivity extends BaseActivity implements View.OnClickListener {

    private RequestQueue requestQueue;
    public ImageView img_logo;
    public TextView tv_name;
    public TextView tv_city;
    public TextView tv_type;
    private ImageView img_back;
    private ImageView img_type;
    private ImageView img_nearby;
    private ImageView img_sort;
    private TextView tv_all;
    private TextView tv_nearby;
    private TextView tv_sort;
    private LinearLayout ll_all;
    private LinearLayout ll_nearby;
    private LinearLayout ll_sort;
    PullRefreshLayout srl;//刷新控件
    RecyclerView rv;
    StoreInfoAdapter adapter;
    GridLayoutManager mGridLayoutManager;
    LinearLayoutManager mLayoutManager;
    /**
     * Handed to the adapter in init and only changed in place with clear and addAll, so
     * notifyDataSetChanged is enough to show new rows.
     */
    List<LineShopGoodsResult.ResultBean.DataBean> lists = new ArrayList<>();
    private LineShopGoodsResult lineShopGoodsResult;

    private long shopId;
    private int type = 1;//1：网格布局,0：列表布局
    /**
     * Sent as "sortType": 1 for the all tab, 2 or 3 from the nearby tab, 4 or 5 from the sort tab.
     */
    private int sortType = 1;//排序类型
    /**
     * Flips between 1 and 2 on each nearby tap, so the next tap picks the other direction.
     */
    private int ntype = 1;//附近排序方向切换
    /**
     * Flips between 1 and 2 on each sort tap, independent of ntype, so each tab keeps its own
     * direction.
     */
    private int ptype = 1;//排序方向切换

    /**
     * Set in onScrolled from the layout manager that type says is attached.
     */
    int lastVisibleItem = 0;//最底下的一个条目位置
    private int totalCount = 0;
    private int currentPage = 0;//当前要求到第几页
    private int size = 0;
    private int pageSize = 0;
    boolean hashMore = true;//默认有更多数据
    /**
     * True from sending an UP request until its response or error, so repeated idle scroll events
     * at the bottom can't request the same page twice.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        EventBus.getDefault().register(this);
        // 0 if the extra is missing; it is sent as shopId in both requests.
        shopId = getIntent().getLongExtra("shopId", 0);
        LogUtil.d("shopId=" + shopId);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the queue's dispatchers so queued requests are no longer sent after the screen is
        // gone.
        requestQueue.stop();
    }

    /**
     * Only "tocart" closes this screen; other strings are just logged.
     */
    public void onEventMainThread(String msg) {
        String m = "onEventMainThread收到了消息：" + msg;
        Log.d("msg", m);
        if (msg.equals("tocart")) {
            finish();
        }
    }

    private void init() {
        img_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_type = (TextView) findViewById(R.id.tv_type);
        // Built from the application context, so the queue does not hold a reference to the
        // activity.
        requestQueue = Volley.newRequestQueue(this.getApplicationContext());

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_type = (ImageView) findViewById(R.id.img_type);
        // The initial icon matches the grid layout that type 1 selects below.
        img_type.setImageResource(R.mipmap.lbys1);
        img_type.setOnClickListener(this);
        img_nearby = (ImageView) findViewById(R.id.img_nearby);
        img_sort = (ImageView) findViewById(R.id.img_sort);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_nearby = (TextView) findViewById(R.id.tv_nearby);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        ll_all.setOnClickListener(this);
        ll_nearby = (LinearLayout) findViewById(R.id.ll_nearby);
        ll_nearby.setOnClickListener(this);
        ll_sort = (LinearLayout) findViewById(R.id.ll_sort);
        ll_sort.setOnClickListener(this);

        srl = (PullRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        rv = (RecyclerView) findViewById(R.id.list);
        srl.setColorSchemeColors(R.color.color1, R.color.color2, R.color.color3, R.color.color4);

        PullRefreshLayout.OnRefreshListener onRefreshListener = new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads page 0 with the current sortType, replacing the list through the
                // DOWN branch.
                hashMore = true;
                currentPage = 0;
                postAllClassify(LoadMoreListView.TaskType.DOWN);
            }
        };
        srl.setOnRefreshListener(onRefreshListener);
        srl.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(), srl));
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads the next page only when scrolling has stopped, the last visible position
                // is the adapter's last item, more data is expected and no UP load is running. For
                // example, with 10 items shown and lastVisibleItem 9, 9 + 1 == 10 passes and
                // currentPage goes from 0 to 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && hashMore && !loadingMore) {
                    loadingMore = true;
                    // Incremented before the call because postAllClassify reads currentPage when
                    // it builds the URL; both failure paths decrement it again so the same page is
                    // retried.
                    currentPage++;
                    postAllClassify(LoadMoreListView.TaskType.UP);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The position must come from the manager attached to rv, and type tracks which
                // one that is.
                if (type == 0) {
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                } else {
                    lastVisibleItem = mGridLayoutManager.findLastVisibleItemPosition();
                }

            }
        });
        // Both layout managers are created once here and swapped on rv later, so scroll positions
        // always come from one of these two instances.
        rv.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mGridLayoutManager = new GridLayoutManager(this, 2);
        rv.setLayoutManager(mGridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());

        adapter = new StoreInfoAdapter(this, lists);
        adapter.setOnItemClickListener(new StoreInfoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, long id) {
                Intent intent = new Intent(StoreInfoActivity.this, StoreDetailsActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        // View type 1 is the grid cell, matching the grid manager set above.
        adapter.setItemViewType(1);
        rv.setAdapter(adapter);
        // Shows the spinner and calls the listener directly, which starts the first DOWN load; the
        // response and error handlers hide the spinner again.
        srl.setRefreshing(true);
        onRefreshListener.onRefresh();
        // The shop header request is queued next to the goods request and runs independently;
        // either may finish first.
        postOffLineShop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_all:
                tv_all.setTextColor(getResources().getColor(R.color.base));
                tv_nearby.setTextColor(getResources().getColor(R.color.black));
                tv_sort.setTextColor(getResources().getColor(R.color.black));

                // The all tab always uses sortType 1 and reloads from page 0.
                sortType = 1;
                postAllClassify(LoadMoreListView.TaskType.DOWN);
                break;
            case R.id.ll_nearby://升序降序切换显示
                tv_all.setTextColor(getResources().getColor(R.color.black));
                tv_nearby.setTextColor(getResources().getColor(R.color.base));
                tv_sort.setTextColor(getResources().getColor(R.color.black));
                img_sort.setBackgroundResource(R.mipmap.ic_jt_m);

                // First tap sends sortType 2 with the down arrow, the next sends 3 with the up
                // arrow, and so on; the sort tab's arrow goes back to the neutral icon.
                if (ntype == 1) {
                    ntype = 2;
                    sortType = 2;
                    img_nearby.setBackgroundResource(R.mipmap.ic_jt_d);
                } else {
                    ntype = 1;
                    sortType = 3;
                    img_nearby.setBackgroundResource(R.mipmap.ic_jt_u);
                }
                postAllClassify(LoadMoreListView.TaskType.DOWN);
                break;
            case R.id.ll_sort:
                tv_all.setTextColor(getResources().getColor(R.color.black));
                tv_nearby.setTextColor(getResources().getColor(R.color.black));
                tv_sort.setTextColor(getResources().getColor(R.color.base));
                img_nearby.setBackgroundResource(R.mipmap.ic_jt_m);

                // First tap sends sortType 4 with the down arrow, the next sends 5 with the up
                // arrow; the nearby arrow is reset to neutral.
                if (ptype == 1) {
                    sortType = 4;
                    ptype = 2;
                    img_sort.setBackgroundResource(R.mipmap.ic_jt_d);
                } else {
                    sortType = 5;
                    ptype = 1;
                    img_sort.setBackgroundResource(R.mipmap.ic_jt_u);
                }
                postAllClassify(LoadMoreListView.TaskType.DOWN);
                break;
            case R.id.img_type:
            case R.id.ll_type_click:
                // The toggle is ignored for a list of fewer than two rows or when the first row is
                // the id -1 placeholder, so the placeholder keeps its list layout.
                if (lists.size() > 1 && lists.get(0).getId() > -1) {
                    if (type == 0) {
                        rv.setLayoutManager(mGridLayoutManager);
                        adapter.setItemViewType(1);
                        type = 1;
                        img_type.setImageResource(R.mipmap.lbys1);
                    } else {
                        rv.setLayoutManager(mLayoutManager);
                        adapter.setItemViewType(0);
                        type = 0;
                        img_type.setImageResource(R.mipmap.lbys2);
                    }
                }
                break;
        }
    }

    /**
     * 获取线下商家详情
     */
    private void postOffLineShop() {
        // Body is shopId plus the fixed type "inline"; if put throws, the trace is printed and the
        // request is still sent with whatever was added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", shopId);
            jsonObject.put("type", "inline");
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.shop.example/rest/business/search/shopsDetail.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("shopdetail", response.toString());
                        Gson gson = new Gson();
                        // Parsed first as ReturnData only to read the error code; the full shop
                        // result is parsed again only on "success".
                        ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            StoreInfoResult getOffLineShop = gson.fromJson(response.toString(), StoreInfoResult.class);
                            if (getOffLineShop.getResult() != null) {
                                // A null image leaves the logo view as it was, while name, city
                                // and category are set whatever they hold.
                                if (getOffLineShop.getResult().getImage() != null) {
                                    ImageLoader.getInstance().displayImage(Constant.imgurl(getOffLineShop.getResult().getImage()), img_logo, MyTool.getImageOptions());
                                }
                                tv_name.setText(getOffLineShop.getResult().getName());
                                tv_city.setText(getOffLineShop.getResult().getCity());
                                tv_type.setText(getOffLineShop.getResult().getCategoryInfo());
                            }
                        } else {
                            // A non-success code shows the server's message and leaves the header
                            // unchanged.
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is only logged, and the header keeps its layout defaults.
                error.printStackTrace();
                Log.e("onErrorResponse", error.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

    private void postAllClassify(final LoadMoreListView.TaskType flag) {
        // Sort tab taps call this directly with DOWN rather than through onRefresh, which is why
        // the reset is needed here too.
        if (flag == LoadMoreListView.TaskType.DOWN) { // a new sort starts again from page 0
            currentPage = 0;
            hashMore = true;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", shopId);
            jsonObject.put("sortType", sortType);
            Log.e("postAllClassify.param", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The page goes in the query string and shopId and sortType in the JSON body; currentPage
        // is read once when this URL string is built.
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.shop.example/rest/business/search/lineShopsGoods.json?currentPage=" + currentPage,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("LineShopsGoods", response.toString());
                        // Cleared before any parsing, so even an error-code reply lets a later
                        // scroll request more.
                        if (flag == LoadMoreListView.TaskType.UP) {
                            loadingMore = false;
                        }
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            LineShopGoodsResult lineShopGoodsResult = gson.fromJson(response.toString(), LineShopGoodsResult.class);
                            if (lineShopGoodsResult.getResult() != null) {
                                // DOWN replaces the rows with the first page and UP appends the
                                // next page after the rows already shown.
                                if (LoadMoreListView.TaskType.DOWN == flag) {
                                    lists.clear();
                                    lists.addAll(lineShopGoodsResult.getResult().getData());
                                } else {
                                    lists.addAll(lineShopGoodsResult.getResult().getData());
                                }
                                // A page with fewer than 10 items counts as the last one. For
                                // example, a page of 7 sets hashMore false until a reload. If the
                                // final page holds exactly 10, one more request is made and
                                // returns fewer.
                                if (lineShopGoodsResult.getResult() == null || lineShopGoodsResult.getResult().getData().size() < 10) {//没有数据了
                                    hashMore = false;
                                }
                                // Reattaching the chosen manager and view type restores the user's
                                // layout after the placeholder forced the list layout with view
                                // type 2.
                                if (type == 0) {
                                    rv.setLayoutManager(mLayoutManager);
                                    adapter.setItemViewType(0);
                                } else {
                                    rv.setLayoutManager(mGridLayoutManager);
                                    adapter.setItemViewType(1);
                                }
                            } else {
                                // With no result, DOWN empties the list and a row with id -1 is
                                // added only when the list is empty. It
                                // is shown as view type 2 in the list layout, and the
                                // layout-switch check looks for this id -1.
                                if (LoadMoreListView.TaskType.DOWN == flag) {
                                    lists.clear();
                                }
                                if (lists.isEmpty()) {
                                    LineShopGoodsResult.ResultBean.DataBean db = new LineShopGoodsResult.ResultBean.DataBean();
                                    db.setId(-1);
                                    db.setName("暂无数据");
                                    lists.add(db);
                                    // The placeholder always uses the list manager, but type is
                                    // left as it was, so the next successful load returns to the
                                    // chosen layout.
                                    rv.setLayoutManager(mLayoutManager);
                                    adapter.setItemViewType(2);
                                }
                            }
                            // The whole data set is reported as changed, since a DOWN load may
                            // have replaced every row.
                            adapter.notifyDataSetChanged();
                            srl.setRefreshing(false);
                        } else {
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            srl.setRefreshing(false);
                            // Rolls back the page bumped by the scroll listener; for example a
                            // failed request for page 2 sets currentPage back to 1, and the next
                            // bottom scroll asks for page 2 again.
                            if (flag == LoadMoreListView.TaskType.UP) {
                                currentPage--;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.e("aaa", error.toString());
                // On a network failure a DOWN load leaves the current rows in place, while an UP
                // load also clears loadingMore and rolls back the page as in the error-code path.
                srl.setRefreshing(false);
                if (flag == LoadMoreListView.TaskType.UP) {
                    loadingMore = false;
                    currentPage--;
                }
            }
        });
        requestQueue.add(stringRequest);
    }
}
