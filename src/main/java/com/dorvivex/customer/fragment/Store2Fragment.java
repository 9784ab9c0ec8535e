/*
 * Builds a store home screen with an advert carousel, a category grid, recommended shop, special
 * and boutique grids, and a title bar whose background fades in as the page scrolls. Each section
 * is fetched by its own Volley JSON POST whose response is parsed with Gson into a list, and that
 * list's adapter is then notified. The pending-request counter postCount is shared by these
 * loaders: each raises it before queueing, each callback lowers it through postFinish, and the
 * pull-to-refresh spinner stops when it reaches zero. Pulling down reloads every section from page
 * 0, and reaching the bottom appends the next boutique page. Stopping cancels the requests tagged
 * "req" and resets the counter.
 */
package com.dorvivex.customer.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.umeng.analytics.MobclickAgent;
import com.xzg.customer.app.R;
import com.dorvivex.customer.adaptet.RecommendBoutiqueAdapter;
import com.dorvivex.customer.adaptet.RecommendShopAdapter;
import com.dorvivex.customer.adaptet.RecommendSpecialAdapter;
import com.dorvivex.customer.adaptet.StoreCategoryAdapter;
import com.dorvivex.customer.app.AdvertisingUrlActivity;
import com.dorvivex.customer.app.LineCategoryActivity;
import com.dorvivex.customer.app.NewMessageActivity;
import com.dorvivex.customer.app.PointsMarketActivity;
import com.dorvivex.customer.app.SearchActivity;
import com.dorvivex.customer.app.SpecialListActivity;
import com.dorvivex.customer.app.StoreClassifyListActivity;
import com.dorvivex.customer.app.StoreDetailsActivity;
import com.dorvivex.customer.app.StoreInfoActivity;
import com.dorvivex.customer.app.StoreRecommendActivity;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.LineCategory;
import com.dorvivex.customer.json.GetAdvertList;
import com.dorvivex.customer.json.GetAllLineCategory2;
import com.dorvivex.customer.json.GetRecommendBoutique;
import com.dorvivex.customer.json.GetRecommendShop;
import com.dorvivex.customer.json.GetRecommendSpecial;
import com.dorvivex.customer.json.MsgCount;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.ListenedScrollView;
import com.dorvivex.customer.widget.NoScrollGridView;
import com.dorvivex.customer.widget.lib.ADInfo;
import com.dorvivex.customer.widget.lib.CycleViewPager;
import com.dorvivex.customer.widget.lib.ViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the click listener for the header icons and the item listener for all four grids, so
 * onClick and onItemClick tell the sources apart by view id.
 */
