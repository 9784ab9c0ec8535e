/*
 * Shows one offline goods item and its shop, passed in as serialized intent extras, inside a
 * ListView. An inflated header carries the goods data, a picture carousel, two WebViews and the
 * shop block, and comment rows fill the list below it. After the header is drawn from the extras,
 * three tagged Volley POSTs fetch the goods detail, the first comment page and the shop detail.
 * Their replies replace offLineGoods or offLineShop and redraw the header through initData or
 * initShopData. Pull-to-refresh repeats all three, onStop cancels pending ones, and onRestart
 * refetches only the comments.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.ShopsCommentAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.OffLineGoods;
import com.dorvivex.customer.bean.OffLineShop;
import com.dorvivex.customer.imagebrowse.ImagPagerUtil;
import com.dorvivex.customer.json.GetOffLineGoodsDetail;
import com.dorvivex.customer.json.GetOffLineShop;
import com.dorvivex.customer.json.GetOffLineShopCommentList;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.Util;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.lib.ADInfo;
import com.dorvivex.customer.widget.lib.CycleViewPager;
import com.dorvivex.customer.widget.lib.ViewFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class OffLineGoodsActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Buy button in the activity layout (btn_Pay); the header has its own btn_pay, and both lead
     * to toBuy.
     */
    @BindView(R.id.btn_Pay)
    Button btnPay;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.pull_refresh)
    PullRefreshLayout pullRefresh;
    /**
     * Created in initView; every request here is tagged "req" so that onStop can cancel them
     * together.
     */
    private RequestQueue requestQueue;

    /**
     * Pattern ".0" with US symbols always writes '.' as the separator, so Float.valueOf can parse
     * the result; e.g. 4.6667 becomes "4.7" and 0.5 becomes ".5".
     */
    private DecimalFormat df = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));

    private OffLineGoods offLineGoods;
    private OffLineShop offLineShop;

    private List<GetOffLineShopCommentList.ResultBean.DataBean> commentList = new ArrayList<>();
    private ShopsCommentAdapter shopsCommentAdapter;

    /**
     * Holder for the list header; all goods and shop views are reached through it, not through the
     * activity's own bindings.
     */
    private ViewHolder headerHolder;
    /**
     * Average rating rounded to one decimal; stays 0 until a goods record with both a score and a
     * count is drawn, and is passed to the comment screen.
     */
    private float score;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_line_goods);
        ButterKnife.bind(this);

        // offLineGoods is required; offLineShop may be absent, and every shop-dependent action
        // below returns early while it is null.
        Intent intent = getIntent();
        offLineGoods = (OffLineGoods) intent.getSerializableExtra("offLineGoods");
        offLineShop = (OffLineShop) intent.getSerializableExtra("offLineShop");

        // The header must exist before initData fills it and before any reply arrives, so initView
        // runs first and the three requests run last.
        if (offLineGoods == null) {
            finish();
            Toast.makeText(this, "没有商品信息", Toast.LENGTH_LONG).show();
        } else {
            initView();
            initData();
            postOffLineGoodsCommentList();
            postOffLineGoods();
            postOffLineShop();
        }

    }

    /**
     * Cancels every pending request tagged "req", so no reply updates the views while the screen
     * is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        requestQueue.cancelAll("req");
    }

    /**
     * Only the comment list is reloaded on return; goods and shop data keep their last values.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        postOffLineGoodsCommentList();
    }

    private void initView() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        // The header is inflated without a parent and added before an adapter is set, so it sits
        // above the comment rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_off_line_goods, null);
        listView.addHeaderView(headerView);

        headerHolder = new ViewHolder(headerView);
        headerHolder.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBuy();
            }
        });

        // Opens the dialer with the shop's number; does nothing until shop data exists.
        headerHolder.hdPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (offLineShop == null) return;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + offLineShop.getMobile()));
                startActivity(intent);
            }
        });
        // Passes the goods id and the current average score; score may still be 0 if the goods has
        // no comments.
        headerHolder.rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentComment = new Intent(getApplicationContext(), ShopsGoodsCommentListActivity.class);
                intentComment.putExtra("offLineGoodsId", offLineGoods.getId());
                intentComment.putExtra("score", score);
                startActivity(intentComment);
            }
        });
        // Shop id goes as a String extra, and this screen finishes after the shop page opens.
        headerHolder.llShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (offLineShop == null) return;
                Intent intent = new Intent(getApplicationContext(), ShopsDetailsActivity.class);
                intent.putExtra("shopId", "" + offLineShop.getId());
                startActivity(intent);
                OffLineGoodsActivity.this.finish();
            }
        });

        // The carousel is a fragment declared in the activity layout, looked up here before
        // initCycleView uses it.
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        // This adapter shows commentList; the first successful comment reply replaces it with a
        // new adapter kept in the field.
        ShopsCommentAdapter shopsCommentAdapter = new ShopsCommentAdapter(this, commentList);
        listView.setAdapter(shopsCommentAdapter);

        pullRefresh.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(), pullRefresh));
        // Refresh reruns all three requests; the spinner stops on either outcome of the goods or
        // comment request.
        pullRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postOffLineGoodsCommentList();
                postOffLineGoods();
                postOffLineShop();
            }
        });

        //修复PullRefreshLayout和WebView的滑动冲突
        headerHolder.hdWebView.setOnTouchListener(this);
        headerHolder.hdWebViewPurchase.setOnTouchListener(this);
    }

    /**
     * Draws the goods part of the header from offLineGoods, then rebuilds the carousel and the
     * shop block; it runs again on every goods-detail reply.
     */
    private void initData() {
        // Name and title joined by a comma, e.g. "Coffee, Large cup".
        headerHolder.hdGoodsName.setText(offLineGoods.getName() + ", " + offLineGoods.getTitle());
        headerHolder.hdSalesPrice.setText(Util.conventMath("" + offLineGoods.getSalesPrice()));
        headerHolder.hdMarketPrice.setText("门市价: ¥" + Util.conventMath("" + offLineGoods.getMarketPrice()));
        headerHolder.hdShopName.setText(offLineGoods.getShopName());
        headerHolder.tvGoodsSales.setText("已售 " + offLineGoods.getSales());
        // Both WebViews get a full page from getHtmlData; an empty description shows a placeholder
        // text instead.
        if (TextUtils.isEmpty(offLineGoods.getDiscription())) {
            headerHolder.hdWebView.loadData(getHtmlData("暂无描述信息"), "text/html; charset=UTF-8", null);
        } else {
            headerHolder.hdWebView.loadData(getHtmlData(offLineGoods.getDiscription()), "text/html; charset=UTF-8", null);
        }
        // The purchase-rules section is hidden whenever the rules are empty, and shown again if a
        // later reply has them.
        if (TextUtils.isEmpty(offLineGoods.getPurchaseRules())) {
            headerHolder.llPurchaseRules.setVisibility(View.GONE);
        } else {
            headerHolder.llPurchaseRules.setVisibility(View.VISIBLE);
            headerHolder.hdWebViewPurchase.loadData(getHtmlData(offLineGoods.getPurchaseRules()), "text/html; charset=UTF-8", null);
        }

        Long commentScore = offLineGoods.getCommentScore();
        long commentCount = offLineGoods.getCommentCount();
        // Either value being 0 leaves score unchanged, which also avoids dividing by zero.
        if (commentScore != 0 && commentCount != 0) {
            // Average per comment rounded to one decimal: score 23 over 5 comments gives 4.6;
            // score 14 over 3 gives 4.666… which df writes as "4.7".
            score = Float.valueOf(df.format(((float) commentScore) / commentCount));
        }
        initCycleView();
        initShopData();
    }


    /**
     * Fills the shop block only when shop data exists; called from initData and again when the
     * shop-detail reply arrives.
     */
    private void initShopData() {
        if (offLineShop != null) {
            headerHolder.tvShopName.setText(offLineShop.getName());
            headerHolder.hdShopAddr.setText(offLineShop.getAddress());
            // Return scale is a fraction shown as a whole percent: 0.05 gives Math.round(5.0) = 5,
            // so "返还5%线上积分".
            headerHolder.tvReturnScale.setText("返还" + Math.round(offLineShop.getReturnScale() * 100) + "%线上积分");
            String shopLat = offLineShop.getLatitude();
            String shopLng = offLineShop.getLongitude();
            // Distance is shown only when both shop coordinates are non-empty strings; otherwise
            // the field keeps its earlier text.
            if (shopLat != null && !shopLat.equals("") && shopLng != null && !shopLng.equals("")) {
                LatLng point1 = new LatLng(Double.valueOf(shopLat), Double.valueOf(shopLng));
                double lat = CINAPP.getInstance().getCurrlat();
                double lng = CINAPP.getInstance().getCurrlon();
                LatLng point2 = new LatLng(lat, lng);
                // Straight-line distance in metres from the shop to the app's stored current
                // position.
                double distance = DistanceUtil.getDistance(point1, point2);
                // Over 1000 m the value is shown in km: 2345.6 m gives "2.3km", while 875 m gives
                // "875.0m".
                headerHolder.hdShopDistance.setText(distance > 1000 ? String.format("%.1f", distance / 1000) + "km" : String.format("%.1f", distance) + "m");
            }

        }
    }

    /**
     * Raw image names from the goods record; the carousel click handler also hands them to the
     * image browser.
     */
    private String[] datas;

    /**
     * Rebuilds the carousel from the comma-separated image list; infos is cleared first because
     * initData runs again after each goods reply.
     */
    private void initCycleView() {

        infos.clear();
        if (!TextUtils.isEmpty(offLineGoods.getImages())) {
            datas = offLineGoods.getImages().split(",");
        } else {
            datas = new String[0];
        }

        // Each name becomes one ADInfo with a full URL from Constant.imgurl and a caption "图片0",
        // "图片1", and so on.
        for (int i = 0; i < datas.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(Constant.imgurl(datas[i]));
            info.setContent("图片" + i);
            infos.add(info);
        }
        if (datas.length > 0) {

            // 将最后一个ImageView添加进来
            views.clear();
            // Pages are padded at both ends for endless paging: images A, B, C give views C, A, B,
            // C, A.
            views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
            }
            // 将第一个ImageView添加进来
            views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
        }
        // 设置循环
        if (datas.length > 1) {
            // Cycling only with two or more images; a single image hides the indicator and turns
            // off swiping.
            cycleViewPager.setCycle(true);
        } else {
            cycleViewPager.indicatorLayout.setVisibility(View.GONE);
            cycleViewPager.setScrollable(false);
            cycleViewPager.setCycle(false);
        }

        cycleViewPager.setWheel(false);

        // 设置数据集　
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        // 设置轮播时间
        cycleViewPager.setTime(5000);
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * Carousel fragment, found in initView; initCycleView must not run before that lookup.
     */
    private CycleViewPager cycleViewPager;
    private List<ImageView> views = new ArrayList<>();
    private List<ADInfo> infos = new ArrayList<>();
    /**
     * Opens the full-screen image browser over all images, but only when cycling is on, which
     * happens only with two or more images.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView) {// 点击图片事件
            if (cycleViewPager.isCycle() && datas.length > 0) {
                ImagPagerUtil imagPagerUtil = new ImagPagerUtil(OffLineGoodsActivity.this, datas);
                imagPagerUtil.setContentText("");
                imagPagerUtil.show();
            }
        }
    };

    /**
     * Wraps an HTML fragment in a page whose viewport fits the device width and whose images
     * shrink to fit, e.g. "<p>x</p>" becomes "<html><head>…</head><body><p>x</p></body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Click handler for the views bound on the activity; the share and collect cases do nothing.
     */
    @OnClick({R.id.img_back, R.id.img_share, R.id.img_collect, R.id.btn_Pay})
    public void onClick(View view) {
        Intent intent;
        intent = new Intent();
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_share:
                break;
            case R.id.img_collect:
                break;
            case R.id.btn_Pay:
                toBuy();
                break;
        }
    }

    /**
     * Does nothing until shop data exists, since the payment screen gets both the shop and the
     * goods.
     */
    private void toBuy() {
        if (offLineShop == null) return;
        Intent intent;
        intent = new Intent();
        // A user id of -1 sends the user to login with request code 222 instead of the payment
        // screen.
        if (CINAPP.getInstance().getUserId() == -1) {
            intent.setClass(getApplicationContext(), LoginActivity.class);
            startActivityForResult(intent, 222);
        } else {
            intent.setClass(this, PayMoneyOffLineGoodsActivity.class);
            intent.putExtra("offLineShop", offLineShop);
            intent.putExtra("offLineGoods", offLineGoods);
            startActivity(intent);
        }
    }

    /**
     * Attached to both header WebViews: during a gesture it asks the ListView, and through it each
     * parent such as the refresh layout, not to take the touch; on ACTION_UP it allows
     * interception again.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            listView.requestDisallowInterceptTouchEvent(false);
        } else {
            listView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the event to the WebView's own handling.
        return false;
    }

    /**
     * Holds the list header's views; its constructor binds them and sets up both WebViews the same
     * way.
     */
    class ViewHolder {
        @BindView(R.id.hd_goods_img)
        FrameLayout hdGoodsImg;
        @BindView(R.id.hd_sales_price)
        TextView hdSalesPrice;
        @BindView(R.id.hd_market_price)
        TextView hdMarketPrice;
        @BindView(R.id.hd_shop_name)
        TextView hdShopName;
        @BindView(R.id.hd_shop_addr)
        TextView hdShopAddr;
        @BindView(R.id.hd_shop_distance)
        TextView hdShopDistance;
        @BindView(R.id.hd_phone)
        ImageView hdPhone;
        @BindView(R.id.hd_web_view)
        WebView hdWebView;
        @BindView(R.id.hd_comment_num)
        TextView hdCommentNum;
        @BindView(R.id.hd_goods_name)
        TextView hdGoodsName;
        @BindView(R.id.tv_return_scale)
        TextView tvReturnScale;
        @BindView(R.id.tv_goods_sales)
        TextView tvGoodsSales;
        @BindView(R.id.btn_pay)
        TextView btnPay;
        @BindView(R.id.hd_shop_name2)
        TextView tvShopName;
        @BindView(R.id.ll_purchase_rules)
        LinearLayout llPurchaseRules;
        @BindView(R.id.hd_web_view_purchase)
        WebView hdWebViewPurchase;
        @BindView(R.id.rl_comment)
        RelativeLayout rlComment;
        @BindView(R.id.ll_shop)
        LinearLayout llShop;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            hdWebView.getSettings().setDefaultTextEncodingName("utf-8");
            // TEXT_AUTOSIZING exists from API 19, so older devices fall back to NORMAL.
            if (Build.VERSION.SDK_INT >= 19) {
                hdWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                hdWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            // Disabled, unfocusable and without scrollbars, the WebView only displays its content
            // and the list handles scrolling.
            hdWebView.setClickable(false);
            hdWebView.setFocusable(false);
            hdWebView.setEnabled(false);
            hdWebView.setVerticalScrollBarEnabled(false);
            hdWebView.setVerticalScrollbarOverlay(false);
            hdWebView.setHorizontalScrollBarEnabled(false);
            hdWebView.setHorizontalScrollbarOverlay(false);

            // Any link followed in this WebView loads inside the same view; returning true tells
            // the WebView the URL was handled here.
            hdWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            // Empty progress callback: no loading progress is shown.
            hdWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }
            });

            // 验证说明
            hdWebViewPurchase.getSettings().setDefaultTextEncodingName("utf-8");
            if (Build.VERSION.SDK_INT >= 19) {
                hdWebViewPurchase.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                hdWebViewPurchase.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            hdWebViewPurchase.setClickable(false);
            hdWebViewPurchase.setFocusable(false);
            hdWebViewPurchase.setEnabled(false);
            hdWebViewPurchase.setVerticalScrollBarEnabled(false);
            hdWebViewPurchase.setVerticalScrollbarOverlay(false);
            hdWebViewPurchase.setHorizontalScrollBarEnabled(false);
            hdWebViewPurchase.setHorizontalScrollbarOverlay(false);

            hdWebViewPurchase.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            hdWebViewPurchase.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }
            });
        }

    }

    /**
     * Fetches the full goods record by id with type "offline"; on success it replaces offLineGoods
     * and redraws the header through initData.
     */
    private void postOffLineGoods() {
        JSONObject jsonObject = new JSONObject();
        // A failing put is only printed, and the request is still sent with whatever the body
        // holds.
        try {
            jsonObject.put("type", "offline");
            jsonObject.put("goodsId", offLineGoods.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://api.example/rest/business/search/goodsDetail.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                pullRefresh.setRefreshing(false);

                Log.e("GetGoodsDetail", jsonObject.toString());
                Gson gson = new Gson();
                // The reply is first read as ReturnData to check errorCode; only "success" leads
                // to the second parse into the full detail type.
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    GetOffLineGoodsDetail result = gson.fromJson(jsonObject.toString(), GetOffLineGoodsDetail.class);
                    offLineGoods = result.getResult();
                    initData();
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pullRefresh.setRefreshing(false);
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
            }
        });
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * Always asks for page 0 of the goods' comments; the reply sets the header count and the list
     * rows.
     */
    private void postOffLineGoodsCommentList() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("offLineGoodsId", offLineGoods.getId());
            jsonObject.put("currentPage", 0);
        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }

        LogUtil.d("请求：http://api.example/rest/business/comment/shopsGoodsList.json");
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://api.example/rest/business/comment/shopsGoodsList.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        pullRefresh.setRefreshing(false);

                        LogUtil.d("结果：" + jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        if (returnData.getErrorCode().

                                equals("success")

                                ) {
                            GetOffLineShopCommentList getOffLineShopCommentList = gson.fromJson(jsonObject.toString(), GetOffLineShopCommentList.class);
                            // Header count comes from totalCount in the reply, not from the number
                            // of rows returned, e.g. "网友评价(12)".
                            headerHolder.hdCommentNum.setText("网友评价(" + getOffLineShopCommentList.getResult().getTotalCount() + ")");
                            // The first successful reply creates the field adapter and sets it on
                            // the list; later replies reuse it through upData.
                            if (shopsCommentAdapter == null) {
                                shopsCommentAdapter = new ShopsCommentAdapter(OffLineGoodsActivity.this, getOffLineShopCommentList.getResult().getData());
                                listView.setAdapter(shopsCommentAdapter);
                            } else {
                                shopsCommentAdapter.upData(getOffLineShopCommentList.getResult().getData());
                            }
                            shopsCommentAdapter.notifyDataSetChanged();
                        } else

                        {
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }


                    }
                }

                ,

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError
                                                        volleyError

                    ) {
                        pullRefresh.setRefreshing(false);

                        volleyError.printStackTrace()

                        ;

                        Log.e("pOfSCommentList.error", volleyError.toString());
                    }
                }

        );
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * Reloads the shop record when a shop was passed in; on success it replaces offLineShop and
     * redraws the shop block only.
     */
    private void postOffLineShop() {
        if (offLineShop == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", offLineShop.getId());
            // The shop request sends an empty type, unlike the goods request, which sends
            // "offline".
            jsonObject.put("type", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：http://api.example/rest/business/search/shopsDetail.json");
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://api.example/rest/business/search/shopsDetail.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d("结果：" + jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            GetOffLineShop result = gson.fromJson(jsonObject.toString(), GetOffLineShop.class);
                            offLineShop = result.getResult();
                            initShopData();
                        } else {
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Log.e("onErrorResponse", volleyError.toString());
                    }
                }
        );
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }
}
