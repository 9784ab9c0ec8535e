/*
 * Shows the detail page of one goods item, chosen by the id given to the constructor, and lets the
 * user favorite it, share it, add it to the cart or start an order. Loading starts in init, which
 * sends the detail request. When the detail succeeds it fills lineGoods, builds the image carousel
 * and the texts, creates the popup, and sends the comment, spec and option requests. The spec
 * response runs initdata, which wires the popup buttons, and the option response fills optionList.
 * Choices collect in specMap; once every spec group has one, getOption picks the matching option
 * and updates price and stock. Every request goes through the single Volley queue this fragment
 * creates and shuts down.
 */
package com.dorvivex.customer.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.google.gson.Gson;
import com.lib.NumEditText;
import com.lovejjfg.flowlayout_lib.FlowLayout;
import com.lovejjfg.flowlayout_lib.NormalFlowLayout;
import com.lovejjfg.flowlayout_lib.TagAdapter;
import com.lovejjfg.flowlayout_lib.TagView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.xzg.customer.app.R;
import com.dorvivex.customer.adaptet.StoreCommentAdapter;
import com.dorvivex.customer.app.GoodsOrderPreActivity;
import com.dorvivex.customer.app.MainActivity;
import com.dorvivex.customer.app.StoreCommentListActivity;
import com.dorvivex.customer.app.StoreInfoActivity;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.application.ScrollViewListener;
import com.dorvivex.customer.bean.CartBean;
import com.dorvivex.customer.bean.GoodsBean;
import com.dorvivex.customer.bean.GoodsOptionBean;
import com.dorvivex.customer.bean.LineGoods;
import com.dorvivex.customer.imagebrowse.ImagPagerUtil;
import com.dorvivex.customer.json.FavoriteAddResult;
import com.dorvivex.customer.json.FavoriteDetailResult;
import com.dorvivex.customer.json.GetGoodsDetail;
import com.dorvivex.customer.json.GoodsOptionResult;
import com.dorvivex.customer.json.GoodsSpecs;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.StoreCommentResult;
import com.dorvivex.customer.tools.ACache;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.tools.UserUtil;
import com.dorvivex.customer.utils.FootmarkUtils;
import com.dorvivex.customer.widget.CustScrollView;
import com.dorvivex.customer.widget.ListViewForScrollView;
import com.dorvivex.customer.widget.NoScrollListview;
import com.dorvivex.customer.widget.lib.ADInfo;
import com.dorvivex.customer.widget.lib.CycleViewPager;
import com.dorvivex.customer.widget.lib.ViewFactory;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Takes the goods id through its constructor rather than through arguments, which is why the
 * ValidFragment lint check is suppressed. It is its own scroll listener, to tint the title bar,
 * and its own click listener, shared by views in the host activity and in its own layout.
 */
@SuppressLint("ValidFragment")
public class VerticalFragmentOne extends Fragment implements ScrollViewListener, View.OnClickListener {

    private View view;
    /**
     * Goods id from the constructor. Goods requests send it as goodsId, and the favorite lookup
     * sends it as id.
     */
    private long id;
    private Button btn_shopping_cart, btn_Pay, btn_shopping_cart2, btn_Pay1, btn_good_confirm;
    private ImageView img_shopcart, btn_shopping_store, btn_shopping_fav, btn_relation_services, img_share, img_close, img_collect, img_smell_main;
    private RelativeLayout rl_title, parent, rl_main;
    private CustScrollView custScrollview;
    private CycleViewPager cycleViewPager;
    /**
     * Image names split from the comma-separated images field, or from image when images is null.
     * They feed both the carousel and the full-screen image browser.
     */
    private String[] datas;
    /**
     * Carousel page views, with a copy of the last image added in front and of the first image at
     * the end, so the pager can wrap around.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * One entry per image name, holding the full URL from Constant.imgurl and a numbered caption.
     */
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    /**
     * Spec groups from the specs request, each with an id, a title and selectable items. Its size
     * is the number of choices needed before cart or order is allowed.
     */
    private List<GoodsSpecs.ResultBean> goodsSs = new ArrayList<GoodsSpecs.ResultBean>();
    private List<String> lists = new ArrayList<String>();
    private TextView tv_shoppname, tv_price, tv_return, tv_return0, tv_return1, tv_express, tv_sales, tv_address, tv_pick_type, tv_commentnum, tv_wire, tv_unit_price, tv_stock, tv_attribute, tv_title;
    private ListViewForScrollView lv_comment;
    private NoScrollListview pop_listview;
    private StoreCommentAdapter storeCommentAdapter;
    private StoreCommentResult storeCommentResult;
    private RelativeLayout rl_comment;
    private NumEditText net;
    private LineGoods lineGoods;
    private int count = 1;
    /**
     * Upper bound for the quantity editor. initdata sets it to the goods stock, and getOption
     * replaces it with the matched option's stock.
     */
    private int stock = 0;
    private ACache aCache;
    /**
     * Action of the popup confirm button: 0 adds to the cart and 1 starts an order. -1 is the
     * value until the cart or pay button has opened the popup, and it only dismisses.
     */
    private int payorcart = -1;
    /**
     * Chosen item per spec group, keyed by group id with the item id as value. A group is present
     * only while one of its items is checked.
     */
    private Map<Integer, Integer> specMap = new HashMap<>();
    /**
     * Options from the options request. getOption matches their specs string against the selected
     * items. The list stays empty until that response arrives.
     */
    List<GoodsOptionBean> optionList = new ArrayList<>();
    /**
     * Option matched by the last complete spec selection, or null when nothing matched or nothing
     * was chosen. cartAdd and buyOption read it.
     */
    GoodsOptionBean mGoodsOptionBean;

