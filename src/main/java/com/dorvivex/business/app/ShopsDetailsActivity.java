/*
 * Displays one offline shop: a header with an image carousel, name, average spend, address, phone,
 * rating, cashback badge and sales count, above a list of that shop's comments. onCreate keeps the
 * shopId extra and calls init. init binds the header views, attaches the header to the list, fades
 * the title bar as the list scrolls, then sends two independent requests. The shop request fills
 * the header and builds the carousel through initialize, and the comment request fills the list
 * through an adapter created on first success. Both requests take the shop id from MapCacheUtils,
 * not from the intent, and returning with request code 111 repeats both.
 */
package com.dorvivex.business.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.widget.PullRefreshLayout;
import com.dorvivex.business.adapter.ShopsCommentAdapter;
import com.dorvivex.business.application.Constant;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.bean.GetOffLineShop;
import com.dorvivex.business.bean.GetOffLineShopCommentList;
import com.dorvivex.business.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.RatingBar;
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

public class ShopsDetailsActivity extends Activity implements View.OnClickListener {
    /**
     * 顶部广告的View List
     */
    private List<ImageView> views = new ArrayList<>();
    /**
     * 顶部轮播控件
     */
    private CycleViewPager cycleViewPager;
    /**
     * 广告数据
     */
    private List<ADInfo> infos = new ArrayList<>();

    private ListView lv_shopsDeatails;
    private PullRefreshLayout refreshLayout;
    private PullRefreshLayout.OnRefreshListener onRefreshListener;
    private GetOffLineShop getOffLineShop;

    private RelativeLayout rl_title;

    private ImageView img_back;
    /**
     * Image names split from the shop's comma-separated images field; initialize builds the
     * carousel from them, and a click passes these raw names, not URLs, to the full-screen viewer.
     */
    private String[] datas;

    private ShopsCommentAdapter shopsCommentAdapter;
    private Intent in;

    private View headershops;

    private TextView tv_title;
    private TextView tv_money;
    private TextView tv_seat;
    private TextView tv_score;
    private TextView tv_phone;
    private ImageView img_preferential;
    private TextView tv_buybum;
    private TextView tv_preferentialnum;
    private TextView tv_commentnum;

    private RelativeLayout rl_yhmd;
    private RelativeLayout rl_commlist;
    private RelativeLayout rl_seat;
    private RelativeLayout rl_phone;
    private LinearLayout ll_appraise;
    private GetOffLineShopCommentList getOffLineShopCommentList;

