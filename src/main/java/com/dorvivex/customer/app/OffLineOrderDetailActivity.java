/*
 * Shows the detail page of one offline order: a header for the bought goods or, when there are
 * none, the shop; the shop's address and distance from the phone; the order's item list, payment
 * type, amounts and creation time. The page is first filled from the order passed in the intent.
 * getOrderDetail then posts the order code to the server and, on success, replaces the shared
 * offLineOrder and calls bindData again. Pull-to-refresh, a return from the comment or refund
 * screens with result code 100, and a successful cancel or receipt all end in that same reload and
 * rebind. Click handlers read offLineOrder to open the payment, goods, shop, comment and dialer
 * screens, and every request carries the tag "req" so onDestroy can cancel them together.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.customer.adaptet.MyOffLineOrderGoodsAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.OffLineGoods;
import com.dorvivex.customer.bean.OffLineOrder;
import com.dorvivex.customer.bean.OffLineOrderGoods;
import com.dorvivex.customer.bean.OffLineShop;
import com.dorvivex.customer.json.OffLineOrderDetail;
import com.dorvivex.customer.json.OrderVo;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.tools.Util;
import com.dorvivex.customer.widget.CustomDialog;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.NoScrollListview;
import com.dorvivex.customer.widget.RatingBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the pull-to-refresh listener, so a pull gesture calls onRefresh, which
 * reloads the detail for the current order code.
 */
public class OffLineOrderDetailActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener {

