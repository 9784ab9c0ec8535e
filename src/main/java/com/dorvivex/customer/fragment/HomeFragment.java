/*
 * Builds the offline-shopping home screen: a banner carousel, a paged category grid, up to four
 * activity tiles, recommended shop and goods grids, and a paged shop list, all keyed by one
 * selected city. onCreateView first fills the carousel, grid and tiles from the ACache disk cache.
 * init then resolves the city from the CINAPP singleton, starts a Baidu location fix and calls
 * searchData, which fires six Volley POST requests for that city. For the banner, category,
 * activity and both recommendation requests, an empty result for a non-default city is retried
 * once against the default city; banner, category and activity results are also written back to
 * the cache. Shop-list paging is driven by currentPage, refresh_type and hasMore, which
 * pull-to-refresh, scroll-to-bottom and the response handler share.
 */
package com.dorvivex.customer.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.xzg.customer.app.R;
import com.dorvivex.customer.adaptet.GridViewAdapter;
import com.dorvivex.customer.adaptet.HomeListViewAdapter;
import com.dorvivex.customer.adaptet.MyViewPagerAdapter;
import com.dorvivex.customer.adaptet.RecommendOffLineGoodsAdapter;
import com.dorvivex.customer.adaptet.RecommendOffLineShopAdapter;
import com.dorvivex.customer.app.AdvertisingUrlActivity;
import com.dorvivex.customer.app.CityListActivity;
import com.dorvivex.customer.app.ExerciseListActivity;
import com.dorvivex.customer.app.NewMessageActivity;
import com.dorvivex.customer.app.PayCashActivity;
import com.dorvivex.customer.app.PayMoneyActivity;
import com.dorvivex.customer.app.PointsMarketActivity;
import com.dorvivex.customer.app.ScanResultActivity;
import com.dorvivex.customer.app.SearchActivity;
import com.dorvivex.customer.app.ShopsDetailsActivity;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.GetOffLineActivityCityList;
import com.dorvivex.customer.json.GetOffLineCategoryCityList;
import com.dorvivex.customer.json.GetOffLineSlideAdvertCityList;
import com.dorvivex.customer.json.GetRecommendOffLineGoods;
import com.dorvivex.customer.json.GetRecommendOffLineShop;
import com.dorvivex.customer.json.GetSearchShops;
import com.dorvivex.customer.json.MsgCount;
import com.dorvivex.customer.json.OffLineActivityCity;
import com.dorvivex.customer.json.OffLineCategoryCity;
import com.dorvivex.customer.json.OffLineSlideAdvertCity;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.ACache;
import com.dorvivex.customer.tools.BaiduMapUtil;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.tools.UserUtil;
import com.dorvivex.customer.widget.BadgeView;
import com.dorvivex.customer.widget.CustomDialog;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.ListenedScrollView;
import com.dorvivex.customer.widget.NoScrollGridView;
import com.dorvivex.customer.widget.NoScrollListview;
import com.dorvivex.customer.widget.WrapContentHeightViewPager;
import com.dorvivex.customer.widget.lib.ADInfo;
import com.dorvivex.customer.widget.lib.CycleViewPager;
import com.dorvivex.customer.widget.lib.ViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Also acts as the click listener for the header icons and activity tiles, and as the carousel's
 * image-click listener through CycleViewPager.ImageCycleViewListener.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, CycleViewPager.ImageCycleViewListener {
    private ListenedScrollView scrollView;//滚动条
    private CycleViewPager cycleViewPager;//轮播视图
    /**
     * Carousel pages built in initialize: a copy of the last banner first, then every banner, then
     * a copy of the first, so it holds infos.size() + 2 views whenever there is at least one
     * banner.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * One ADInfo per banner in server order; onImageClick reads it by carousel position to decide
     * where a tap goes.
     */
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private TextView tv_seek;//搜索
    private ImageView img_scanning;//扫一扫
    private ImageView img_news;//新消息
    private RelativeLayout rl_title_seek;//搜索条整体
    private WrapContentHeightViewPager gridviewPager;//grid界面主人
    private ImageView index_home_rb;//大界面小点点
    /**
     * One indicator dot per category grid page, in page order, so a page index from the ViewPager
     * is also an index into this list.
     */
    private List<ImageView> listbtn = new ArrayList<ImageView>();//存小点点
    private RadioGroup index_home_radiogroup;//放点点
    private View radioButton;//子按钮
    private GridView gridView;//grid
    private NoScrollGridView recommShopGv, recommGoodsGv;//推荐门店/推荐商品
    /**
     * Number of category grid pages, computed in initGridView as the item count divided by 8 and
     * rounded up; resume() loops over exactly this many dots.
     */
    private int size;
    private MyViewPagerAdapter mvpa;

    private ImageView img_one;
    private ImageView img_two;
    private ImageView img_three;
    private ImageView img_four;

    private TextView tv_city;
    /**
     * City sent with every request; it may differ from the label in tv_city, which can show a
     * district instead.
     */
    private String selectCity;
    /**
     * City from the last valid location fix; stays null until one arrives, and postSearchShops
     * compares it with selectCity.
     */
    private String nowCity;
    private String defaultCity;
    /**
     * City passed to the most recent searchData call; the location listener compares it with
     * selectCity so the same city is not loaded twice.
     */
    private String dataCity;
    private LocationClient mLocationClient;
    private String loc;
    /**
     * Created with the fragment and registered only once, when getCity first builds
     * mLocationClient.
     */
    private BDLocationListener mListener = new MyLocationListener();
    /**
     * Coordinates of the last fix; they keep the double default of 0 until a fix arrives and are
     * forwarded to ExerciseListActivity and the list adapter.
     */
    private double currlat;
    private double currlon;
    private CustomDialog.Builder ibuilder;
    private List<GetSearchShops.ResultBean> searchShopsList;//线下门店列表
    private HomeListViewAdapter homeListViewAdapter;
    private NoScrollListview home_listview;
    private RequestQueue requestQueue;
    private PullRefreshLayout refreshLayout;
    private PullRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * Activity list currently shown on the tiles; onClick reads fixed indices from it, so it is
     * replaced together with each initActivity call.
     */
    private List<OffLineActivityCity> getOffLineActivityCityList = new ArrayList<>();
    /**
     * Category list from the server plus one trailing synthetic entry, reused across responses by
     * clearing it.
     */
    private List<OffLineCategoryCity> resultlist = new ArrayList<>();
    private BadgeView msgBadgeView;

    private PopupWindow popupWindow;
    private View recommendShopView, recommendGoodsView;
    private RecommendOffLineShopAdapter recommendOffLineShopAdapter;
    private RecommendOffLineGoodsAdapter recommendOffLineGoodsAdapter;
    /**
     * Backing lists for the two recommendation grids; they are cleared and refilled in place on
     * each successful response.
     */
    private List<GetRecommendOffLineShop.ResultBean> recommOffLineShopList = new ArrayList<>();
    private List<GetRecommendOffLineGoods.ResultBean> recommOffLineGoodsList = new ArrayList<>();

    private SDKReceiver mReceiver;
    private List<View> listgrid = new ArrayList<>();
    private View likeView;
    private ImageView imgPointsMarketOffLine;

    private final static String DECODED_CONTENT_KEY = "codedContent";
    private final static String DECODED_BITMAP_KEY = "codedBitmap";
    private ACache aCache;

    /**
     * Request code for the QR scanner; onActivityResult tells it apart from the city picker's code
     * 1000.
     */
    private final static int REQUEST_CODE_SCAN = 0;
    /**
     * Logs the outcome of the location SDK key check and network errors, based only on the
     * broadcast action string.
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            LogUtil.d("action: " + s);
            if (s.equals("permission check error")) {
                LogUtil.e("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (s.equals("permission check ok")) {
                LogUtil.e("key 验证成功! 功能可以正常使用");
            }  else if (s.equals("network error")) {
                LogUtil.e("网络出错");
            }
        }
    }
    private int type;
    /**
     * 1-based page of the shop list, sent as the currentPage query parameter; reset to 1 on every
     * full reload.
     */
    private int currentPage=1;
    /**
     * 0 makes the shop response replace the list, 1 makes it append a further page.
     */
    private int refresh_type = 0;
    /**
     * Cleared only when an appended page comes back empty; while false, reaching the bottom no
     * longer requests pages.
     */
    private boolean hasMore = true;//是否有更多
    /**
     * Footer views under the shop list, updated by the shop response to show load-more, all-loaded
     * or no-data.
     */
    ProgressBar pullToRefreshLoadProgress;
    TextView pullToRefreshLoadmoreText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment container supplies the layout parameters when
        // the view is attached.
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Needs to be set before the setCache* calls below, which read through it.
        aCache = ACache.get(getContext());
        // init has to run before the cache restores, because they draw into views that init looks
        // up, such as the carousel, dot group and tiles.
        init(view);
        // Cached content appears at once; the network responses started by init later overwrite
        // it.
        setCacheAdvertisement();
        setCacheCategory();
        setCacheActivity();
        return view;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void init(View view) {
        // Resets paging so a recreated view starts from the first page in replace mode.
        currentPage=1;
        refresh_type=0;
        // Made once per fragment instance; later init calls reuse the existing queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        pullToRefreshLoadProgress= (ProgressBar) view.findViewById(R.id.pull_to_refresh_load_progress);
        pullToRefreshLoadmoreText= (TextView) view.findViewById(R.id.pull_to_refresh_loadmore_text);
        recommendShopView = view.findViewById(R.id.recommend_shop_view);
        recommendGoodsView = view.findViewById(R.id.recommend_goods_view);
        likeView = view.findViewById(R.id.like_view);
        home_listview = (NoScrollListview) view.findViewById(R.id.home_listview);
        home_listview.setFocusable(false);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.rl_cart);
        imgPointsMarketOffLine = (ImageView) view.findViewById(R.id.img_points_market_off_line);
        imgPointsMarketOffLine.setOnClickListener(this);

        // Pull-to-refresh reloads only the first shop-list page for selectCity; banners,
        // categories and recommendations are not requested again.
        onRefreshListener = new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage=1;
                refresh_type = 0;
                postSearchShops(selectCity);
            }
        };
        refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getContext(), refreshLayout));
        refreshLayout.setOnRefreshListener(onRefreshListener);
        rl_title_seek = (RelativeLayout) view.findViewById(R.id.rl_title_seek);
        // The carousel is a platform Fragment looked up in the activity's own FragmentManager, not
        // the support or child manager, so it has to be registered there by the time init runs.
        cycleViewPager = (CycleViewPager) getActivity().getFragmentManager()
                .findFragmentById(R.id.fragment_viewpager_main);

        tv_seek = (TextView) view.findViewById(R.id.tv_seek);
        tv_seek.setOnClickListener(this);
        img_scanning = (ImageView) view.findViewById(R.id.img_scanning);
        img_scanning.setOnClickListener(this);
        img_news = (ImageView) view.findViewById(R.id.img_news);
        img_news.setOnClickListener(this);
        // Badge attached to the message icon; postMsgCount fills it with the unread total.
        msgBadgeView = new BadgeView(getContext(), img_news);
        msgBadgeView.setBadgePosition(2);

        //进行分类
        gridviewPager = (WrapContentHeightViewPager) view.findViewById(R.id.grid_viewpager);
        index_home_radiogroup = (RadioGroup) view.findViewById(R.id.index_home_radiogroup);
        gridviewPager.setFocusable(false);
        // On a page change every dot is reset to unselected and then the dot of the new page is
        // highlighted.
        gridviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                resume();
                // Valid only while listbtn holds one dot per grid page, as initGridView builds it.
                listbtn.get(position).setImageResource(R.mipmap.xz);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });

        img_one = (ImageView) view.findViewById(R.id.img_one);
        img_one.setOnClickListener(this);
        img_two = (ImageView) view.findViewById(R.id.img_two);
        img_two.setOnClickListener(this);
        img_three = (ImageView) view.findViewById(R.id.img_three);
        img_three.setOnClickListener(this);
        img_four = (ImageView) view.findViewById(R.id.img_four);
        img_four.setOnClickListener(this);

        recommShopGv = (NoScrollGridView) view.findViewById(R.id.recommend_off_shop_grid_view);
        recommShopGv.setFocusable(false);
        recommGoodsGv = (NoScrollGridView) view.findViewById(R.id.recommend_off_goods_grid_view);
        recommGoodsGv.setFocusable(false);
        scrollView = (ListenedScrollView) view.findViewById(R.id.scrollView);
        // Fades the title bar in as the page scrolls and loads the next shop page at the bottom.
        scrollView.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Vertical scroll offset is used directly as alpha and capped at 255; for example
                // t = 120 gives argb(120, 255, 85, 51), t = 400 gives full opacity, and t of 10 or
                // less restores the resource colour.
                int alpha = t;
                if (alpha > 255) {
                    alpha = 255;
                }
                if (alpha <= 10) {
                    rl_title_seek.setBackgroundResource(R.color.title_seek);
                } else {
                    rl_title_seek.setBackgroundColor(Color.argb(alpha, 255, 85, 51));
                }
            }

            @Override
            public void onBottomArrived() {
                // Each bottom arrival moves to the next page and calls searchData, which
                // re-requests all six sections; with refresh_type 1 the shop response appends
                // instead of replacing.
                if(hasMore){
                    currentPage ++;
                    refresh_type = 1;
                    searchData(selectCity);
                }
            }

            @Override
            public void onScrollStateChanged(ListenedScrollView view, int scrollState) {

            }
        });
        // The adapter shares this list instance; it is changed in place and followed by
        // notifyDataSetChanged, so it must not be reassigned.
        searchShopsList = new ArrayList<>();
        homeListViewAdapter = new HomeListViewAdapter(getActivity(),searchShopsList);
        home_listview.setAdapter(homeListViewAdapter);
        defaultCity = "贵阳";
        // City and district last stored in the application singleton.
        String city = CINAPP.getInstance().getCity();

        String district = CINAPP.getInstance().getDistrict();
        // A specific district keeps its city for requests but shows the district name in the
        // label.
        if (!district.equals("全城")) {
            selectCity = city;
            tv_city.setText(district);
        } else {
            // Whole-city mode: an empty stored city falls back to the default city.
            if (TextUtils.isEmpty(city)) {
                selectCity = defaultCity;
                tv_city.setText(selectCity);
            } else {
                selectCity = city;
                tv_city.setText(selectCity);
            }
        }
        tv_city.setOnClickListener(this);
        // Location starts and data loads at once with the current selection; the listener reloads
        // later only if the selected city changes.
        getCity();
        searchData(selectCity);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_seek:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                searchIntent.putExtra("from","home");
                searchIntent.putExtra("source","offline");
                startActivity(searchIntent);
                break;
            case R.id.tv_city:
                Intent intent = new Intent(getActivity(), CityListActivity.class);
                // The chosen city and district come back in onActivityResult under request code
                // 1000.
                startActivityForResult(intent, 1000);
                break;
            case R.id.img_points_market_off_line:
                Intent intent1 = new Intent(getActivity(), PointsMarketActivity.class);
                intent1.putExtra("type", 1);
                startActivity(intent1);//点了积分超市进入积分超市界面
                break;
            case R.id.img_scanning:
                showPop();
                break;
            case R.id.img_news:
                startActivity(new Intent(getActivity(),NewMessageActivity.class));
                break;
            case R.id.img_one:
                // Tiles map to list indices as img_one 0, img_three 1, img_two 2 and img_four 3,
                // matching where initActivity draws each image.
                toExercise(getOffLineActivityCityList.get(0).getActivityId());
                break;
            case R.id.img_two:
                if (getOffLineActivityCityList != null && getOffLineActivityCityList!=null&&getOffLineActivityCityList.get(2)!=null) {
                    toExercise(getOffLineActivityCityList.get(2).getActivityId());
                }
                break;
            case R.id.img_three:
                toExercise(getOffLineActivityCityList.get(1).getActivityId());
                break;
            case R.id.img_four:
                toExercise(getOffLineActivityCityList.get(3).getActivityId());
                break;
        }
    }

    /**
     * Starts the activity list screen for one activity id, passing the last known coordinates,
     * which are 0 before any fix.
     */
    private void toExercise(int activityId) {
        Intent intent = new Intent(getActivity(), ExerciseListActivity.class);
        intent.putExtra("activityId",activityId);
        intent.putExtra("lat", currlat);
        intent.putExtra("lng", currlon);
        startActivity(intent);
    }

    /**
     * Stored under the key that setCacheAdvertisement reads; the list is passed as an ArrayList.
     */
    private void saveCacheAdvertisement(List<OffLineSlideAdvertCity> offLineSlideAdvertCityList){
        aCache.put("offLineSlideAdvertCityList",(ArrayList)offLineSlideAdvertCityList);
    }

    /**
     * With no cached entry the carousel stays empty until postAdvertisement responds.
     */
    private void setCacheAdvertisement(){
        Object obj = aCache.getAsObject("offLineSlideAdvertCityList");
        if(obj!=null){
            // Unchecked cast relying on the key only ever holding what saveCacheAdvertisement
            // wrote.
            List<OffLineSlideAdvertCity> offLineSlideAdvertCityList = (ArrayList<OffLineSlideAdvertCity>)obj;
            initialize(offLineSlideAdvertCityList);
        }
    }

    private void saveCacheCategory(List<OffLineCategoryCity> offLineCategoryCityList){
        // The list saved here already includes the synthetic trailing entry added in postCategory.
        aCache.put("offLineCategoryCityList",(ArrayList)offLineCategoryCityList);
    }

    private void setCacheCategory(){
        // The cached category list goes to initGridView as is, with its trailing entry already
        // present.
        Object obj = aCache.getAsObject("offLineCategoryCityList");
        if(obj!=null){
            List<OffLineCategoryCity> offLineCategoryCityList = (ArrayList<OffLineCategoryCity>)obj;
            initGridView(offLineCategoryCityList);
        }
    }

    private void saveCacheActivity(List<OffLineActivityCity> offLineActivityCityList){
        aCache.put("offLineActivityCityList",(ArrayList)offLineActivityCityList);
    }

    private void setCacheActivity(){
        // Restores tiles from the last cached activity list before any network response.
        Object obj = aCache.getAsObject("offLineActivityCityList");
        if(obj!=null){
            List<OffLineActivityCity> offLineActivityCityList = (ArrayList<OffLineActivityCity>)obj;
            // The field is set as well so that tile taps index the same list the tiles show.
            getOffLineActivityCityList = offLineActivityCityList;
            initActivity(offLineActivityCityList);
        }
    }

    //请求轮播图
    private void postAdvertisement(final String city) {
        // The request body is just the city; a failure in put is only logged and the request is
        // still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("city", city);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：http://api.shopping.example/rest/ad/poster/activity.json");
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://api.shopping.example/rest/ad/poster/activity.json", jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果：" + jsonObject.toString());
                Gson gson = new Gson();
                GetOffLineSlideAdvertCityList result = gson.fromJson(jsonObject.toString(), GetOffLineSlideAdvertCityList.class);
                // Any error code other than "success" shows the server's message and leaves the
                // carousel unchanged.
                if (result.getErrorCode().equals("success")) {
                    // A null result is treated as an empty list.
                    List<OffLineSlideAdvertCity> list = result.getResult() != null ? result.getResult() : new ArrayList<OffLineSlideAdvertCity>();
                    // Accepts the list if it is non-empty or the city is already the default;
                    // otherwise asks again for the default city. Example: a city with no banners
                    // triggers one request for the default city, whose answer is accepted even if
                    // empty, so there is at most one retry.
                    if ((list != null && list.size() != 0) || TextUtils.equals(city, defaultCity)) {
                        initialize(list);
                        // Only the list actually shown is cached, so the cache matches what the
                        // carousel displays.
                        saveCacheAdvertisement(list);
                    } else {
                        postAdvertisement(defaultCity);
                    }
                } else {
                    Toast.makeText(getActivity(), result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
            }
        });