public class Store2Fragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Looked up in init from the host activity's framework fragment manager, not from this
     * fragment's children; initialize feeds it pages and the click listener.
     */
    CycleViewPager cycleViewPager;
    /**
     * One entry per advert from the last non-empty advert response; the carousel click listener
     * reads type, id and link from it by position.
     */
    private List<ADInfo> adInfos = new ArrayList<ADInfo>();
    /**
     * Carousel pages built by initialize, always two more than adInfos because of the wrap-around
     * copies.
     */
    private List<ImageView> views = new ArrayList<ImageView>();

    @BindView(R.id.tv_seek)
    TextView tvSeek;
    @BindView(R.id.img_news)
    ImageView imgNews;
    @BindView(R.id.rl_title_seek)
    RelativeLayout rlTitleSeek;
    @BindView(R.id.img_category)
    ImageView imgCategory;
    @BindView(R.id.category_grid_view)
    NoScrollGridView categoryGridView;
    @BindView(R.id.shop_grid_view)
    NoScrollGridView shopGridView;
    @BindView(R.id.special_grid_view)
    NoScrollGridView specialGridview;
    @BindView(R.id.boutique_grid_view)
    NoScrollGridView boutiqueGridview;
    @BindView(R.id.pull_to_refresh_load_progress)
    ProgressBar pullToRefreshLoadProgress;
    @BindView(R.id.pull_to_refresh_loadmore_text)
    TextView pullToRefreshLoadmoreText;
    @BindView(R.id.scrollView)
    ListenedScrollView scrollView;
    @BindView(R.id.pull_refresh)
    PullRefreshLayout pullRefresh;
    @BindView(R.id.img_points_market_line)
    ImageView imgPointsMarketLine;
    /**
     * Each adapter is given the matching list field below and keeps that instance, so responses
     * refill the lists in place with clear and addAll rather than assigning new lists.
     */
    private RecommendShopAdapter shopAdapter;
    private RecommendSpecialAdapter specialAdapter;
    private RecommendBoutiqueAdapter boutiqueAdapter;
    private StoreCategoryAdapter categoryAdapter;

    /**
     * Created in init; every section request and the message-count request go through this queue.
     */
    private RequestQueue requestQueue;

    /**
     * Server categories followed by one extra entry whose name marks it as the link to the full
     * category screen.
     */
    private ArrayList<LineCategory> lineCategoryList = new ArrayList<>();
    private ArrayList<GetRecommendShop.ResultBean> recommendShopList = new ArrayList<>();
    private ArrayList<GetRecommendSpecial.ResultBean> recommendSpecialList = new ArrayList<>();
    private ArrayList<GetRecommendBoutique.DataBean> recommendBoutiqueList = new ArrayList<>();

    /**
     * Set from the last boutique response; onBottomArrived only requests another page while it is
     * true.
     */
    private boolean hasMore = true;
    /**
     * Sent as a query parameter on the boutique request; pull-to-refresh sets it back to 0, and
     * reaching the bottom raises it by one.
     */
    private int currentPage = 0;

    // Number of requests still pending; refreshing stops when it drops to zero
    private int postCount = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to run before init, because init sets listeners and adapters on the bound
        // views.
        View view = inflater.inflate(R.layout.fragment_store2, null);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    /**
     * Connects the grids to their adapters and lists, installs the refresh, scroll and click
     * listeners, and then starts the first load.
     */
    @SuppressLint("NewApi")
    private void init(View view) {
        requestQueue = Volley.newRequestQueue(getActivity());
        cycleViewPager = (CycleViewPager) getActivity().getFragmentManager().findFragmentById(
                R.id.cycle_viewpager_content1);
        tvSeek.setOnClickListener(this);
        imgNews.setOnClickListener(this);
        imgCategory.setOnClickListener(this);
        imgPointsMarketLine.setOnClickListener(this);

        categoryAdapter = new StoreCategoryAdapter(getContext(), lineCategoryList);
        categoryGridView.setAdapter(categoryAdapter);
        categoryGridView.setOnItemClickListener(this);

        shopAdapter = new RecommendShopAdapter(getContext(), recommendShopList);
        shopGridView.setAdapter(shopAdapter);
        shopGridView.setOnItemClickListener(this);

        specialAdapter = new RecommendSpecialAdapter(getContext(), recommendSpecialList);
        // Passes a limit of 4 to the special adapter; the backing list still holds every item the
        // server returns.
        specialAdapter.setMaxSize(4);
        specialGridview.setAdapter(specialAdapter);
        specialGridview.setOnItemClickListener(this);

        boutiqueAdapter = new RecommendBoutiqueAdapter(getContext(), recommendBoutiqueList);
        boutiqueGridview.setAdapter(boutiqueAdapter);
        boutiqueGridview.setOnItemClickListener(this);

        pullRefresh.setRefreshDrawable(new CustomRefreshDrawable(getActivity(), pullRefresh));
        pullRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page before postData puts page 0 in the boutique URL, and postData
                // asks for type 0, so the boutique list is replaced rather than extended.
                currentPage = 0;
                postData();
            }
        });
        scrollView.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onBottomArrived() {
                // The page number is raised before the request is built because
                // postRecommendBoutique reads currentPage into the URL at call time; type 1 makes
                // the response append to the list.
                if (hasMore) {
                    currentPage++;
                    postRecommendBoutique(1);
                }
            }

            @Override
            public void onScrollStateChanged(ListenedScrollView view, int scrollState) {

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Title bar fades in with the scroll offset, capped at full opacity
                if (t > 255) {
                    t = 255;
                }
                // Offsets of 10 or less use the color resource; above that the offset becomes the
                // alpha of a fixed color, so t = 128 gives roughly half opacity and t = 400 has
                // already been clamped to 255, which is fully opaque.
                if (t <= 10) {
                    rlTitleSeek.setBackgroundResource(R.color.title_seek);
                } else {
                    rlTitleSeek.setBackgroundColor(Color.argb(t, 0xff, 0x55, 0x33));
                }
            }
        });
        // First load of all sections when the view is created.
        postData();
    }

    /**
     * Starts five independent requests. Each one raises postCount synchronously before it is
     * queued, and Volley delivers responses on the main thread after this method returns, so the
     * counter reaches 5 before any callback can lower it.
     */
    private void postData() {
        String city = CINAPP.getInstance().getCity();
        postRecommendShop(city);
        postRecommendSpecial();
        postAdvertList();
        postAllLineCategory();
        postRecommendBoutique(0);
    }

    /**
     * Search opens with fixed "from" and "source" extras, the points market opens with type 0, and
     * the category icon opens the full category screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_seek:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                searchIntent.putExtra("from", "home");
                searchIntent.putExtra("source", "online");
                startActivity(searchIntent);
                break;
            case R.id.img_news:
                startActivity(new Intent(getActivity(), NewMessageActivity.class));
                break;
            case R.id.img_points_market_line:
                Intent intent = new Intent(getActivity(), PointsMarketActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.img_category:
                startActivity(new Intent(getContext(), LineCategoryActivity.class));
                break;
        }
    }

    private void toExercise(String activityId) {
        Intent intent = new Intent(getActivity(), StoreRecommendActivity.class);
        intent.putExtra("activityId", activityId);
        startActivity(intent);
    }


    /**
     * Clicks act only while the pager is set to cycle, which initialize does only when more than
     * one advert arrived. Type 1 opens shop info with the advert id as shopId, type 2 opens goods
     * details with it as id, type 3 opens the link screen, and any other type does nothing.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                switch (adInfos.get(position).getAtype()) {
                    case 1:
                        Log.e("getAid()", "" + adInfos.get(position).getAid());
                        Intent intent1 = new Intent(getActivity(), StoreInfoActivity.class);
                        intent1.putExtra("shopId", adInfos.get(position).getAid());
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getActivity(), StoreDetailsActivity.class);
                        intent2.putExtra("id", adInfos.get(position).getAid());
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getActivity(), AdvertisingUrlActivity.class);
                        intent3.putExtra("link",adInfos.get(position).getAlink());
                        startActivity(intent3);
                        break;
                }
            }
        }
    };

    /**
     * Posts an empty JSON body, and on success hands the advert list to initialize. The request is
     * queued without the "req" tag, so cancelAll in onStop does not cancel it.
     */
    private void postAdvertList() {
        postCount++;
        JSONObject jsonObject = new JSONObject();
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://api.store.example/rest/ad/poster/goods.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // postFinish runs first in both callbacks, so the counter is lowered even
                        // if parsing or UI work later in the callback throws.
                        postFinish();
                        Log.e("advertlist", jsonObject.toString());
                        Gson gson = new Gson();
                        // The body is parsed twice: first into ReturnData just to check the error
                        // code, and then, only on success, into the full advert type.
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            GetAdvertList getAdvertList = gson.fromJson(jsonObject.toString(), GetAdvertList.class);
                            initialize(getAdvertList.getResult());
                        } else {
                            Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        postFinish();
                        volleyError.printStackTrace();
                        Log.e("aaa", volleyError.toString());
                    }
                } // 通过接口实现服务器响应的回调
        );
        requestQueue.add(stringRequest);
    }

    /**
     * Posts a body with size 7 and shows the returned categories followed by one extra entry with
     * the fixed name. If 7 categories come back, the grid shows 8 cells and the last one opens the
     * full category screen.
     */
    private void postAllLineCategory() {
        postCount++;
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put declares the checked JSONException, hence the try block around a constant
        // value.
        try {
            jsonObject.put("size", 7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://api.store.example/rest/business/category/homegoods.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        postFinish();
                        Log.e("GetAllLineCategory", jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(),
                                ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            GetAllLineCategory2 getAllLineCategory = gson.fromJson(jsonObject.toString(),
                                    GetAllLineCategory2.class);
                            List<LineCategory> list = getAllLineCategory.getResult();
                            LineCategory allCategory = new LineCategory();
                            allCategory.setName("全部分类");
                            // The extra entry has only a name set; onItemClick recognises it by
                            // that exact name, so the two strings must stay equal.
                            list.add(allCategory);
                            lineCategoryList.clear();
                            lineCategoryList.addAll(list);
                            categoryAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        postFinish();
                        volleyError.printStackTrace();
                        Log.e("aaa", volleyError.toString());
                    }
                } // 通过接口实现服务器响应的回调
        );
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * Posts an empty body and, on success, replaces the whole recommended shop list.
     */
    private void postRecommendShop(String city) {
        postCount++;
        JSONObject jsonObject = new JSONObject();
        LogUtil.d("请求：" + "http://api.store.example/rest/business/activity/recommendShop.json");
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://api.store.example/rest/business/activity/recommendShop.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        postFinish();
                        LogUtil.d("结果:" + jsonObject.toString());
                        Gson gson = new Gson();
                        GetRecommendShop getRecommendShop = gson.fromJson(jsonObject.toString(),
                                GetRecommendShop.class);
                        if (getRecommendShop.getErrorCode().equals("success")) {
                            List<GetRecommendShop.ResultBean> list = getRecommendShop.getResult();
                            recommendShopList.clear();
                            recommendShopList.addAll(list);
                            shopAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), getRecommendShop.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        postFinish();
                        volleyError.printStackTrace();
                        Log.e("aaa", volleyError.toString());
                    }
                } // 通过接口实现服务器响应的回调
        );
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * Posts an empty body and, on success, replaces the whole special list; the adapter's limit
     * decides how many are shown.
     */
    private void postRecommendSpecial() {
        postCount++;
        JSONObject jsonObject = new JSONObject();
        LogUtil.d("请求：" + "http://api.store.example/rest/business/activity/recommendSpecial.json");
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://api.store.example/rest/business/activity/recommendSpecial.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        postFinish();
                        LogUtil.d("结果:" + jsonObject.toString());
                        Gson gson = new Gson();
                        GetRecommendSpecial returnData = gson.fromJson(jsonObject.toString(),
                                GetRecommendSpecial.class);
                        if (returnData.getErrorCode().equals("success")) {
                            List<GetRecommendSpecial.ResultBean> list = returnData.getResult();
                            recommendSpecialList.clear();
                            recommendSpecialList.addAll(list);
                            specialAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        postFinish();
                        volleyError.printStackTrace();
                        Log.e("aaa", volleyError.toString());
                    }
                } // 通过接口实现服务器响应的回调
        );
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * Loads one page of boutique goods for the current currentPage; type 0 is used by full reloads
     * and type 1 by bottom-of-page loads.
     */
    private void postRecommendBoutique(final int type) {
        postCount++;
        JSONObject jsonObject = new JSONObject();
        LogUtil.d("请求：" + "http://api.store.example/rest/business/activity/recommendBoutique.json");
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://api.store.example/rest/business/activity/recommendBoutique.json" + "?currentPage=" + currentPage,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        postFinish();
                        LogUtil.d("结果:" + jsonObject.toString());
                        Gson gson = new Gson();
                        GetRecommendBoutique returnData = gson.fromJson(jsonObject.toString(),
                                GetRecommendBoutique.class);
                        if (returnData.getErrorCode().equals("success")) {
                            GetRecommendBoutique.ResultBean resultBean = returnData.getResult();
                            // A page shorter than the page size is treated as the last one. With a
                            // page size of 10, a page of 10 keeps loading enabled, while a page of
                            // 6 sets hasMore to false and hides the footer progress bar.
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
                            // type 0 reloads the first page, otherwise the page is appended
                            if (type == 0) {
                                recommendBoutiqueList.clear();
                            }
                            recommendBoutiqueList.addAll(list);
                            // This check runs after the merge, so the empty-data text replaces the
                            // footer text only when nothing at all is loaded, not when an appended
                            // page is merely short.
                            if (recommendBoutiqueList.size() == 0) {
                                pullToRefreshLoadmoreText.setText("暂无数据");
                            }
                            boutiqueAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        postFinish();
                        volleyError.printStackTrace();
                        Log.e("aaa", volleyError.toString());
                    }
                } // 通过接口实现服务器响应的回调
        );
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * The guard stops the counter from going negative when a callback arrives after onStop has
     * reset it to zero. For example, after the five requests from postData, four responses leave 1
     * and the spinner keeps running until the fifth response arrives.
     */
    private void postFinish() {
        if (postCount > 0) {
            postCount--;
        }
        if (postCount == 0) {
            pullRefresh.setRefreshing(false);
        }
    }

    /**
     * Rebuilds adInfos from the response, using each item's image URL through Constant.imgurl, its
     * data type, id and link, plus an index-based content label. When the response is empty it
     * returns before touching views or the pager, so the previous carousel stays in place.
     */
    private void initialize(List<GetAdvertList.ResultBean> data) {
        adInfos.clear();
        for (int i = 0; i < data.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(Constant.imgurl(data.get(i).getImage()));
            info.setContent("图片" + i);
            info.setAtype(data.get(i).getDataType());//类型
            info.setAid(data.get(i).getDataId());//id
            info.setAlink(data.get(i).getLink());
            adInfos.add(info);
        }
        if (adInfos.isEmpty()) {
            return;
        }
        views.clear();
        // Pages are wrapped with the last item in front and the first item behind for looping
        views.add(ViewFactory.getImageView(getActivity(), adInfos.get(adInfos.size() - 1).getUrl()));
        // With adverts A, B and C, the pages become C, A, B, C, A, which is five views for three
        // adverts.
        for (int i = 0; i < adInfos.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), adInfos.get(i).getUrl()));
        }
        views.add(ViewFactory.getImageView(getActivity(), adInfos.get(0).getUrl()));
        // A single advert still gets three identical pages, but its indicator is hidden and
        // swiping, cycling and wheel are turned off.
        if (data.size() > 1) {
            // 设置循环，在调用setData方法前调用
            cycleViewPager.setCycle(true);
            // 在加载数据前设置是否循环
            cycleViewPager.setWheel(true);
        } else {
            cycleViewPager.indicatorLayout.setVisibility(View.GONE);
            cycleViewPager.setScrollable(false);
            cycleViewPager.setCycle(false);
            cycleViewPager.setWheel(false);
        }
        // setData receives the pages, the advert info and the click listener together, after the
        // cycle and wheel flags above have been set.
        cycleViewPager.setData(views, adInfos, mAdCycleViewListener);
        //设置轮播
        cycleViewPager.setTime(5000);
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * Requests the message count for the current user and sums getSum over every result entry. It
     * does not touch postCount, so it never holds or stops the refresh spinner.
     */
    private void postMsgCount() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：" + "http://api.store.example/rest/notify/msg/count.json");
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://api.store.example/rest/notify/msg/count.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d("结果：" + jsonObject.toString());
                        Gson gson = new Gson();
                        MsgCount returnData = gson.fromJson(jsonObject.toString(),
                                MsgCount.class);
                        if (returnData.getErrorCode().equals("success")) {
                            List<MsgCount.ResultBean> list = returnData.getResult();
                            Integer count = 0;
                            for (MsgCount.ResultBean r : list) {
                                count += r.getSum();
                            }
                            if (count > 0) {
                            }
                        } else {
                            Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The error type decides which toast is shown; the checks run in order and
                        // the first match wins, with every other error type falling to the last
                        // branch.
                        if (volleyError instanceof TimeoutError) {
                            Toast.makeText(getContext(), "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(getContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                        }
                        LogUtil.e(volleyError.toString());
                    }
                } // 通过接口实现服务器响应的回调
        );
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * The message count is requested again on every resume. Page tracking starts here and is ended
     * in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        postMsgCount();
        MobclickAgent.onPageStart("StoreFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Volley does not deliver callbacks for cancelled requests, so the counter is reset and
        // the spinner stopped here; otherwise postCount would stay above zero and the spinner
        // would never stop.
        requestQueue.cancelAll("req");
        postCount = 0;
        pullRefresh.setRefreshing(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StoreFragment");
    }

    /**
     * Uses the grid's id to choose the backing list and the clicked position as an index into that
     * list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.boutique_grid_view:
                GetRecommendBoutique.DataBean recommentBoutique = recommendBoutiqueList.get(position);
                Intent intent = new Intent(getActivity(), StoreDetailsActivity.class);
                intent.putExtra("id", recommentBoutique.getLineGoods().getId());
                startActivity(intent);
                break;
            case R.id.shop_grid_view:
                GetRecommendShop.ResultBean recommentShop = recommendShopList.get(position);
                Intent intent1 = new Intent(getActivity(), StoreInfoActivity.class);
                intent1.putExtra("shopId", recommentShop.getShopId());
                startActivity(intent1);
                break;
            case R.id.special_grid_view:
                GetRecommendSpecial.ResultBean recommendSpecial = recommendSpecialList.get(position);
                Intent intent2 = new Intent(getActivity(), SpecialListActivity.class);
                // The special screen receives both the clicked item and the whole special list,
                // not only the entries the grid shows.
                intent2.putExtra("recommendSpecial", recommendSpecial);
                intent2.putExtra("recommendSpecialList", recommendSpecialList);
                startActivity(intent2);
                break;
            case R.id.category_grid_view:
                LineCategory lineCategory = lineCategoryList.get(position);
                // The extra entry added after loading is matched by its fixed name and opens the
                // full category screen instead of a filtered list.
                if ("全部分类".equals(lineCategory.getName())) {
                    Intent categoryIntent = new Intent(getContext(), LineCategoryActivity.class);
                    startActivity(categoryIntent);
                } else {
                    Intent categoryIntent = new Intent(getContext(), StoreClassifyListActivity.class);

                    // A level 1 category is sent as categoryId, while a level 2 category sends its
                    // parent as categoryId and itself as categoryTwoId. Any other level opens the
                    // list without a category extra.
                    if (lineCategory.getLevel() == 1) {
                        categoryIntent.putExtra("categoryId", lineCategory.getId());
                    } else if (lineCategory.getLevel() == 2) {
                        categoryIntent.putExtra("categoryId", lineCategory.getParentId());
                        categoryIntent.putExtra("categoryTwoId", lineCategory.getId());
                    }
                    startActivity(categoryIntent);
                }
                break;
        }
    }
}