    private final String TAG = OffLineOrderDetailActivity.class.getSimpleName();
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.pull_refresh)
    PullRefreshLayout swipeRefreshLayout;
    @BindView(R.id.img_goods)
    ImageView imgGoods;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_money)
    TextView tvGoodsMoney;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.btn_to_goods)
    LinearLayout btnToGoods;
    @BindView(R.id.tv_order_pay_type)
    TextView tvOrderPayType;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_pay_money)
    TextView tvOrderPayMoney;
    @BindView(R.id.tv_order_total_money)
    TextView tvOrderTotalMoney;
    @BindView(R.id.tv_order_xfb)
    TextView tvOrderXfb;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.btn_pay)
    Button btnPay;
    /**
     * Created per activity in onCreate; onDestroy cancels the "req" requests and stops it, so
     * response handlers are not called on a destroyed screen.
     */
    private RequestQueue requestQueue;
    /**
     * The order being shown. It starts as the serializable extra "offLineOrder" and is replaced by
     * the server's result after each successful detail request; bindData and every click handler
     * read whichever object is current.
     */
    private OffLineOrder offLineOrder;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.btn_evaluate)
    Button btnEvaluate;
    @BindView(R.id.hd_shop_name)
    TextView hdShopName;
    @BindView(R.id.hd_shop_addr)
    TextView hdShopAddr;
    @BindView(R.id.hd_shop_distance)
    TextView hdShopDistance;
    /**
     * One dialog shared by the detail, cancel and receipt requests; the response and error
     * handlers of each request dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * Formats the order's creation time as a date plus 24-hour clock time, using the device's
     * default locale and time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @BindView(R.id.noScrollListView)
    NoScrollListview noScrollListView;//详情列表
    private MyOffLineOrderGoodsAdapter adapter;
    /**
     * The same list object is handed to the adapter in onCreate, so bindData refills it in place
     * with clear and addAll; assigning a new list to this field would leave the adapter showing
     * the old one.
     */
    private List<OffLineOrderGoods> offLineOrderGoodsList = new ArrayList<OffLineOrderGoods>();
    @BindView(R.id.ll_code_group)
    LinearLayout llCodeGroup;//二维码栏
    @BindView(R.id.tv_comment_state)
    TextView tvCommentState;//评论 去评论状态
    /**
     * Rounds averages to one decimal digit with US symbols, so the separator is '.' and
     * Float.valueOf can parse the text back; for example 23 / 5 = 4.6 gives "4.6", and 0.5 gives
     * ".5", which still parses to 0.5.
     */
    private DecimalFormat df = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US));


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_line_order_detail);
        ButterKnife.bind(this);
        requestQueue = Volley.newRequestQueue(this);
        // The caller must supply this extra: its order code is read at the end of onCreate to
        // request the detail.
        offLineOrder = (OffLineOrder) getIntent().getSerializableExtra("offLineOrder");
        tvTitle.setText("订单详情");

        swipeRefreshLayout.setRefreshDrawable(new CustomRefreshDrawable(this, swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        adapter = new MyOffLineOrderGoodsAdapter(this, offLineOrderGoodsList);
        noScrollListView.setAdapter(adapter);


        // Binds the order from the intent right away, so the page has content while the detail
        // request is in flight.
        bindData();

        // Posting to the view's message queue runs setRefreshing after onCreate returns and the
        // layout is set up, so the spinner shows during the first request; the detail handlers
        // turn it off on success or failure.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        //进来后进行网络请求
        getOrderDetail(offLineOrder.getOrderCode());
    }

    /**
     * 绑定数据
     */
    private void bindData() {

        // With no order nothing is touched, so the views keep their layout defaults or the
        // previous bind.
        if (offLineOrder != null) {
            // All three status-dependent views are hidden first, so a rebind after the status
            // changes does not leave a view from the previous status visible; the switch then
            // reveals only what the current status needs.
            llComment.setVisibility(View.GONE);
            btnPay.setVisibility(View.GONE);
            btnEvaluate.setVisibility(View.GONE);
            //0未支付，1未使用，2未评论，3。已评论，4退款
            int status = offLineOrder.getStatus();//订单的总状态
            // Status 0 reveals the pay button; 2 and 3 reveal the comment row, whose click opens
            // the comment list for 3 and the comment form otherwise; 1, 4 and any other value
            // leave all three hidden.
            switch (status) {
                case 0: {//0未支付
                    //显示支付按钮
                    btnPay.setVisibility(View.VISIBLE);
                }
                break;
                case 1:
                    break;
                case 2: {//2未评论
                    //显示评论
                    llComment.setVisibility(View.VISIBLE);//改为可点击去评论即可
                }
                break;
                case 3: {//3。已评论
                    llComment.setVisibility(View.VISIBLE);//可点击去查看评论
                }
                break;
                case 4:
                    break;

            }

            OffLineGoods offLineGoods = offLineOrder.getOffLineGoods();
            // The shop is read without a null check further down for its name, address and
            // location, so an order must carry a shop, while goods are optional.
            OffLineShop offLineShop = offLineOrder.getShop();
            // This local shadows the field of the same name, which is why the copy below goes
            // through this.offLineOrderGoodsList.
            List<OffLineOrderGoods> offLineOrderGoodsList = offLineOrder.getOffLineOrderGoodsList();//订单的详情列表
            // The code group row is shown only when the order has at least one item line; a null
            // list and an empty list both hide it.
            if (offLineOrderGoodsList == null || offLineOrderGoodsList.size() == 0) {
                llCodeGroup.setVisibility(View.GONE);
            } else {
                llCodeGroup.setVisibility(View.VISIBLE);
            }
            this.offLineOrderGoodsList.clear();//清空原先数据
            // A null list leaves the shared list empty after the clear, and the adapter is still
            // notified so old rows disappear.
            if (offLineOrderGoodsList != null) {
                this.offLineOrderGoodsList.addAll(offLineOrderGoodsList);//加入新数据
            }
            adapter.notifyDataSetChanged();
            //下面是商品的展示数据
            long commentScore = 0;//星星的数量
            // These feed the star score; score stays 0 unless a non-zero average is worked out
            // below.
            long commentCount = 0;//评论的数量
            float score = 0;
            // With goods, the header shows the goods image, name, sales price and market price,
            // and the shop is still read for its average.
            if (offLineGoods != null) {
                ImageLoader.getInstance().displayImage(Constant.imgurl(offLineGoods.getSmallImage()), imgGoods, MyTool.getImageOptions());
                tvGoodsName.setText(offLineGoods.getName());
                tvGoodsPrice.setText("¥" + Util.conventMath("" + offLineGoods.getSalesPrice()));//优惠惠价
                tvGoodsMoney.setText("门市价:¥" + Util.conventMath("" + offLineGoods.getMarketPrice()));//门市价格

                btnToGoods.setVisibility(View.VISIBLE);

                commentCount = offLineGoods.getCommentCount();
                commentScore = offLineGoods.getCommentScore();

                // First sets score to the shop's average, e.g. 46 points over 10 comments gives
                // 4.6; the goods average below replaces it only when the goods have both a
                // non-zero score and a non-zero count.
                if (offLineShop.getCommentCount() != 0) {
                    score = Float.valueOf(df.format(offLineShop.getCommentScore() / (float) offLineShop.getCommentCount()));
                }

            } else {

                // Without goods, the header shows the shop's image and name, clears both price
                // texts, and takes score and count from the shop.
                ImageLoader.getInstance().displayImage(
                        Constant.imgurl(offLineShop.getImage()),
                        imgGoods,
                        MyTool.getImageOptions());

                tvGoodsName.setText(offLineShop.getName());
                tvGoodsPrice.setText("");
                tvGoodsMoney.setText("");
                btnToGoods.setVisibility(View.VISIBLE);

                commentCount = offLineShop.getCommentCount();
                commentScore = offLineShop.getCommentScore();

            }
            // Averages only when both values are non-zero, so there is no division by zero; e.g.
            // 14 over 3 gives 4.666..., which formats to "4.7" and parses back to 4.7f.
            if (commentScore != 0 && commentCount != 0) {
                score = Float.valueOf(df.format(commentScore / (float) commentCount));//保留一位小数
            }
            //去评论的状态
            int isComment = offLineOrder.getStatus();
            // Stars are shown only for status 3; for every other status the computed average is
            // discarded and the bar is set to 0.
            if (isComment != 3) {//不等于 已评论状态 则不显示评论星星
                score = 0;
            }
            ratingbar.setStar(score);
            // Same status test as above: 3 gets the already-rated label, anything else gets the
            // prompt to rate.
            tvCommentState.setText(isComment == 3 ? "已评价" : "去评价");

            //下面是商家的数据
            hdShopName.setText(offLineShop.getName());
            hdShopAddr.setText(offLineShop.getAddress());
            //根据经纬度计算距离
            String shopLat = offLineShop.getLatitude();//商户的纬度
            String shopLng = offLineShop.getLongitude();//商户经度
            // Both coordinates arrive as strings and must be non-null and non-empty before
            // Double.valueOf parses them; otherwise the distance view keeps its previous text.
            if (shopLat != null && !shopLat.equals("")
                    && shopLng != null && !shopLng.equals("")) {
                LatLng startLatLng = new LatLng(Double.valueOf(shopLat),
                        Double.valueOf(shopLng));//获取到商户纬度
                // The phone's current position comes from the application object and is converted
                // with a double cast.
                Double currlat = (double) CINAPP.getInstance().getCurrlat();//当前手机纬度
                Double currlon = (double) CINAPP.getInstance().getCurrlon();//当前经度
                LatLng endLatLng = new LatLng(currlat, currlon);
                // DistanceUtil returns metres; above 1000 the value is shown in km with one
                // decimal, so 1534.2 becomes "1.5km", while 800 becomes "800.0m".
                double distance = DistanceUtil.getDistance(startLatLng, endLatLng);
                //换算成米km
                hdShopDistance.setText(distance > 1000.0 ?
                        String.format("%.1f", distance / 1000) + "km" : String.format("%.1f", distance) + "m");

            }
            // Maps payType 2, 3 and 4 to their payment names; 1 and any unknown value both display
            // the 'none' text.
            String payTypeStr = "";
            LogUtil.d("payType:" + offLineOrder.getPayType());
            //支付类型 1无 2支付宝 3微信 4银行
            switch (offLineOrder.getPayType()) {
                case 1:
                    payTypeStr = "无";
                    break;
                case 2:
                    payTypeStr = "支付宝支付";
                    break;
                case 3:
                    payTypeStr = "微信支付";
                    break;
                case 4:
                    payTypeStr = "银行卡";
                    break;
                default:
                    payTypeStr = "无";
                    break;
            }

            tvOrderPayType.setText(payTypeStr);//支付方式

            tvOrderCode.setText(offLineOrder.getOrderCode());//订单号
            tvOrderPhone.setText(offLineOrder.getMobile());//用户手机
            tvOrderNum.setText("" + offLineOrder.getCount());//商品数量
            tvOrderPayMoney.setText("¥" + offLineOrder.getPayMoney());//实际付款
            tvOrderTotalMoney.setText("¥" + offLineOrder.getSalesPrice());//商品总价
            tvOrderXfb.setText("¥" + offLineOrder.getXfb());//赠送信服币

            // createDate is taken as epoch milliseconds when it is wrapped in a Date.
            tvOrderTime.setText(sdf.format(new Date(offLineOrder.getCreateDate())));//下单时间

        }
    }

    /**
     * One ButterKnife handler for six views, dispatched by view id. Every branch except back reads
     * offLineOrder, which by then is either the intent extra or the latest server result.
     */
    @OnClick({R.id.img_back, R.id.btn_pay, R.id.btn_to_goods, R.id.ll_comment, R.id.hd_phone, R.id.btn_evaluate})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_pay:
                pay(offLineOrder);
                break;
            case R.id.btn_to_goods:
                // isgoods == 1 opens the goods page with both the goods and its shop; any other
                // value opens the shop page, which receives only the shop id converted to a
                // string.
                if (offLineOrder.getIsgoods() == 1) {//去商品详情
                    intent.setClass(getApplicationContext(), OffLineGoodsActivity.class);
                    intent.putExtra("offLineGoods", offLineOrder.getOffLineGoods());
                    OffLineShop offLineShop = offLineOrder.getShop();
                    intent.putExtra("offLineShop", offLineShop);
                    startActivity(intent);
                } else { //去商家详情
                    Intent intent1 = new Intent(
                            getApplicationContext(),
                            ShopsDetailsActivity.class);
                    intent1.putExtra(
                            "shopId",
                            offLineOrder.getShop().getId() + "");
                    startActivity(intent1);
                }
                break;
            case R.id.ll_comment://查看评论 或去评论
                // Status 3 opens the shop's comment list; any other status opens the comment form
                // through evaluate, whose result can trigger a reload.
                if (offLineOrder.getStatus() == 3) {
                    intent = new Intent(getApplicationContext(),
                            CommentListActivity.class);
                    intent.putExtra("source", "offline");
                    intent.putExtra("type", "shop");
                    intent.putExtra("shopId", offLineOrder.getShop().getId() + "");
                    // The average score for the comment list is the shop's total score divided by
                    // its comment count as a float; a shop without comments shows 5, as its page does.
                    intent.putExtra("score", offLineOrder.getShop().getCommentCount() == 0 ? 5f : offLineOrder.getShop().getCommentScore()
                            / (offLineOrder.getShop().getCommentCount() * 1.0f));

                    startActivity(intent);
                } else {
                    evaluate(offLineOrder);
                }


                break;
            case R.id.hd_phone: //拨打电话
                intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // Opens the dialer prefilled with the shop's number; ACTION_DIAL does not place
                // the call itself, so no call permission is needed.
                intent.setData(Uri.parse("tel:" + offLineOrder.getShop().getMobile()));
                startActivity(intent);
                break;
            case R.id.btn_evaluate: //去评论
                evaluate(offLineOrder);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only a non-null result Intent with request code 700 and result code 100 triggers a
            // reload. evaluate and refund both start their screens with 700, and any other result
            // leaves the page as it is.
            if (requestCode == 700 && resultCode == 100) {

                progressDialog.setMessage("Loading...");
                progressDialog.show();

                //请求数据
                getOrderDetail(offLineOrder.getOrderCode());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged "req", which covers all three network calls in this class,
        // before stopping the queue.
        if (requestQueue != null) {
            requestQueue.cancelAll("req");
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Called by the pull gesture while the spinner is already showing; the handlers in
     * getOrderDetail stop it.
     */
    @Override
    public void onRefresh() {
        //下拉刷新详情
        getOrderDetail(offLineOrder.getOrderCode());
    }

    /**
     * 申请退款
     */
    private void refund(String orderCode, long orderGoodsId) {
        // Passes the order code and item id to the refund screen and waits for its result under
        // 700, which onActivityResult answers with a reload.
        Intent intent = new Intent(this, RefundActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("orderGoodsId", orderGoodsId);
        startActivityForResult(intent, 700);//返回之后接着刷新数据
    }

    /**
     * 支付
     *
     * @param offLineOrder
     */
    private void pay(OffLineOrder offLineOrder) {
        // Hands the whole order to the payment screen. It is started without a request code, so
        // returning from it does not reach onActivityResult, and the status updates on the next
        // pull-to-refresh.
        Intent intent = new Intent();
        intent.setClass(this, PayMoneyActivity2.class);
        intent.putExtra("offLineOrder", offLineOrder);
        startActivity(intent);
    }

    /**
     * 取消订单
     */
    private void cancel(final OrderVo orderVo) {
        // Asks for confirmation first: only the positive button sends the cancel request and then
        // dismisses the dialog, while the negative button is given no listener.
        CustomDialog.Builder ibuilder = new CustomDialog.Builder(this);
        ibuilder.setMessage("确定要取消订单吗？");
        ibuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                postCancelOrder(orderVo.orderCode);
                dialog.dismiss();
            }
        });
        ibuilder.setNegativeButton(R.string.cancel, null);
        ibuilder.create().show();
    }

    /**
     * 去评论
     */
    private void evaluate(OffLineOrder order) {
        // The shop id is always sent and the goods id only when the order has goods. The form is
        // started with request code 700, so a result with code 100 and data reloads this page.
        Intent intent = new Intent(this, OffLineGoodsCommentActivity.class);
        intent.putExtra("shopId", order.getShop().getId());
        if (order.getOffLineGoods() != null) {
            intent.putExtra("offLineGoodsId", order.getOffLineGoods().getId());
        }


        intent.putExtra("orderCode", order.getOrderCode());
        startActivityForResult(intent, 700);
    }

    /**
     * 查看物流
     */
    private void lookLogistics(OrderVo orderVo) {
        Intent intent = new Intent(this, LogisticsActivity.class);
        intent.putExtra("expressAlias", orderVo.expressAlias);
        intent.putExtra("expressName", orderVo.expressName);
        intent.putExtra("expressCode", orderVo.expressCode);
        // Uses the image of the first entry in lineOrderGoodsList, so that list must hold at least
        // one entry.
        intent.putExtra("imgId", orderVo.lineOrderGoodsList.get(0).getImage());
        startActivity(intent);
    }

    /**
     * 确认收货
     */
    private void confirmReceipt(OrderVo orderVo) {
        // Only forwards the order code to postTakeGoods, which sends the request and does the
        // reload.
        postTakeGoods(orderVo.orderCode);
    }

    /**
     * 取消订单
     *
     * @param orderCode
     */
    private void postCancelOrder(String orderCode) {

        // The request body carries only the order code.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode", orderCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog.setMessage("正在取消订单...");
        progressDialog.show();
        LogUtil.d(jsonObject.toString());
        // Posts the code to the cancel endpoint. When errorCode is "success", the detail is
        // requested again so the new status is bound; otherwise the server's errorMsg is shown as
        // a toast.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "https://appapi.shop.example/rest/business/order/cancel.json",
                jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d(jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();

                            getOrderDetail(offLineOrder.getOrderCode());
                        } else {
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }

                        // Runs after either branch, so the dialog is dismissed when this handler
                        // returns.
                        progressDialog.dismiss();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        progressDialog.dismiss();
                        // Volley errors are sorted into timeout, server (an error HTTP status),
                        // network, and everything else, such as a response that is not valid JSON;
                        // each gets its own toast.
                        if (volleyError instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                        }
                        Log.e("onErrorResponse", volleyError.toString());
                    }
                });
        // The shared tag lets onDestroy cancel this request together with the others.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }


    /**
     * 确认收货
     *
     * @param orderCode
     */
    private void postTakeGoods(String orderCode) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode", orderCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog.setMessage("Loading...");
        progressDialog.show();
        LogUtil.d(jsonObject.toString());
        // Same flow as postCancelOrder, against the take-goods endpoint: success reloads the
        // detail, and failure shows the server message.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "https://appapi.shop.example/rest/business/order/takegoods.json",
                jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d(jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();

                            getOrderDetail(offLineOrder.getOrderCode());
                        } else {
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        progressDialog.dismiss();
                        if (volleyError instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                        }
                        Log.e("onErrorResponse", volleyError.toString());
                    }
                });
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail(String orderCode) {
        // Sends the order code with type "offline"; the first load and every refresh use the same
        // body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode", orderCode);
            jsonObject.put("type", "offline");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://appapi.shop.example/rest/business/order/detail.json";
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d("结果" + jsonObject.toString());
                        // The spinner and dialog are stopped before parsing, so they end even when
                        // errorCode is not success.
                        swipeRefreshLayout.setRefreshing(false);
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        OffLineOrderDetail returnData = gson.fromJson(jsonObject.toString(), OffLineOrderDetail.class);
                        if (returnData.getErrorCode().equals("success")) {
                            // On success the server's order replaces the shared field and bindData
                            // redraws the page from it; on failure the previously bound order
                            // stays on screen.
                            offLineOrder = returnData.getResult();
                            bindData();
                        } else {
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // Both loading indicators are cleared on failure too, and the page keeps
                        // showing the last bound order.
                        progressDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        if (volleyError instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                        }
                        LogUtil.e(volleyError.toString());
                    }
                });
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }
}