//将请求添加到队列中
        requestQueue.add(stringRequest);

    }

    //请求分类
    private void postCategory(final String city) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("city", city);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：http://api.shopping.example/rest/business/category/shops.json");
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://api.shopping.example/rest/business/category/shops.json", jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果：" + jsonObject.toString());
                Gson gson = new Gson();
                GetOffLineCategoryCityList result = gson.fromJson(jsonObject.toString(), GetOffLineCategoryCityList.class);
                if (result.getErrorCode().equals("success")) {
                    List<OffLineCategoryCity> list = result.getResult() != null ? result.getResult() : new ArrayList<OffLineCategoryCity>();
                    if ((list != null && list.size() != 0) || TextUtils.equals(city, defaultCity)) {
                        // size is reset, the list rebuilt, and an entry carrying only a name is
                        // appended so the grid always ends with it; for example, 7 categories give
                        // 8 items on 1 page, 8 categories give 9 items on 2 pages.
                        resultlist.clear();
                        size = 0;
                        resultlist.addAll(list);
                        OffLineCategoryCity resultBean = new OffLineCategoryCity();
                        resultBean.setName("全部分类");
                        resultlist.add(resultBean);
                        initGridView(resultlist);
                        saveCacheCategory(resultlist);
                    } else {
                        // Same single fallback to the default city as the banner request.
                        postCategory(defaultCity);
                    }
                } else {
                    Toast.makeText(getActivity(), result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
            }
        });

