/*
 * Shows a pageable, pull-to-refresh list of shops from a search endpoint, filtered by category, by
 * area or distance, and by sort order. onCreate reads the app-wide city, district and isCity flag
 * plus the category extras, starts a thread that loads the city JSON, and init wires the views,
 * fetches the category tree and runs the first search. Filter state lives in fields that the
 * header popups, the search box, the search screen's result and the location callback change
 * before calling postSearchShops, which rebuilds the request body from them on every call. The
 * location callback also recomputes isCity and stores the coordinates in the application object.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.ClassifyListAdapter;
import com.dorvivex.customer.adaptet.OneLevelAdapter;
import com.dorvivex.customer.adaptet.TwoLevelAdapter;
import com.dorvivex.customer.adaptet.TwoLevelAdapter2;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.GetOffLineCategoryCityListAll;
import com.dorvivex.customer.json.GetSearchShops;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.Sub;
import com.dorvivex.customer.model.AreaCity;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles header, back, map and location-bar taps itself, and is the dismiss listener of every
 * popup so that any dismissal resets the header styling.
 */
public class ClassifyListActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    private LoadMoreListView classify_listview;
    private ImageView img_back, img_map, img_all, img_nearby, img_sort;
    private View main_darkview, viewDataNone;
    private LinearLayout ll_all, ll_nearby, ll_sort;
    /**
     * Width is the full display width; screenHeight holds half the display height and becomes the
     * popup height.
     */
    private int screenWidth;
    /**
     * type is the index of the first-level category whose subcategories are in the second column;
     * second-column clicks for the category popup read it.
     */
    private int screenHeight,type;

    /**
     * Labels for the sort popup; a row at position p sets sortType to p + 1.
     */
    private String[] sort = {"综合排序", "销量", "人均最低", "人均最高"};
    /**
     * Labels for the distance column; the second-column click maps each position to a distance
     * string, with position 0 mapping to "100".
     */
    private String[] nearby = {"附近", "0.5公里", "1公里", "2公里", "3公里", "4公里"};
    private RelativeLayout rl_seat;
    /**
     * distance starts at "100", the same value as the first label; geohashTest stays empty until a
     * location fix arrives, and an empty value is left out of the request.
     */
    private String loc, city = "", area = "", name = "",distance= "100",geohashTest = "";
    private double currlat, currlon;
    private TextView tv_all, tv_nearby, tv_sort, tv_seat, tv_search;
    private EditText searchEditText;
    /**
     * Zero means no category filter, and postSearchShops then leaves the id out of the request.
     */
    private long categoryTwoId,categoryId;
    private String categoryName = "",jsonStr,categoryTwoName = "";
    private ListView lv_one_level,lv_two_level ;
    private GetOffLineCategoryCityListAll getOffLineCategoryCityListAll;
    private AreaCity areaCity;
    /**
     * nearbytype 2 is distance mode and 1 is area mode; sortType ranges over 1 to 4; isCity is
     * overwritten from the application object in onCreate and again by the location callback.
     */
    private int isCity = 1,nearbytype = 2,sortType = 1;
    private OneLevelAdapter oneLevelAdapter;
    private TwoLevelAdapter twoLevelAdapter;
    private TwoLevelAdapter2 twoLevelAdapter2;
    private ClassifyListAdapter classifyListAdapter;
    private Animation animIn, animOut;
    private static final String fileName = "city.json";
    PullRefreshLayout pull_refresh;
    private List<GetSearchShops.ResultBean> searchShopsList;
    private RequestQueue requestQueue;
    /**
     * Rebuilt each time the area popup opens, and first-column clicks index into it by position.
     */
    List<GetOffLineCategoryCityListAll.ResultBean> citylists;

    private LocationClient mLocationClient;
    private BDLocationListener mListener = new MyLocationListener();
    private DataThread dataThread;
    /**
     * Bound to the thread that constructs the activity, so the parse below runs there after
     * DataThread has stored jsonStr; until message 1 arrives, areaCity is null and the area popup
     * refuses to open.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Gson gson = new Gson();
                areaCity = gson.fromJson(jsonStr, AreaCity.class);
            }

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_classify_list);
        // Must run before any popup is shown, because the popup size comes from these fields.
        initScreenWidth();

        Log.e("iscity", CINAPP.getInstance().getIsCity() + "");
        // This is only the starting value; the first location fix replaces it.
        isCity = CINAPP.getInstance().getIsCity();
        Log.e("recordcity", CINAPP.getInstance().getRecordCity());
        city = CINAPP.getInstance().getCity();
        area = CINAPP.getInstance().getDistrict();

        name = getIntent().getStringExtra("name");
        categoryName =getIntent().getStringExtra("categoryName");
        categoryTwoName = getIntent().getStringExtra("categoryTwoName");
        // Read as int and widened to long; the default 0 means no category filter.
        categoryId = getIntent().getIntExtra("categoryId",0);
        categoryTwoId = getIntent().getIntExtra("categoryTwoId",0);

        LogUtil.d("categoryId:"+categoryId + "==categoryName:"+categoryName+"==categoryTwoId:"+categoryTwoId+"==categoryTwoName:"+categoryTwoName);

        // Loads the city file off the main thread; the handler parses the result when message 1
        // arrives.
        dataThread = new DataThread();
        dataThread.start();
        init();
    }

    private void init() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        viewDataNone = LayoutInflater.from(this).inflate(R.layout.view_data_none, null);

        // Requested early so the category tree is usually ready when the category header is
        // tapped; if it is not, the popup requests it again.
        postCategory();

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_map = (ImageView) findViewById(R.id.img_map);
        img_map.setOnClickListener(this);

        main_darkview = findViewById(R.id.main_darkview);

        img_all = (ImageView) findViewById(R.id.img_all);
        img_nearby = (ImageView) findViewById(R.id.img_nearby);
        img_sort = (ImageView) findViewById(R.id.img_sort);
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        // Every text change searches again from page 1, using the box's current text as the name
        // filter.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                name = searchEditText.getText().toString();
                postSearchShops(LoadMoreListView.TaskType.DOWN);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        ll_all.setOnClickListener(this);
        ll_nearby = (LinearLayout) findViewById(R.id.ll_nearby);
        ll_nearby.setOnClickListener(this);
        ll_sort = (LinearLayout) findViewById(R.id.ll_sort);
        ll_sort.setOnClickListener(this);

        rl_seat = (RelativeLayout) findViewById(R.id.rl_seat);
        rl_seat.setOnClickListener(this);

        tv_all = (TextView) findViewById(R.id.tv_all);
        // Both names are checked in turn, so a subcategory name, when present, overrides the
        // category name in the header.
        if(!TextUtils.isEmpty(categoryName)){
            tv_all.setText(categoryName);
        }
        if(!TextUtils.isEmpty(categoryTwoName)){
            tv_all.setText(categoryTwoName);
        }

        tv_nearby = (TextView) findViewById(R.id.tv_nearby);
        tv_sort = (TextView) findViewById(R.id.tv_sort);

        tv_seat = (TextView) findViewById(R.id.tv_seat);

        classify_listview = (LoadMoreListView) findViewById(R.id.classify_listview);
        pull_refresh = (PullRefreshLayout) findViewById(R.id.pull_refresh);
        searchShopsList = new ArrayList<>();
        // Coordinates are still 0 here because no location has arrived; each search response
        // passes the current ones through upData.
        classifyListAdapter = new ClassifyListAdapter(getApplicationContext(),searchShopsList,
                currlat, currlon);

        pull_refresh.setOnRefreshListener(onRefreshListener);
        pull_refresh.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(), pull_refresh));

        // Called directly to make the initial page-1 load, since no pull gesture has happened yet.
        onRefreshListener.onRefresh();

        classify_listview.setAdapter(classifyListAdapter);
        classify_listview.setLoadMoreListener(onLoadListener);
        classify_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ShopsDetailsActivity.class);
                // The shop id is sent as a string extra.
                intent.putExtra("shopId","" + searchShopsList.get(position).getId());
                startActivity(intent);
            }
        });
        // Starts locating; the callback runs another search with the location-derived isCity and
        // geohashTest.
        getCity();
        tv_search = (TextView) findViewById(R.id.tv_search);
        if (!TextUtils.isEmpty(name)) {
            tv_search.setText(name);
        }
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("from", "classify");
                intent.putExtra("city",city);
                intent.putExtra("area",area);
                intent.putExtra("categoryId",categoryId);
                intent.putExtra("source", "offline");
                intent.setClass(ClassifyListActivity.this, SearchActivity.class);
                // The result comes back through onActivityResult, which checks only the result
                // code.
                startActivityForResult(intent, 1009);
            }
        });
        animIn = AnimationUtils.loadAnimation(ClassifyListActivity.this, R.anim.fade_in_anim);
        animOut = AnimationUtils.loadAnimation(ClassifyListActivity.this, R.anim.fade_out_anim);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // On RESULT_OK the "key" extra becomes the name filter and the list is reloaded
                // from page 1.
                String key = data.getExtras().getString("key");
                tv_search.setText(key);
                name = key;
                postSearchShops(LoadMoreListView.TaskType.DOWN);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_map:
                Intent intent = new Intent(getApplicationContext(), MapShowActivity.class);
                // Hands the currently loaded shops, all pages so far, to the map screen.
                intent.putParcelableArrayListExtra("shops", (ArrayList) searchShopsList);
                startActivity(intent);
                break;
            case R.id.ll_all:
                img_all.setBackground(getResources().getDrawable(R.mipmap.ic_jt2));
                tv_all.setTextColor(getResources().getColor(R.color.main_bar_click));
                // All three headers anchor their popups on the same view; the flag picks what the
                // popup contains.
                showPopupWindow(findViewById(R.id.tv_wire), 1);
                break;
            case R.id.ll_nearby:
                img_nearby.setBackground(getResources().getDrawable(R.mipmap.ic_jt2));
                tv_nearby.setTextColor(getResources().getColor(R.color.main_bar_click));
                showPopupWindow(findViewById(R.id.tv_wire), 2);
                break;

            case R.id.ll_sort:
                img_sort.setBackground(getResources().getDrawable(R.mipmap.ic_jt2));
                tv_sort.setTextColor(getResources().getColor(R.color.main_bar_click));
                showPopupWindow(findViewById(R.id.tv_wire), 3);
                break;
            case R.id.rl_seat:
                // This placeholder stays until the location callback writes the address or the
                // failure text.
                tv_seat.setText("正在获取位置...");
                getCity();
                break;
        }
    }
    /**
     * Page 1 for a fresh load; load-more raises it by one, for example to 2 after the first page,
     * before requesting.
     */
    private int currentPage = 1;
    PullRefreshLayout.OnRefreshListener onRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            currentPage = 1;
            postSearchShops(LoadMoreListView.TaskType.DOWN);
        }
    };

    LoadMoreListView.LoadMoreListener onLoadListener = new LoadMoreListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            currentPage++;
            postSearchShops(LoadMoreListView.TaskType.UP);
        }
    };
    private void postSearchShops(final LoadMoreListView.TaskType taskType) {
        // A DOWN request always restarts at page 1, even when the caller did not reset the
        // counter.
        if (taskType == LoadMoreListView.TaskType.DOWN) currentPage = 1;
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("city", city);
            // In area mode the district is sent unless it is the whole-city entry; with isCity 0 a
            // fixed distance of 100 and sortType "1" go along with it.
            if (nearbytype == 1) {
                if (!area.equals("全城")) {
                    jsonObject.put("area", area);
                }
                if (isCity == 1) {
                    jsonObject.put("sortType", "2");
                } else {
                    jsonObject.put("sortType", "1");
                    jsonObject.put("distance",100);
                }
            } else {//按距离搜索
                if (isCity == 1) {
                    jsonObject.put("sortType", "2");
                } else {
                    if(!TextUtils.isEmpty(distance)){
                        jsonObject.put("distance",distance);
                        jsonObject.put("sortType",sortType);
                    }
                }
            }
            jsonObject.put("isCity", isCity);

            if(categoryId != 0){
                jsonObject.put("categoryId",categoryId);
            }
            if(categoryTwoId != 0){
                jsonObject.put("categoryTwoId",categoryTwoId);
            }
            if(!TextUtils.isEmpty(name)){
                jsonObject.put("name",name);
            }
            // Holds "latitude,longitude" once a fix has arrived.
            if(!TextUtils.isEmpty(geohashTest)){
                jsonObject.put("geohashTest",geohashTest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：http://appapi.shop-backend.example/rest/business/search/shops.json");
        LogUtil.d("参数：" + jsonObject.toString());
        // The page number travels in the query string, while the filters travel in the JSON body.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.shop-backend.example/rest/business/search/shops.json?currentPage=" + currentPage, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果：" + jsonObject.toString());
                Gson gson = new Gson();

                // The body is parsed twice: first as ReturnData to read the error code, then as
                // GetSearchShops for the list.
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                // Stopped before the error code is checked, so the indicator also stops on a
                // failure response.
                pull_refresh.setRefreshing(false);
                if (returnData.getErrorCode().equals("success")) {

                    GetSearchShops getSearchShops = gson.fromJson(jsonObject.toString(), GetSearchShops.class);
                    List<GetSearchShops.ResultBean> list =getSearchShops.getResult();
                    // A missing result counts as empty, so a DOWN load still clears the old rows.
                    if (list == null)
                        list = new ArrayList<>();
                    if (LoadMoreListView.TaskType.DOWN == taskType) {
                        searchShopsList.clear();
                        searchShopsList.addAll(list);
                    } else {
                        searchShopsList.addAll(list);
                    }
                    // Ten rows counts as a full page: 10 rows keep load-more on, 7 rows turn it on
                    // and then off, and 0 rows turn it off.
                    if (getSearchShops.getResult() != null && getSearchShops.getResult().size() > 0) {
                        classify_listview.notifyMoreFinish(true);
                        if (getSearchShops.getResult().size() < 10) {
                            classify_listview.notifyMoreFinish(false);
                        }
                    } else {
                        classify_listview.notifyMoreFinish(false);
                    }
                    // The current coordinates go along with the list so the adapter can show
                    // distances from the latest fix.
                    classifyListAdapter.upData(searchShopsList,currlat, currlon);
                } else {
                    classify_listview.notifyMoreFinish(false);
                }
                classify_listview.requestFocus();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error both indicators stop and the loaded list is left unchanged.
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
                pull_refresh.setRefreshing(false);
                classify_listview.notifyMoreFinish(false);
            }

        });
        requestQueue.add(stringRequest);
    }
    /**
     * Fetches the category tree for the current city. On success it is stored for the category
     * popup; an error code shows the server message; a network error is only logged and leaves the
     * field null, so the next tap on the category header asks again.
     */
    private void postCategory() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("city", city);
            jsonObject.put("all", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("获取分类：http://appapi.shop-backend.example/rest/business/category/shops.json");
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.shop-backend.example/rest/business/category/shops.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果：" + jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    GetOffLineCategoryCityListAll getOffLineCategoryCityList = gson.fromJson(jsonObject.toString(), GetOffLineCategoryCityListAll.class);
                    getOffLineCategoryCityListAll = getOffLineCategoryCityList;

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
    private void initScreenWidth() {
        // The new DisplayMetrics is replaced at once by the resources' metrics.
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        // Half the display height, used as the popup height.
        screenHeight = dm.heightPixels / 2;
        screenWidth = dm.widthPixels;
        Log.v("屏幕宽高", "宽度" + screenWidth + "高度" + screenHeight);
    }

    /**
     * Stops any running client first, so repeated taps on the location bar do not leave two
     * clients reporting. Each call then builds a new client with GPS on, full address, bd09ll
     * coordinates and network-first priority, starts it and asks for a fix.
     */
    private void getCity() {
        stopListener();
        mLocationClient = new LocationClient(this.getApplicationContext());
        mLocationClient.registerLocationListener(mListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        option.disableCache(false);
        option.setPriority(LocationClientOption.NetWorkFirst);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }
/**
 * Builds a new popup on every call. Flag 1 shows categories with their subcategories, flag 2 shows
 * districts and, when isCity is not 1, distances, and flag 3 shows sort orders. The list views are
 * stored in fields, so the click listeners work on this popup's lists.
 */
public void showPopupWindow(View anchor, final int flag) {

    PopupWindow popupWindow = new PopupWindow(getApplicationContext());
    View contentView = LayoutInflater.from(ClassifyListActivity.this).inflate(R.layout.pop_all_listview, null);
    lv_one_level = (ListView) contentView.findViewById(R.id.lv_one_level);
    lv_two_level = (ListView) contentView.findViewById(R.id.lv_two_level);
    switch (flag) {
        case 1:
            // With no category tree yet, it asks for one and calls onDismiss to undo the header
            // highlight, without showing anything.
            if (getOffLineCategoryCityListAll == null) {
                postCategory();
                onDismiss();
                return;
            }
            oneLevelAdapter = new OneLevelAdapter(getOffLineCategoryCityListAll.getResult(), getApplicationContext(), categoryName);
            lv_two_level.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(categoryName)) {
                // Finds the current category by name so its subcategories show and type matches
                // the second column; if names repeat, the last match wins.
                for (int i = 0;i<getOffLineCategoryCityListAll.getResult().size();i++){
                    if (categoryName.equals(getOffLineCategoryCityListAll.getResult().get(i).getName())){
                        type = i;
                        twoLevelAdapter = new TwoLevelAdapter(getOffLineCategoryCityListAll.getResult().get(i).getSub(), getApplicationContext(), categoryTwoName);
                        lv_two_level.setAdapter(twoLevelAdapter);
                    }
                }
            }
            break;
        case 2:
            // The city file has not been parsed yet, so nothing is shown.
            if (areaCity == null) {
                onDismiss();
                return;
            }
            citylists =  new ArrayList<>();
            if (isCity == 1) {
                lv_one_level.setVisibility(View.VISIBLE);
                lv_two_level.setVisibility(View.GONE);
            } else {
                lv_one_level.setVisibility(View.VISIBLE);
                lv_two_level.setVisibility(View.VISIBLE);
                twoLevelAdapter2 = new TwoLevelAdapter2(nearby, getApplicationContext(), tv_nearby.getText().toString());
                lv_two_level.setAdapter(twoLevelAdapter2);
                GetOffLineCategoryCityListAll.ResultBean rb = new GetOffLineCategoryCityListAll.ResultBean();
                rb.setName("附近");
                citylists.add(rb);
            }
            // Adds the districts of the city whose name equals the app's city; if no city matches,
            // the list holds only the placeholder, or nothing when isCity is 1.
            for (AreaCity.AddressBean.ProvinceBean provinceBean :areaCity.getAddress().getProvince()){
                for (AreaCity.AddressBean.ProvinceBean.CityBean cityBean:provinceBean.getCity()){
                    if (cityBean.getName().equals(CINAPP.getInstance().getCity())){
                        for (AreaCity.AddressBean.ProvinceBean.CityBean.CountyBean countyBean :cityBean.getCounty()){
                            GetOffLineCategoryCityListAll.ResultBean rb = new GetOffLineCategoryCityListAll.ResultBean();
                            rb.setName(countyBean.getName());
                            citylists.add(rb);
                        }
                    }
                }
            }
            oneLevelAdapter = new OneLevelAdapter(citylists, getApplicationContext(), "附近");
            lv_one_level.setAdapter(oneLevelAdapter);
            break;
        case 3:
            twoLevelAdapter2 = new TwoLevelAdapter2(sort, getApplicationContext(), tv_sort.getText().toString());
            lv_one_level.setVisibility(View.GONE);
            lv_two_level.setVisibility(View.VISIBLE);
            lv_two_level.setAdapter(twoLevelAdapter2);
            break;

    }

    // For flag 1 this is the only place the first column gets its adapter; for flag 3 the first
    // column is hidden.
    lv_one_level.setAdapter(oneLevelAdapter);
    lv_one_level.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (flag) {
                case 1:
                    // A category with subcategories only fills the second column and searches
                    // nothing yet; one without subcategories is chosen at once, which clears the
                    // subcategory and reloads the list.
                    if(getOffLineCategoryCityListAll.getResult().get(position).getSub().size()>0){
                        type =position;
                        categoryName = getOffLineCategoryCityListAll.getResult().get(position).getName();
                        oneLevelAdapter.upData(categoryName);
                        twoLevelAdapter = new TwoLevelAdapter(getOffLineCategoryCityListAll.getResult().get(position).getSub(), getApplicationContext(), categoryTwoName);
                        lv_two_level.setAdapter(twoLevelAdapter);
                    }else{
                        categoryName =getOffLineCategoryCityListAll.getResult().get(position).getName();
                        categoryTwoName = "";
                        tv_all.setText(categoryName);
                        categoryId = getOffLineCategoryCityListAll.getResult().get(position).getId();
                        // Zero drops the subcategory from the next request.
                        categoryTwoId = 0;
                        popupWindow.dismiss();
                        postSearchShops(LoadMoreListView.TaskType.DOWN);
                    }
                    break;
                case 2:
                    // Choosing a district switches to area mode, so postSearchShops sends the area
                    // instead of the chosen distance.
                    nearbytype = 1;
                    if (isCity == 1) {
                        city = CINAPP.getInstance().getCity();
                        area = citylists.get(position).getName();
                        tv_nearby.setText(area);
                        popupWindow.dismiss();
                        postSearchShops(LoadMoreListView.TaskType.DOWN);
                    } else {
                        // With isCity 0, position 0 is the placeholder row, so tapping it does
                        // nothing and the popup stays open.
                        if (position > 0) {
                            city = CINAPP.getInstance().getCity();
                            area = citylists.get(position).getName();
                            tv_nearby.setText(area);
                            popupWindow.dismiss();
                            postSearchShops(LoadMoreListView.TaskType.DOWN);
                        }

                    }
                    break;
                case 3:
                    break;
            }
        }
    });
    lv_two_level.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (flag) {
                case 1:
                    // type says which category's subcategory list was tapped; the parent id of
                    // that subcategory becomes categoryId.
                    categoryTwoName = getOffLineCategoryCityListAll.getResult().get(type).getSub().get(position).getName();
                    tv_all.setText(getOffLineCategoryCityListAll.getResult().get(type).getSub().get(position).getName());
                    categoryId = getOffLineCategoryCityListAll.getResult().get(type).getSub().get(position).getParentId();
                    categoryTwoId = getOffLineCategoryCityListAll.getResult().get(type).getSub().get(position).getId();
                    popupWindow.dismiss();
                    break;
                case 2:
                    // A distance choice switches back to distance mode.
                    nearbytype = 2;
                    tv_nearby.setText(nearby[position]);
                    popupWindow.dismiss();
                    // For example, position 3 sets distance "2", matching its label of 2 km.
                    switch (position) {
                        case 0:
                            distance = "100";
                            break;
                        case 1:
                            distance = "0.5";
                            break;
                        case 2:
                            distance = "1";
                            break;
                        case 3:
                            distance = "2";
                            break;
                        case 4:
                            distance = "3";
                            break;
                        case 5:
                            distance = "4";
                            break;
                    }
                    break;
                case 3:
                    tv_sort.setText(sort[position]);
                    popupWindow.dismiss();
                    // For example, position 1 ("sales volume") gives sortType 2.
                    switch (position) {
                        case 0:
                            sortType = 1;
                            break;
                        case 1:
                            sortType = 2;
                            break;
                        case 2:
                            sortType = 3;
                            break;
                        case 3:
                            sortType = 4;
                            break;
                    }
                    break;
            }
            // Every second-column tap reaches this reload from page 1, after the popup has been
            // dismissed.
            postSearchShops(LoadMoreListView.TaskType.DOWN);
        }
    });

    popupWindow.setOnDismissListener(this);
    popupWindow.setHeight(screenHeight);
    popupWindow.setWidth(screenWidth);
    popupWindow.setContentView(contentView);
    // Focusable and outside-touchable, so a tap outside closes the popup and fires onDismiss.
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_pop));
    popupWindow.setAnimationStyle(-1);
    popupWindow.showAsDropDown(anchor);
    popupWindow.update();

    // Fades in the dim overlay under the popup.
    main_darkview.startAnimation(animIn);
    main_darkview.setVisibility(View.VISIBLE);

}

    @Override
    public void onDismiss() {
        main_darkview.startAnimation(animOut);
        main_darkview.setVisibility(View.GONE);

        img_all.setBackground(getResources().getDrawable(R.mipmap.ic_jt));
        tv_all.setTextColor(getResources().getColor(R.color.gray));
        img_nearby.setBackground(getResources().getDrawable(R.mipmap.ic_jt));
        tv_nearby.setTextColor(getResources().getColor(R.color.gray));
        img_sort.setBackground(getResources().getDrawable(R.mipmap.ic_jt));
        tv_sort.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Receives fixes from the location client started in getCity, on each call of that method.
     */
    public class MyLocationListener implements BDLocationListener {

        public void onReceivePoi(BDLocation arg0) {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null) {
                StringBuffer sb = new StringBuffer(128);
                sb.append(location.getAddrStr());
                // The address string becomes the location bar text.
                loc = sb.toString().trim();
                tv_seat.setText("当前： " + loc);
                Log.e("位置", "" + loc);

                currlat = location.getLatitude();
                currlon = location.getLongitude();

                // Stored as floats in the application object so other screens can read them.
                CINAPP.getInstance().setCurrlat((float) currlat);
                CINAPP.getInstance().setCurrlon((float) currlon);

                Log.e("纬度", "" + location.getLatitude());
                Log.e("经度", "" + location.getLongitude());
                Log.e("精度半径", "" + location.getRadius());

                // Sent as geohashTest in every later search request.
                geohashTest = location.getLatitude() + "," + location.getLongitude();

                // isCity is 0 when the located city, with its trailing "市" removed, equals the
                // app's chosen city; otherwise it is 1, including when the located city is empty.
                if (!TextUtils.isEmpty(location.getCity()) && location.getCity().replace("市","").equals(CINAPP.getInstance().getCity())) {
                    isCity = 0;
                } else {
                    isCity = 1;
                }
                CINAPP.getInstance().setIsCity(isCity);

                // Reloads page 1 so the new isCity and coordinates apply at once.
                postSearchShops(LoadMoreListView.TaskType.DOWN);
            } else {
                tv_seat.setText("无法定位");
            }
        }
    }
    /**
     * 停止定位
     */
    public void stopListener() {
        // Only a started client is stopped and cleared; a client that never started stays
        // referenced.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }
    @Override
    public void onDestroy() {
        // Stops location updates before the activity goes away.
        stopListener();
        super.onDestroy();
    }
    /**
     * Reads the city file through MyTool on a background thread, then posts message 1 so the parse
     * into areaCity happens on the handler's thread.
     */
    class DataThread extends Thread {
        @Override
        public void run() {
            jsonStr = MyTool.getJson(getBaseContext(), fileName);
            handler.sendEmptyMessage(1);
        }
    }
}
