/*
 * Shows a full category list fetched from the server, picking the endpoint by the integer "type"
 * extra read in onCreate. init creates the Volley queue and finds the list view before it posts a
 * single request. Type 1 asks the shops endpoint for the current city, type 2 asks the goods
 * endpoint, and any other value sends nothing and leaves the list empty. Each response is parsed
 * twice with Gson: once as ReturnData to check the status, then as GetOffLineCategoryCityListAll
 * to build an AllClassifyAdapter. The queue is stopped in onDestroy.
 */
package com.dorvivex.customer.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.AllClassifyAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.GetOffLineCategoryCityListAll;
import com.dorvivex.customer.json.ReturnData;

import org.json.JSONObject;

public class AllCategoryActivity extends BaseActivity {
    private ListView all_listview;
    private ImageView img_back;
    private RequestQueue requestQueue;
    /**
     * Holds the most recent successful response; each success replaces it, and the adapter is
     * rebuilt from its result.
     */
    private GetOffLineCategoryCityListAll getOffLineCategoryCityListAll;
    /**
     * Mode taken from the launching intent: 1 for shops, 2 for goods, and 0 when the extra is
     * absent; it is also handed to the adapter.
     */
    private int type;


    private AllClassifyAdapter allClassifyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_category);

        type = getIntent().getIntExtra("type", 0);

        init();
    }

    @Override
    protected void onDestroy() {
        // Stops dispatching queued requests so their listeners do not run on a destroyed activity;
        // this relies on init having created the queue during onCreate.
        requestQueue.stop();
        super.onDestroy();
    }

    private void init() {
        // The queue has to exist before postCategory1 or postCategory2 runs below, because both of
        // them add their request to it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        all_listview = (ListView) findViewById(R.id.all_listview);
        all_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Only one request is sent per launch, so type 0 or any value other than 1 and 2 shows no
        // rows at all.
        if (type == 1) {
            postCategory1();
        } else if (type == 2) {
            postCategory2();
        }



        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void postCategory1() {
        JSONObject jsonObject = new JSONObject();
        // A failed put is only printed, and the request is still sent with whichever fields were
        // set.
        try {
            // The body carries the city from the application singleton plus an empty "all" field.
            jsonObject.put("city",CINAPP.getInstance().getCity());
            jsonObject.put("all","");
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.example/rest/business/category/shops.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("aaa", jsonObject.toString());
                        Gson gson = new Gson();
                        // This first parse reads only the status fields; the list payload is
                        // parsed from the same string only when the code equals "success".
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            GetOffLineCategoryCityListAll getOffLineCategoryCityList1 =
                                    gson.fromJson(jsonObject.toString(),
                                            GetOffLineCategoryCityListAll.class);
                            getOffLineCategoryCityListAll = getOffLineCategoryCityList1;
                            // A new adapter is created on every success rather than updating the
                            // old one, so the new response fully replaces the rows.
                            allClassifyAdapter = new AllClassifyAdapter(AllCategoryActivity.this,
                                    getOffLineCategoryCityListAll.getResult(),type);
                            all_listview.setAdapter(allClassifyAdapter);

                        } else {
                            // On a non-success code the server's message is toasted, and the list
                            // keeps whatever adapter it already had.
                            Toast.makeText(getApplicationContext(),returnData.getErrorMsg(),Toast.LENGTH_SHORT).show();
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

    private void postCategory2() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The goods endpoint always receives "type" as "0", regardless of this activity's own
            // type field.
            jsonObject.put("type","0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.example/rest/business/category/goods.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("GetAllLineCategory", jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        // Same two-step parse as postCategory1: the status is checked first, then
                        // the list model is parsed from the same JSON.
                        if (returnData.getErrorCode().equals("success")) {
                            GetOffLineCategoryCityListAll getOffLineCategoryCityList1 =
                                    gson.fromJson(jsonObject.toString(),
                                            GetOffLineCategoryCityListAll.class);

                            getOffLineCategoryCityListAll = getOffLineCategoryCityList1;
                            allClassifyAdapter = new AllClassifyAdapter(
                                    AllCategoryActivity.this,
                                    getOffLineCategoryCityListAll.getResult(),type);
                            all_listview.setAdapter(allClassifyAdapter);

                        } else {
                            Toast.makeText(getApplicationContext(),returnData.getErrorMsg(),
                                    Toast.LENGTH_SHORT).show();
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
}