//将请求添加到队列中
        requestQueue.add(stringRequest);
    }

    //请求活动按钮
    private void postActivity(final String city) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("city", city);
            // Besides the city, the body carries type "shops".
            jsonObject.put("type", "shops");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：http://api.shopping.example/rest/business/activity/title.json");
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://api.shopping.example/rest/business/activity/title.json", jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果：" + jsonObject.toString());
                Gson gson = new Gson();
                GetOffLineActivityCityList result = gson.fromJson(jsonObject.toString(), GetOffLineActivityCityList.class);
                if (result.getErrorCode().equals("success")) {
                    List<OffLineActivityCity> list = result.getResult() != null ? result.getResult() : new ArrayList<OffLineActivityCity>();
                    if ((list != null && list.size() != 0) || TextUtils.equals(city, defaultCity)) {
                        // The field is replaced before the tiles are redrawn, so onClick indices
                        // line up with the images.
                        getOffLineActivityCityList = list;
                        initActivity(list);
                        saveCacheActivity(list);
                    } else {
                        postActivity(defaultCity);
                    }
                } else {
                    Toast.makeText(getActivity(), result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
            }
        });

//将请求添加到队列中
        requestQueue.add(stringRequest);

    }

    //请求门店列表
    private void postSearchShops(String city) {

        JSONObject jsonObject = new JSONObject();
        // isCity becomes 1 whenever the selected city differs from the located one, including
        // before any fix when nowCity is still null; it then requests sortType 2 without a
        // distance, otherwise sortType 1 with distance 100.
        int isCity = 0;
        try {
            // geohashTest carries the singleton's latitude and longitude joined by a comma, as
            // floats.
            jsonObject.put("geohashTest",CINAPP.getInstance().getCurrlat()+","+CINAPP.getInstance().getCurrlon());
            jsonObject.put("city", city);
            if(!TextUtils.equals(selectCity,nowCity)){
                isCity=1;
            }
            // The chosen flag is stored in the singleton so other code can read which mode the
            // list was loaded in.
            CINAPP.getInstance().setIsCity(isCity);
            if(isCity==1){
                jsonObject.put("sortType","2");
                jsonObject.put("isCity",1);
            }else{
                jsonObject.put("sortType","1");
                jsonObject.put("isCity",0);
                jsonObject.put("distance",100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The page number travels in the query string while the filters travel in the JSON body.
        String url = "http://api.shopping.example/rest/business/search/shops.json?currentPage="+currentPage;
        LogUtil.d("请求111：" + url);
        LogUtil.d("参数111：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果111：" + jsonObject.toString());
                Gson gson = new Gson();
                // Parsed first as ReturnData to check the error code, then again as GetSearchShops
                // for the result list.
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if(returnData.getErrorCode().equals("success")){
                    GetSearchShops getSearchShops1 = gson.fromJson(jsonObject.toString(), GetSearchShops.class);
                    // hasMore is set true on every success, so a replace-mode response with no
                    // shops still leaves paging enabled; only an empty appended page clears it.
                    hasMore=true;
                    // Replace mode clears the list even when the result is null, giving an empty
                    // list and the no-data footer.
                    if(refresh_type==0){
                        searchShopsList.clear();
                        if (getSearchShops1.getResult() != null) {
                            searchShopsList.addAll(getSearchShops1.getResult());
                        }
                    }else if(refresh_type==1){
                        if (getSearchShops1.getResult() != null && getSearchShops1.getResult().size() != 0) {
                            searchShopsList.addAll(getSearchShops1.getResult());
                        } else{
                            hasMore=false;
                        }

                    }
                    // The footer shows a spinner with load-more text while pages remain, or
                    // all-loaded text once an empty page has arrived.
                    if(hasMore){
                        pullToRefreshLoadProgress.setVisibility(View.VISIBLE);
                        pullToRefreshLoadmoreText.setText("加载更多");
                    }else{
                        pullToRefreshLoadProgress.setVisibility(View.GONE);
                        pullToRefreshLoadmoreText.setText("全部加载完");
                    }
                    likeView.setVisibility(View.VISIBLE);
                    // An empty list hides the section and overrides the footer text set just
                    // above.
                    if (searchShopsList.size() == 0 ) {
                        likeView.setVisibility(View.GONE);
                        pullToRefreshLoadmoreText.setText("暂无数据");
                    }
                    // The refresh spinner is stopped in every branch, including the error
                    // listener, so a pull never stays spinning.
                    refreshLayout.setRefreshing(false);

                    homeListViewAdapter.notifyDataSetChanged();
                }else{
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
                refreshLayout.setRefreshing(false);
            }
        });

//将请求添加到队列中
        requestQueue.add(stringRequest);

    }

    /**
     * Loads recommended shops for the city with the same default-city fallback, and hides the
     * section when nothing is shown.
     */
    private void postRecommOffLineShops(final String city) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("city", city);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://api.shopping.example/rest/business/activity/recommendOfflineShop.json";
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果：" + jsonObject.toString());
                Gson gson = new Gson();
                GetRecommendOffLineShop returnData = gson.fromJson(jsonObject.toString(), GetRecommendOffLineShop.class);
                if (returnData.getErrorCode().equals("success")) {
                    List<GetRecommendOffLineShop.ResultBean> list = returnData.getResult() != null ? returnData.getResult() : new ArrayList<GetRecommendOffLineShop.ResultBean>();
                    if ((list != null && list.size() != 0) || TextUtils.equals(city, defaultCity)) {
                        recommOffLineShopList.clear();
                        recommOffLineShopList.addAll(list);
                        // A new adapter is built over the shared list on every accepted response.
                        recommendOffLineShopAdapter = new RecommendOffLineShopAdapter(getContext(), recommOffLineShopList);
                        recommShopGv.setAdapter(recommendOffLineShopAdapter);
                        recommendOffLineShopAdapter.notifyDataSetChanged();
                        // An empty list can only reach this point for the default city, because
                        // any other city falls back first.
                        if (recommOffLineShopList.size() == 0) {
                            recommendShopView.setVisibility(View.GONE);
                        } else {
                            recommendShopView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        postRecommOffLineShops(defaultCity);
                    }
                } else {
                    Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
            }
        });