    /**
     * Server id of this user's favorite record for the goods. 0 means not favorited, and it makes
     * the favorite button add instead of cancel.
     */
    int collectId = 0;


    /**
     * Only stores the id. Views and requests are set up later, from onCreateView.
     */
    public VerticalFragmentOne(long id) {
        this.id = id;
        Log.e("aaa", "id====" + id);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the layout is not attached to the container here; the
        // fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.vertical_fragment_one, null);
        init(view);
        return view;
    }

    /**
     * Volley queue private to this fragment. init creates it, onStop cancels the tagged detail
     * request, and onDestroy cancels everything and stops it.
     */
    private RequestQueue requestQueue;
    /**
     * True when onStop cut off the detail request before it had succeeded, so that onStart sends
     * it again.
     */
    private boolean detailCancelled;

    /**
     * Views come from two places: the bottom bar buttons, title bar and carousel from the host
     * activity's layout, the rest from this fragment's layout. The host activity must therefore
     * contain those ids before onCreateView runs.
     */
    private void init(View view) {
        requestQueue = Volley.newRequestQueue(getActivity());
        aCache = ACache.get(getContext());

        // Host layout into which addCart adds its flying image.
        rl_main = (RelativeLayout) getActivity().findViewById(R.id.rl_main);
        btn_shopping_cart = (Button) getActivity().findViewById(R.id.btn_shopping_cart);
        btn_shopping_cart.setOnClickListener(this);
        btn_Pay = (Button) getActivity().findViewById(R.id.btn_Pay);
        btn_Pay.setOnClickListener(this);

        img_shopcart = (ImageView) getActivity().findViewById(R.id.img_shopcart);
        img_shopcart.setOnClickListener(this);
        btn_shopping_store = (ImageView) getActivity().findViewById(R.id.btn_shopping_store);
        btn_shopping_store.setOnClickListener(this);
        btn_shopping_fav = (ImageView) getActivity().findViewById(R.id.btn_shopping_fav);
        btn_shopping_fav.setOnClickListener(this);
        btn_relation_services = (ImageView) getActivity().findViewById(R.id.btn_relation_services);
        btn_relation_services.setOnClickListener(this);

        img_share = (ImageView) getActivity().findViewById(R.id.img_share);
        img_share.setOnClickListener(this);

        rl_title = (RelativeLayout) getActivity().findViewById(R.id.rl_title);
        custScrollview = (CustScrollView) view.findViewById(R.id.custScrollview);
        custScrollview.setScrollViewListener(this);
        // The carousel is a separate fragment, found through the activity's framework
        // FragmentManager rather than the support one, so it has to be declared in the activity
        // layout.
        cycleViewPager = (CycleViewPager) getActivity()
                .getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager);

        tv_title = (TextView) view.findViewById(R.id.tv_title);


        tv_shoppname = (TextView) view.findViewById(R.id.tv_shoppname);
        tv_shoppname.setOnClickListener(this);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_return0 = (TextView) view.findViewById(R.id.tv_return0);
        tv_return = (TextView) view.findViewById(R.id.tv_return);
        tv_return1 = (TextView) view.findViewById(R.id.tv_return1);
        tv_express = (TextView) view.findViewById(R.id.tv_express);
        tv_sales = (TextView) view.findViewById(R.id.tv_sales);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_pick_type = (TextView) view.findViewById(R.id.tv_pick_type);
        tv_pick_type.setOnClickListener(this);
        tv_commentnum = (TextView) view.findViewById(R.id.tv_commentnum);
        lv_comment = (ListViewForScrollView) view.findViewById(R.id.lv_comment);
        tv_wire = (TextView) view.findViewById(R.id.tv_wire);
        rl_comment = (RelativeLayout) view.findViewById(R.id.rl_comment);
        rl_comment.setOnClickListener(this);

        // The popup content is inflated now, well before getPopupWindow wraps it, so initdata and
        // getOption can fill its views whenever their responses arrive.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.choose_join_type, null);
        img_smell_main = (ImageView) contentView.findViewById(R.id.img_smell_main);
        img_close = (ImageView) contentView.findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        tv_unit_price = (TextView) contentView.findViewById(R.id.tv_unit_price);
        tv_stock = (TextView) contentView.findViewById(R.id.tv_stock);
        tv_attribute = (TextView) contentView.findViewById(R.id.tv_attribute);

        pop_listview = (NoScrollListview) contentView.findViewById(R.id.pop_listview);

        net = (NumEditText) contentView.findViewById(R.id.net);
        // Keeps the quantity within stock. A plus click that goes past stock is undone and plus is
        // disabled; a minus click that brings the number below stock enables plus again. Example
        // with stock 3: reaching 4 shows the toast, drops back to 3 and disables plus.
        net.setOnNumChangedListener(new NumEditText.OnNumChangedListener() {
            @Override
            public void onAddClick() {

                if (net.getNumDouble() > stock) {
                    Toast.makeText(getActivity(), "库存不足", Toast.LENGTH_LONG).show();
                    net.minus(1, false);
                    net.setAddEnabled(false);
                }
            }

            @Override
            public void onMinusClick() {
                if (net.getNumDouble() < stock) {
                    net.setAddEnabled(true);
                }
            }

            @Override
            public void onEditChange() {

            }
        });

