/*
 * Shows one order's detail screen and the actions allowed for its status. An OrderVo arrives as an
 * Intent extra, and bindData renders it right away without a network call. A pull-to-refresh, a
 * matching child-activity result, or a successful cancel or confirm-receipt request calls
 * getOrderDetail, which replaces orderVo with the matching sub-order from the server and runs
 * bindData again. Every Volley request is tagged "req" on one activity-owned queue, so onDestroy
 * can cancel them all together. The single progressDialog is shared: action requests show it, and
 * it is dismissed either in their error or failure branch or later by getOrderDetail.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.LineOrderGoods;
import com.dorvivex.customer.bean.LineTotalOrder;
import com.dorvivex.customer.fragment.MyOrderFragment;
import com.dorvivex.customer.json.OrderDetail;
import com.dorvivex.customer.json.OrderVo;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.CustomDialog;
import com.dorvivex.customer.widget.CustomRefreshDrawable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PullRefreshLayout.OnRefreshListener so the pull gesture on swipeRefreshLayout calls
 * onRefresh directly on this activity.
 */
public class OrderDetailActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener {

    private final String TAG = "OrderDetailActivity";

    @BindView(R.id.tv_status_info)
    TextView tvStatusInfo;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_name_info)
    TextView tvNameInfo;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.tv_dispatch_price_lab)
    TextView tvDispatchPriceLab;
    @BindView(R.id.tv_dispatch_price)
    TextView tvDispatchPrice;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;
    @BindView(R.id.goods_group)
    LinearLayout goodsGroup;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_order_price_count)
    TextView tvOrderPriceCount;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.btn_evaluate)
    TextView btnEvaluate;
    @BindView(R.id.btn_after_sales)
    TextView btnAfterSales;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_refund)
    TextView btnRefund;
    @BindView(R.id.btn_confirm_receipt)
    TextView btnConfirmReceipt;
    @BindView(R.id.btn_look_logistics)
    TextView btnLookLogistics;


    /**
     * Created in onCreate and stopped in onDestroy; each request added here is tagged "req" so the
     * cancelAll call can find it.
     */
    private RequestQueue requestQueue;
    /**
     * Shared by postCancelOrder, postTakeGoods, getOrderDetail and onActivityResult; only its
     * message text changes between uses.
     */
    private ProgressDialog progressDialog;
    /**
     * The order currently on screen. getOrderDetail may replace it with a fresh object, and the
     * click listeners read the field when clicked, so they always act on the latest copy.
     */
    private OrderVo orderVo;
    @BindView(R.id.itemImage)
    ImageView itemImage;
    @BindView(R.id.tv_user_recommend_xfb)
    TextView tvUserRecommendXFB;
    @BindView(R.id.tv_user_xfb)
    TextView tvUserXFB;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;

    /**
     * Formats createDate to minute precision using the device's default time zone, e.g. epoch
     * millis 0 shows as "1970-01-01 00:00" on a UTC device.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Volley.newRequestQueue builds and starts a queue, so requests added later are sent
        // without an explicit start call.
        requestQueue = Volley.newRequestQueue(this);
        // Null if the extra is absent; bindData then only logs and returns, leaving the layout's
        // defaults on screen.
        orderVo = (OrderVo) getIntent().getSerializableExtra("orderVo");

        // The custom drawable needs the layout itself as well as the context, so it is built after
        // ButterKnife has bound swipeRefreshLayout.
        swipeRefreshLayout.setRefreshDrawable(new CustomRefreshDrawable(this, swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(this);

        // Touches outside the dialog do not dismiss it, so it stays up until a request callback
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        // Renders the data passed by the caller straight away; server data is fetched only on
        // refresh, on return from a child, or after an action.
        bindData();
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Reloads only when a child started with request code 700 (refund or evaluate) returns
            // result code 100 with a non-null data Intent; any other return leaves the screen as
            // it is.
            if (requestCode == 700 && resultCode == 100) {
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                getOrderDetail(orderVo.totalOrderCode);
            }
        }
    }

    /**
     * Runs without the progress dialog, because the pull layout shows its own indicator;
     * getOrderDetail stops that indicator in both of its callbacks.
     */
    @Override
    public void onRefresh() {
        //下拉刷新
        getOrderDetail(orderVo.totalOrderCode);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the queue stops, so their listeners are not called
        // after the views are gone.
        requestQueue.cancelAll("req");
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        if (orderVo == null) {
            Log.d(TAG, "orderVo is null");
            return;
        }
        /******************** 操作按钮显示隐藏start ***********************/
        btnPay.setVisibility(View.GONE);
        // Together with the btnPay line above, every action button is hidden first, because
        // bindData runs again after each reload and buttons from the previous status would
        // otherwise stay visible.
        btnCancel.setVisibility(View.GONE);
        btnRefund.setVisibility(View.GONE);
        btnConfirmReceipt.setVisibility(View.GONE);
        btnLookLogistics.setVisibility(View.GONE);
        btnEvaluate.setVisibility(View.GONE);
        btnAfterSales.setVisibility(View.GONE);

        // Status 0 (shown as awaiting payment) offers pay and cancel. setOnClickListener replaces
        // any earlier listener, so repeated binds do not stack handlers.
        if (orderVo.status == 0) {
            btnPay.setVisibility(View.VISIBLE);
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(orderVo);
                }
            });

            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel(orderVo);
                }
            });

        }
        if (orderVo.status == 1) {
        }

        // Status 2 (awaiting receipt) offers confirm receipt and logistics tracking.
        if (orderVo.status == 2) {
            btnConfirmReceipt.setVisibility(View.VISIBLE);
            btnConfirmReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmReceipt(orderVo);
                }
            });
            btnLookLogistics.setVisibility(View.VISIBLE);
            btnLookLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookLogistics(orderVo);
                }
            });
        }

        // Status 3 (completed) offers evaluation only when the order has exactly one goods line
        // and that line's isComment is 0, because evaluate always reads the first line. An order
        // with two lines gets no evaluate button.
        if (orderVo.status == 3) {
            if (orderVo.lineOrderGoodsList.size() == 1) {
                if (orderVo.lineOrderGoodsList.get(0).getIsComment() == 0) {
                    btnEvaluate.setVisibility(View.VISIBLE);
                    btnEvaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            evaluate(orderVo);
                        }
                    });
                }
            }
        }

        // Maps the numeric status to its label: cancelled, awaiting payment, awaiting shipment,
        // awaiting receipt, completed, refund requested and refunded. Any other value leaves the
        // label empty.
        String orderStatus = "";
        switch (orderVo.status) {
            case -1:
                orderStatus = "已取消";
                break;
            case 0:
                orderStatus = "待付款";
                break;
            case 1:
                orderStatus = "待发货";
                break;
            case 2:
                orderStatus = "待收货";
                break;
            case 3:
                orderStatus = "已完成";
                break;
            case 4:
                orderStatus = "退款申请";
                break;
            case 5:
                orderStatus = "已退款";
                break;
        }
        tvOrderStatus.setText(orderStatus);


        tvShopName.setText(orderVo.shopName);
        // "[$]" is a regex character class, so the split is on a literal dollar sign. For example
        // "Li$138$City@Road 5" gives the name line "Li  138" and the address "City Road 5". At
        // least three non-empty fields are required; split drops trailing empty strings, so
        // "Li$138$" yields two elements and infos[2] throws.
        String[] infos = orderVo.addressInfo.split("[$]");
        tvNameInfo.setText("收件人：" + infos[0] + "  " + infos[1]);
        tvAddressInfo.setText(infos[2].replace("@", " "));
        // dispatchPrice is a boxed value, so null means no fee is known. A fee of 8 displays as
        // "¥8.00", and a zero fee still shows as "¥0.00".
        if (orderVo.dispatchPrice != null && orderVo.dispatchPrice >= 0) {
            tvDispatchPriceLab.setText("快递费：");
            tvDispatchPrice.setVisibility(View.VISIBLE);
            tvDispatchPrice.setText(String.format("¥%.2f", orderVo.dispatchPrice));
        }


        tvOrderPriceCount.setText(String.format("¥%.2f", orderVo.totalPrice));
        // Counts goods lines, not unit quantities: one line with count 3 still reads as 1 item.
        tvOrderInfo.setText("共" + orderVo.lineOrderGoodsList.size() + "件商品 合计：");

        // Logs the raw value and the two-decimal form, for comparing how rounding is applied.
        LogUtil.d(orderVo.userRecommendXFB + "");
        LogUtil.d(String.format("%.2f", orderVo.userRecommendXFB) + "");
        // Two-decimal formatting rounds half-up, so 1.005 stored as a double may show as "1.00" or
        // "1.01", depending on its binary value.
        tvUserRecommendXFB.setText(String.format("%.2f", orderVo.userRecommendXFB));
        tvUserXFB.setText(String.format("%.2f", orderVo.xfb));
        tvPayMoney.setText(String.format("¥%.2f", orderVo.payMoney));
        // createDate is treated as epoch milliseconds by the Date(long) constructor.
        tvOrderDate.setText(sdf.format(new Date(orderVo.createDate)));

        // Clears earlier rows so a re-bind after refresh does not append a second copy of the
        // goods list.
        goodsGroup.removeAllViews();
        for (int i = 0; i < orderVo.lineOrderGoodsList.size(); i++) {
            final LineOrderGoods goods = orderVo.lineOrderGoodsList.get(i);
            //创建子订单的布局
            View goodsV = View.inflate(this, R.layout.item_order_goods, null);
            // Each row is inflated fresh with no parent and looked up on its own view, so row IDs
            // such as btn_refund do not clash with the activity's own btn_refund.
            TextView tvName = (TextView) goodsV.findViewById(R.id.goods_name);
            ImageView imgIV = (ImageView) goodsV.findViewById(R.id.goods_img);
            TextView tvGoodsInfo = (TextView) goodsV.findViewById(R.id.goods_option_info);
            TextView tvGoodsPrice = (TextView) goodsV.findViewById(R.id.goods_price);
            TextView tvGoodsCount = (TextView) goodsV.findViewById(R.id.goods_count);
            TextView tvRefund = (TextView) goodsV.findViewById(R.id.btn_refund);


            // Per-line refund controls appear only for status 1 or 2. Only isRefund 0 gets a click
            // listener; 1 and any other value just change the text, so those rows are not
            // clickable for refund.
            if (orderVo.status == 1 || orderVo.status == 2) {
                tvRefund.setVisibility(View.VISIBLE);
                if(goods.getIsRefund()==0){//0未退款,1退款中
                    tvRefund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the sub-order code with the goods line id, so RefundActivity
                            // can tell which line of which order is meant.
                            refund(orderVo.orderCode,goods.getId());
                        }
                    });
                }else if(goods.getIsRefund()==1){
                    tvRefund.setText("退款中");
                }else {
                    tvRefund.setText("已退款");
                }
            } else {
                tvRefund.setVisibility(View.GONE);
            }

            // Constant.imgurl turns the stored image value into the URL that ImageLoader loads
            // asynchronously into this row's ImageView.
            ImageLoader.getInstance().displayImage(Constant.imgurl(goods.getImage()), imgIV, MyTool.getImageOptions());
            tvName.setText(goods.getGoodsName());
            tvGoodsInfo.setText(goods.getGoodsOptionInfo());
            tvGoodsPrice.setText(String.format("¥%.2f", goods.getSalesPrice()));
            // Shows the quantity with an "X" prefix, e.g. count 2 becomes "X2".
            tvGoodsCount.setText("X" + goods.getCount());
            goodsGroup.addView(goodsV);
        }
    }

    /**
     * Started for result with code 700, so a return with result code 100 reloads the order in
     * onActivityResult.
     */
    private void refund(String orderCode,long orderGoodsId) {
        Intent intent=new Intent(this,RefundActivity.class);
        intent.putExtra("orderCode",orderCode);
        intent.putExtra("orderGoodsId",orderGoodsId);
        startActivityForResult(intent,700);
    }

    /**
     * Copies only four fields into a new LineTotalOrder for the payment screen. It is started
     * without a request code, so returning from payment does not reload this screen; only a pull
     * refresh will.
     */
    private void pay(OrderVo orderVo) {
        LineTotalOrder orderbean = new LineTotalOrder();
        orderbean.setPayMoney(orderVo.payMoney);
        orderbean.setOrderCode(orderVo.orderCode);
        orderbean.setBackXfb(orderVo.backXfb);
        orderbean.setAddressInfo(orderVo.addressInfo);
        Intent intent = new Intent();
        intent.setClass(this, GoodsPayPreActivity.class);
        intent.putExtra("orderbean", orderbean);
        startActivity(intent);
    }

    /**
     * Only the positive button posts the cancellation; the request starts after the user confirms,
     * not when the dialog opens.
     */
    private void cancel(final OrderVo orderVo) {
        CustomDialog.Builder ibuilder = new CustomDialog.Builder(this);
        ibuilder.setMessage("确定要取消订单吗？");
        ibuilder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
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

    private void afterSales(OrderVo orderVo) {

    }

    /**
     * Uses the first goods line, which matches bindData showing this button only when the order
     * has exactly one line. longValue unboxes the goods id so the extra is stored as a long.
     */
    private void evaluate(OrderVo orderVo) {
        Intent intent = new Intent(this, GoodsCommentActivity.class);
        LineOrderGoods goods = orderVo.lineOrderGoodsList.get(0);
        intent.putExtra("goodsId", goods.getGoodsId().longValue());
        intent.putExtra("orderGoodsId", goods.getId());
        intent.putExtra("goodsOption", goods.getGoodsOptionInfo());
        // Shares request code 700 with refund, so a successful comment that returns result code
        // 100 also triggers a reload.
        startActivityForResult(intent, 700);
    }

    /**
     * Passes the courier fields from the order and the first goods line's image for display.
     */
    private void lookLogistics(OrderVo orderVo) {
        Intent intent = new Intent(this, LogisticsActivity.class);
        intent.putExtra("expressAlias", orderVo.expressAlias);
        intent.putExtra("expressName", orderVo.expressName);
        intent.putExtra("expressCode", orderVo.expressCode);
        intent.putExtra("imgId", orderVo.lineOrderGoodsList.get(0).getImage());
        startActivity(intent);
    }

    /**
     * Posts at once, without a confirmation dialog.
     */
    private void confirmReceipt(OrderVo orderVo) {
        postTakeGoods(orderVo.orderCode);
    }

    //取消订单
    private void postCancelOrder(final String orderCode) {
        // The request body is {"orderCode": code}, and its JSON is logged before sending.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode", orderCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("正在取消订单...");
        progressDialog.show();
        LogUtil.d(jsonObject.toString());
        // The POST body is the JSON object; success and failure are read from the response's
        // errorCode field, not from the HTTP status.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "https://appapi.shop.example/rest/business/order/cancel.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d(jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        // Compares against the literal "success"; any other code dismisses the
                        // dialog and toasts the server's errorMsg.
                        if (returnData.getErrorCode().equals("success")) {
                            // The dialog stays open with a new message and is dismissed by
                            // getOrderDetail's callbacks, so there is no gap between the action
                            // and the reload. The reload uses the field's totalOrderCode, not the
                            // orderCode parameter.
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();
                            getOrderDetail(orderVo.totalOrderCode);
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        if (error instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                        }
                        Log.e("onErrorResponse", error.toString());
                    }
                });
        // The shared tag lets onDestroy's cancelAll drop this request.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);

    }

    //确认收货
    private void postTakeGoods(final String orderCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode", orderCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shown before sending and dismissed in the error or failure branch; on success it is
        // handed on to getOrderDetail.
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        LogUtil.d(jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "https://appapi.shop.example/rest/business/order/takegoods.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d(jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        // On success the order is reloaded so the status and buttons reflect
                        // receipt; on failure the current view is kept.
                        if (returnData.getErrorCode().equals("success")) {
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();
                            getOrderDetail(orderVo.totalOrderCode);
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        if (error instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                        }
                        Log.e("onErrorResponse", error.toString());
                    }
                });
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);

    }

    /**
     * Fetches the whole total order by code, with type "inline" added to the body, and re-renders
     * only the sub-order whose orderCode matches the one shown.
     */
    private void getOrderDetail(final String orderCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode", orderCode);
            jsonObject.put("type", "inline");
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
                        // Both indicators are stopped because the call may come from a pull
                        // refresh or from a dialog-backed action, and the code does not track
                        // which one.
                        swipeRefreshLayout.setRefreshing(false);
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        OrderDetail returnData = gson.fromJson(jsonObject.toString(), OrderDetail.class);
                        if (returnData.getErrorCode().equals("success")) {
                            LineTotalOrder totalOrder = returnData.getResult();
                            // The response holds a total order that MyOrderFragment.conventOrder
                            // turns into a list of OrderVo. For example, with sub-orders A and B
                            // while B is on screen, B's fresh copy replaces orderVo. If none
                            // matches, orderVo is unchanged and bindData redraws the old data.
                            List<OrderVo> orderList = MyOrderFragment.conventOrder(totalOrder);
                            for (OrderVo vo : orderList) {
                                if (orderVo.orderCode.equals(vo.orderCode)) {
                                    orderVo = vo;
                                    break;
                                }
                            }
                            bindData();
                        } else {
                            // A failed errorCode leaves orderVo and the screen as they were, after
                            // the toast.
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Stops both indicators first, so the screen is never left blocked after a
                        // failed reload.
                        progressDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        if (error instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                        }
                        LogUtil.e(error.toString());
                    }
                });
        // The same "req" tag as the action requests, so all three kinds are cancelled together on
        // destroy.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);

    }


}