    /**
     * Pattern .0 keeps one decimal and drops the leading zero, so 4.6 shows 4.6 but 0.5 shows .5;
     * it uses the device locale's decimal separator.
     */
    private DecimalFormat df=new DecimalFormat(".0");
    private int collectId=0;
    private List<String> picList;
    private String shopId;
    private RatingBar room_ratingbar;
    /**
     * Average rating rounded to one decimal, set only when the shop has both a score and comments;
     * it is forwarded to the comment list screen, so with no comments that screen gets 0 while
     * this header shows 5.
     */
    private float score=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops_details);
        // This intent value is only forwarded to the comment list screen; both requests here read
        // the shop id from MapCacheUtils instead.
        shopId = getIntent().getStringExtra("shopId");
        init();
    }

    private void init() {

        refreshLayout = (PullRefreshLayout) findViewById(R.id.rl_cart);
        refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(), refreshLayout));
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pulling to refresh only stops the spinner; nothing is reloaded.
                refreshLayout.setRefreshing(false);
            }
        });
        lv_shopsDeatails = (ListView) findViewById(R.id.lv_shopsDeatails);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        // Inflated without a parent and added as a list header before any adapter is set, since
        // the adapter is only created in the comment callback.
        headershops = LayoutInflater.from(this).inflate(R.layout.snippet_header_shops, null);
        // The carousel is a fragment declared in the activity layout, so it is looked up through
        // the fragment manager rather than findViewById.
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);

        rl_yhmd = (RelativeLayout) headershops.findViewById(R.id.rl_yhmd);
        rl_yhmd.setOnClickListener(this);
        tv_title = (TextView) headershops.findViewById(R.id.tv_title);
        tv_money = (TextView) headershops.findViewById(R.id.tv_money);
        tv_seat = (TextView) headershops.findViewById(R.id.tv_seat);
        tv_score = (TextView) headershops.findViewById(R.id.tv_score);
        room_ratingbar = (RatingBar) headershops.findViewById(R.id.room_ratingbar);
        // The phone field uses the tv_nick_name id; its displayed text is what the dial action
        // later puts after tel:.
        tv_phone = (TextView) headershops.findViewById(R.id.tv_nick_name);
        img_preferential = (ImageView) headershops.findViewById(R.id.img_preferential);
        tv_buybum = (TextView) headershops.findViewById(R.id.tv_buybum);
        tv_preferentialnum = (TextView) headershops.findViewById(R.id.tv_preferentialnum);
        tv_commentnum = (TextView) headershops.findViewById(R.id.tv_commentnum);
        rl_commlist = (RelativeLayout) headershops.findViewById(R.id.rl_commlist);
        rl_commlist.setOnClickListener(this);
        rl_seat = (RelativeLayout) headershops.findViewById(R.id.rl_seat);
        rl_seat.setOnClickListener(this);
        rl_phone = (RelativeLayout) headershops.findViewById(R.id.rl_phone);
        rl_phone.setOnClickListener(this);


        ll_appraise = (LinearLayout) headershops.findViewById(R.id.ll_appraise);
        ll_appraise.setOnClickListener(this);

        lv_shopsDeatails.addHeaderView(headershops);
        lv_shopsDeatails.setOnScrollListener(new AbsListView.OnScrollListener() {
                                                 @Override
                                                 public void onScrollStateChanged(AbsListView view, int scrollState) {


                                                 }

                                                 // Approximates scroll distance from the first
                                                 // visible child: 0 with no children, a fixed 600
                                                 // when row 1 or 2 is first, otherwise -top plus
                                                 // position times that child's height. With the
                                                 // header first and its top at -120 the result is
                                                 // 120; positions 3 and up treat every row as having
                                                 // the first child's height.
                                                 public int getScrollY() {

                                                     int scrollY = 0;

                                                     View c = lv_shopsDeatails.getChildAt(0);

                                                     if (c == null) {
                                                         return 0;
                                                     }
                                                     int firstVisiblePosition = lv_shopsDeatails.getFirstVisiblePosition();
                                                     int top = c.getTop();
                                                     if (firstVisiblePosition == 1 || firstVisiblePosition == 2) {

                                                         scrollY = 600;
                                                     } else {
                                                         scrollY = -top + firstVisiblePosition * c.getHeight();
                                                     }
                                                     return scrollY;
                                                 }

                                                 @Override
                                                 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                                     // Half the distance becomes the alpha, capped at
                                                     // 255: 120 gives 60, and the fixed 600 gives 300,
                                                     // which is capped to fully opaque. At 10 or less the
                                                     // title falls back to the title_seek colour
                                                     // resource.
                                                     int scrol = getScrollY() / 2;
                                                     if (scrol > 255) {
                                                         scrol = 255;
                                                     }
                                                     if (scrol <= 10) {
                                                         rl_title.setBackgroundResource(R.color.title_seek);
                                                     } else {
                                                         /* 标题栏透明度随滚动距离变化 */
                                                         rl_title.setBackgroundColor(Color.argb(scrol, 255, 85, 51));
                                                     }

                                                 }
                                             }
        );


        // The two requests run independently and their callbacks may arrive in either order; each
        // one writes only its own header fields.
        postOffLineShop();
        postOffLineShopCommentList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            /**返回**/
            case R.id.img_back:
                finish();
                break;
            /**点击拨打电话，弹出拨号界面**/
            case R.id.rl_phone:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + tv_phone.getText().toString());
                intent.setData(data);
                startActivity(intent);
                break;

            /**全部评价跳转**/
            case R.id.rl_commlist:
                // Of these extras, the comment list screen reads only score, with getFloatExtra,
                // so score must stay a float; that screen loads comments by the cached shop id.
                Intent inCom = new Intent(getApplicationContext(), ShopsDetailsCommentListActivity.class);
                inCom.putExtra("source", "offline");
                inCom.putExtra("type", "shop");
                inCom.putExtra("shopId", shopId);
                inCom.putExtra("score", score);
                startActivity(inCom);
                break;
            case R.id.rl_seat:
                startActivity(new Intent(this, ShopsDetailMapActivity.class));
                break;
        }

    }

    /**
     * 获取线下商户信息
     */
    private void postOffLineShop() {
        // Local Long id from the map cache, hiding the String shopId field of the same name.
        Long shopId = MapCacheUtils.instance().findShopId();
        Map<String, Object> param = new HashMap<>();
        param.put("type", "");
        param.put("shopId", shopId);

        RestfulUtils.searchShopsDetail(param, new RestfulCallback<GetOffLineShop>() {
            @Override
            public void success(GetOffLineShop resultVo) {
                // Any other error code shows the server's message and leaves the header unchanged.
                if (resultVo.getErrorCode().equals("success")) {
                    getOffLineShop = resultVo;
                    // initialize runs before the text fields are filled, building the carousel
                    // from these names.
                    datas = getOffLineShop.getResult().getImages().split(",");
                    initialize();

                    tv_title.setText(getOffLineShop.getResult().getName());
                    tv_money.setText("人均：¥" + getOffLineShop.getResult().getPerCapita());
                    tv_seat.setText(getOffLineShop.getResult().getAddress());
                    tv_phone.setText(getOffLineShop.getResult().getPhone());
                    // Both totals must be non-zero, which also keeps the division below from
                    // dividing by zero.
                    if(getOffLineShop.getResult().getCommentScore()!=0&&getOffLineShop.getResult().getCommentCount()!=0){
                        // Average = commentScore / commentCount in float, formatted to one decimal
                        // with US symbols so the separator is a dot that Float.valueOf can parse;
                        // 23 over 5 gives 4.6, and 14 over 3 (4.666...) gives 4.7.
                        score=Float.valueOf(new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US)).format((float) getOffLineShop.getResult().getCommentScore()/getOffLineShop.getResult().getCommentCount()));
                       tv_score.setText(df.format(score)+"分");
                        room_ratingbar.setStar(score);
                    }else{
                        // With no score or no comments the header shows a full 5, but the score
                        // field stays 0.
                        tv_score.setText("5分");
                        room_ratingbar.setStar(5);
                    }



                    // Exact comparison picks one of four badges for return scales 0.25, 0.5, 0.75
                    // and 1; any other scale leaves the image from the layout.
                    if (getOffLineShop.getResult().getReturnScale()==0.25){
                        img_preferential.setImageResource(R.mipmap.hui1);
                    }else if (getOffLineShop.getResult().getReturnScale()==0.5){
                        img_preferential.setImageResource(R.mipmap.hui2);
                    }else if (getOffLineShop.getResult().getReturnScale()==0.75){
                        img_preferential.setImageResource(R.mipmap.hui3);

                    }else if(getOffLineShop.getResult().getReturnScale()==1){
                        img_preferential.setImageResource(R.mipmap.hui4);
                    }
                    // The percentage is the scale times 100 truncated to int: 0.25 gives 25, 0.333
                    // gives 33.
                    tv_preferentialnum.setText("立返还" +((int)(getOffLineShop.getResult().getReturnScale()*100))+ "%等值线上积分");
                    tv_buybum.setText("已卖" + getOffLineShop.getResult().getSales());



                } else {
                    Toast.makeText(getApplicationContext(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failed shop request does nothing, so the header keeps its layout defaults and no
            // message appears.
            @Override
            public void failure() {
            }
        });
    }


    /**
     * 获取线下商户评论列表
     */
    private void postOffLineShopCommentList() {
        // Asks for page 0 only; this screen shows the first page and the total count, while
        // ShopsDetailsCommentListActivity pages through the full list.
        Long shopId = MapCacheUtils.instance().findShopId();
        Map<String, Object> param = new HashMap<>();
        param.put("currentPage", 0);
        param.put("shopId", shopId);
        RestfulUtils.commentShopsList(param, new RestfulCallback<GetOffLineShopCommentList>() {
            @Override
            public void success(GetOffLineShopCommentList resultVo) {
                if (resultVo.getErrorCode().equals("success")) {
                    getOffLineShopCommentList = resultVo;

                    tv_commentnum.setText("网友评价(" + getOffLineShopCommentList.getResult().getTotalCount() + ")");
                    // The first successful load creates the adapter and attaches it to the list;
                    // later loads, such as the reload after request code 111, replace its data
                    // through upData.
                    if (shopsCommentAdapter==null){

                        shopsCommentAdapter = new ShopsCommentAdapter(ShopsDetailsActivity.this, getOffLineShopCommentList.getResult().getData());
                        lv_shopsDeatails.setAdapter(shopsCommentAdapter);
                    } else {
                        shopsCommentAdapter.upData(getOffLineShopCommentList.getResult().getData());
                    }
                } else {
                    Toast.makeText(getApplicationContext(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                // The spinner is cleared whether or not the error code was success.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void failure() {
                refreshLayout.setRefreshing(false);
            }
        });
    }



    /**
     * 初始化广告
     */
    private void initialize() {
        // Both lists are cleared first, so repeated loads rebuild the carousel instead of
        // appending to it.
        infos.clear();
        for (int i = 0; i < datas.length; i++) {
            ADInfo info = new ADInfo();
            // Each name goes through Constant.imgurl to become the address the carousel loads; the
            // caption is only a fixed label plus the index.
            info.setUrl(Constant.imgurl(datas[i]));
            info.setContent("图片" + i);
            infos.add(info);
        }
        // 将最后一个ImageView添加进来
        views.clear();
        // Reading index size()-1 and index 0 needs at least one image; with one image a, views
        // becomes a,a,a.
        views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
        // 设置轮播

        //如果只有一个就不使用滚动，根据广告数量设置
        if (datas.length > 1) {
            cycleViewPager.setCycle(true);
        } else {
            cycleViewPager.indicatorLayout.setVisibility(View.GONE);
            cycleViewPager.setScrollable(false);
            cycleViewPager.setCycle(false);
        }
        cycleViewPager.setWheel(false);
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        //设置轮播时间5000ms
        cycleViewPager.setTime(5000);
        cycleViewPager.setIndicatorCenter();

    }

    /**
     * 广告点击监听
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(final int position, View imageView) {
            //判断要不要显示大图
            if (cycleViewPager.isCycle()&&datas.length>0) {
                ImagPagerUtil imagPagerUtil = new ImagPagerUtil(ShopsDetailsActivity.this, datas);
                imagPagerUtil.setContentText("");
                imagPagerUtil.show();
                }
            }
        };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 reloads both header and comments, whatever the resultCode.
        if (requestCode==111){
            postOffLineShop();
            postOffLineShopCommentList();
        }
    }
}
