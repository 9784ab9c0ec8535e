/*
 * Shows one offline goods item. It reads the goods id from the launching intent, fetches the goods
 * details, then fetches the shop those goods belong to. Only after that does it build a list
 * header with photos, prices, shop data and HTML text, followed by the comment list below it. The
 * requests chain through their success callbacks: goods must load before the shop, and the header
 * exists only once the shop arrives. offLineGoods, offLineShop and headerHolder are shared state
 * that later steps and click handlers read. Pull-to-refresh reloads only the first page of
 * comments.
 */
package com.dorvivex.business.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.baoyz.widget.PullRefreshLayout;
import com.dorvivex.business.adapter.ShopsCommentAdapter;
import com.dorvivex.business.application.Constant;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.business.bean.GetOffLineShopCommentList;
import com.dorvivex.business.widget.CustWebView;
import com.dorvivex.business.widget.CustomRefreshDrawable;
import com.dorvivex.customer.imagebrowse.ImagPagerUtil;
import com.dorvivex.customer.widget.lib.ADInfo;
import com.dorvivex.customer.widget.lib.CycleViewPager;
import com.dorvivex.customer.widget.lib.ViewFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OffLineGoodsActivity extends Activity {
    /**
     * The pattern ".0" keeps one decimal digit, and US symbols keep '.' as the separator whatever
     * the device locale, so Float.valueOf can parse the formatted text back.
     */
    private DecimalFormat df = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Holder for the inflated list header. It stays null until initView runs, which happens only
     * after the shop details load.
     */
    private ViewHolder headerHolder;

    @BindView(R.id.pull_refresh)
    PullRefreshLayout pullRefresh;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.btn_pay)
    Button btnPay;

    /**
     * Carousel fragment that initView looks up and initCycleView fills.
     */
    private CycleViewPager cycleViewPager;

    /**
     * Empty list given to the first adapter, so the list shows only the header until comments
     * arrive.
     */
    private List<GetOffLineShopCommentList.ResultBean.DataBean> commentList = new ArrayList<>();
    /**
     * Carousel pages, padded at both ends by initCycleView so the pages can wrap around.
     */
    private List<ImageView> views = new ArrayList<>();
    private List<ADInfo> infos = new ArrayList<>();
    private ShopsCommentAdapter shopsCommentAdapter;

    /**
     * Image names split from the goods' images field. They are also handed to the full-screen
     * browser when a picture is tapped.
     */
    private String[] datas;
    private String offLineGoodsId;
    /**
     * Raw goods details from the goods request. The shop request, the header fill and the comment
     * link all read this map.
     */
    private Map<String, Object> offLineGoods;
    /**
     * Raw shop details, set just before initView. The dial button reads this map when tapped.
     */
    private Map<String, Object> offLineShop;
    /**
     * Average comment score rounded to one decimal. It stays 0 when there is no score or there are
     * no comments.
     */
    private float score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_line_goods);
        ButterKnife.bind(this);
        offLineGoodsId = getIntent().getStringExtra("offLineGoodsId");
        // Without an id there is nothing to request, so the screen closes and shows a toast.
        // Otherwise the request chain starts here.
        if (offLineGoodsId == null) {
            finish();
            Toast.makeText(this, "没有商品信息", Toast.LENGTH_LONG).show();
        } else {
            postOffLineGoods();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initView() {
        // Inflated with no parent and added as a list header, so it scrolls together with the
        // comments.
        View headerView = LayoutInflater.from(this).inflate(R.layout.snippet_header_off_line_goods, null);
        listView.addHeaderView(headerView);
        // Creating the holder binds and configures the header widgets. initData writes into all of
        // them, so this must come first.
        headerHolder = new ViewHolder(headerView);
        headerHolder.hdPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用intent启动拨打电话
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the shop's mobile number filled in; the
                // user still places the call.
                intent.setData(Uri.parse("tel:" + offLineShop.get("mobile")));
                startActivity(intent);
            }
        });
        headerHolder.rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentComment = new Intent(getApplicationContext(), ShopsDetailsCommentListActivity.class);
                // The goods id is taken from the loaded details and turned into text. The score is
                // the average that initData computes right after this setup.
                intentComment.putExtra("offLineGoodsId", offLineGoods.get("id") + "");
                intentComment.putExtra("score", score);
                startActivity(intentComment);
            }
        });
        // The carousel is a fragment declared in the activity layout, so it is looked up rather
        // than created.
        cycleViewPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);

        // This adapter is held only in a local variable. The field of the same name stays null
        // until the first comment response, which then installs its own adapter.
        ShopsCommentAdapter shopsCommentAdapter = new ShopsCommentAdapter(this, commentList);
        listView.setAdapter(shopsCommentAdapter);
        pullRefresh.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(), pullRefresh));
        // A pull reloads only the comments. Goods and shop details keep the values from the first
        // load.
        pullRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postOffLineGoodsCommentList();
            }
        });
    }

    /**
     * Fills the header from the two loaded maps. Text fields are built by string concatenation, so
     * a missing key shows as the text null rather than failing. The numeric fields parsed below
     * are the exception.
     */
    private void initData() {
        headerHolder.tvShopName.setText(offLineShop.get("name") + "");

        headerHolder.hdGoodsName.setText(offLineGoods.get("name") + ", " + offLineGoods.get("title"));
        headerHolder.hdSalesPrice.setText("¥" + offLineGoods.get("salesPrice"));
        headerHolder.hdMarketPrice.setText("门市价: ¥" + offLineGoods.get("marketPrice"));
        headerHolder.hdShopName.setText(offLineGoods.get("shopName") + "");
        headerHolder.hdShopAddr.setText(offLineShop.get("address") + "");
        // returnScale is a fraction that is multiplied by 100 and rounded. For example, 0.15 gives
        // 15, shown as 返还15%线上积分.
        headerHolder.tvReturnScale.setText("返还" + Math.round(new Double(offLineShop.get("returnScale") + "") * 100) + "%线上积分");
        headerHolder.tvGoodsSales.setText("已售 " + offLineGoods.get("sales"));
        headerHolder.hdShopDistance.setText("0m");
        String discription = "暂无描述信息";
        // Description and purchase rules arrive as HTML fragments and are wrapped by getHtmlData
        // before loading. A missing description falls back to a placeholder, while missing rules
        // hide their whole section.
        if (offLineGoods.get("discription") == null) {
            headerHolder.hdWebView.loadData(getHtmlData(discription), "text/html; charset=UTF-8", null);
        } else {
            headerHolder.hdWebView.loadData(getHtmlData(offLineGoods.get("discription") + ""), "text/html; charset=UTF-8", null);
        }
        if (offLineGoods.get("purchaseRules") == null) {
            headerHolder.llPurchaseRules.setVisibility(View.GONE);
        } else {
            headerHolder.llPurchaseRules.setVisibility(View.VISIBLE);
            headerHolder.hdWebViewPurchase.loadData(getHtmlData(offLineGoods.get("purchaseRules") + ""), "text/html; charset=UTF-8", null);
        }

        // Both values are printed to text and parsed as whole numbers, so they must arrive as
        // integers without a decimal point.
        Long commentScore = new Long(offLineGoods.get("commentScore") + "");
        long commentCount = new Long(offLineGoods.get("commentCount") + "");

        // Checking the count for zero avoids dividing by zero. For example, a score of 14 over 3
        // comments is 4.666…, which formats as 4.7 and parses to 4.7f. A score of 1 over 2 formats
        // as .5, which Float.valueOf still reads as 0.5.
        if (commentScore != 0 && commentCount != 0) {
            score = Float.valueOf(df.format((float) commentScore / commentCount));
        }

        // The carousel is built last because it reads the goods images and needs the
        // cycleViewPager found in initView.
        initCycleView();
    }

    private void initCycleView() {
        // infos is cleared on each call, so the carousel reflects only the current images.
        infos.clear();
        // images is a comma-separated list of image names. A null or empty value gives no images.
        if (offLineGoods.get("images") != null && !TextUtils.isEmpty(offLineGoods.get("images") + "")) {
            datas = (offLineGoods.get("images") + "").split(",");
        } else {
            datas = new String[]{};
        }

        if (datas.length > 0) {
            for (int i = 0; i < datas.length; i++) {
                ADInfo info = new ADInfo();
                // Constant.imgurl turns each stored name into the URL the carousel loads.
                info.setUrl(Constant.imgurl(datas[i]));
                info.setContent("图片" + i);
                infos.add(info);
            }

            // Pages are padded so they can wrap around: the last image first, then all images,
            // then the first. Images a,b give pages b,a,b,a, and a single image a gives a,a,a.
            views.clear();
            views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
            }
            views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
        }
        // Cycling is enabled only when there is more than one image. With one image or none, the
        // indicator is hidden and swiping is locked.
        if (datas.length > 1) {
            cycleViewPager.setCycle(true);
        } else {
            cycleViewPager.indicatorLayout.setVisibility(View.GONE);
            cycleViewPager.setScrollable(false);
            cycleViewPager.setCycle(false);
        }
        cycleViewPager.setWheel(false);
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        cycleViewPager.setTime(5000);
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * Tap handler for the carousel pictures.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        /**
         * 单击图片事件
         */
        @Override
        public void onImageClick(int position, View imageView) {
            // Because this checks isCycle, the full-screen browser opens only when initCycleView
            // enabled cycling, that is, for two or more images. The browser receives the raw names
            // in datas, not the built URLs.
            if (cycleViewPager.isCycle()) {
                if (datas.length > 0) {
                    ImagPagerUtil imagePagerUtility = new ImagPagerUtil(OffLineGoodsActivity.this, datas);
                    imagePagerUtility.setContentText("");
                    imagePagerUtility.show();
                }
            }
        }
    };

    /**
     * Wraps a fragment in a page whose viewport matches the device width and whose CSS caps image
     * width at 100%. Wide pictures therefore shrink to fit the WebView instead of overflowing it.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Shared click handler for the title bar buttons and the pay button. Back goes through
     * onBackPressed, so the normal back handling applies.
     */
    @OnClick({R.id.img_back, R.id.img_collect, R.id.img_share, R.id.btn_pay})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }

    }

    /**
     * Holds the header widgets. The constructor binds them through ButterKnife and then sets up
     * the description WebView.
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
        CustWebView hdWebView;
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
        CustWebView hdWebViewPurchase;
        @BindView(R.id.rl_comment)
        RelativeLayout rlComment;

        ViewHolder(View view) {
            // Binding must come first, because the WebView setup below uses hdWebView, which is
            // null until bound. Only hdWebView gets these settings; hdWebViewPurchase keeps its
            // defaults.
            ButterKnife.bind(this, view);
            hdWebView.getSettings().setDefaultTextEncodingName("utf-8");
            // TEXT_AUTOSIZING exists only from API 19, so older devices fall back to NORMAL.
            if (Build.VERSION.SDK_INT >= 19) {
                hdWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                hdWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            // The description is display-only: click, focus, enabled state and scrollbars are all
            // switched off, so it acts as static content inside the scrolling list.
            hdWebView.setClickable(false);
            hdWebView.setFocusable(false);
            hdWebView.setEnabled(false);
            hdWebView.setVerticalScrollBarEnabled(false);
            hdWebView.setVerticalScrollbarOverlay(false);
            hdWebView.setHorizontalScrollBarEnabled(false);
            hdWebView.setHorizontalScrollbarOverlay(false);
            // Links are loaded inside this same WebView, and returning true stops them from being
            // handed to another app.
            hdWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            hdWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }
            });
        }
    }

    /**
     * 查找商店详情
     */
    private void postOffLineShop() {
        // Sends the goods' own shopId.
        Map<String, Object> param = new HashMap<>();
        try {
            param.put("type", "offline");
            // offLineGoods must already be set when this runs, and the goods callback guarantees
            // that by calling this only after storing the map.
            param.put("shopId", offLineGoods.get("shopId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("参数：", param.toString());
        RestfulUtils.searchShopsDetail(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                // Stops any refresh spinner, whatever the result.
                pullRefresh.setRefreshing(false);
                if (resultVo.getErrorCode().equals("success")) {
                    offLineShop = (Map<String, Object>) resultVo.getResult();
                    initView();
                    // initView runs before initData because initData writes into the header holder
                    // that initView creates. The comments are requested only once the header
                    // exists.
                    initData();
                    postOffLineGoodsCommentList();
                } else {
                    // An error response shows the server's message and leaves the screen without a
                    // header.
                    Toast.makeText(getApplicationContext(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() {
                // A network failure only stops the spinner, with no message shown.
                pullRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 查找商品详情
     */
    private void postOffLineGoods() {
        Map<String, Object> param = new HashMap<>();
        try {
            param.put("type", "offline");
            param.put("goodsId", offLineGoodsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("参数：", param.toString());
        RestfulUtils.goodsDetail(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                pullRefresh.setRefreshing(false);
                // First step of the chain. On success the goods map is stored and the shop request
                // follows, because that request needs the goods' shopId.
                if (resultVo.getErrorCode().equals("success")) {
                    offLineGoods = (Map<String, Object>) resultVo.getResult();
                    postOffLineShop();
                } else {
                    Toast.makeText(getApplicationContext(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() {
                pullRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 查找商品评论
     */
    private void postOffLineGoodsCommentList() {
        Map<String, Object> param = new HashMap<>();
        try {
            param.put("offLineGoodsId", offLineGoodsId);
            // Always requests page 0; no later pages are asked for here.
            param.put("currentPage", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("参数：", param.toString());
        RestfulUtils.shopsGoodsList(param, new RestfulCallback<GetOffLineShopCommentList>() {
            @Override
            public void success(GetOffLineShopCommentList offLineShopCommentList) {
                pullRefresh.setRefreshing(false);
                if (offLineShopCommentList.getErrorCode().equals("success")) {
                    // The header shows the server's total count, which can exceed the number of
                    // rows in this first page.
                    headerHolder.hdCommentNum.setText("网友评价(" + offLineShopCommentList.getResult().getTotalCount() + ")");

                    // The field is null at first, so the first response creates an adapter over
                    // the returned rows and sets it on the list, replacing the empty one from
                    // initView. Later responses pass their rows to that same adapter through
                    // upData.
                    if (shopsCommentAdapter == null) {
                        shopsCommentAdapter = new ShopsCommentAdapter(OffLineGoodsActivity.this, offLineShopCommentList.getResult().getData());
                        listView.setAdapter(shopsCommentAdapter);
                    } else {
                        shopsCommentAdapter.upData(offLineShopCommentList.getResult().getData());
                    }
                    shopsCommentAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(getApplicationContext(), offLineShopCommentList.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() {
                pullRefresh.setRefreshing(false);
            }
        });
    }
}