        // The two requests are independent, and their responses may arrive in either order.
        postOffLineGoods();
        postFavoriteDetail();
    }

    /**
     * Walks the whole installed-package list looking for the QQ client's package name. Returns
     * false if the package manager gives no list or no entry matches.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Actions that need a user go ahead only when UserUtil.toLoginActivity returns false.
        // Otherwise the tap has no further effect here.
        switch (v.getId()) {
            case R.id.btn_Pay:
                // The popup exists only after the detail response, so taps before that are
                // ignored.
                if (popupWindow == null) {
                    break;
                }

                // Makes the popup's confirm button start an order.
                payorcart = 1;
                popupWindow.showAtLocation((View) getActivity().findViewById(R.id.ll_pay), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.img_share:
                // The share link embeds the user id, so sharing sits behind the login check.
                if (!com.dorvivex.customer.tools.UserUtil.toLoginActivity(getActivity())) {
                    share();
                }
                break;
            case R.id.img_shopcart:

                if (!UserUtil.toLoginActivity(getActivity())) {
                    // Posts the string event tocart on EventBus and stores the goods id on the
                    // application object, then closes the host activity. Subscribers to that event
                    // take over.
                    EventBus.getDefault().post("tocart");
                    CINAPP.getInstance().setTocartId(id);
                    getActivity().finish();
                }
                break;
            //联系客服
            case R.id.ll_relation_services:
            case R.id.btn_relation_services:
                // With the QQ client installed, opens a chat through a URI that client handles.
                // Without it, shows a toast pointing to the phone line.
                if (isQQClientAvailable(getActivity())) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=10000000"; //uin是发送过去的qq号码
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                } else {
                    Toast.makeText(getActivity(), "请先安装QQ，或者直接拨打客服电话 100-0000-0000", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_shopping_store:
            case R.id.btn_shopping_store:
                //去店铺
                if (lineGoods == null) {
                    break;
                }
                Intent intent2 = new Intent(getActivity(), StoreInfoActivity.class);
                intent2.putExtra("shopId", lineGoods.getShop().getId());
                startActivity(intent2);
                break;
            case R.id.ll_shopping_fav:
            case R.id.btn_shopping_fav:
                //收藏
                if (!UserUtil.toLoginActivity(getActivity())) {
                    // collectId decides the direction: 0 adds a favorite, and any other value
                    // cancels that record.
                    if (collectId == 0) {
                        postFavoriteAdd();
                    } else {
                        postFavoriteCancel();
                    }
                }

                break;
            case R.id.btn_shopping_cart:
                if (popupWindow == null) {
                    break;
                }
                // Makes the confirm button add to the cart.
                payorcart = 0;
                popupWindow.showAtLocation((View) getActivity().findViewById(R.id.ll_pay), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.img_close:
                // img_close sits in the popup content, which is shown only after getPopupWindow
                // has created the popup.
                popupWindow.dismiss();
                break;
            case R.id.rl_comment:
                Intent intent = new Intent();
                intent.setClass(getActivity(), StoreCommentListActivity.class);
                // Sends the goods id as a string extra here, while the order screen receives it as
                // a long.
                intent.putExtra("goodsId", id + "");
                startActivity(intent);
                break;
            case R.id.tv_shoppname:
                Intent intent1 = new Intent(getActivity(), StoreInfoActivity.class);
                // Reads the shop from the loaded goods, the same as the store button.
                intent1.putExtra("shopId", lineGoods.getShop().getId());
                startActivity(intent1);
                break;
            case R.id.tv_pick_type:
                if (popupWindow == null) {
                    break;
                }
                // Opens the popup without changing payorcart. Confirm then repeats the last chosen
                // action, or only dismisses if neither cart nor pay was tapped yet.
                popupWindow.showAtLocation((View) getActivity().findViewById(R.id.ll_pay), Gravity.BOTTOM, 0, 0);
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the detail request again only if onStop cut it off before it succeeded. A page
        // that has already loaded is not refreshed.
        if (detailCancelled) {
            detailCancelled = false;
            postOffLineGoods();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // lineGoods still null means the detail request, tagged req, is being cancelled before its
        // result arrived.
        detailCancelled = lineGoods == null;
        // Only the detail request carries the req tag. Comment, spec, option, cart and favorite
        // requests keep running across stop.
        requestQueue.cancelAll("req");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A filter that accepts every request cancels all pending requests whatever their tag.
        // stop then halts the queue's dispatchers.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        requestQueue.stop();
    }

    private void share() {
        // Offers four share targets in this order. Text, title and image come from the loaded
        // goods, so it needs lineGoods.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,

                SHARE_MEDIA.QQ};
        // The link carries the goods id and the user id. Both go through Integer.valueOf, so the
        // id must fit in an int for the parse to succeed.
        String url = String.format("http://wap.shop.example/shopwap/goods.html?gid=%d&userId=%d",
                Integer.valueOf(id + ""),
                Integer.valueOf(CINAPP.getInstance().getUserId()));

        new ShareAction(getActivity()).setDisplayList(displaylist)
                .withText(lineGoods.getShopName())
                .withTitle(lineGoods.getName())
                .withTargetUrl(url)
                .withMedia(new UMImage(getActivity(), Constant.imgurl(lineGoods.getSmallImage())))
                .setListenerList(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(getActivity(), " 分享成功!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {

                        Toast.makeText(getActivity(), " 分享失败!" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                }).open();
    }

    /**
     * Created by getPopupWindow after the detail loads. It stays null until then, which the
     * open-popup cases check.
     */
    private PopupWindow popupWindow;
    /**
     * Spec chooser layout, inflated once in init and reused every time the popup is shown.
     */
    private View contentView;

    /**
     * 获取线下商品详情
     */
    private void postOffLineGoods() {


        // Body is {goodsId: id}. put with a non-null name and a long value does not throw, so the
        // catch only prints.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }


        final JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.shop.example/rest/business/search/goodsDetail.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("GetGoodsDetail", jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(),
                                ReturnData.class);

                        // Each response is parsed twice with Gson: first as ReturnData to read
                        // errorCode, then as the typed result once the code is success.
                        if (returnData.getErrorCode().equals("success")) {

                            GetGoodsDetail result = gson.fromJson(jsonObject.toString(),
                                    GetGoodsDetail.class);
                            lineGoods = result.getResult();

                            // Records the viewed goods in the local cache before the null check,
                            // so FootmarkUtils gets whatever the server returned.
                            FootmarkUtils.addLineGoods(aCache, lineGoods);

                            // A missing goods or a missing main image counts as no data. It starts
                            // MainActivity, pops this fragment's back stack entry and shows a
                            // toast.
                            if (lineGoods == null || lineGoods.getImage() == null) {
                                Intent i = new Intent(getActivity()
                                        .getApplicationContext(), MainActivity.class);
                                startActivity(i);
                                getFragmentManager().popBackStack();
                                Toast.makeText(getActivity()
                                        .getApplicationContext(), "没有数据!!", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Prefers images and falls back to image, both comma-separated.
                            // Example: a.jpg,b.jpg gives two carousel pages and turns cycling on.
                            datas = (lineGoods.getImages() == null ? lineGoods.getImage() : lineGoods.getImages()).split(",");
                            initialize();

                            tv_shoppname.setText(lineGoods.getShopName());
                            tv_title.setText(lineGoods.getName());
                            // The shown price is sales price minus xfb. Example: price 99 and xfb
                            // 10 show 89, with +10 beside it in tv_return0.
                            tv_price.setText("¥" + MyTool.numberShow(lineGoods.getSalesPrice() - lineGoods.getXfb()));
                            // tv_return and tv_return1 are hidden in both branches. Only
                            // tv_return0 shows the points amount, and only when xfb is positive.
                            if (lineGoods.getXfb() > 0) {
                                tv_return0.setText("+" + MyTool.numberShow(lineGoods.getXfb()) + "线上积分");
                                tv_return.setVisibility(View.GONE);
                                tv_return1.setVisibility(View.GONE);
                                tv_return.setText("线上积分可抵" + lineGoods.getXfb() + "元");
                                tv_return1.setText("全现金支付可返" + lineGoods.getXfb() + "个线下积分");
                            } else {
                                tv_return.setVisibility(View.GONE);
                                tv_return1.setVisibility(View.GONE);
                            }
                            // Dispatch type 0 shows free shipping, 5 shows pay on delivery, and
                            // any other value shows the dispatch price.
                            if (lineGoods.getDispatchType() == 0) {
                                tv_express.setText("快递: 包邮");
                            } else if (lineGoods.getDispatchType() == 5) {
                                tv_express.setText("快递: 到付");
                            } else {
                                tv_express.setText("快递: " + lineGoods.getDispatchPrice() + "元");
                            }

                            tv_sales.setText("销量" + lineGoods.getSales() + "笔");
                            tv_address.setText(lineGoods.getProvince() + " " + lineGoods.getCity());

                            // These steps start only here because they all need the loaded goods:
                            // comments, the popup, then specs and options as two parallel
                            // requests.
                            postOffLineGoodsCommentList();
                            getPopupWindow(getActivity());

                            postGoodsSpecs();

                            getGoodsOptions();

                        } else {
                            Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Log.e("aaa", volleyError.toString());

                    }
                }

        );
        // The req tag makes this the one request that onStop cancels.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);


    }

    /**
     * 获取线下商品评价列表
     */
    private void postOffLineGoodsCommentList() {


        // Posts the goods id and writes the total count into the header. The list and its divider
        // line are shown only when the returned page holds at least one comment.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.shop.example/rest/business/comment/goodsList.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("GetLineCommentList", jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);

                        if (returnData.getErrorCode().equals("success")) {
                            storeCommentResult = gson.fromJson(jsonObject.toString(), StoreCommentResult.class);

                            tv_commentnum.setText("网友评价(" + storeCommentResult.getResult().getTotalCount() + ")");

                            if (storeCommentResult.getResult().getData().size() > 0) {
                                lv_comment.setVisibility(View.VISIBLE);
                                tv_wire.setVisibility(View.VISIBLE);
                                storeCommentAdapter = new StoreCommentAdapter(getActivity(), storeCommentResult.getResult().getData());
                                lv_comment.setAdapter(storeCommentAdapter);
                            } else {
                                lv_comment.setVisibility(View.GONE);
                                tv_wire.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Log.e("aaa", volleyError.toString());

                    }
                }

        );
        // Untagged, so onStop leaves it running.
        requestQueue.add(stringRequest);


    }

    /**
     * /rest/business/search/goodsSpecs.json
     * 查询商品规格
     */
    private void postGoodsSpecs() {


        // On success, replaces goodsSs with the returned groups and shows their titles joined by
        // spaces as the attribute hint. Example: groups Color and Size give "Color Size ". It then
        // runs initdata, which needs both lineGoods and the groups.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.d("请求：http://appapi.shop.example/rest/business/search/goodsSpecs.json");
        LogUtil.d("参数：" + jsonObject.toString());


        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.shop.example/rest/business/search/goodsSpecs.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d("结果" + jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);

                        if (returnData.getErrorCode().equals("success")) {
                            // Cleared first, so a repeated response does not add the groups twice.
                            goodsSs.clear();
                            GoodsSpecs goodsSpecs = gson.fromJson(jsonObject.toString(), GoodsSpecs.class);
                            goodsSs.addAll(goodsSpecs.getResult());

                            String pickType = "";
                            for (GoodsSpecs.ResultBean goodsS : goodsSs) {

                                pickType += goodsS.getTitle() + " ";
                            }
                            tv_attribute.setText(pickType);
                            initdata();
                        } else {
                            Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Log.e("aaa", volleyError.toString());

                    }
                }

        );
        requestQueue.add(stringRequest);


    }

    /**
     * /rest/business/search/goodsOptions.json
     * 查询商品规格选项
     */
    private void getGoodsOptions() {


        // Replaces optionList with the returned options and updates nothing else. A spec selection
        // completed before this arrives finds no match in getOption.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }


        final JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.shop.example/rest/business/search/goodsOptions.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("GetGoodsOptions", jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(),
                                ReturnData.class);

                        if (returnData.getErrorCode().equals("success")) {

                            GoodsOptionResult result = gson.fromJson(jsonObject.toString(), GoodsOptionResult.class);
                            optionList = result.getResult();
                        } else {
                            Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Log.e("aaa", volleyError.toString());

                    }
                }

        );
        requestQueue.add(stringRequest);


    }

    /**
     * 立即购买的规格：无规格的商品用商品本身，与购物车一样
     */
    private GoodsOptionBean buyOption() {
        // Returns the matched option. For goods with no match, it builds an option from the goods
        // itself: goods id cast to int, empty title, and the goods stock, price and xfb. Both
        // order paths hand this to the order screen.
        if (mGoodsOptionBean != null) {
            return mGoodsOptionBean;
        }
        GoodsOptionBean optionBean = new GoodsOptionBean();
        optionBean.setId((int) lineGoods.getId());
        optionBean.setTitle("");
        optionBean.setStock(lineGoods.getStock());
        optionBean.setSalesPrice(lineGoods.getSalesPrice().floatValue());
        optionBean.setXfb(lineGoods.getXfb().floatValue());
        return optionBean;
    }

    /** /rest/business/cart/add.json
     * 购物车添加
     */
    private void cartAdd() {

        // Body holds shop, goods, option, count, image, user and price; count is the editor's
        // text. Without a matched option, goodsOptionId is null, which Android's JSONObject.put
        // drops from the body. The option info is then empty and the goods price is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", lineGoods.getShop().getId());
            jsonObject.put("shopName", lineGoods.getShop().getName());
            jsonObject.put("goodsId", id);
            jsonObject.put("goodsOptionId", mGoodsOptionBean == null ? null : mGoodsOptionBean.getId());
            jsonObject.put("goodsOptionInfo", mGoodsOptionBean == null ? "" : mGoodsOptionBean.getTitle());
            jsonObject.put("count", net.getNumString());
            jsonObject.put("image", lineGoods.getImage());
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("salesPrice", mGoodsOptionBean == null ? lineGoods.getSalesPrice() : mGoodsOptionBean.getSalesPrice());

            Log.e("cartAdd.param", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        final JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.shop.example/rest/business/cart/add.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("cartAdd", jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(),
                                ReturnData.class);

                        if (returnData.getErrorCode().equals("success")) {
                            Toast.makeText(getActivity(), "购物车添加成功！", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Log.e("cartAdd", volleyError.toString());
                        Toast.makeText(getActivity(), "购物车添加失败！", Toast.LENGTH_SHORT).show();

                    }
                }

        );
        requestQueue.add(stringRequest);


    }

    /**
     * /rest/mycenter/favorite/detail.json
     * 查询收藏
     * POST
     */

    private void postFavoriteDetail() {

        // Asks whether this user already favorited the goods, using the same source and
        // collectType codes as the add request. Success stores the record id and shows the filled
        // icon. Any other code shows the empty icon and leaves collectId unchanged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("source", 2);//2线下商品
            jsonObject.put("collectType", 2);//2产品
            jsonObject.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }


        final JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.shop.example/rest/mycenter/favorite/detail.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("FAVORITE_DETAIL", jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(),
                                ReturnData.class);

                        if (returnData.getErrorCode().equals("success")) {

                            FavoriteDetailResult favoriteDetailResult = gson.fromJson(jsonObject.toString(), FavoriteDetailResult.class);
                            collectId = favoriteDetailResult.getResult().getId();//用于取消收藏
                            btn_shopping_fav.setImageResource(R.mipmap.ic_goods_sc_s);
                        } else {
                            btn_shopping_fav.setImageResource(R.mipmap.ic_goods_sc_d);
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
        requestQueue.add(stringRequest);
    }

    /**
     * /rest/mycenter/favorite/add.json
     * 添加收藏
     * POST
     */

    private void postFavoriteAdd() {
Log.e("postFavoriteAdd.url","http://appapi.shop.example/rest/mycenter/favorite/add.json");
        // The add request names the goods goodsId, while the detail query sends the same value as
        // id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("source", 2);//2线下商品
            jsonObject.put("collectType", 2);//2产品
            jsonObject.put("goodsId", id);
            Log.e("postFavoriteAdd.param", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        final JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.shop.example/rest/mycenter/favorite/add.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("FAVORITE_ADD.result", jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(),
                                ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {

                            // On success the icon turns filled and collectId takes the new
                            // record's id, so the next tap cancels it.
                            Toast.makeText(getActivity(), "收藏成功！", Toast.LENGTH_SHORT).show();
                            btn_shopping_fav.setImageResource(R.mipmap.ic_goods_sc_s);
                            FavoriteAddResult result = gson.fromJson(jsonObject.toString(), FavoriteAddResult.class);
                            collectId = result.getResult().getId();//用于取消收藏
                        } else {
                            Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();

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
        requestQueue.add(stringRequest);
    }

    /**
     * /rest/mycenter/favorite/cancel.json
     * 取消收藏
     * POST
     */

    private void postFavoriteCancel() {
        // Cancels by record id alone. Success resets collectId to 0, so the next tap adds again.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("collectId", collectId);
        } catch (Exception e) {
            e.printStackTrace();
        }


        final JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.shop.example/rest/mycenter/favorite/cancel.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("FAVORITE_CANCEL", jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(),
                                ReturnData.class);

                        if (returnData.getErrorCode().equals("success")) {
                            collectId = 0;
                            Toast.makeText(getActivity(), "取消收藏成功！", Toast.LENGTH_SHORT).show();
                            btn_shopping_fav.setImageResource(R.mipmap.ic_goods_sc_d);
                        } else {
                            Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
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
        requestQueue.add(stringRequest);
    }


    /**
     * 初始化
     */
    public void getPopupWindow(Context context) {
        // Wraps the prepared content in a focusable popup that is full width and as tall as its
        // content. A tap on the parent layout dismisses it. This runs on each successful detail
        // response, and each run builds a new popup.
        parent = (RelativeLayout) contentView.findViewById(R.id.parent);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//点击外部可关闭
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    }

    private void initdata() {


        // The goods stock is the first limit; getOption later replaces it with the option's stock.
        stock = lineGoods.getStock();

        // Zero or negative stock shows the out-of-stock text and caps the quantity at 0.
        tv_stock.setText(lineGoods.getStock() > 0 ? lineGoods.getStock() + "件" : "库存不足");
        net.setMaxNum(lineGoods.getStock() > 0 ? (lineGoods.getStock() + "") : "0");
        tv_unit_price.setText("¥" + lineGoods.getSalesPrice());


        // These listeners are set again on every specs response. They replace the earlier ones
        // rather than adding to them.
        btn_good_confirm = (Button) contentView.findViewById(R.id.btn_good_confirm);
        btn_good_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm first requires login, then checks quantity against stock, then acts on
                // payorcart.
                if (!UserUtil.toLoginActivity(getActivity())) {

                    if (net.getNumDouble() > stock) {
                        Toast.makeText(getActivity(), "库存不足", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (payorcart == 0) {
                        //加入购物车
                        if (specMap.size() == goodsSs.size()) {
                            if (stock > 0) {
                                popupWindow.dismiss();
                                cartAdd();
                            } else {
                                Toast.makeText(getActivity(), "库存不足", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "请选择商品规格！", Toast.LENGTH_LONG).show();
                        }

                    } else if (payorcart == 1) {
                        if (specMap.size() == goodsSs.size()) {
                            if (stock > 0) {
                                popupWindow.dismiss();
                                // The order screen gets the goods id, count and option as extras.
                                // It also gets params, a list with one shop entry holding one
                                // item; that item's cartId is -1 for this direct purchase.
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), GoodsOrderPreActivity.class);
                                intent.putExtra("from", "goods");
                                intent.putExtra("goodsId", id);
                                intent.putExtra("count", net.getNumString());
                                intent.putExtra("option", buyOption());

                                List<CartBean> cartlist = new ArrayList<CartBean>();
                                CartBean cartBean = new CartBean();
                                cartBean.setShopName(lineGoods.getShop().getName());
                                List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
                                GoodsBean goodsBean = new GoodsBean();
                                goodsBean.setId(id);//商品Id
                                goodsBean.setName(lineGoods.getName());//商品Name
                                goodsBean.setShopId(lineGoods.getShop().getId());//shopid
                                goodsBean.setCartId(-1);
                                // parseInt needs the editor's text to be a whole number.
                                goodsBean.setCount(Integer.parseInt(net.getNumString()));//数量
                                goodsBean.setImage(lineGoods.getSmallImage());
                                goodsBean.setDispatchPrice(lineGoods.getDispatchPrice().floatValue());
                                goodsBean.setOptionBean(buyOption());
                                goodsList.add(goodsBean);


                                cartBean.setGoods(goodsList);
                                cartlist.add(cartBean);
                                intent.putExtra("params", (Serializable) cartlist);

                                Log.e("Serializable", cartlist.size() + "");
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), "库存不足", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "请选择商品规格！", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        //取消
                        popupWindow.dismiss();
                    }

                }
            }
        });
        // These two popup buttons repeat the cart and order branches of confirm. They skip the
        // login and quantity checks and show nothing when a group is still unchosen.
        btn_shopping_cart2 = (Button) contentView.findViewById(R.id.btn_shopping_cart2);
        btn_Pay1 = (Button) contentView.findViewById(R.id.btn_Pay2);
        btn_shopping_cart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入购物车
                if (specMap.size() == goodsSs.size()) {
                    if (stock > 0) {

                        popupWindow.dismiss();

                        cartAdd();
                    } else {
                        Toast.makeText(getActivity(), "库存不足", Toast.LENGTH_LONG).show();
                    }

                }

            }
        });

        btn_Pay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specMap.size() == goodsSs.size()) {
                    if (stock > 0) {
                        popupWindow.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), GoodsOrderPreActivity.class);
                        intent.putExtra("from", "goods");
                        intent.putExtra("goodsId", id);
                        intent.putExtra("count", net.getNumString());
                        intent.putExtra("option", buyOption());

                        List<CartBean> cartlist = new ArrayList<CartBean>();
                        CartBean cartBean = new CartBean();
                        cartBean.setShopName(lineGoods.getShop().getName());
                        List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
                        GoodsBean goodsBean = new GoodsBean();
                        goodsBean.setId(id);//商品Id
                        goodsBean.setName(lineGoods.getName());//商品Name
                        goodsBean.setShopId(lineGoods.getShop().getId());//shopid
                        goodsBean.setCartId(-1);
                        goodsBean.setCount(Integer.parseInt(net.getNumString()));//数量
                        goodsBean.setDispatchPrice(lineGoods.getDispatchPrice().floatValue());
                        goodsBean.setImage(lineGoods.getSmallImage());
                        goodsBean.setOptionBean(buyOption());
                        goodsList.add(goodsBean);


                        cartBean.setGoods(goodsList);
                        cartlist.add(cartBean);
                        intent.putExtra("params", (Serializable) cartlist);

                        Log.e("Serializable", cartlist.size() + "");
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "库存不足", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        // The popup thumbnail starts as the goods image. getOption swaps it for the option's image
        // when that has one.
        Log.e("imgurl",Constant.imgurl(lineGoods.getImage()));
        ImageLoader.getInstance().displayImage(Constant.imgurl(lineGoods.getImage()), img_smell_main, MyTool
                .getImageOptions());
        // Without spec groups, the attribute hint and the group list are hidden, and buying uses
        // the goods itself.
        if (goodsSs.size() == 0) {
            tv_attribute.setVisibility(View.GONE);
            pop_listview.setVisibility(View.GONE);
        } else {
            tv_attribute.setVisibility(View.VISIBLE);
            pop_listview.setVisibility(View.VISIBLE);
            pop_listview.setAdapter(new pop_ListAdapter(getActivity()));
        }
    }

    /**
     * 串联流式自动换行布局
     */
    public class pop_ListAdapter extends BaseAdapter {
        /**
         * Lists one row per spec group, reading goodsSs directly, so each bind shows the list's
         * current contents.
         */
        private Context context;

        public pop_ListAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getCount() {
            Log.e("goodsSs.size",""+goodsSs.size()+"--");
            return goodsSs.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsSs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            Log.e("getView", "positon:" + position);
            // Every call inflates a new row instead of reusing convertView.
            ViewHolder holder = new ViewHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.item_pop_listview, null);
            holder.tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
            holder.flowLayout = (NormalFlowLayout) view.findViewById(R.id.flowLayout);

            holder.tv_title_name.setText(goodsSs.get(position).getTitle());


            // At most one item per group can be checked at a time.
            holder.flowLayout.setmSelectedMax(1);
            holder.flowLayout.setTagAdapter(new MyTagAdapter(goodsSs.get(position).getItems()));
            holder.flowLayout.setOnSelectListener(new NormalFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                }

                @Override
                public void onCheckChanged(TagView view, int p, boolean checked) {
                    // Checked items get white text and unchecked ones dark grey, on top of the
                    // selector background.
                    TextView textView = (TextView) view.getTagView();
                    if (checked) {
                        textView.setTextColor(Color.parseColor("#FFFFFF"));

                        // Checking stores group id to item id, so a different item in the same
                        // group overwrites the entry. Example with two groups: the first check
                        // gives size 1, the second gives 2 and triggers getOption.
                        specMap.put(goodsSs.get(position).getId(),
                                goodsSs.get(position).getItems().get(p).getId());
                        Log.e("specMap", specMap.size() + "");

                        if (specMap.size() == goodsSs.size()) {

                            getOption();

                        }


                    } else {
                        textView.setTextColor(Color.parseColor("#333333"));
                        // Unchecking removes the group's entry. The matched option and the shown
                        // price stay as they were until the next full selection.
                        specMap.remove(Integer.valueOf(goodsSs.get(position).getId()));
                        Log.e("specMap", specMap.size() + "");
                    }
                }
            });

            return view;
        }

        public class ViewHolder {
            private TextView tv_title_name;
            private NormalFlowLayout flowLayout;
        }
    }

    /**
     * 自定义Flowlayout适配器
     */
    public class MyTagAdapter extends TagAdapter {
        /**
         * Items of one spec group. Each becomes a centered 14dp TextView styled by the check
         * selector.
         */
        private List<GoodsSpecs.ResultBean.ItemsBean> lists;

        public MyTagAdapter(List<GoodsSpecs.ResultBean.ItemsBean> lists) {
            super(lists);
            this.lists = lists;
        }


        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            TextView textView = new TextView(getActivity());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundResource(R.drawable.check_selector);

            textView.setText(lists.get(position).getTitle());
            return textView;
        }

        @Override
        public int getCount() {
            LogUtil.d("==============lists.size:" + lists.size());
            return lists.size();
        }

    }

    private void initialize() {

        // One ADInfo per image name, with the full URL and a numbered caption.
        infos.clear();
        int i;
        for (i = 0; i < datas.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(Constant.imgurl(datas[i]));
            info.setContent("图片" + i);
            infos.add(info);
        }

        // 将最后一个ImageView添加进来
        views.clear();
        // Padding at both ends lets the pager wrap. Example with A, B, C: infos are A, B, C and
        // views are C, A, B, C, A. It reads the first and last info, so datas needs at least one
        // name.
        views.add(ViewFactory.getImageView(getActivity(),
                infos.get(infos.size() - 1).getUrl()));
        for (i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), infos.get(i)
                    .getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));
        // With a single image, the indicator is hidden and both swiping and cycling are turned
        // off.
        if (datas.length > 1) {//多于一张图片循环播放
            cycleViewPager.setCycle(true);
        } else {
            cycleViewPager.indicatorLayout.setVisibility(View.GONE);
            cycleViewPager.setScrollable(false);
            cycleViewPager.setCycle(false);
        }
        cycleViewPager.setWheel(false);

        // 在加载数据前设置是否循环
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        //设置轮播
        cycleViewPager.setTime(5000);
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * Opens the full-screen browser over all image names, but only while the carousel cycles,
     * which here means there is more than one image.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            if (cycleViewPager.isCycle() && datas.length > 0) {
                ImagPagerUtil imagPagerUtil = new ImagPagerUtil(getActivity(), datas);
                imagPagerUtil.setContentText("");
                imagPagerUtil.show();
            }
        }

    };

    @Override
    public void onScrollChanged(CustScrollView scrollView, int x, int y, int oldx, int oldy) {
        Log.e("", y + "------");

        // The scroll offset becomes the title bar's alpha, capped at 255. Example: y 120 gives
        // argb(120, 255, 85, 51), and y 400 is capped to fully opaque. Any y up to 10 restores the
        // title_seek color resource.
        if (y > 255) {
            y = 255;

        }
        if (y <= 10) {
            rl_title.setBackgroundResource(R.color.title_seek);
        } else {
            rl_title.setBackgroundColor(Color.argb(y, 255, 85, 51));
        }

    }

    /**
     * Scratch array that PathMeasure.getPosTan fills with x and y on each animation frame in
     * addCart.
     */
    private float mCurrentPosition[] = new float[2];
    /**
     * Measures the curve built by the latest addCart call; each call replaces it.
     */
    private PathMeasure mPathMeasure;

    /**
     * 价格更新
     */
    private void getOption() {
        // The local variable hides the field of the same name. The field is overwritten at the
        // end, so a failed match sets it to null.
        GoodsOptionBean mGoodsOptionBean = null;


        // Builds the lookup key from the item ids, ordered by their group ids. Example: specMap
        // {7=30, 3=12} sorts to keys 3 and 7, giving 12_30_, which becomes 12_30 once the last
        // underscore is cut.
        String oid = "";
        Object[] key_arr = specMap.keySet().toArray();
        Arrays.sort(key_arr);
        for (Object key : key_arr) {
            Object value = specMap.get(key);
            oid = oid + value + "_";
        }

        // Compares the key with each option's specs string. If several options match, the last one
        // wins.
        for (GoodsOptionBean bean : optionList) {
            Log.e("oid.substrin", oid.substring(0, oid.length() - 1));
            if (bean.getSpecs().equals(oid.substring(0, oid.length() - 1))) {
                mGoodsOptionBean = bean;
            }
        }
        this.mGoodsOptionBean = mGoodsOptionBean;
        // With no match, price, stock and quantity keep their previous values.
        if (mGoodsOptionBean == null) {
            return;
        }
        Log.e("goodsOptionBean", mGoodsOptionBean.toString());

        tv_pick_type.setText("已选 " + (TextUtils.isEmpty(mGoodsOptionBean.getTitle()) ? "" : mGoodsOptionBean.getTitle()));
        tv_unit_price.setText("¥" + mGoodsOptionBean.getSalesPrice());
        if (!TextUtils.isEmpty(mGoodsOptionBean.getImage())) {
            ImageLoader.getInstance().displayImage(Constant.imgurl(mGoodsOptionBean.getImage()), img_smell_main, MyTool.getImageOptions());
        }
        // Same price rule as for the goods. Example: option price 59 and xfb 5 show 54, with +5 in
        // tv_return0.
        tv_price.setText("¥" + MyTool.numberShow(mGoodsOptionBean.getSalesPrice() - mGoodsOptionBean.getXfb()));
        if (mGoodsOptionBean.getXfb() > 0) {
            tv_return0.setText("+" + MyTool.numberShow(mGoodsOptionBean.getXfb()) + "线上积分");
            tv_return.setVisibility(View.GONE);
            tv_return1.setVisibility(View.GONE);
            tv_return.setText("线上积分可抵" + mGoodsOptionBean.getXfb() + "元");
            tv_return1.setText("全现金支付可返" + mGoodsOptionBean.getXfb() + "个线下积分");
        } else {
            tv_return.setVisibility(View.GONE);
            tv_return1.setVisibility(View.GONE);
        }

        // Stock, the quantity cap and a quantity reset to 1 now follow the option, and plus is
        // enabled again.
        stock = mGoodsOptionBean.getStock();
        net.setMaxNum("" + stock);
        net.setNum("1");
        net.setAddEnabled(true);
        tv_stock.setText(mGoodsOptionBean.getStock() + "件");
        tv_attribute.setText(mGoodsOptionBean.getTitle());

    }

    /**
     * 购物车动画
     *
     * @param iv
     */
    private void addCart(ImageView iv) {
        // Flies a 100 by 100 copy of the image along a quadratic curve, from the image's center to
        // the cart button, over 1000 ms. Window positions are made relative to rl_main. Example:
        // image at (200, 600) with size 80, rl_main at (0, 100), cart at (50, 1700) with width 100
        // give start (240, 540), end (70, 1600) and control point (155, 540).
        final ImageView goods = new ImageView(getActivity());
        goods.setImageDrawable(iv.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        // The copy is placed at rl_main's origin, so the translations set per frame equal its
        // position in rl_main.
        rl_main.addView(goods, params);


        int[] parentLocation = new int[2];
        rl_main.getLocationInWindow(parentLocation);

        int startLoc[] = new int[2];
        iv.getLocationInWindow(startLoc);
        int endLoc[] = new int[2];
        btn_shopping_cart.getLocationInWindow(endLoc);

        //开始掉落的商品的起始点：商品起始点-父布局起始点+该商品图片的一半
        float startX = startLoc[0] - parentLocation[0] + iv.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + iv.getHeight() / 2;

        //商品掉落后的终点坐标：购物车起始点-父布局起始点+购物车图片的1/5
        float toX = endLoc[0] - parentLocation[0] + btn_shopping_cart.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];

        Path path = new Path();
        path.moveTo(startX, startY);
        // 使用二次贝塞尔曲线：注意第一个起始坐标越大，贝塞尔曲线的横向距离就会越大，一般按照下面的式子取即可
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        //mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
        // 如果是true，path会形成一个闭环
        mPathMeasure = new PathMeasure(path, false);

        //属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // Linear timing moves the copy at constant speed along the curve's length, rather than at
        // constant speed in x.
        valueAnimator.setDuration(1000);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当插值计算进行时，获取中间的每个值，
                // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = (Float) animation.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                mPathMeasure.getPosTan(value, mCurrentPosition, null);//mCurrentPosition此时就是中间距离点的坐标值
                // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        // 开始执行动画
        valueAnimator.start();
        // 动画结束后的处理
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

}
