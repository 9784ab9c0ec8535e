/*
 * Lets the user choose a search keyword in one of three ways: typing it, tapping a hot keyword
 * fetched from the server, or tapping a stored history entry. It then either opens a list screen
 * or returns the keyword to the caller. Two intent extras steer every path. "source" equal to
 * "offline" selects the offline history store, the offline list screen and hot-key type "2"; any
 * other value selects the online ones. "from" equal to "home" opens a list screen; any other value
 * ends with a result. History is one SharedUtils string in which each keyword is followed by a
 * comma.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.HisKeysAdapter;
import com.dorvivex.customer.adaptet.HotKeysAdapter;
import com.dorvivex.customer.json.HotKeyResult;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.SharedUtils;
import com.dorvivex.customer.widget.LineGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    /**
     * Both are read from the launching intent in initData and compared with equals in every
     * listener, so the caller has to supply them.
     */
    private String from;
    private String source;
    LinearLayout ll_img_back;
    LinearLayout ll_img_search;
    private LinearLayout ll_keys;
    private LinearLayout ll_results;
    private LinearLayout ll_keys_hot;
    private LinearLayout ll_keys_his;
    private ListView lv_result;
    private LineGridView gv_keys_hot;
    private LineGridView lv_keys_his;
    private HotKeysAdapter hotKeysAdapter;
    private HisKeysAdapter hisKeysAdapter;
    private EditText et_search;
    private ImageView img_back;
    private ImageView img_search;
    private String key="";
    /**
     * Filled in place by getHotKeys so that the adapter created in initData keeps seeing the same
     * list object.
     */
    private List<HotKeyResult.ResultBean> hotKeysList;
    /**
     * Holds the stored keywords with one extra trailing label as the last item, which the history
     * click handler treats as "clear history".
     */
    private List<String> hisKeysList;
    /**
     * Created in initData and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initEvent needs the views bound by initView, and its listeners read from and source only
        // when clicked, so it can run before initData sets them.
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stays null if onCreate did not reach initData.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void initView() {
        ll_img_back= (LinearLayout) findViewById(R.id.ll_img_back);
        ll_img_search= (LinearLayout) findViewById(R.id.ll_img_search);
        ll_keys= (LinearLayout) findViewById(R.id.ll_keys);
        ll_results= (LinearLayout) findViewById(R.id.ll_results);
        ll_keys_hot= (LinearLayout) findViewById(R.id.ll_keys_hot);
        ll_keys_his= (LinearLayout) findViewById(R.id.ll_keys_his);
        lv_result= (ListView) findViewById(R.id.lv_result);
        gv_keys_hot= (LineGridView) findViewById(R.id.gv_keys_hot);
        lv_keys_his= (LineGridView) findViewById(R.id.lv_keys_his);
        et_search= (EditText) findViewById(R.id.et_search);
        img_back= (ImageView) findViewById(R.id.img_back);
        img_search= (ImageView) findViewById(R.id.img_search);
    }
    private void initEvent() {
        ll_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast; nothing is stored and nothing is opened.
                key=et_search.getText().toString();
                if (TextUtils.isEmpty(key)){
                    Toast.makeText(SearchActivity.this,"请先输入您感兴趣的！",Toast.LENGTH_SHORT).show();
                }else {
                    if (source.equals("offline")){
                        // The check runs on the whole joined string, so a keyword that occurs
                        // inside a stored one is also not added, e.g. "tea" when "green tea," is
                        // stored.
                        if (!(SharedUtils.getHisKey(SearchActivity.this)).contains(key)) {
                            // split drops the trailing empty piece, so "a,b," counts 2. With 10
                            // stored entries the loop cuts once through the first comma, leaving
                            // 9, and the append below brings the total back to 10.
                            while (SharedUtils.getHisKey(SearchActivity.this).split(",").length >= 10) {
                                SharedUtils.putHisKey(SearchActivity.this, SharedUtils.getHisKey(SearchActivity.this).substring(SharedUtils.getHisKey(SearchActivity.this).indexOf(",") + 1,
                                        SharedUtils.getHisKey(SearchActivity.this).length()));
                            }
                            // Appending the keyword plus a comma keeps every entry
                            // comma-terminated, which the trimming and getHisKeys rely on.
                            SharedUtils.putHisKey(SearchActivity.this, SharedUtils.getHisKey(SearchActivity.this) + key + ",");
                        }
                    }else {
                        if (!(SharedUtils.getOnlineHisKey(SearchActivity.this)).contains(key)) {
                            while (SharedUtils.getOnlineHisKey(SearchActivity.this).split(",").length >= 10) {
                                SharedUtils.putOnlineHisKey(SearchActivity.this, SharedUtils.getOnlineHisKey(SearchActivity.this).substring(SharedUtils.getOnlineHisKey(SearchActivity.this).indexOf(",") + 1,
                                        SharedUtils.getOnlineHisKey(SearchActivity.this).length()));
                            }
                            SharedUtils.putOnlineHisKey(SearchActivity.this, SharedUtils.getOnlineHisKey(SearchActivity.this) + key + ",");
                        }
                    }
                    // The keyword is saved to history before either navigation branch, so it is
                    // remembered even when a result is returned instead.
                    if (from.equals("home")) {
                        if (source.equals("offline")) {
                            Intent intent = new Intent();
                            intent.setClass(SearchActivity.this, ClassifyListActivity.class);
                            intent.putExtra("name", key);
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(SearchActivity.this, StoreClassifyListActivity.class);
                            intent.putExtra("name", key);
                            startActivity(intent);
                            finish();
                        }
                    }
                    else {
                        Intent intent = new Intent();
                        intent.putExtra("key",key);
                        // -1 is Activity.RESULT_OK; the caller reads the keyword from the "key"
                        // extra.
                        setResult(-1,intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * The extras are read first because getHotKeys, called below, and every listener branch on
     * source.
     */
    private void initData() {
        from=getIntent().getStringExtra("from");
        source=getIntent().getStringExtra("source");
        requestQueue= Volley.newRequestQueue(getApplicationContext());
        hotKeysList=new ArrayList<HotKeyResult.ResultBean>();
        // The adapter wraps the empty list now and is refreshed when the asynchronous hot-key
        // response fills it.
        hotKeysAdapter=new HotKeysAdapter(this,hotKeysList);
        gv_keys_hot.setAdapter(hotKeysAdapter);
        gv_keys_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (source.equals("offline")){
                    if(!(SharedUtils.getHisKey(SearchActivity.this)).contains(hotKeysList.get(position).getKey())) {
                    // Unlike the typed-search path, this trims only when the count is exactly 10,
                    // removing the single oldest entry before the append.
                    if (SharedUtils.getHisKey(SearchActivity.this).split(",").length==10) {
                        SharedUtils.putHisKey(SearchActivity.this, SharedUtils.getHisKey(SearchActivity.this).substring(SharedUtils.getHisKey(SearchActivity.this).indexOf(",") + 1,
                                SharedUtils.getHisKey(SearchActivity.this).length()));
                    }
                    SharedUtils.putHisKey(SearchActivity.this, SharedUtils.getHisKey(SearchActivity.this) + hotKeysList.get(position).getKey() + ",");
                     }
                }else {
                    if (!(SharedUtils.getOnlineHisKey(SearchActivity.this)).contains(hotKeysList.get(position).getKey())) {
                    if (SharedUtils.getOnlineHisKey(SearchActivity.this).split(",").length==10) {
                        SharedUtils.putOnlineHisKey(SearchActivity.this, SharedUtils.getOnlineHisKey(SearchActivity.this).substring(SharedUtils.getOnlineHisKey(SearchActivity.this).indexOf(",") + 1,
                                SharedUtils.getOnlineHisKey(SearchActivity.this).length()));
                    }
                    SharedUtils.putOnlineHisKey(SearchActivity.this, SharedUtils.getOnlineHisKey(SearchActivity.this) + hotKeysList.get(position).getKey() + ",");
                   }
                }
                if (from.equals("home")) {
                    if (source.equals("offline")) {
                        Intent intent = new Intent();
                        intent.setClass(SearchActivity.this, ClassifyListActivity.class);
                        intent.putExtra("name", hotKeysList.get(position).getKey());
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(SearchActivity.this, StoreClassifyListActivity.class);
                        intent.putExtra("name", hotKeysList.get(position).getKey());
                        startActivity(intent);
                        finish();
                    }
                }
                else {
                    Intent intent = new Intent();
                    intent.putExtra("key",hotKeysList.get(position).getKey());
                    setResult(-1,intent);
                    finish();
                }
            }
        });
        // Runs asynchronously; the grid stays empty until the response arrives.
        getHotKeys();
        hisKeysList=new ArrayList<String>();
        hisKeysAdapter=new HisKeysAdapter(this,hisKeysList);
        lv_keys_his.setAdapter(hisKeysAdapter);
        lv_keys_his.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last entry is the "clear history" item
                if (position==hisKeysList.size()-1){
                    // Clearing writes an empty string to the store that matches source and empties
                    // the in-memory list, so the trailing label disappears too.
                    if (source.equals("offline")){
                        SharedUtils.putHisKey(SearchActivity.this,"");
                        hisKeysList.clear();
                        hisKeysAdapter.notifyDataSetChanged();
                    }else {
                        SharedUtils.putOnlineHisKey(SearchActivity.this,"");
                        hisKeysList.clear();
                        hisKeysAdapter.notifyDataSetChanged();
                    }
                }else {
                        // Tapping a stored keyword navigates or returns exactly like a typed
                        // search, but does not write history again.
                        if (from.equals("home")) {
                            if (source.equals("offline")) {
                                Intent intent = new Intent();
                                intent.setClass(SearchActivity.this, ClassifyListActivity.class);
                                intent.putExtra("name", hisKeysList.get(position).toString());
                                startActivity(intent);
                                finish();
                            }else {
                                Intent intent = new Intent();
                                intent.setClass(SearchActivity.this, StoreClassifyListActivity.class);
                                intent.putExtra("name", hisKeysList.get(position).toString());
                                startActivity(intent);
                                finish();
                            }
                        }
                        else {
                            Intent intent = new Intent();
                            intent.putExtra("key", hisKeysList.get(position).toString());
                            setResult(-1, intent);
                            finish();
                        }
                    }
            }
        });
        getHisKeys();
    }

    private void getHotKeys(){
        // For a source other than "offline" or "online", no type is put and an empty JSON body is
        // posted.
        final JSONObject jsonObject = new JSONObject();
        try {
            if (source.equals("offline")) {
                jsonObject.put("type", "2");
            }else if (source.equals("online")) {
                jsonObject.put("type", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://api.shop.example/rest/business/search/keys.json";
        // Volley delivers both callbacks on the main thread, so they can touch views and the
        // adapter directly.
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("HOTKEYS",response.toString());
                Gson gson=new Gson();
                // The response is parsed twice: first into ReturnData to check the error code,
                // then into HotKeyResult for the keyword list.
                ReturnData returnData=gson.fromJson(response.toString(),ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    HotKeyResult hotKeyResult=gson.fromJson(response.toString(),HotKeyResult.class);
                    // A missing or empty result hides the hot-keyword section instead of showing
                    // an empty grid.
                    if (hotKeyResult.getResult()!=null&&hotKeyResult.getResult().size()>0){
                        Log.e("hotKeysList",""+hotKeyResult.getResult().size());
                        ll_keys_hot.setVisibility(View.VISIBLE);
                        // The shared list is replaced in place rather than reassigned, because the
                        // adapter holds a reference to it.
                        hotKeysList.clear();
                        hotKeysList.addAll(hotKeyResult.getResult());
                        hotKeysAdapter.notifyDataSetChanged();
                    }else {
                        ll_keys_hot.setVisibility(View.GONE);
                    }
                } else {
                    // On a server-side error the message is toasted and the hot list keeps its
                    // previous contents.
                    Toast.makeText(getApplicationContext(),returnData.getErrorMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged; the user sees no message.
                error.printStackTrace();
                Log.e("HOTKEYSERROR",error.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

/**
 * Splitting the stored string with the label appended puts the label in the last slot, e.g. "a,b,"
 * gives "a", "b" and the label, three items.
 */
private void getHisKeys(){
    if (source.equals("offline")) {
        String hisKeys = SharedUtils.getHisKey(this);
        Log.e("hisKeys",""+hisKeys);
        // An empty store leaves hisKeysList empty, and the section's visibility is not changed
        // here.
        if (!hisKeys.equals("")){
            List<String> hkList= Arrays.asList((hisKeys+"删除历史记录").split(","));
            Log.e("hkList",""+hkList.size());
            if (hkList.size()>0){
                ll_keys_his.setVisibility(View.VISIBLE);
                hisKeysList.clear();
                hisKeysList.addAll(hkList);
                hisKeysAdapter.notifyDataSetChanged();
            }else {
                ll_keys_his.setVisibility(View.GONE);
            }
        }
    }else {
        String hisKeys = SharedUtils.getOnlineHisKey(this);
        Log.e("hisKeys",""+hisKeys);
        if (!hisKeys.equals("")){
            List<String> hkList= Arrays.asList((hisKeys+"删除历史记录").split(","));
            Log.e("hkList",""+hkList.size());
            if (hkList.size()>0){
                ll_keys_his.setVisibility(View.VISIBLE);
                hisKeysList.clear();
                hisKeysList.addAll(hkList);
                hisKeysAdapter.notifyDataSetChanged();
            }else {
                ll_keys_his.setVisibility(View.GONE);
            }
        }
    }

    }
    /**
     * Repeats the online branch of getHisKeys, reading the online store whatever source holds.
     */
    private void getOnlineHisKeys(){
        String hisKeys = SharedUtils.getOnlineHisKey(this);
        Log.e("hisKeys",""+hisKeys);
        if (!hisKeys.equals("")){
            List<String> hkList= Arrays.asList((hisKeys+"删除历史记录").split(","));
            Log.e("hkList",""+hkList.size());
            if (hkList.size()>0){
                ll_keys_his.setVisibility(View.VISIBLE);
                hisKeysList.clear();
                hisKeysList.addAll(hkList);
                hisKeysAdapter.notifyDataSetChanged();
            }else {
                ll_keys_his.setVisibility(View.GONE);
            }
        }
    }
}
