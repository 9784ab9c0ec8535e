/*
 * Shows the detail screen of one offline shop whose id arrives in the launching intent, and fills
 * it from JSON POST requests sent through one Volley queue. init wires the views and the list
 * header, then postData asks for the shop, its offers and its comments. The shop response fills
 * the image carousel, the header texts and the rating, and then starts the favorite check, which
 * needs the shop's id. The fields offLineShop, offLineGoodsList, collectId and score carry state
 * between responses and click handlers, and most actions that need the shop do nothing until it
 * has loaded. Requests tagged "req" are cancelled in onStop, and onRestart asks again for shop or
 * offer data that never arrived.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.dorvivex.customer.R;
import com.dorvivex.customer.adaptet.CouponInfoAdapter;
import com.dorvivex.customer.adaptet.ShopsCommentAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.OffLineGoods;
import com.dorvivex.customer.bean.OffLineShop;
import com.dorvivex.customer.imagebrowse.ImagPagerUtil;
import com.dorvivex.customer.json.FavoriteAddResult;
import com.dorvivex.customer.json.FavoriteDetailResult;
import com.dorvivex.customer.json.GetOffLineGoods;
import com.dorvivex.customer.json.GetOffLineShop;
import com.dorvivex.customer.json.GetOffLineShopCommentList;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.ACache;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.utils.FootmarkUtils;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.NoScrollListview;
import com.dorvivex.customer.widget.RatingBar;
import com.dorvivex.customer.widget.lib.ADInfo;
import com.dorvivex.customer.widget.lib.CycleViewPager;
import com.dorvivex.customer.widget.lib.ViewFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Screen that shows one offline shop, its offers and its comments, and handles paying, sharing and
 * favoriting that shop.
 */
public class ShopsDetailsActivity extends BaseActivity implements View.OnClickListener{

    private ListView lv_shopsDeatails;
    /**
     * Carousel pages built by initialize. For n images it holds n+2 views because the first and
     * last images are repeated at the ends.
     */
    private List<ImageView> views = new ArrayList<>();
    /**
     * One entry per shop image, in the order of the comma-separated image string, handed to the
     * carousel together with views.
     */
    private List<ADInfo> infos = new ArrayList<>();
    private CycleViewPager cycleViewPager;
    private RelativeLayout rl_title;
    private RequestQueue requestQueue;
    private ImageView img_back,img_collect,img_share;
    private ShopsCommentAdapter shopsCommentAdapter;
    /**
     * Header inflated once in init and added to the comment ListView, so every shop and offer
     * widget lives inside it and scrolls with the comments.
     */
    private View headershops;
    //header
    private RelativeLayout rl_yhmd,rl_seat,rl_phone,rl_commlist;
    private TextView tv_title,tv_money,tv_shop_detail_desc,tv_seat,tv_score,tv_phone,tv_preferentialnum,tv_buybum,tv_commentnum;
    private LinearLayout ll_appraise, rl_shop_detail;
    private ImageView img_shop_detail, img_preferential, iv_shop_vify;
    private RatingBar room_ratingbar;
    private Button btn_Pay;
    private CouponInfoAdapter couponInfoAdaptet;

    private LinearLayout llCouponMore;
    private TextView tvCouponMore;
    private NoScrollListview listViewCoupon;
    private View llListCoupon;

    /**
     * Last successful comment page response. It is kept only so its total count and rows can be
     * read after parsing.
     */
    private GetOffLineShopCommentList getOffLineShopCommentList;

    /**
     * One list instance that is also held by couponInfoAdaptet. It is cleared and refilled in
     * place, never replaced, so the adapter keeps seeing the current offers after
     * notifyDataSetChanged.
     */
    private List<OffLineGoods> offLineGoodsList = new ArrayList<>();

