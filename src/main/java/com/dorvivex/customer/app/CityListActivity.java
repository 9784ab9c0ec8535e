/*
 * Shows a city picker. A background thread reads the bundled city.json, and the main-thread
 * handler turns it into one entry per city with its counties. Only then does initData build the
 * sorted list, its two header views (current city with a district grid; located, recent and hot
 * cities) and the letter sidebar. A search box filters the same cities into a popup. Each pick
 * stores the choice in the CINAPP singleton, puts cityName and districtName into a RESULT_OK
 * intent and finishes; Baidu location fills the located-city entry and is stopped in onDestroy.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.CityListAdapter;
import com.dorvivex.customer.adaptet.GridDistrictAdapter;
import com.dorvivex.customer.adaptet.HotCityGridAdapter;
import com.dorvivex.customer.adaptet.RecordCityGridAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.Citys;
import com.dorvivex.customer.model.AreaCity;
import com.dorvivex.customer.model.City;
import com.dorvivex.customer.tools.BaiduMapUtil;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.utils.PinyinUtils;
import com.dorvivex.customer.widget.SideBar;
import com.dorvivex.customer.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityListActivity extends BaseActivity implements View.OnClickListener {
    private ListView city_list_lv;
    private ImageView img_back, img;
    private TextView tv_city, tv_district;
    private View header_city_present, header_city_record;
    private GridDistrictAdapter gridDistrictAdapter;
    private CityListAdapter cityListAdapter;
    private SideBar sidebar;
    /**
     * Holds one entry per city with its province and county names; it is replaced by the handler
     * after parsing, and initData and the district grid both read it, so neither may run before
     * that message.
     */
    private Citys citys = new Citys();
    private Citys hotcitys = new Citys();
    private List<City> mAllCities = new ArrayList<>();
    /**
     * Writes jsonStr off the main thread; the handler reads it only after the message sent at the
     * end of run, which orders the two.
     */
    private DataThread dataThread;//读取json的子线程
    private WrapHeightGridView wrapGridView;
    /**
     * Backs the district grid: "全城" first, then the counties of the city shown in tv_city, so grid
     * position 0 always means the whole city.
     */
    private List<String> district = new ArrayList<>();
    /**
     * Toggled by each rl_select click, so the grid alternates between visible (1) and gone (0).
     */
    private int type;//当前是否显示区列表 0否 1是
    private RequestQueue requestQueue;
    private String jsonStr;//json字符串
    private AreaCity areaCity;//解析实体
    //定位
    private LocationClient mLocationClient;
    private BDLocationListener mListener = new MyLocationListener();
    private TextView tv_located_city;
    /**
     * Last city name reported by location, with the "市" suffix removed.
     */
    private String loc = "";
    /**
     * Set in onDestroy so a parse message that arrives late does not build views for a finished
     * activity.
     */
    private boolean destroyed;

    private WrapHeightGridView hotCity_gridview, recordCity_gridview;
    private HotCityGridAdapter hotCityGridAdapter;
    private RecordCityGridAdapter recordCityGridAdapter;
    /**
     * Recent cities as parsed from the '#'-separated string kept in CINAPP; grid positions index
     * straight into this list.
     */
    private List<Object> recordCity = new ArrayList<>();

    private PopupWindow popupwindow;
    private EditText tv_seek;
    private ArrayAdapter adapter;
    private RelativeLayout rootview;
    private LinearLayout city_list_ll;
    private RelativeLayout rl_select;
    /**
     * searchList (names shown in the popup) and searchCityList (the matching City objects) are
     * filled together, so a popup position selects the same city in both.
     */
    private List<String> searchList = new ArrayList<>();
    private List<City> searchCityList = new ArrayList<>();
    /**
     * Screen height in pixels, used to size the search popup to half the screen minus 200 px.
     */
    private int height;
    private RelativeLayout rl_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        // initSearch only needs views from the layout, so it runs right away; the list and headers
        // wait for the parsed data, which postCity starts loading.
        initSearch();
        postCity();
    }

    /**
     * Wires the search box so each text change rebuilds the matches from mAllCities and shows them
     * in a drop-down popup under the list container; picking a match records it and finishes.
     */
    private void initSearch() {
        rootview = (RelativeLayout) findViewById(R.id.rootview);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        height = metric.heightPixels;  // 屏幕高度（像素）
        tv_seek = (EditText) findViewById(R.id.tv_seek);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        city_list_ll = (LinearLayout) findViewById(R.id.city_list_ll);
        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, searchList);
         tv_seek.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    View custstomView = getLayoutInflater().inflate(R.layout.popview_item, null, false);
                    ListView listView = (ListView) custstomView.findViewById(R.id.listView_select);
                    if (popupwindow == null) {
                        // Created once and reused for later keystrokes; its width follows
                        // city_list_ll, which has been laid out by the time the user types.
                        popupwindow = new PopupWindow(custstomView, city_list_ll.getWidth(), height / 2 - 200);
                        popupwindow.setBackgroundDrawable(new BitmapDrawable());
                        popupwindow.setOutsideTouchable(true);
                        // Not focusable, so typing stays in tv_seek while the popup is showing.
                        popupwindow.setFocusable(false);
                        popupwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                    // Matches are rebuilt from scratch on every keystroke, so the result reflects
                    // only the current text.
                    searchList.clear();
                    searchCityList.clear();
                    if (s.length() > 0) {
                        for (int i = 0; i < mAllCities.size(); i++) {
                            City city = mAllCities.get(i);
                            // searchList and searchCityList are always appended together, so an
                            // index in the popup list points to the same City. A city that passes
                            // any of the three tests is added once.
                            LogUtil.d(city.getSortKey());
                            // The sort key is compared with the text in upper case, so typing a
                            // lower-case letter still matches the city's first-letter key; name
                            // and pinyin are compared as typed.
                            if (city.getName().contains(s)
                                    || city.getSortKey().contains(s.toString().toUpperCase())
                                    || city.getPinyin().contains(s)) {
                                searchList.add(city.getName());
                                searchCityList.add(city);
                            }
                        }
                    } else {
                        searchList.clear();
                        searchCityList.clear();
                        popupwindow.dismiss();
                    }
                    adapter.notifyDataSetChanged();
                    // The adapter is set again on each change because a new content view is
                    // inflated each time, even though the popup keeps the view it was created
                    // with.
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Looks up the City by position in searchCityList, which lines up with
                            // the names shown.
                            setRecordCity(searchCityList.get(position).getName());
                            finish();
                            popupwindow.dismiss();
                        }
                    });
                    popupwindow.showAsDropDown(city_list_ll, 0, 0);
                } else {
                    // An empty box clears both match lists and hides the popup.
                    searchList.clear();
                    searchCityList.clear();
                    popupwindow.dismiss();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //在子线程中读取城市数据
    private void postCity() {
        // The thread reads city.json and posts message 1, which parses it and calls initData on
        // the main thread.
        dataThread = new DataThread();
        dataThread.start();
    }

    /**
     * Builds the full list UI once the city data is parsed, so it must not run before the handler
     * has filled citys.
     */
    private void initData() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        // Each parsed city gets its full pinyin and, as sort key, the first letter taken from that
        // pinyin; search and the sidebar both rely on these fields.
        for (int i = 0; i < citys.getResult().size(); i++) {
            City city = new City();
            String name = citys.getResult().get(i).getCity();
            String pinyin = PinyinUtils.getPingYin(citys.getResult().get(i).getCity());
            city.setName(name);
            city.setSortKey(PinyinUtils.getFirstLetter(pinyin));
            city.setPinyin(pinyin);
            mAllCities.add(city);
        }
        // CityComparator looks only at the first pinyin letter; Collections.sort is stable, so
        // cities sharing a letter stay in file order.
        Collections.sort(mAllCities, new CityComparator());
        cityListAdapter = new CityListAdapter(mAllCities, this);

        TextView dialog = (TextView) findViewById(R.id.dialog);
        sidebar = (SideBar) findViewById(R.id.sidebar);
        sidebar.setTextView(dialog);
        city_list_lv = (ListView) findViewById(R.id.city_list_lv);

        header_city_present = LayoutInflater.from(this).inflate(R.layout.header_city_present, null);
        rl_select = (RelativeLayout) header_city_present.findViewById(R.id.rl_select);
        rl_select.setOnClickListener(this);
        tv_city = (TextView) header_city_present.findViewById(R.id.tv_city);
        tv_district = (TextView) header_city_present.findViewById(R.id.tv_district);
        // The header shows the city and district kept in CINAPP, or a placeholder when no city is
        // stored yet.
        if (TextUtils.isEmpty(CINAPP.getInstance().getCity())) {
            tv_city.setText("未选择城市");
        } else {
            tv_city.setText(CINAPP.getInstance().getCity());
            tv_district.setText(CINAPP.getInstance().getDistrict());
        }
        img = (ImageView) header_city_present.findViewById(R.id.img);
        wrapGridView = (WrapHeightGridView) header_city_present.findViewById(R.id.wrapGridView);
        wrapGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a district keeps the current city and only changes the district, both
                // in CINAPP and in the returned intent.
                CINAPP.getInstance().setDistrict(district.get(position));
                Intent it = new Intent();
                String city = tv_city.getText().toString();
                it.putExtra("cityName", city);
                it.putExtra("districtName", district.get(position));
                // -1 is Activity.RESULT_OK, which the caller receives with cityName and
                // districtName.
                setResult(-1, it);
                finish();
            }
        });


        header_city_record = LayoutInflater.from(this).inflate(R.layout.view_locate_city, null);
        tv_located_city = (TextView) header_city_record.findViewById(R.id.tv_located_city);
        tv_located_city.setOnClickListener(this);
        recordCity_gridview = (WrapHeightGridView) header_city_record.findViewById(R.id.recordCity_gridview);
        // The recent-city grid stays hidden unless a recent list has been stored.
        if (!TextUtils.isEmpty(CINAPP.getInstance().getRecordCity())) {
            recordCity = MyTool.StringToList(CINAPP.getInstance().getRecordCity());
            recordCityGridAdapter = new RecordCityGridAdapter(getApplicationContext(), recordCity);
            recordCity_gridview.setAdapter(recordCityGridAdapter);
            recordCity_gridview.setVisibility(View.VISIBLE);
        }
        recordCity_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setRecordCity(recordCity.get(position).toString());
                finish();
            }
        });

        // Hot cities are a fixed list of twelve names built in code, not read from city.json; the
        // grid click indexes back into this list.
        hotcitys.setErrorCode("success");
        List<Citys.ResultBean> result = new ArrayList<>();
        Citys.ResultBean rb = new Citys.ResultBean();
        rb.setCity("贵阳");
        result.add(rb);
        Citys.ResultBean rb1 = new Citys.ResultBean();
        rb1.setCity("遵义");
        result.add(rb1);
        Citys.ResultBean rb2 = new Citys.ResultBean();
        rb2.setCity("毕节");
        result.add(rb2);
        Citys.ResultBean rb3 = new Citys.ResultBean();
        rb3.setCity("黔东南");
        result.add(rb3);
        Citys.ResultBean rb4 = new Citys.ResultBean();
        rb4.setCity("徐州");
        result.add(rb4);
        Citys.ResultBean rb5 = new Citys.ResultBean();
        rb5.setCity("杭州");
        result.add(rb5);
        Citys.ResultBean rb6 = new Citys.ResultBean();
        rb6.setCity("上海");
        result.add(rb6);
        Citys.ResultBean rb7 = new Citys.ResultBean();
        rb7.setCity("天津");
        result.add(rb7);
        Citys.ResultBean rb8 = new Citys.ResultBean();
        rb8.setCity("北京");
        result.add(rb8);
        Citys.ResultBean rb9 = new Citys.ResultBean();
        rb9.setCity("深圳");
        result.add(rb9);
        Citys.ResultBean rb10 = new Citys.ResultBean();
        rb10.setCity("广州");
        result.add(rb10);
        Citys.ResultBean rb11 = new Citys.ResultBean();
        rb11.setCity("重庆");
        result.add(rb11);
        hotcitys.setResult(result);

        hotCity_gridview = (WrapHeightGridView) header_city_record.findViewById(R.id.hotCity_gridview);
        hotCityGridAdapter = new HotCityGridAdapter(this, hotcitys);
        hotCity_gridview.setAdapter(hotCityGridAdapter);
        hotCity_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setRecordCity(hotcitys.getResult().get(position).getCity());
                finish();
            }
        });

        // Two header views sit before the adapter rows, so list position p shows mAllCities.get(p
        // - 2); positions 0 and 1 are the headers.
        city_list_lv.addHeaderView(header_city_present);
        city_list_lv.addHeaderView(header_city_record);
        city_list_lv.setAdapter(cityListAdapter);
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                city_list_lv.setSelection(findIndexBySortKey(mAllCities, s) + 2);
            }
        });
        city_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps on the two header rows are ignored here; their own child views handle
                // clicks.
                if (i == 0 || i == 1) {

                } else {
                    TextView textView = (TextView) view.findViewById(R.id.city_list_item_tv_cityName);
                    // The name is read from the tapped row's view rather than by index into
                    // mAllCities.
                    setRecordCity(textView.getText().toString());
                    finish();
                }
            }
        });
        // Location starts only after the located-city view exists, because the listener writes
        // into tv_located_city.
        getCity();
    }

    //根据key(字母)找到该字母首次出现的位置
    private int findIndexBySortKey(List<City> list, String sortKey) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                City c = list.get(i);
                if (sortKey.equals(c.getSortKey())) {
                    return i;
                }
            }
        } else {
            Log.e("jhd", "没有根据传来的sortKey找到对应的索引值");
        }
        // -2 cancels the +2 header offset in the sidebar callback, giving row 0.
        return -2;
    }

    /**
     * Records a picked city with the whole-city district "全城", stores both in CINAPP, and sets the
     * OK result; callers finish the activity after it.
     */
    private void setRecordCity(String string) {
        Intent it = new Intent();
        it.putExtra("cityName", string);
        String district = "全城";
        it.putExtra("districtName", district);
        CINAPP.getInstance().setCity(string);
        CINAPP.getInstance().setDistrict(district);
        recordCity.clear();
        // The stored string is read again instead of using the in-memory list, so the new value is
        // built from what CINAPP holds.
        recordCity = MyTool.StringToList(CINAPP.getInstance().getRecordCity());
        if (recordCity == null) {
            // No stored list yet, so the history becomes just this city followed by '#'.
            CINAPP.getInstance().setRecordCity(string + "#");
        } else {
            // Moves the picked city to the front without duplicates; for example, history "上海#北京#"
            // with 北京 picked becomes [上海], stored as "北京#上海#".
            recordCity.remove(string);
            String recordCitys = "";
            for (int i = 0; i < recordCity.size(); i++) {
                recordCitys += recordCity.get(i).toString() + "#";
            }
            CINAPP.getInstance().setRecordCity(string + "#" + recordCitys);
        }
        setResult(-1, it);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Rebuilds the district list for the city shown in the header and shows or hides the
            // grid; nothing happens if that text matches no parsed city, such as the placeholder.
            case R.id.rl_select:
                for (int i = 0; i < citys.getResult().size(); i++) {
                    if (tv_city.getText().equals(citys.getResult().get(i).getCity())) {
                        district.clear();
                        district.add("全城");
                        district.addAll(citys.getResult().get(i).getAreas());
                        gridDistrictAdapter = new GridDistrictAdapter(getApplicationContext(), district, tv_district.getText().toString());
                        wrapGridView.setAdapter(gridDistrictAdapter);
                        if (type == 0) {
                            wrapGridView.setVisibility(View.VISIBLE);
                            type = 1;
                        } else {
                            wrapGridView.setVisibility(View.GONE);
                            type = 0;
                        }
                    }
                }
                break;
            case R.id.tv_located_city:
                String city = tv_located_city.getText().toString();
                // The label doubles as state: "未知定位" retries location, "定位中" means a request is
                // pending so taps are ignored, and any other text is a city name to pick.
                if ("未知定位".equals(city)) {
                    getCity();
                } else if ("定位中".equals(city)) {

                } else {
                    setRecordCity(city);
                    finish();
                }
                break;
        }
    }

    //定位
    private void getCity() {
        tv_located_city.setText("定位中");
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
            mLocationClient.registerLocationListener(mListener);
            // Location options come from BaiduMapUtil rather than being set here.
            LocationClientOption option = BaiduMapUtil.getMapOption();
            mLocationClient.setLocOption(option);
        }
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    //实现定位回调监听
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                Gson gson = new Gson();
                LogUtil.d("定位信息：" + gson.toJson(location));
                StringBuffer sb = new StringBuffer(128);
                // StringBuffer.append turns a null city into the text "null", which is why that
                // string is tested below along with empty.
                sb.append(location.getCity());
                // Removes "市" so the name matches the city names used elsewhere in this screen.
                loc = sb.toString().trim().replace("市", "");
                if (TextUtils.isEmpty(loc) || loc.equals("null")) {
                    tv_located_city.setText("未知定位");
                } else {
                    tv_located_city.setText(loc);
                }
                LogUtil.d("位置:" + loc);
                LogUtil.d("纬度:" + location.getLatitude());
                LogUtil.d("经度:" + location.getLongitude());
                LogUtil.d("精度半径:" + location.getRadius());
            } else {
                // With no location object, the located entry stays at "定位中" and the current-city
                // header shows "无法定位".
                tv_located_city.setText("定位中");
                tv_city.setText("无法定位");
            }

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    //停止
    public void stopListener() {
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
                mLocationClient = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Removes a parse message that is still pending so it is not handled after destroy; the
        // destroyed flag covers a message that arrives after this call.
        handler.removeCallbacksAndMessages(null);
        stopListener();
        super.onDestroy();
    }


    /**
     * Orders cities by the first character of their pinyin only, so order within one letter comes
     * from the stable sort.
     */
    private class CityComparator implements Comparator<City> {

        @Override
        public int compare(City lhs, City rhs) {//按拼音首字母比较城市
            // An empty pinyin would throw here, so every name must give a non-empty pinyin.
            String lhsLetter = lhs.getPinyin().substring(0, 1);
            String rhsLetter = rhs.getPinyin().substring(0, 1);
            return lhsLetter.compareTo(rhsLetter);
        }
    }

    /**
     * Created in a field initializer while the activity is built on the main thread, so messages
     * are handled on the main thread where views may be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1 && !destroyed) {
                Gson gson = new Gson();
                LogUtil.d(jsonStr);
                // Turns the nested province, city and county structure into one Citys entry per
                // city, with province name, city name and county names as its areas.
                areaCity = gson.fromJson(jsonStr, AreaCity.class);
                citys = new Citys();
                List<Citys.ResultBean> result = new ArrayList<>();
                for (AreaCity.AddressBean.ProvinceBean province : areaCity.getAddress().getProvince()) {
                    for (AreaCity.AddressBean.ProvinceBean.CityBean city : province.getCity()) {
                        Citys.ResultBean rb = new Citys.ResultBean();
                        rb.setProvince(province.getName());
                        rb.setCity(city.getName());
                        List<String> areas = new ArrayList<>();
                        for (AreaCity.AddressBean.ProvinceBean.CityBean.CountyBean county : city.getCounty()) {
                            areas.add(county.getName());
                        }
                        rb.setAreas(areas);
                        result.add(rb);
                    }
                }
                citys.setResult(result);
                initData();
            }
            // Returning false lets the Handler's own handleMessage also see the message.
            return false;
        }
    });

    /**
     * Name of the bundled data file that MyTool.getJson reads in DataThread.
     */
    private static final String fileName = "city.json";

    class DataThread extends Thread {
        @Override
        public void run() {
            jsonStr = MyTool.getJson(getBaseContext(), fileName);
            handler.sendEmptyMessage(1);
        }
    }


}