//设置Tag标签
        stringRequest.setTag("req");
//将请求添加到队列中
        requestQueue.add(stringRequest);

    }

    /**
     * Mirrors postRecommOffLineShops for recommended goods, with the same fallback, tag and
     * hide-when-empty rule.
     */
    private void postRecommOffLineGoods(final String city) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("city", city);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://api.shopping.example/rest/business/activity/recommendOfflineGoods.json";
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果：" + jsonObject.toString());
                Gson gson = new Gson();
                GetRecommendOffLineGoods returnData = gson.fromJson(jsonObject.toString(), GetRecommendOffLineGoods.class);
                if (returnData.getErrorCode().equals("success")) {
                    List<GetRecommendOffLineGoods.ResultBean> list = returnData.getResult() != null ? returnData.getResult() : new ArrayList<GetRecommendOffLineGoods.ResultBean>();
                    if ((list != null && list.size() != 0) || TextUtils.equals(city, defaultCity)) {
                        recommOffLineGoodsList.clear();
                        recommOffLineGoodsList.addAll(list);
                        recommendOffLineGoodsAdapter = new RecommendOffLineGoodsAdapter(getContext(), recommOffLineGoodsList);
                        // The grid gets a new adapter each time, over the reused
                        // recommOffLineGoodsList.
                        recommGoodsGv.setAdapter(recommendOffLineGoodsAdapter);
                        recommendOffLineGoodsAdapter.notifyDataSetChanged();
                        if (recommOffLineGoodsList.size() == 0) {
                            recommendGoodsView.setVisibility(View.GONE);
                        } else {
                            recommendGoodsView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        postRecommOffLineGoods(defaultCity);
                    }
                } else {
                    Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
            }
        });

