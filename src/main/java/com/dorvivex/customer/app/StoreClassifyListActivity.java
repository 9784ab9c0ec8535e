/*
 * Shows a paged, sortable list of goods for a category, fetched by Volley POST and shown in a
 * RecyclerView that switches between a two-column grid and a one-column list. Pull-to-refresh, the
 * sort tabs and a returned search keyword each reset to page 1 and call postAllClassify with DOWN,
 * which replaces the list. Scrolling to the last item while hashMore is true increments
 * currentPage and calls it with UP, which appends. The listeners and the response handler share
 * currentPage, hashMore, sortType, name and type, so each reset sets currentPage and hashMore
 * before its request. An EventBus "tocart" string closes the screen.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.StoreClassifyAdapter;
import com.dorvivex.customer.json.GetStoreAllClassify;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreClassifyListActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout ll_all, ll_nearby, ll_sort;

    private TextView tv_all, tv_nearby, tv_sort, tv_search;

    private ImageView img_back, img_type, img_nearby, img_sort;

    private RequestQueue requestQueue;

    /**
     * 0 is the getLongExtra default and means no id; postAllClassify tests these against 0 to
     * decide which ids to send.
     */
    private long categoryId = 0;//category id
    private long categoryTwoId = 0;//Two category id
    List<GetStoreAllClassify.ResultBean> lists=new ArrayList<>();
    /**
     * Picks the layout pair: 0 is the linear manager with adapter view type 0, 1 is the grid
     * manager with view type 1; starts at 1 to match init.
     */
    private int type = 1; // 0为list  1为grid
    /**
     * Search keyword, sent as "name" only when non-empty; init overwrites it with an intent extra
     * that may be null.
     */
    private String name="";

    /**
     * Sent to the server as "sortType": 1 from the first tab and from a search result, 2 or 3 from
     * the nearby tab, 4 or 5 from the sort tab.
     */
    private int sortType=1;
    /**
     * Toggle state for the nearby and sort tabs: while 1, the next click picks the first direction
     * (sortType 2 or 4) and flips it to 2; the click after picks 3 or 5 and flips back.
     */
    private int ntype =1;
    private int ptype=1;

    RecyclerView rv;
    StoreClassifyAdapter adapter;
    GridLayoutManager mGridLayoutManager;
    LinearLayoutManager mLayoutManager;
    /**
     * Refreshed in onScrolled from the attached layout manager and compared with the adapter count
     * when scrolling stops.
     */
    int lastVisibleItem = 0; //列表过长的时候用
    //分页
    private int totalCount = 0;
    /**
     * Page numbers start at 1 and go into the URL query; an UP request that fails decrements it
     * again.
     */
    private int currentPage = 1;
    private int size = 0;
    private int pageSize = 0;
    /**
     * Cleared when a page returns fewer than 10 items: a page of 10 allows another load, a page of
     * 7 stops paging until the next reset sets it back to true.
     */
    boolean hashMore=true; //有没有下次数据
    PullRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_classify_list);
        // Registration is needed for onEventMainThread to receive posts; onDestroy undoes it.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        categoryId = intent.getLongExtra("categoryId", 0);
        categoryTwoId = intent.getLongExtra("categoryTwoId", 0);
        Log.e("aaa",categoryId+"======categoryId");
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the queue created in init, so nothing is dispatched after the activity is gone.
        requestQueue.stop();
    }

    //在ui线程执行
    public void onEventMainThread(String event) {
        String msg = "onEventMainThread收到了消息：" + event;
        Log.d("msg", msg);
        // Only the exact string "tocart" closes this screen; any other string is only logged.
        if (event.equals("tocart")) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return carries the keyword in extra "key"; this path restores the first
        // tab's colours and neutral arrows, stores the keyword as name and reloads from page 1
        // with sortType 1.
        switch (resultCode) {
            case RESULT_OK:
                sortType=1;
                tv_all.setTextColor(getResources().getColor(R.color.base));
                tv_nearby.setTextColor(getResources().getColor(R.color.black));
                tv_sort.setTextColor(getResources().getColor(R.color.black));
                img_sort.setBackgroundResource(R.mipmap.ic_jt_m);
                img_nearby.setBackgroundResource(R.mipmap.ic_jt_m);
                String key = data.getExtras().getString("key");
                tv_search.setText(key);
                name=key;
                // Reset before the DOWN request so it asks for page 1 and a previous short page no
                // longer blocks paging.
                currentPage = 1;
                hashMore=true;
                postAllClassify(LoadMoreListView.TaskType.DOWN);
                break;

            default:
                break;
        }
    }

    private void init() {
        // May be null; TextUtils.isEmpty treats null as empty, both here and in postAllClassify.
        name= getIntent().getStringExtra("name");

        // Created before any request is sent; the initial load at the end of init depends on it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        img_back= (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        img_type= (ImageView) findViewById(R.id.img_type);
        img_type.setImageResource(R.mipmap.lbys1);
        img_type.setOnClickListener(this);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        ll_all.setOnClickListener(this);
        ll_nearby = (LinearLayout) findViewById(R.id.ll_nearby);
        ll_nearby.setOnClickListener(this);
        ll_sort = (LinearLayout) findViewById(R.id.ll_sort);
        ll_sort.setOnClickListener(this);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_nearby = (TextView) findViewById(R.id.tv_nearby);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        img_nearby = (ImageView) findViewById(R.id.img_nearby);
        img_sort = (ImageView) findViewById(R.id.img_sort);

        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        if(!TextUtils.isEmpty(name)){
            tv_search.setText(name);
        }

        srl = (PullRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        rv = (RecyclerView) findViewById(R.id.list);
        //设置渐变刷新，变色
        srl.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(),srl));

        // Shared by the pull gesture and the first load at the end of init, so both follow the
        // same reset-then-request path.
        final PullRefreshLayout.OnRefreshListener onRefreshListener = new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                hashMore=true;
                postAllClassify(LoadMoreListView.TaskType.DOWN);
            }
        };
        srl.setOnRefreshListener(onRefreshListener);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.d("MMMMMMMMMMMMM=newState:" + newState + "==lastVisibleItem:" + lastVisibleItem + "==itemCount:" + adapter.getItemCount() + "==hashMore" + hashMore);
                //滑到底部且还有数据时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && hashMore == true) {
                    LogUtil.d("MMMMMMMMMMMMM=__postAllClassify");
                    // Runs when scrolling settles on the final adapter item and hashMore is true;
                    // with 20 rows loaded, lastVisibleItem 19 moves currentPage from 2 to 3 before
                    // the UP request, and the error listener undoes the increment.
                    currentPage++;
                    postAllClassify(LoadMoreListView.TaskType.UP);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Reads from the manager that is attached, which type tracks, so the position
                // matches what is on screen.
                if(type==0){
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();// 最后一个可见 item 的位置
                }else{
                    lastVisibleItem = mGridLayoutManager.findLastVisibleItemPosition();// 最后一个可见 item 的位置
                }

            }
        });

        rv.setHasFixedSize(true);
        // 设置RecyclerView的布局管理器
        mLayoutManager = new LinearLayoutManager(this);
        // 设置ListView的布局方向
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // 创建一个网格样式的布局管理器
        mGridLayoutManager = new GridLayoutManager(this, 2);

        // Grid is attached first, matching type = 1 and view type 1 set below.
        rv.setLayoutManager(mGridLayoutManager);
        // 为RecyclerView添加默认的动画效果
        rv.setItemAnimator(new DefaultItemAnimator());
        //对listview 的adapter操作
        adapter = new StoreClassifyAdapter(this, lists);
        adapter.setOnItemClickListener(new StoreClassifyAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, long data) {
                Intent intent = new Intent(StoreClassifyListActivity.this, StoreDetailsActivity.class);
                intent.putExtra("id", data);
                startActivity(intent);
            }
        });
        adapter.setItemViewType(1);
        rv.setAdapter(adapter);

        // Shows the spinner and runs the refresh listener directly so the first page loads on
        // start.
        srl.setRefreshing(true);
        onRefreshListener.onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_search:
                Intent intent = new Intent();
                // The search screen receives the source marker and both category ids; its keyword
                // comes back through onActivityResult with request code 1008.
                intent.putExtra("from", "storeclassify");
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("categoryTwoId", categoryTwoId);
                intent.putExtra("source", "online");
                intent.setClass(StoreClassifyListActivity.this, SearchActivity.class);
                startActivityForResult(intent, 1008);
                break;
            case R.id.ll_all: //综合
                tv_all.setTextColor(getResources().getColor(R.color.base));
                tv_nearby.setTextColor(getResources().getColor(R.color.black));
                tv_sort.setTextColor(getResources().getColor(R.color.black));
                sortType=1;
                currentPage = 1;
                hashMore=true;
                postAllClassify(LoadMoreListView.TaskType.DOWN);
                break;
            case R.id.ll_nearby:
                tv_all.setTextColor(getResources().getColor(R.color.black));
                tv_nearby.setTextColor(getResources().getColor(R.color.base));
                tv_sort.setTextColor(getResources().getColor(R.color.black));
                img_sort.setBackgroundResource(R.mipmap.ic_jt_m);
                // The nearby tab alternates: first click sortType 2 with the down arrow, next
                // click 3 with the up arrow; the sort tab's arrow is reset to neutral.
                if(ntype==1){
                    ntype=2;
                    sortType=2;
                    img_nearby.setBackgroundResource(R.mipmap.ic_jt_d);
                }else{
                    ntype=1;
                    sortType=3;
                    img_nearby.setBackgroundResource(R.mipmap.ic_jt_u);
                }
                currentPage = 1;
                hashMore=true;
                postAllClassify(LoadMoreListView.TaskType.DOWN);
                break;
            case R.id.ll_sort:
                tv_all.setTextColor(getResources().getColor(R.color.black));
                tv_nearby.setTextColor(getResources().getColor(R.color.black));
                tv_sort.setTextColor(getResources().getColor(R.color.base));
                img_nearby.setBackgroundResource(R.mipmap.ic_jt_m);
                // The sort tab alternates the same way between sortType 4 and 5, resetting the
                // nearby arrow.
                if(ptype==1){
                    sortType=4;
                    ptype=2;
                    img_sort.setBackgroundResource(R.mipmap.ic_jt_d);
                }else{
                    sortType=5;
                    ptype=1;
                    img_sort.setBackgroundResource(R.mipmap.ic_jt_u);
                }
                currentPage = 1;
                hashMore=true;
                postAllClassify(LoadMoreListView.TaskType.DOWN);
                break;
            case R.id.img_type:
                // Switches only when real rows are shown; the placeholder row has id -1, so an
                // empty result keeps its list layout with view type 2.
                if (lists.size()>0&&lists.get(0).getId()>-1){
                    if (type==0){
                        rv.setLayoutManager(mGridLayoutManager);
                        adapter.setItemViewType(1);
                        type=1;
                        img_type.setImageResource(R.mipmap.lbys1);
                    }else {
                        rv.setLayoutManager(mLayoutManager);
                        adapter.setItemViewType(0);
                        type=0;
                        img_type.setImageResource(R.mipmap.lbys2);
                    }
                }


            default:
                break;
        }
    }

    /**
     * Builds a JSON body of filters, adds currentPage to the query and queues a POST; DOWN results
     * replace lists, UP results are appended, and only a response with error code "success"
     * changes the list.
     */
    private void postAllClassify(final LoadMoreListView.TaskType taskType) {
        String url = "http://appapi.shop.example/rest/business/search/goods.json";
        Log.e("postAllClassify.url", url);
        JSONObject jsonObject = new JSONObject();
        try {
            // Category rule: with categoryId 0 and categoryTwoId 5, only "categoryId": 5 is sent;
            // with categoryId 3 and categoryTwoId 5, both keys are sent; with both 0, neither is
            // sent.
            if(categoryId == 0){
                if(categoryTwoId > 0){
                    jsonObject.put("categoryId", categoryTwoId);
                }
            }else{
                jsonObject.put("categoryId", categoryId);
                jsonObject.put("categoryTwoId", categoryTwoId);
            }
            if(!TextUtils.isEmpty(name)){
                jsonObject.put("name", name);
            }
            jsonObject.put("sortType", sortType);
            Log.e("postAllClassify.param", jsonObject.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Filters travel in the body while the page number travels in the query string.
        final JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url + "?currentPage=" + currentPage, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The spinner stops on every response, including ones whose error code is
                        // not "success", which leave the list and paging untouched.
                        srl.setRefreshing(false);

                        Log.e("GetStoreClassify", jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            GetStoreAllClassify getStoreAllClassify = gson.fromJson(jsonObject.toString(), GetStoreAllClassify.class);
                            if (getStoreAllClassify.getResult() != null) {
                                    // DOWN clears before adding so a refresh or new sort shows
                                    // only page 1; UP keeps earlier pages.
                                    if (LoadMoreListView.TaskType.DOWN == taskType) {
                                        lists.clear();
                                        lists.addAll(getStoreAllClassify.getResult());
                                    } else {
                                        lists.addAll(getStoreAllClassify.getResult());
                                    }
                                // Paging assumes pages of 10: any shorter page ends loading more.
                                if (getStoreAllClassify.getResult()==null||getStoreAllClassify.getResult().size()<10){
                                    hashMore=false;
                                }
                                    // Reapplies the layout for type because the empty case
                                    // switches to the linear manager with view type 2.
                                    if (type==0){
                                        rv.setLayoutManager(mLayoutManager);
                                        adapter.setItemViewType(0);
                                    }else {
                                        rv.setLayoutManager(mGridLayoutManager);
                                        adapter.setItemViewType(1);
                                    }

                            }   else { //没有数据
                                // A null result replaces everything with one placeholder row of id
                                // -1, shown in the linear layout with view type 2; the img_type
                                // handler checks that id.
                                lists.clear();
                                GetStoreAllClassify.ResultBean rb=new GetStoreAllClassify.ResultBean();
                                rb.setId(-1);
                                rb.setName("暂无数据");
                                lists.add(rb);
                                rv.setLayoutManager(mLayoutManager);
                                adapter.setItemViewType(2);
                            }
                            srl.setRefreshing(false);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                srl.setRefreshing(false);

                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
                // Rolls back the increment made by the scroll listener so the next scroll asks for
                // the same page again.
                if (LoadMoreListView.TaskType.UP == taskType) {
                    currentPage--;
                }
            }
        });
        if (LoadMoreListView.TaskType.DOWN == taskType) {
            // A new first-page load cancels requests still queued under this activity's tag, so an
            // older page cannot be delivered after it.
            requestQueue.cancelAll(this);
        }
        // The tag is what cancelAll(this) matches.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }
}