    /**
     * Formats to one decimal place with a '.' separator whatever the device locale, so the text it
     * produces can be parsed back by Float.valueOf. Because the pattern has no leading digit, 0.5
     * formats as ".5", which still parses.
     */
    private DecimalFormat df = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Image names from the shop's comma-separated image field. The array is empty when that field
     * is empty, and it is null until the first shop response arrives.
     */
    private String[] datas;
    /**
     * Favorite record id on the server. 0 means the shop is not favorited, and that value makes
     * the collect icon send an add request instead of a cancel.
     */
    private int collectId = 0;
    private OffLineShop offLineShop;
    private Intent in;
    private String shopId;
    /**
     * Average comment score worked out in the shop response and passed to the comment list screen.
     * It stays 0 when the shop has no comments, even though the header then shows 5.
     */
    private float score = 0;

    private ACache aCache;

    /**
     * True while the shop introduction is expanded. The detail row click flips it.
     */
    private boolean isArrow=false;
    private PullRefreshLayout refreshLayout;
    private PullRefreshLayout.OnRefreshListener onRefreshListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops_details);
        // The shop id stays a string here and is sent as-is in the shop, offer, comment and
        // payment requests. Only share() converts it to an integer.
        shopId=getIntent().getStringExtra("shopId");
        Log.e("aaa",shopId+"=============================");
        init();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels only requests tagged "req", which are the shop and offer requests. The favorite
        // and comment requests have no tag and keep running.
        requestQueue.cancelAll("req");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The shop or offer request may have been cancelled by onStop before it answered, so the
        // data is asked for again only where nothing was stored. Comments are not asked for again
        // here.
        if (offLineShop == null) {
            postOffLineShop();
        }
        if (offLineGoodsList.isEmpty()) {
            postOffLineGoods();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatch threads so no response callback touches this activity after
        // it is gone.
        requestQueue.stop();
    }

    private void init(){
        aCache = ACache.get(ShopsDetailsActivity.this);
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        //初始化刷新布局
        refreshLayout = (PullRefreshLayout) findViewById(R.id.rl_cart);
        refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(), refreshLayout));
        // A pull only hides the spinner again. No data is reloaded.
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
            }
        });

        lv_shopsDeatails = (ListView) findViewById(R.id.lv_shopsDeatails);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);

        //返回图标
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        //收藏图标
        img_collect = (ImageView) findViewById(R.id.img_collect);
        img_collect.setOnClickListener(this);
        //分享图标
        img_share = (ImageView) findViewById(R.id.img_share);
        img_share.setOnClickListener(this);

        //支付
        btn_Pay = (Button) findViewById(R.id.btn_Pay);
        btn_Pay.setOnClickListener(this);

        //header
        headershops = LayoutInflater.from(ShopsDetailsActivity.this).inflate(R.layout.header_shops,null);

        //团购优惠券
        llListCoupon = headershops.findViewById(R.id.ll_list_coupon);
        listViewCoupon = (NoScrollListview) headershops.findViewById(R.id.listview_coupon);
        llCouponMore = (LinearLayout) headershops.findViewById(R.id.ll_coupon_more);
        tvCouponMore = (TextView) headershops.findViewById(R.id.tv_coupon_more);
        llCouponMore.setOnClickListener(this);
        // Rows map straight to offLineGoodsList indexes because this inner list has no header of
        // its own. The shop sent along may still be null if the shop response has not arrived.
        listViewCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                OffLineGoods offLineGoods = offLineGoodsList.get(position);
                Intent intent = new Intent(getApplicationContext(), OffLineGoodsActivity.class);
                intent.putExtra("offLineGoods", offLineGoods);
                intent.putExtra("offLineShop", offLineShop);
                startActivity(intent);
            }
        });
        // The shop is still null at this point. The shop response passes it to the adapter later
        // through setOffLineShop.
        couponInfoAdaptet = new CouponInfoAdapter(ShopsDetailsActivity.this, offLineShop, offLineGoodsList);
        listViewCoupon.setAdapter(couponInfoAdaptet);

        //轮播图
        cycleViewPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
        rl_yhmd = (RelativeLayout) headershops.findViewById(R.id.rl_yhmd);
        rl_yhmd.setOnClickListener(this);
        //商家名称
        tv_title = (TextView) headershops.findViewById(R.id.tv_title);
        //人均
        tv_money = (TextView) headershops.findViewById(R.id.tv_money);
        //商家地址
        tv_seat = (TextView) headershops.findViewById(R.id.tv_seat);
        tv_score = (TextView) headershops.findViewById(R.id.tv_score);
        tv_shop_detail_desc = (TextView) headershops.findViewById(R.id.tv_shop_detail_desc);
        //商家详情
        rl_shop_detail = (LinearLayout) headershops.findViewById(R.id.rl_shop_detail);
        rl_shop_detail.setOnClickListener(this);
        img_shop_detail = (ImageView) headershops.findViewById(R.id.img_shop_detail);
        //是否已经认证
        iv_shop_vify = (ImageView) headershops.findViewById(R.id.iv_shop_vify);

        room_ratingbar = (RatingBar) headershops.findViewById(R.id.room_ratingbar);

        //电话
        tv_phone = (TextView) headershops.findViewById(R.id.tv_nick_name);
        img_preferential = (ImageView) headershops.findViewById(R.id.img_preferential);
        tv_buybum = (TextView) headershops.findViewById(R.id.tv_buybum);
        tv_preferentialnum = (TextView) headershops.findViewById(R.id.tv_preferentialnum);
        tv_commentnum = (TextView) headershops.findViewById(R.id.tv_commentnum);
        rl_commlist = (RelativeLayout) headershops.findViewById(R.id.rl_commlist);
        rl_commlist.setOnClickListener(this);

        //线下商家位置
        rl_seat = (RelativeLayout) headershops.findViewById(R.id.rl_seat);
        rl_seat.setOnClickListener(this);
        //自动打开拨号界面
        rl_phone = (RelativeLayout) headershops.findViewById(R.id.rl_phone);
        rl_phone.setOnClickListener(this);
        //线下评价列表
        ll_appraise = (LinearLayout) headershops.findViewById(R.id.ll_appraise);
        ll_appraise.setOnClickListener(this);

        //根据滚动距离改变标题栏透明度
        lv_shopsDeatails.addHeaderView(headershops);
        lv_shopsDeatails.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                int y = getScrollY()/2;
                if(y>255){
                    y=255;
                }
                if(y<=10){
                    rl_title.setBackgroundResource(R.color.title_seek);
                }else {
                    rl_title.setBackgroundColor(Color.argb(y,0xff,0x55,0x33));
                }
            }

            // Estimates scroll height from the first visible child. Position 0 is the header, so
            // scrolling it up by 100 px gives 100. Positions 1 and 2 return 600, which clamps the
            // alpha to 255. Further down, the position is multiplied by the current row's height,
            // so the value depends on row height.
            public int getScrollY(){//滚动高度
                View c =  lv_shopsDeatails.getChildAt(0);
                if(c == null){
                    return 0;
                }
                int firstVisiblePostion = lv_shopsDeatails.getFirstVisiblePosition();
                int top = c.getTop();
                if(firstVisiblePostion==1||firstVisiblePostion==2){
                    return  600;
                }
                return - top + firstVisiblePostion * c.getHeight() ;
            }
        });
        // All three requests start at once and may answer in any order. Only the favorite check
        // waits, because postOffLineShop starts it after the shop is stored.
        postData();
    }

    private void postData() {
        postOffLineShop();
        postOffLineGoods();
        postOffLineShopCommentList();
    }

    /**
     * Opens the share panel for four platforms with the shop's name, address, first image URL and
     * a link holding the shop id and current user id. It does nothing before the shop has loaded.
     * shopId must parse as an integer, or Integer.valueOf throws.
     */
    private void share() {
        if (offLineShop == null) {
            return;
        }

        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{ SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ};

        String url = String.format("http://wap.shop-service.example/xzjwap/offlineshop.html?sid=%d&userId=%d",
                Integer.valueOf(shopId), CINAPP.getInstance().getUserId());
        LogUtil.d("===" + url);

        new ShareAction(com.dorvivex.customer.app.ShopsDetailsActivity.this).setDisplayList(displaylist)
                .withText(offLineShop.getAddress())
                .withTitle(offLineShop.getName())
                .withTargetUrl(url)
                .withMedia(new UMImage(ShopsDetailsActivity.this, Constant.imgurl(offLineShop.getImage())))
                .setListenerList(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(com.dorvivex.customer.app.ShopsDetailsActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(com.dorvivex.customer.app.ShopsDetailsActivity.this, platform + " 分享失败啦" + t.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(com.dorvivex.customer.app.ShopsDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
                    }
                }).open();


    }

    @Override
    public void onClick(View v) {
        // Actions that need the shop return quietly while offLineShop is null. The exceptions are
        // the detail row, which is only made visible after the shop loads, and the dial and
        // comment actions, which do not use the shop.
        switch (v.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            case R.id.rl_seat://线下商城位置
                if (offLineShop == null) {
                    break;
                }
                Intent intentLocation = new Intent(getApplicationContext(), LocationActivity.class);
                intentLocation.putExtra("lat", offLineShop.getLatitude());
                intentLocation.putExtra("lng", offLineShop.getLongitude());
                intentLocation.putExtra("name", offLineShop.getName());
                startActivity(intentLocation);
                break;
            case R.id.btn_Pay://支付方式
                // A user id of -1 sends the user to login with request code 222, which
                // onActivityResult does not handle. A logged-in user goes to payment with code
                // 111, and returning from that reloads the shop and comments.
                if(CINAPP.getInstance().getUserId()==-1){
                    in = new Intent(getApplicationContext(),LoginActivity.class);
                    startActivityForResult(in,222);
                }else if (offLineShop != null) {
                    Intent intent = new Intent(getApplicationContext(), PayMoneyActivity.class);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("name", offLineShop.getName());
                    intent.putExtra("image", Constant.imgurl(offLineShop.getImage()));
                    intent.putExtra("returnscale", offLineShop.getReturnScale());
                    startActivityForResult(intent, 111);
                }
                break;
            case R.id.rl_phone://线下商家电话号码
                Intent intentPhone = new Intent(Intent.ACTION_DIAL);
                // Dials whatever text the phone view holds. Before the shop loads that is the
                // layout's own text.
                Uri data = Uri.parse("tel:" + tv_phone.getText().toString());
                intentPhone.setData(data);
                startActivity(intentPhone);
                break;
            case R.id.img_collect:
                // collectId chooses the request. The icon changes only after the server answers,
                // so a second tap before then sends the same request again.
                if (collectId == 0) {
                    postFavoriteAdd();
                } else {
                    postFavoriteCancel();
                }
                break;
            case R.id.img_share:
                share();
                break;
            // Same flow as btn_Pay: login when the user id is -1, otherwise payment with request
            // code 111.
            case R.id.rl_yhmd://优惠买单
                if(CINAPP.getInstance().getUserId()==-1){
                    in = new Intent(getApplicationContext(),LoginActivity.class);
                    startActivityForResult(in,222);
                }else if (offLineShop != null) {
                    Intent intent = new Intent(getApplicationContext(), PayMoneyActivity.class);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("name", offLineShop.getName());
                    intent.putExtra("image", Constant.imgurl(offLineShop.getImage()));
                    intent.putExtra("returnscale", offLineShop.getReturnScale());
                    startActivityForResult(intent, 111);
                }
                break;
            case R.id.ll_coupon_more:
                // Shows every offer instead of the first two. The "more" row then stays hidden
                // until the next offer response sets its visibility again.
                couponInfoAdaptet.showAll(true);
                couponInfoAdaptet.notifyDataSetChanged();
                llCouponMore.setVisibility(View.GONE);
                break;
            case R.id.rl_shop_detail:
                // The text is reset and opened to 100 lines first. If it was expanded, it is then
                // cut back to 2 lines, so each tap toggles between 2 lines and the full text.
                tv_shop_detail_desc.setText(offLineShop.getIntroduc());
                tv_shop_detail_desc.setMaxLines(100);
                if(isArrow){
                    tv_shop_detail_desc.setMaxLines(2);
                    isArrow=false;
                    img_shop_detail.setBackgroundResource(R.mipmap.ic_arrow12);
                }else {
                    isArrow=true;
                    img_shop_detail.setBackgroundResource(R.mipmap.ic_arrow2);
                }

                break;
            case R.id.rl_commlist://评论列表
                Intent intentComment = new Intent(getApplicationContext(), CommentListActivity.class);
                intentComment.putExtra("source","offline");
                intentComment.putExtra("type","shop");
                intentComment.putExtra("shopId",shopId);
                intentComment.putExtra("score",score);
                startActivity(intentComment);
                break;
        }
    }

    //获取商家信息
    private void postOffLineShop() {
        // The request body holds the shop id and an empty type. JSONObject.put only throws for
        // invalid values such as non-finite numbers, so the catch only logs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", shopId);
            jsonObject.put("type", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：http://appapi.shop-service.example/rest/business/search/shopsDetail.json");
        LogUtil.d("参数：" + jsonObject.toString());

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.shop-service.example/rest/business/search/shopsDetail.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果：" + jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if(returnData.getErrorCode().equals("success")){
                    GetOffLineShop result = gson.fromJson(jsonObject.toString(), GetOffLineShop.class);
                    offLineShop = result.getResult();
                    couponInfoAdaptet.setOffLineShop(offLineShop);

                    // Records the shop in the cached visit history each time it loads
                    // successfully, including reloads after payment.
                    FootmarkUtils.addShopFootmark(aCache, offLineShop);

                    // Images arrive as one comma-separated string. For example "a.jpg,b.jpg" gives
                    // two names, and an empty or null field gives an empty array, so initialize
                    // can rely on datas not being null.
                    if(!TextUtils.isEmpty(offLineShop.getImages())){
                        datas = offLineShop.getImages().split(",");
                    }else {
                        datas = new String[0];
                    }
                    initialize();

                    //商家标题
                    tv_title.setText(offLineShop.getName());
                    if(offLineShop.getIsShowCapita()==1){
                        tv_money.setText("人均：¥"+offLineShop.getPerCapita());
                    }else {
                        tv_money.setText("");
                    }
                    //商家地址
                    tv_seat.setText(offLineShop.getAddress());

                    //商家电话
                    tv_phone.setText(offLineShop.getPhone());

                    // A zero score sum or zero count shows the full 5 stars and avoids dividing by
                    // zero. Otherwise the sum is divided by the count. For example, 14 / 3 =
                    // 4.666… formats to "4.7", which is parsed back, stored in score and shown as
                    // "4.7分".
                    if(offLineShop.getCommentScore()==0||offLineShop.getCommentCount()==0){
                        tv_score.setText("5分");
                        room_ratingbar.setStar(5);
                    }else{
                        Log.e("score+count", offLineShop.getCommentScore()+";"+offLineShop.getCommentCount());
                        score = Float.valueOf(df.format((float) offLineShop.getCommentScore().longValue() / offLineShop.getCommentCount().longValue()));
                        tv_score.setText(df.format(score) + "分");
                        room_ratingbar.setStar(score);
                    }

                    //是否已经认证
                    if(offLineShop.getCertification()==1){
                        iv_shop_vify.setVisibility(View.VISIBLE);
                    }


                    // Exact double comparisons pick the badge for 0.25, 0.5, 0.75 and 1. Any other
                    // scale leaves the image as it was.
                    if(offLineShop.getReturnScale()==0.25){
                        img_preferential.setImageResource(R.mipmap.hui1);
                    }else if(offLineShop.getReturnScale()==0.5){
                        img_preferential.setImageResource(R.mipmap.hui2);
                    }else if(offLineShop.getReturnScale()==0.75){
                        img_preferential.setImageResource(R.mipmap.hui3);
                    }else if(offLineShop.getReturnScale()==1){
                        img_preferential.setImageResource(R.mipmap.hui4);
                    }

                    // The percentage is the scale times 100, truncated. For example, 0.25 gives 25
                    // and 0.333 gives 33.
                    tv_preferentialnum.setText("立返还"+(int)(offLineShop.getReturnScale()*100)+"%等值线上积分");

                    tv_buybum.setText("已卖"+offLineShop.getSales());

                    //是否有商家详情
                    if(offLineShop.getIntroduc()!=null&&offLineShop.getIntroduc().length()>0){
                        rl_shop_detail.setVisibility(View.VISIBLE);
                        tv_shop_detail_desc.setText(offLineShop.getIntroduc());
                        //ellipsize设置了其后才有省略号
                        tv_shop_detail_desc.setMaxLines(2);
                    }else {
                        rl_shop_detail.setVisibility(View.GONE);
                    }

                    // Starts only here because the favorite check needs offLineShop.getId(), so it
                    // runs again after each successful shop reload.
                    postFavoriteDetail();
                }else {
                    Toast.makeText(getApplicationContext(),returnData.getErrorMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
            }
        });
        // The tag lets onStop cancel this request together with the offer request.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    private void postOffLineGoods() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", shopId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.d("请求：http://appapi.shop-service.example/rest/business/search/offlinegoodslist.json");
        LogUtil.d("参数：" + jsonObject.toString());

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.shop-service.example/rest/business/search/offlinegoodslist.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果：" + jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    GetOffLineGoods result = gson.fromJson(jsonObject.toString(), GetOffLineGoods.class);
                    // Refills the shared list in place so the adapter's reference stays valid.
                    offLineGoodsList.clear();
                    offLineGoodsList.addAll(result.getResult());

                    // Only two offers are shown at first, and the row counts the rest. For
                    // example, five offers give "查看其它3个优惠活动".
                    if (offLineGoodsList.size() > 2) {
                        tvCouponMore.setText("查看其它" + (offLineGoodsList.size() - 2) + "个优惠活动");
                        llCouponMore.setVisibility(View.VISIBLE);
                    } else {
                        llCouponMore.setVisibility(View.GONE);
                    }

                    // With no offers the whole offer block is hidden, including its title.
                    if (offLineGoodsList.size() == 0) {
                        llListCoupon.setVisibility(View.GONE);
                    } else {
                        llListCoupon.setVisibility(View.VISIBLE);
                    }

                    couponInfoAdaptet.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
            }
        });

        stringRequest.setTag("req");
        requestQueue.add(stringRequest);

    }

    //检查线下商家是否收藏
    private void postFavoriteDetail(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("source", 1);
            jsonObject.put("collectType", 1);
            // Asks whether this user has this shop (source 1, collectType 1) as a favorite. The
            // shop is identified by "id" here, while the add request uses "offLineShopId".
            jsonObject.put("id", offLineShop.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.shop-service.example/rest/mycenter/favorite/detail.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("FAVORITE_DETAIL", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                // A success stores the record id, so the next tap cancels it. Any other answer
                // shows the uncollected icon but leaves collectId unchanged.
                if(returnData.getErrorCode().equals("success")){
                    FavoriteDetailResult favoriteDetailResult = gson.fromJson(jsonObject.toString(), FavoriteDetailResult.class);
                    collectId=favoriteDetailResult.getResult().getId();
                    img_collect.setImageResource(R.mipmap.ic_shoucang_ok);
                } else {
                    img_collect.setImageResource(R.mipmap.ic_shoucang);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the add request only after the shop has loaded. A success stores the new record id so
     * that the next tap cancels this favorite.
     */
    private void postFavoriteAdd() {
        if (offLineShop == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("source", 1);
            jsonObject.put("collectType", 1);
            jsonObject.put("offLineShopId", offLineShop.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.shop-service.example/rest/mycenter/favorite/add.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("FAVORITE_ADD", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if(returnData.getErrorCode().equals("success")){
                    Toast.makeText(getApplicationContext(), "收藏成功！", Toast.LENGTH_SHORT).show();
                    img_collect.setImageResource(R.mipmap.ic_shoucang_ok);
                    FavoriteAddResult result = gson.fromJson(jsonObject.toString(), FavoriteAddResult.class);
                    collectId = result.getResult().getId();
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

    private void postFavoriteCancel(){
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the stored record id is sent. It was set by the favorite check or by a
            // successful add.
            jsonObject.put("collectId",collectId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.shop-service.example/rest/mycenter/favorite/cancel.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("FAVORITE_CANCEL", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if(returnData.getErrorCode().equals("success")){
                    // Resetting to 0 makes the next tap on the collect icon add the favorite
                    // again.
                    collectId=0;
                    Toast.makeText(getApplicationContext(), "取消收藏成功！", Toast.LENGTH_SHORT).show();
                    img_collect.setImageResource(R.mipmap.ic_shoucang);
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

    //获取线下商家订单评论
    private void postOffLineShopCommentList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", shopId);
            // Asks for page 0 only. Paging happens on the comment list screen.
            jsonObject.put("currentPage", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.shop-service.example/rest/business/comment/shopsList.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("commentlist", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if(returnData.getErrorCode().equals("success")){
                    GetOffLineShopCommentList  getOffLineShopCommentList1= gson.fromJson(jsonObject.toString(), GetOffLineShopCommentList.class);
                    getOffLineShopCommentList=getOffLineShopCommentList1;
                    tv_commentnum.setText("网友评价(" + getOffLineShopCommentList.getResult().getTotalCount() + ")");
                    // The first answer creates the adapter and attaches it to the list under the
                    // header. Later answers, such as after payment, only swap its rows.
                    if (shopsCommentAdapter == null) {
                        shopsCommentAdapter = new ShopsCommentAdapter(com.dorvivex.customer.app.ShopsDetailsActivity.this, getOffLineShopCommentList.getResult().getData());
                        lv_shopsDeatails.setAdapter(shopsCommentAdapter);
                    } else {
                        shopsCommentAdapter.upData(getOffLineShopCommentList.getResult().getData());
                    }
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    Log.e("pOfSCommentList.error", volleyError.toString());
                }
            });
        requestQueue.add(stringRequest);
    }

    /**
     * 初始化
     */
    private void initialize() {
        // Rebuilds the carousel data from datas, which the shop response must set first. For
        // ["a","b","c"] the pages become c,a,b,c,a: the last image goes first and the first image
        // goes last, so sliding past either end lands on a copy.
        infos.clear();
        if(datas.length > 0){
            for (int i = 0; i < datas.length; i++) {
                ADInfo info = new ADInfo();
                info.setUrl(Constant.imgurl(datas[i]));
                info.setContent("图片"+i);
                infos.add(info);
            }
            // views is cleared only when there is at least one image, so an empty image list
            // reuses the pages from the last load.
            views.clear();
            // 将最后一个ImageView添加进来
            views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1)
                    .getUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
            }
            // 将第一个ImageView添加进来
            views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
        }
        // 设置是否循环播放
        if(datas.length > 1){
            cycleViewPager.setCycle(true);
        }else{
            cycleViewPager.indicatorLayout.setVisibility(View.GONE);
            cycleViewPager.setScrollable(false);
            cycleViewPager.setCycle(false);
        }
        // 设置轮播
        cycleViewPager.setWheel(false);
        // The click listener is a field initialised with the activity, so it already exists by the
        // time the first shop response calls this.
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        // 设置轮播时间
        cycleViewPager.setTime(5000);
        cycleViewPager.setIndicatorCenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs the result of its own screens. Only payment's request code 111
        // reloads the shop and comments, whatever the result code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if(requestCode==111){
            postOffLineShop();
            postOffLineShopCommentList();
        }
    }

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView) {
            // Opens the full-screen browser over all shop image names only when the carousel
            // cycles, which needs more than one image.
            if (cycleViewPager.isCycle()) {
                if (datas.length > 0){
                    ImagPagerUtil imagPagerUtil = new ImagPagerUtil(ShopsDetailsActivity.this, datas);
                    imagPagerUtil.setContentText("");
                    imagPagerUtil.show();
                }
            }
        }
    };
}