//设置Tag标签
        stringRequest.setTag("req");
//将请求添加到队列中
        requestQueue.add(stringRequest);

    }

    /**
     * 轮播图点击事件
     *
     * @param position
     * @param imageView
     */
    @Override
    public void onImageClick(int position, View imageView) {
        // Taps only act while the carousel is cycling, which initialize enables only for more than
        // one banner; position is used directly as an index into infos.
        if (cycleViewPager.isCycle()) {
            switch (infos.get(position).getAtype()) {
                // Type 1 opens the shop details screen with the shop id passed as a string, type 2
                // opens the banner's link, and any other type does nothing.
                case 1:
                    Intent intent = new Intent(getActivity(), ShopsDetailsActivity.class);
                    intent.putExtra("shopId", "" + infos.get(position).getAid());
                    startActivity(intent);
                    break;
                case 2:
                    Intent intent3 = new Intent(getActivity(), AdvertisingUrlActivity.class);
                    intent3.putExtra("link", infos.get(position).getAlink());
                    startActivity(intent3);
                    break;
            }
        }
    }

    /**
     * 初始化轮播图
     */
    private synchronized void initialize(List<OffLineSlideAdvertCity> data) {
        // Rebuilds infos from the server list, reading image, type, shop id and link from each
        // item's advert.
        infos.clear();
        int i;
        for (i = 0; i < data.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(Constant.imgurl(data.get(i).getAdvert().getImage()));
            // The content label is only an indexed placeholder for each banner.
            info.setContent("图片" + i);
            info.setAtype(data.get(i).getAdvert().getType());
            info.setAid(data.get(i).getAdvert().getShopId());
            info.setAlink(data.get(i).getAdvert().getLink());
            infos.add(info);
        }
        // 将最后一个ImageView添加进来
        views.clear();
        // For banners A, B, C the views become C, A, B, C, A; the extra copies at both ends let
        // the pager wrap from the last banner to the first.
        if (infos.size() > 0) {
            views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));
            for (i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl()));
            }
            views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));
        }
        // With more than one banner the pager cycles and auto-advances; with one or none the
        // indicator is hidden and swiping is turned off.
        if (data.size() > 1) {
            cycleViewPager.setCycle(true);
            cycleViewPager.setWheel(true);
        }else{
            cycleViewPager.indicatorLayout.setVisibility(View.GONE);
            cycleViewPager.setScrollable(false);
            cycleViewPager.setCycle(false);
            cycleViewPager.setWheel(false);
        }
        cycleViewPager.setData(views, infos, this);
        // 设置轮播
        cycleViewPager.setTime(5000);
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * Splits the category list into pages of eight items shown in four columns, one GridView and
     * one indicator dot per page.
     */
    private synchronized void initGridView(List<OffLineCategoryCity> lists) {
        Log.e("lists.size", lists.size() + "");
        listgrid.clear();
        listbtn.clear();
        index_home_radiogroup.removeAllViews();
        // Integer division rounded up: 8 items give 1 page, 9 give 2, 17 give 3.
        if(lists.size()%8 == 0){
            size = lists.size()/8;
        }else{
            size = lists.size()/8+1;
        }
        Log.e("size--", "size--" + size);
        for (int i = 0; i < size; i++) {
            //小点点
            radioButton = LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_radiobutton, null);
            // The page index is stored as the dot's tag so the dot can be found again in the radio
            // group with findViewWithTag.
            radioButton.setTag(i);
            index_home_radiogroup.addView(radioButton);
            index_home_rb = (ImageView) index_home_radiogroup
                    .findViewWithTag(i).findViewById(R.id.index_home_rb);
            listbtn.add(index_home_rb);
            //分页grid
            GridView gridView = (GridView) LayoutInflater.from(getActivity()).inflate(
                    R.layout.index_home_gridview, null);

            gridView.setNumColumns(4);
            //将数据源传给adapter进行绑定
            gridView.setAdapter(new GridViewAdapter(getActivity(), i, lists));
            listgrid.add(gridView);

        }
        // After a rebuild the first page's dot starts highlighted.
        listbtn.get(0).setImageResource(R.mipmap.xz);
        mvpa = new MyViewPagerAdapter(listgrid);
        // A new pager adapter replaces the old pages, so the grid shows the first page of the new
        // data.
        gridviewPager.setAdapter(mvpa);

    }


    /**
     * Shows one to four tiles depending on the list size; element 1 always goes to img_three and
     * element 2 to img_two, so two items show tiles one and three, and items past the fourth are
     * ignored.
     */
    private synchronized void initActivity(List<OffLineActivityCity> list) {
        switch (list.size()) {
            // An empty list hides every tile.
            case 0:
                img_one.setVisibility(View.GONE);
                img_two.setVisibility(View.GONE);
                img_three.setVisibility(View.GONE);
                img_four.setVisibility(View.GONE);
                break;
            case 1:
                img_one.setVisibility(View.VISIBLE);
                img_two.setVisibility(View.GONE);
                img_three.setVisibility(View.GONE);
                img_four.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(0).getImage()),
                        img_one, MyTool.getImageOptions());
                break;
            case 2:
                img_one.setVisibility(View.VISIBLE);
                img_two.setVisibility(View.GONE);
                img_three.setVisibility(View.VISIBLE);
                img_four.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(0).getImage()),
                        img_one, MyTool.getImageOptions());
                ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(1).getImage()),
                        img_three, MyTool.getImageOptions());
                break;
            case 3:
                img_one.setVisibility(View.VISIBLE);
                img_two.setVisibility(View.VISIBLE);
                img_three.setVisibility(View.VISIBLE);
                img_four.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(0).getImage()),
                        img_one, MyTool.getImageOptions());
                ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(1).getImage()),
                        img_three, MyTool.getImageOptions());
                ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(2).getImage()),
                        img_two, MyTool.getImageOptions());
                break;
            case 4:
                img_one.setVisibility(View.VISIBLE);
                img_two.setVisibility(View.VISIBLE);
                img_three.setVisibility(View.VISIBLE);
                img_four.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(0).getImage()),
                        img_one, MyTool.getImageOptions());
                ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(1).getImage()),
                        img_three, MyTool.getImageOptions());
                ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(2).getImage()),
                        img_two, MyTool.getImageOptions());
                ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(3).getImage()),
                        img_four, MyTool.getImageOptions());
                break;
            // More than four items are handled exactly like four.
            default:
                img_one.setVisibility(View.VISIBLE);
                img_two.setVisibility(View.VISIBLE);
                img_three.setVisibility(View.VISIBLE);
                img_four.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(0).getImage()),
                        img_one, MyTool.getImageOptions());
                ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(1).getImage()),
                        img_three, MyTool.getImageOptions());
                ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(2).getImage()),
                        img_two, MyTool.getImageOptions());
                ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(3).getImage()),
                        img_four, MyTool.getImageOptions());
                break;
        }
    }

    /**
     * Rebuilds listbtn from the dots already in the radio group by their tags and installs the
     * same page-change listener that init sets.
     */
    private void initViewPager() {
        listbtn.clear();
        for (int i = 0; i < size; i++) {

            index_home_rb = (ImageView) index_home_radiogroup
                    .findViewWithTag(i).findViewById(R.id.index_home_rb);
            listbtn.add(index_home_rb);

        }
        listbtn.get(0).setImageResource(R.mipmap.xz);
        gridviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                resume();
                listbtn.get(position).setImageResource(R.mipmap.xz);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
    }

    /**
     * Resets the first size dots to the unselected image; listbtn has to hold at least size
     * entries.
     */
    private void resume() {
        for (int i = 0; i < size; i++) {

            listbtn.get(i).setImageResource(R.mipmap.wzh);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked city resets paging to a fresh first page, labels with the district unless it is
        // whole-city, and reloads every section.
        if (requestCode == 1000 && data != null) {
            refresh_type=0;
            currentPage=1;
            String city = data.getStringExtra("cityName");
            selectCity = city;
            String district = data.getStringExtra("districtName");
            if(!district.equals("全城")){
                tv_city.setText(district);
            } else {
                tv_city.setText(selectCity);
            }
            selectCity = city;
            searchData(selectCity);

        }
        // Only a successful scan with data is processed; a cancelled scan does nothing.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == getActivity().RESULT_OK) {
                if (data == null) {
                    return;
                }
                // A missing result type defaults to 2, so it is treated as a failed scan.
                int resultType = data.getIntExtra("result_type", 2);
                if (resultType == 1) {
                    String result = data.getStringExtra("result_string");
                    // A result shaped like "123,shopId" opens the payment screen with shop id
                    // "123"; any other text goes to the generic result screen unchanged.
                    String[] rs = result.split(",");
                    if(rs.length>1&&"shopId".equals(rs[1])){
                        Intent intent = new Intent(getContext(), PayMoneyActivity.class);
                        intent.putExtra("shopId",rs[0]);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(getContext(), ScanResultActivity.class);
                        intent.putExtra("result", result);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(getActivity(), "扫描失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Records the city as loaded, stores it in the singleton, and starts all six requests at once;
     * their responses arrive independently and in any order.
     */
    public void searchData(String city) {
        dataCity = city;
        LogUtil.d("searchDate.city" + city);
        CINAPP.getInstance().setCity(city);
        postAdvertisement(city);
        postCategory(city);
        postActivity(city);
        postSearchShops(city);
        postRecommOffLineShops(city);
        postRecommOffLineGoods(city);
    }

    /**
     * The client is created and the listener registered only the first time; start and
     * requestLocation run on every call, and stopMapListener clears the client so the next call
     * builds a new one.
     */
    private void getCity() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getActivity().getApplicationContext());     //声明LocationClient类

            mLocationClient.registerLocationListener(mListener);    //注册监听函数

            LocationClientOption option = BaiduMapUtil.getMapOption();

            mLocationClient.setLocOption(option);
        }
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    //地图监听处理
    public class MyLocationListener implements BDLocationListener {

        /**
         * Takes the first usable city from a fix, offers to switch to it, and stores the
         * coordinates for the list and requests.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {

                StringBuffer sb = new StringBuffer(128);//接受地址信息的字符串
                // Appending a null city gives the text "null", which the check below rejects.
                sb.append(location.getCity());
                // Every occurrence of the city suffix character is removed before comparing with
                // selectCity.
                loc = sb.toString().trim().replace("市", "");

                if (!TextUtils.isEmpty(loc) && !loc.equals("null")) {
                    // The first fix with a usable city stops location updates, so the switch
                    // dialog appears at most once per getCity.
                    stopMapListener();
                    nowCity = loc;
                    // A located city different from the selection prompts the user; confirming
                    // switches to whole-city mode for that city and reloads, cancelling keeps the
                    // current city.
                    if (!TextUtils.equals(selectCity, nowCity)) {
                        ibuilder = new CustomDialog.Builder(getActivity());

                        ibuilder.setMessage("系统定位到您在" + nowCity + "，需要切换至" + nowCity + "吗？");
                        ibuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectCity = nowCity;
                                CINAPP.getInstance().setDistrict("全城");
                                tv_city.setText(selectCity);
                                searchData(selectCity);
                                dialog.dismiss();//关闭dialog
                            }
                        });

                        ibuilder.setNegativeButton(R.string.cancel, null);
                        ibuilder.create().show();
                    }
                } else {
                    // Without a usable city, only an empty selection falls back to the default
                    // city.
                    if (TextUtils.isEmpty(selectCity)) {
                        selectCity = defaultCity;
                    }
                }
                // Coordinates are stored even when no city was found; the singleton keeps them as
                // floats, with lower precision than the doubles.
                currlat = location.getLatitude();
                currlon = location.getLongitude();
                CINAPP.getInstance().setCurrlat((float) currlat);
                CINAPP.getInstance().setCurrlon((float) currlon);

                Log.e("位置", loc + "");
                Log.e("纬度", location.getLatitude() + "");
                Log.e("经度", location.getLongitude() + "");
                Log.e("精度半径", location.getRadius() + "");
                // The list adapter receives the new coordinates.
                homeListViewAdapter.seteatXYZ(currlat,currlon);
                // Reloads only when the selection differs from the last loaded city. Example: init
                // loaded city X; a fix in city Y only shows the dialog, since selectCity is still
                // X and matches dataCity.
                if(!TextUtils.equals(dataCity, selectCity)){
                    tv_city.setText(selectCity);
                    searchData(selectCity);
                }

            } else {
                // A null location keeps the same fallback and reload rules as a fix without a
                // usable city.
                if (TextUtils.isEmpty(selectCity)) {
                    selectCity = defaultCity;
                }
                if(!TextUtils.equals(dataCity, selectCity)){
                    tv_city.setText(selectCity);
                    searchData(selectCity);
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * 停止定位监听
     */
    public void stopMapListener() {
        // Safe to call repeatedly; after the first call the client is null and nothing happens.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }


    /**
     * The unread badge is requested again each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        postMsgCount();
        MobclickAgent.onPageStart("HomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
    }

    /**
     * Cancels only the "req"-tagged requests, which are both recommendations and the message
     * count, and stops location updates.
     */
    @Override
    public void onStop() {
        super.onStop();
        requestQueue.cancelAll("req");
        stopMapListener();
    }

    /**
     * Cancels every queued request with a filter that matches all, then stops the queue; the
     * receiver is unregistered only if one was set.
     */
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
        }
        if (mReceiver != null) {
            getContext().unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * Shows a popup under the scan icon offering QR scanning or cash payment, drawn on a custom
     * speech-bubble background.
     */
    public void showPop(){
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_tips_view, null);
        TextView tv_scan = (TextView) contentView.findViewById(R.id.tv_scan);
        TextView tv_moneypay = (TextView) contentView.findViewById(R.id.tv_moneypay);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // The background is a translucent grey bubble: a pointer triangle at the top centre above
        // a rounded rectangle.
        popupWindow.setBackgroundDrawable(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                //获取矩形
                Rect rect = getBounds();
                int popheight = 20;

                int centX = rect.centerX();
                int centY = rect.centerY();
                //创建画笔
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);//防抖动
                paint.setColor(Color.green(255));
                // setARGB replaces the colour set on the line above, leaving alpha 125 and grey
                // 100, 100, 100.
                paint.setARGB(125, 100, 100, 100);
                paint.setStyle(Paint.Style.FILL);
                //创建三角形
                Path path = new Path();
                // The triangle's apex sits at the top edge in the middle with a 40-pixel base 20
                // pixels lower; for a 200-pixel-wide popup it spans x 80 to 120.
                path.moveTo(centX - popheight, popheight);
                path.lineTo(centX, 0);
                path.lineTo(centX + popheight, popheight);
                path.close();
                canvas.drawPath(path, paint);
                //创建矩形
                Path path1 = new Path();
                // The body starts under the pointer at y = 20, ends 20 pixels above the bottom,
                // and uses a corner radius of 15.
                RectF rect1 = new RectF(0, popheight, rect.width(), rect.height() - popheight);
                path1.addRoundRect(rect1, 15, 15, Path.Direction.CCW);
                canvas.drawPath(path1, paint);


            }
            @Override
            public void setAlpha(int i) {

            }
            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }
            @Override
            public int getOpacity() { return PixelFormat.TRANSLUCENT;}
        });
        //获取扫描按扭大小
        img_scanning.measure(0, 0);
        int popupWidth = img_scanning.getMeasuredWidth();
        int popupHeight = img_scanning.getMeasuredHeight();
        int[] location = new int[2];
        img_scanning.getLocationInWindow(location); //获得按钮在窗口中的坐标
        // x is the icon's left edge minus half its width and y is twice its top plus 14; an icon
        // at (600, 50) that is 48 wide gives (576, 114).
        popupWindow.showAtLocation(img_scanning, Gravity.NO_GRAVITY, location[0] - popupWidth/2, location[1]*2 + 14);

        tv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplication(), CaptureActivity.class);
                // The scan result comes back through onActivityResult under REQUEST_CODE_SCAN.
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                popupWindow.dismiss();
            }
        });
        tv_moneypay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cash payment opens only when UserUtil.toLoginActivity returns false; otherwise
                // the popup stays open.
                if (!UserUtil.toLoginActivity(getActivity())) {
                    Intent intentcash = new Intent(new Intent(getActivity(), PayCashActivity.class));
                    startActivityForResult(intentcash, 10010);
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Fetches unread counts for the user, adds up the sum of every result entry, and shows the
     * total on the badge or hides it at zero.
     */
    private void postMsgCount() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：http://api.shopping.example/rest/notify/msg/count.json");
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://api.shopping.example/rest/notify/msg/count.json", jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果：" + jsonObject.toString());
                Gson gson = new Gson();
                MsgCount returnData = gson.fromJson(jsonObject.toString(), MsgCount.class);
                if (returnData.getErrorCode().equals("success")) {
                    List<MsgCount.ResultBean> list = returnData.getResult();
                    // Boxed total; entries with sums 2 and 3 put "5" on the badge.
                    Integer count = 0;
                    for(MsgCount.ResultBean r:list){
                        count += r.getSum();
                    }
                    if(count>0){
                        msgBadgeView.setText(""+count);
                        msgBadgeView.show();
                    } else {
                        msgBadgeView.hide();
                    }
                } else {
                    Toast.makeText(HomeFragment.this.getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are classified in this order; NoConnectionError is a NetworkError
                // subclass in Volley, so it gets the third message.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(HomeFragment.this.getContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(HomeFragment.this.getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(HomeFragment.this.getContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HomeFragment.this.getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });
        stringRequest.setTag("req");
//将请求添加到队列中
        requestQueue.add(stringRequest);
    }

    /**
     * Adds space to the left, right and bottom of every item and to the top of the first item
     * only, so the gap above, between and below items is the same; with space 10 each gap is 10
     * pixels.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Only adapter position 0 gets a top offset; the other items rely on the bottom offset
            // of the item above.
            if(parent.getChildAdapterPosition(view)==0){
                outRect.top=space;
            }
        }
    }
}
