/*
 * Shows one special with its header and a paged grid of boutique items, loaded by POST requests on
 * a Volley queue and parsed with Gson. The current special and the list of all specials arrive as
 * intent extras. A full-screen popup opened from the header image lists the specials, and picking
 * one swaps recommendSpecial and reloads. postRecommendBoutique is the single loading path:
 * initData and pull-to-refresh ask for page 0, which replaces the grid, while reaching the scroll
 * bottom asks for the next page, which is appended. currentPage, hasMore and loadingMore are
 * shared between these callers and the Volley response handlers, which run on the main thread.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.customer.adaptet.RecommendBoutiqueAdapter;
import com.dorvivex.customer.adaptet.RecommendSpecialAdapter;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.GetRecommendBoutique;
import com.dorvivex.customer.json.GetRecommendSpecial;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.ListenedScrollView;
import com.dorvivex.customer.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 专题列表
 */
public class SpecialListActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.iv_touch)
    ImageView iv_touch;
    @BindView(R.id.tv_mtitle)
    TextView tv_mtitle;
    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;
    @BindView(R.id.scrollView)
    ListenedScrollView scrollView;
    @BindView(R.id.boutique_grid_view)
    NoScrollGridView boutique_grid_view;
    @BindView(R.id.pull_refresh)
    PullRefreshLayout pull_refresh;
    @BindView(R.id.ll_top_view)
    LinearLayout ll_top_view;
    @BindView(R.id.pull_to_refresh_load_progress)
    ProgressBar pullToRefreshLoadProgress;
    @BindView(R.id.pull_to_refresh_loadmore_text)
    TextView pullToRefreshLoadmoreText;
    //下拉列表弹窗
    private PopupWindow specialListPop;
    /**
     * Backs the boutique grid; page-0 responses replace its contents and later pages append to it.
     */
    private List<GetRecommendBoutique.DataBean> recommendBoutiqueList = new ArrayList<>();
    private List<GetRecommendSpecial.ResultBean> recommendSpecialList = new ArrayList<>();
    private GetRecommendSpecial.ResultBean recommendSpecial;
    private RequestQueue requestQueue;
    /**
     * Cleared when a response holds fewer items than its page size, which stops bottom-of-scroll
     * loading.
     */
    private boolean hasMore = true;
    /**
     * True from the moment a next-page request is queued until its response or error arrives, so
     * repeated bottom events cannot queue duplicate pages.
     */
    private boolean loadingMore = false;
    private RecommendBoutiqueAdapter boutiqueAdapter;
    private RecommendSpecialAdapter specialAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_list);
        // Views must be bound before init, which sets listeners and adapters on them.
        ButterKnife.bind(this);
        // init must run before initData because it reads recommendSpecial from the intent and
        // creates the request queue that initData uses.
        init();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The tag matches the one set on every request in postRecommendBoutique, so pending loads
        // are dropped before the queue stops.
        requestQueue.cancelAll("req");
        requestQueue.stop();
        super.onDestroy();
    }

    private void init() {
        Intent intent = getIntent();
        recommendSpecial = (GetRecommendSpecial.ResultBean) intent.getSerializableExtra("recommendSpecial");
        recommendSpecialList = (ArrayList<GetRecommendSpecial.ResultBean>) intent.getSerializableExtra("recommendSpecialList");
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        pull_refresh.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(), pull_refresh));
        // Pull-to-refresh reloads page 0 of whichever special is current, replacing the grid.
        pull_refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postRecommendBoutique(0, recommendSpecial.getId());
            }
        });
        scrollView.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollStateChanged(ListenedScrollView scrollView, int scrollState) {

            }

            @Override
            public void onBottomArrived() {
                // Without more pages, or while a page is loading, reaching the bottom does nothing.
                // Otherwise the next page is appended, e.g. after page 0 the request asks for currentPage=1.
                if (hasMore && !loadingMore) {
                    loadingMore = true;
                    postRecommendBoutique(1, recommendSpecial.getId());
                }
            }
        });

        // The adapter is handed recommendBoutiqueList, which the response handler clears or
        // extends before calling notifyDataSetChanged.
        boutiqueAdapter = new RecommendBoutiqueAdapter(getApplicationContext(), recommendBoutiqueList);
        boutique_grid_view.setAdapter(boutiqueAdapter);
        boutique_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), StoreDetailsActivity.class);
                // Opens the item's detail screen, passing the id of its line goods under the "id"
                // extra.
                intent.putExtra("id", boutiqueAdapter.getItem(position).getLineGoods().getId());
                startActivity(intent);
            }
        });
        boutique_grid_view.setFocusable(false);

        // Built before initPopuptWindow, which attaches it to the popup grid.
        specialAdapter = new RecommendSpecialAdapter(getApplicationContext(), recommendSpecialList);
        initPopuptWindow();
    }

    /**
     * Runs at creation and again after a special is chosen in the popup; each time it refills the
     * header from recommendSpecial and reloads page 0.
     */
    private void initData() {
        tvTitle.setText(recommendSpecial.getSpecialName());
        tv_mtitle.setText(recommendSpecial.getSpecialName());
        tv_subtitle.setText(recommendSpecial.getSpecialIntro());
        ImageLoader.getInstance().displayImage(Constant.imgurl(recommendSpecial.getBackgroundImage()), iv_title, MyTool.getImageOptions());
        postRecommendBoutique(0, recommendSpecial.getId());
    }

    /**
     * Holds the popup's views; its binding is the ViewHolder binding class.
     */
    class ViewHolder {
        @BindView(R.id.special_grid_view)
        NoScrollGridView specialGridView;
        @BindView(R.id.ll_up)
        LinearLayout llUp;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 初始化下拉列表弹窗
     */
    protected void initPopuptWindow() {
        //加载弹出框的布局
        View popupWindow_view = getLayoutInflater().inflate(R.layout.pop_recommend_special, null, false);
        // The holder is not kept; its views stay reachable through the popup's content view.
        ViewHolder viewHolder = new ViewHolder(popupWindow_view);
        viewHolder.specialGridView.setAdapter(specialAdapter);
        viewHolder.specialGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes recommendSpecialList, the list given to specialAdapter.
                recommendSpecial = recommendSpecialList.get(position);
                // Cancelling first means a late response for the previous special is never
                // delivered into the grid. A cancelled load-more request never reaches its
                // listeners, so loadingMore is reset here by hand.
                requestQueue.cancelAll("req");
                loadingMore = false;
                initData();
                dismissSpecialListPopWindow();
            }
        });

        viewHolder.llUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSpecialListPopWindow();
            }
        });
        // 创建PopupWindow对象
        specialListPop = new PopupWindow(popupWindow_view, -1, -1, true);
        specialListPop.setAnimationStyle(R.style.popwin_special_anim_style);
        // Restores the back arrow however the popup closes, including closings that bypass
        // dismissSpecialListPopWindow.
        specialListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgBack.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 显示专题列表弹窗
     */
    private void showSpecialListPopWindow() {
        // init already creates the popup, so this only rebuilds it if it was never set.
        if (specialListPop == null) {
            initPopuptWindow();
        }
        specialListPop.showAsDropDown(ll_top_view);
        // The back arrow is hidden while the popup is open and shown again when the popup
        // is dismissed.
        imgBack.setVisibility(View.GONE);
    }

    /**
     * 隐藏专题列表弹窗
     */
    private void dismissSpecialListPopWindow() {
        // Dismissing only when showing makes repeated calls harmless.
        if (specialListPop != null && specialListPop.isShowing()) {
            specialListPop.dismiss();
            imgBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both ids are wired to this method by the activity's binding class, which debounces the
     * clicks.
     */
    @OnClick({R.id.img_back, R.id.iv_touch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.iv_touch:
                showSpecialListPopWindow();
                break;
        }
    }

    /**
     * Last page loaded. Type 0 requests reset it to 0, and type 1 requests advance it when
     * their page loads.
     */
    private int currentPage = 0;

    /**
     * type 0 reloads the first page; any other type fetches the page after currentPage. Example:
     * after page 0 loads, a bottom event sends type 1, page becomes 1, and a successful response
     * sets currentPage to 1.
     */
    private void postRecommendBoutique(int type, long specialId) {
        if (type == 0) {
            currentPage = 0;
        }
        // Kept in a final local so the response listener applies the page number this request was
        // sent with.
        final int page = type == 0 ? 0 : currentPage + 1;
        //参数
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put declares a checked exception; the body carries only specialId, while the
        // page number travels in the query string.
        try {
            jsonObject.put("specialId", specialId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：http://appapi.mall.example/rest/business/activity/specialList.json");
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.mall.example/rest/business/activity/specialList.json?currentPage=" + page, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.d("结果:" + response.toString());
                        // Only load-more requests set loadingMore, so only they clear it.
                        if (type != 0) {
                            loadingMore = false;
                        }
                        Gson gson = new Gson();
                        GetRecommendBoutique returnData = gson.fromJson(response.toString(), GetRecommendBoutique.class);
                        // Any other errorCode leaves the list and paging state unchanged and shows
                        // the server's errorMsg.
                        if (returnData.getErrorCode().equals("success")) {
                            GetRecommendBoutique.ResultBean resultBean = returnData.getResult();
                            // Advanced only on success, so a failed next page is requested again
                            // on the next bottom event.
                            currentPage = page;
                            // A short page marks the end. With pageSize 10, a size of 10 keeps
                            // hasMore true, while a size of 7 sets it false and shows the
                            // all-loaded footer.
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
                            List<GetRecommendBoutique.DataBean> list = resultBean.getData();
                            // Page 0 replaces the list; later pages append.
                            if (type == 0) {
                                recommendBoutiqueList.clear();
                            }
                            recommendBoutiqueList.addAll(list);
                            // An empty list after merging overrides the footer text set just
                            // above.
                            if (recommendBoutiqueList.size() == 0) {
                                pullToRefreshLoadmoreText.setText("暂无数据");
                            }
                            boutiqueAdapter.notifyDataSetChanged();
                        } else {
                            //失败
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Stops the refresh spinner on both success and server-error replies.
                        pull_refresh.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.e("aaa", error.toString());
                // As on success, only a load-more request clears loadingMore; currentPage is
                // untouched, so the same page is retried.
                if (type != 0) {
                    loadingMore = false;
                }
                pull_refresh.setRefreshing(false);
            }
        });
        // The shared tag lets onDestroy and the popup's item click cancel every pending load at
        // once.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }
}
