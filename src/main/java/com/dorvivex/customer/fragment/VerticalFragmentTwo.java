/*
 * Shows one goods item's details in two switchable panes: a WebView with the item's HTML
 * description and a ListView of its attributes, both fetched for the id passed to the constructor.
 * init binds the tab views and configures the WebView, then sends two POST requests through one
 * Volley queue; onDestroyView stops that queue. Each response is parsed twice with Gson, first as
 * ReturnData to read the error code and then as the specific result type that fills the WebView or
 * the list adapter. A tab click calls returnColor to reset all three tabs, then highlights the
 * chosen one and toggles which pane is visible.
 */
package com.dorvivex.customer.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.xzg.customer.app.R;
import com.dorvivex.customer.adaptet.GoodsAttrAdapter;
import com.dorvivex.customer.app.MainActivity;
import com.dorvivex.customer.json.GetGoodsDetail;
import com.dorvivex.customer.json.GoodsAttrResult;
import com.dorvivex.customer.json.ReturnData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The goods id comes in through a constructor argument rather than an arguments Bundle, and this
 * annotation stops lint from flagging that.
 */
@SuppressLint("ValidFragment")
public class VerticalFragmentTwo extends Fragment implements
        View.OnClickListener
{
    /**
     * Created anew in init each time the view is built, and stopped in onDestroyView so its
     * dispatcher threads end with the view.
     */
    private RequestQueue requestQueue;
    private View view;

    /**
     * Each tab is a LinearLayout holding a label TextView and an underline TextView (tv_threadN);
     * the label color and the underline background together mark the selected tab.
     */
    private LinearLayout ll_teletext, ll_product, ll_shop;
    private TextView tv_teletext, tv_product, tv_shop;
    private TextView tv_thread1, tv_thread2, tv_thread3;

    private WebView wv;
    private ListView lv;

    /**
     * Replaced with a new adapter each time the attribute request succeeds.
     */
    GoodsAttrAdapter goodsAttrAdapter;

    /**
     * Sent as "goodsId" in the body of every request this fragment makes.
     */
    private long id;

    public VerticalFragmentTwo(long id) {
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's parameters are not resolved against
        // container.
        view = inflater.inflate(R.layout.vertical_fragment_two, null);
        init(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroyView();
    }

    private void init(View view) {
        // One queue per created view; all requests below are added to it.
        requestQueue = Volley.newRequestQueue(getActivity());
        ll_teletext = (LinearLayout) view.findViewById(R.id.ll_teletext);
        ll_teletext.setOnClickListener(this);

        ll_product = (LinearLayout) view.findViewById(R.id.ll_product);
        ll_product.setOnClickListener(this);

        ll_shop = (LinearLayout) view.findViewById(R.id.ll_shop);
        ll_shop.setOnClickListener(this);

        tv_teletext = (TextView) view.findViewById(R.id.tv_teletext);
        tv_thread1 = (TextView) view.findViewById(R.id.tv_thread1);

        tv_product = (TextView) view.findViewById(R.id.tv_product);
        tv_thread2 = (TextView) view.findViewById(R.id.tv_thread2);

        tv_shop = (TextView) view.findViewById(R.id.tv_shop);
        tv_thread3 = (TextView) view.findViewById(R.id.tv_thread3);

        wv = (WebView) view.findViewById(R.id.wv);

        wv.getSettings().setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING exists only from API 19, so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= 19) {
            wv.getSettings().setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            wv.getSettings().setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.NORMAL);
        }
        wv.setVerticalScrollBarEnabled(false);

        wv.setVerticalScrollbarOverlay(false);

        wv.setHorizontalScrollBarEnabled(false);
        wv.setHorizontalScrollbarOverlay(false);

        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // keep navigation inside this WebView
                view.loadUrl(url);
                return true;
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        lv = (ListView) view.findViewById(R.id.lv);

        // Both requests run at the same time on the queue, so the description and the attribute
        // list can arrive in either order.
        postOffLineGoods();
        getGoodsAttr();

    }

    // Wraps the body in a page that scales images to the screen width
    private String getHtmlData(String bodyHTML) {
        // user-scalable=no turns off pinch zoom, and height:auto keeps each image's aspect ratio
        // when max-width shrinks it.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";

        // The body is inserted as it is, so the server's description is rendered as markup rather
        // than as plain text.
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void onClick(View v) {
        // The description tab shows the WebView and hides the list, the attributes tab does the
        // reverse, and the shop tab changes only the highlight and leaves pane visibility as it
        // was.
        switch (v.getId()) {
            case R.id.ll_teletext:
                returnColor();
                tv_teletext.setTextColor(getResources().getColor(
                        R.color.main_bar_click));
                tv_thread1.setBackground(getResources().getDrawable(
                        R.color.main_bar_click));

                wv.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);

                break;

            case R.id.ll_product:
                returnColor();
                tv_product.setTextColor(getResources().getColor(
                        R.color.main_bar_click));
                tv_thread2.setBackground(getResources().getDrawable(
                        R.color.main_bar_click));

                wv.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);

                break;

            case R.id.ll_shop:
                returnColor();
                tv_shop.setTextColor(getResources().getColor(
                        R.color.main_bar_click));
                tv_thread3.setBackground(getResources().getDrawable(
                        R.color.main_bar_click));

                break;
        }
    }

    /**
     * Resets all three labels and underlines to the unselected look; onClick calls it first so
     * that only the tab highlighted afterwards stays marked.
     */
    public void returnColor() {
        tv_teletext.setTextColor(getResources().getColor(R.color.tv_main_color));
        tv_thread1.setBackground(getResources().getDrawable(
                R.color.transparent));

        tv_product.setTextColor(getResources().getColor(R.color.tv_main_color));
        tv_thread2.setBackground(getResources().getDrawable(
                R.color.transparent));

        tv_shop.setTextColor(getResources().getColor(R.color.tv_main_color));
        tv_thread3.setBackground(getResources().getDrawable(
                R.color.transparent));
    }

    /**
     * Requests the goods detail and, on success, loads the description into the WebView; a success
     * without a result returns the user to MainActivity instead.
     */
    private void postOffLineGoods() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.shop.example/rest/business/search/goodsDetail.json",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("GetGoodsDetail", jsonObject.toString());
                // The response can arrive after the fragment has detached, and then getActivity is
                // null; returning here avoids the Context calls below.
                if (getActivity() == null) {
                    return;
                }
                Gson gson = new Gson();
                // This first parse reads only the error code and message, and the same JSON is
                // parsed again as GetGoodsDetail once the code is "success".
                ReturnData returnData = gson.fromJson(jsonObject.toString(),
                        ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    GetGoodsDetail goodsDetail = gson.fromJson(
                            jsonObject.toString(), GetGoodsDetail.class);

                    // With no result, MainActivity is started from the application context, this
                    // fragment is popped off the back stack and a short toast is shown.
                    if (goodsDetail.getResult() == null) {

                        startActivity(new Intent(getActivity()
                                .getApplicationContext(), MainActivity.class));
                        getFragmentManager().popBackStack();
                        Toast.makeText(getActivity().getApplicationContext(), "\u6ca1\u6709\u6570\u636e!", Toast.LENGTH_SHORT).show();

                    } else {

                        // A null or empty description is replaced by a placeholder message wrapped
                        // in the same page.
                        if (TextUtils.isEmpty(goodsDetail.getResult()
                                .getDiscription())) {
                            // The charset goes in the MIME type; a null encoding argument means
                            // the data is not base64.
                            wv.loadData(getHtmlData("\u6682\u65e0\u63cf\u8ff0\u4fe1\u606f"), "text/html; charset=UTF-8", null);
                        } else {
                            wv.loadData(getHtmlData(goodsDetail.getResult()
                                            .getDiscription()), "text/html; charset=UTF-8",
                                    null);
                        }
                    }

                } else {
                    // Any code other than "success" shows the server's errorMsg and leaves the
                    // panes untouched.
                    Toast.makeText(getActivity(), returnData.getErrorMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and parse failures are only logged, so the WebView stays blank.
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);

    }

    /**
     * URL-encodes s as UTF-8, so "a b" becomes "a+b"; if the encoding throws, the result stays at
     * its initial value.
     */
    private String fmtString(String s) {
        String str = "";
        try {
            str = URLEncoder.encode(s, "utf-8");

        } catch (UnsupportedEncodingException e) {
        }
        return str;
    }

    /**
     * Posts the same goodsId body to the options endpoint; a code other than "success" shows the
     * server's errorMsg as a toast.
     */
    private void getGoodsOptions() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.shop.example/rest/business/search/goodsOptions.json",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("GetGoodsOptions", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(),
                        ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {

                } else {
                    Toast.makeText(getActivity(), returnData.getErrorMsg(),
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

    /**
     * Requests the attribute list and, on success, wraps result.getResult() in a new
     * GoodsAttrAdapter set on the ListView, which replaces any earlier adapter.
     */
    private void getGoodsAttr() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.shop.example/rest/business/search/goodsAttr.json",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("GetGoodsAttr", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(),
                        ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    GoodsAttrResult result = gson.fromJson(
                            jsonObject.toString(), GoodsAttrResult.class);

                    goodsAttrAdapter = new GoodsAttrAdapter(getActivity(),
                            result.getResult());
                    lv.setAdapter(goodsAttrAdapter);
                } else {
                    Toast.makeText(getActivity(), returnData.getErrorMsg(),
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
