/*
 * Supplies a list of orders to a list view, building one row per order with a nested row for each
 * goods line and showing action buttons chosen by the order's status. Taps either open other
 * screens through intents (detail, payment, refund, review, logistics) or send JSON POSTs through
 * a Volley queue created in the constructor (cancel, confirm receipt), showing one shared progress
 * dialog while a request runs. A successful response edits or removes the order in orderList and
 * refreshes the list. setFragment decides whether screens are started for a result and which tab
 * rule applies after a request. setData and addDatas do not refresh the list themselves.
 */
package com.dorvivex.customer.adaptet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.app.GoodsCommentActivity;
import com.dorvivex.customer.app.GoodsPayPreActivity;
import com.dorvivex.customer.app.LogisticsActivity;
import com.dorvivex.customer.app.OrderDetailActivity;
import com.dorvivex.customer.app.RefundActivity;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.LineOrderGoods;
import com.dorvivex.customer.bean.LineTotalOrder;
import com.dorvivex.customer.fragment.MyOrderFragment;
import com.dorvivex.customer.json.OrderVo;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.CustomDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyOrderAdapter extends BaseAdapter {
    private final String TAG = "MyOrderAdapter";
    /**
     * Replaced by the constructor argument; the list is stored as given, so addDatas and the
     * request callbacks change the caller's own list.
     */
    private ArrayList<OrderVo> orderList = new ArrayList<>();
    private Context mContext;
    private Activity activity;
    /**
     * When set, it starts the refund and review screens for a result and supplies the "num"
     * argument checked after cancel or confirm; when null, those screens start from mContext and
     * the order is removed from the list.
     */
    private MyOrderFragment fragment;
    /**
     * One Volley queue per adapter, created from mContext; both POST methods add to it.
     */
    private RequestQueue requestQueue;
    /**
     * Shared by postCancelOrder and postTakeGoods; each sets its own message, shows it, and
     * dismisses it in both its success and error listeners.
     */
    private ProgressDialog progressDialog;

    public MyOrderAdapter(Context context, ArrayList<OrderVo> list) {
        this.mContext = context;
        this.orderList = list;
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCanceledOnTouchOutside(false);
        requestQueue = Volley.newRequestQueue(mContext);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(MyOrderFragment fragment){
        this.fragment = fragment;
    }

    public void setData(ArrayList<OrderVo> list) {
        orderList = list;
    }

    /**
     * Appends in place, so the list passed to the constructor or setData grows too; a null list
     * throws NullPointerException.
     */
    public void addDatas(ArrayList<OrderVo> list) {
        orderList.addAll(list);
    }

    @Override
    public int getCount() {
        Log.d(TAG, "getCount:" + orderList.size());
        return orderList.size();
    }

    @Override
    public OrderVo getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when an order is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; the ViewHolder constructor
        // binds it and stores itself as the view's tag.
        if (convertView == null) {
            convertView = View.inflate(mContext.getApplicationContext(), R.layout.item_my_order, null);
            holder = new ViewHolder(convertView);
        }
        // Read back from the tag for both new and recycled rows, which is why the holder assigned
        // above is not used directly.
        holder = (ViewHolder) convertView.getTag();
        String orderStatus = "";
        String shopName;
        final OrderVo order = orderList.get(position);
        shopName = order.shopName;
        // Maps the numeric status to its label; a value outside -1..5 leaves the label empty.
        switch (order.status) {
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

        // A recycled row still holds the previous order's goods views, so they are removed before
        // this order's lines are added.
        holder.goodsGroup.removeAllViews();
        for (int i = 0; i < order.lineOrderGoodsList.size(); i++) {
            final LineOrderGoods goods = order.lineOrderGoodsList.get(i);
            View goodsV = View.inflate(mContext.getApplicationContext(), R.layout.item_order_goods, null);
            TextView tvName = (TextView) goodsV.findViewById(R.id.goods_name);
            ImageView imgIV = (ImageView) goodsV.findViewById(R.id.goods_img);
            TextView tvGoodsInfo = (TextView) goodsV.findViewById(R.id.goods_option_info);
            TextView tvGoodsPrice = (TextView) goodsV.findViewById(R.id.goods_price);
            TextView tvGoodsCount = (TextView) goodsV.findViewById(R.id.goods_count);
            TextView tvRefund = (TextView) goodsV.findViewById(R.id.btn_refund);
            // The per-goods refund button shows only for status 1 or 2: isRefund 0 makes it
            // clickable to open the refund screen, 1 relabels it as in progress, and any other
            // value relabels it as refunded. Each goods view is freshly inflated, so no old
            // listener or label carries over.
            if(order.status == 1||order.status==2){
                tvRefund.setVisibility(View.VISIBLE);
                if(goods.getIsRefund() == 0){
                    tvRefund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refund(order.orderCode,goods.getId());
                        }
                    });
                }else if(goods.getIsRefund() == 1){
                    tvRefund.setText("退款中");
                }else {
                    tvRefund.setText("已退款");
                }
            }else {
                tvRefund.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(Constant.imgurl(goods.getImage()), imgIV, MyTool.getImageOptions());
            tvName.setText(goods.getGoodsName());
            tvGoodsInfo.setText(goods.getGoodsOptionInfo());
            // Two decimals with a currency sign, e.g. a sales price of 12.5 shows as "¥12.50".
            tvGoodsPrice.setText(String.format("¥%.2f", goods.getSalesPrice()));
            tvGoodsCount.setText("X" + goods.getCount());
            holder.goodsGroup.addView(goodsV);
        }

        holder.tvOrderStatus.setText(orderStatus);
        holder.tvShopName.setText(shopName);
        holder.tvTotalPrice.setText(String.format("¥%.2f", order.payMoney));
        // Counts goods lines, not units: two lines with count 3 each still show 2.
        holder.tvOrderInfo.setText("共" + order.lineOrderGoodsList.size() + "件商品 合计：");

        // The detail screen receives the whole OrderVo as an intent extra, so OrderVo must be
        // Serializable or Parcelable.
        holder.btnOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                OrderVo orderVo = getItem(position);
                intent.putExtra("orderVo", orderVo);
                mContext.startActivity(intent);
            }
        });

        // All action buttons are hidden first because a recycled row may still show the buttons of
        // a different order; each status below re-enables only its own.
        holder.btnPay.setVisibility(View.GONE);
        holder.btnCancel.setVisibility(View.GONE);
        holder.btnRefund.setVisibility(View.GONE);
        holder.btnConfirmReceipt.setVisibility(View.GONE);
        holder.btnLookLogistics.setVisibility(View.GONE);
        holder.btnEvaluate.setVisibility(View.GONE);
        holder.btnAfterSales.setVisibility(View.GONE);

        // An unpaid order (status 0) offers pay and cancel.
        if (order.status == 0) {
            holder.btnPay.setVisibility(View.VISIBLE);
            holder.btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(order);
                }
            });

            holder.btnCancel.setVisibility(View.VISIBLE);
            holder.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel(order, position);
                }
            });
        }

        if (order.status == 1) {
        }

        // A shipped order (status 2) offers confirm receipt and logistics.
        if (order.status == 2) {
            holder.btnConfirmReceipt.setVisibility(View.VISIBLE);
            holder.btnConfirmReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmReceipt(order, position);
                }
            });

            holder.btnLookLogistics.setVisibility(View.VISIBLE);
            holder.btnLookLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookLogistics(order);
                }
            });
        }
        // Review is offered only for a finished order with exactly one goods line that has
        // isComment 0, since evaluate always reviews the first line; with two lines the button
        // stays hidden.
        if (order.status == 3&&order.lineOrderGoodsList.size()==1&&order.lineOrderGoodsList.get(0).getIsComment()==0) {
            holder.btnEvaluate.setVisibility(View.VISIBLE);
            holder.btnEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    evaluate(order);
                }
            });
        }
        return convertView;
    }

    /**
     * Copies payment amount, order code, backXfb and address into a LineTotalOrder, which the
     * payment screen receives as the "orderbean" extra.
     */
    private void pay(OrderVo orderVo) {
        LineTotalOrder orderbean = new LineTotalOrder();
        orderbean.setPayMoney(orderVo.payMoney);
        orderbean.setOrderCode(orderVo.orderCode);
        orderbean.setBackXfb(orderVo.backXfb);
        orderbean.setAddressInfo(orderVo.addressInfo);
        Intent intent = new Intent();
        intent.setClass(mContext, GoodsPayPreActivity.class);
        intent.putExtra("orderbean", orderbean);
        mContext.startActivity(intent);
    }

    /**
     * Asks for confirmation first; only the positive button sends the cancel request, and the
     * negative button gets no listener.
     */
    private void cancel(final OrderVo orderVo, final int position) {
        CustomDialog.Builder ibuilder = new CustomDialog.Builder(mContext);
        ibuilder.setMessage("确定要取消订单吗？");
        ibuilder.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postCancelOrder(orderVo.orderCode, position);
                dialog.dismiss();
            }
        });
        ibuilder.setNegativeButton(R.string.cancel, null);
        ibuilder.create().show();
    }

    /**
     * With a fragment set, the result of the refund screen returns to the fragment under request
     * code 800; otherwise the screen is started from mContext with no result delivered here.
     */
    private void refund(String orderCode,long orderGoodsId) {
        Intent intent = new Intent(mContext, RefundActivity.class);
        intent.putExtra("orderCode",orderCode);
        intent.putExtra("orderGoodsId",orderGoodsId);
        if(fragment!=null){
            fragment.startActivityForResult(intent,800);
        }else{
            mContext.startActivity(intent);
        }
    }

    private void afterSales(OrderVo orderVo) {
    }

    /**
     * Reviews the first goods line, passing its goods id, line id and option text; the result goes
     * to the fragment the same way as in refund.
     */
    private void evaluate(OrderVo orderVo) {
        Intent intent = new Intent(mContext, GoodsCommentActivity.class);
        LineOrderGoods goods = orderVo.lineOrderGoodsList.get(0);
        intent.putExtra("goodsId",goods.getGoodsId().longValue());
        intent.putExtra("orderGoodsId",goods.getId());
        intent.putExtra("goodsOption",goods.getGoodsOptionInfo());
        if(fragment!=null){
            fragment.startActivityForResult(intent,800);
        }else{
            mContext.startActivity(intent);
        }
    }

    /**
     * Passes the order's express fields plus the first goods line's image, so the order needs at
     * least one goods line.
     */
    private void lookLogistics(OrderVo orderVo) {
        Intent intent = new Intent(mContext, LogisticsActivity.class);
        intent.putExtra("expressAlias", orderVo.expressAlias);
        intent.putExtra("expressName", orderVo.expressName);
        intent.putExtra("expressCode", orderVo.expressCode);
        intent.putExtra("imgId", orderVo.lineOrderGoodsList.get(0).getImage());
        mContext.startActivity(intent);
    }

    /**
     * Unlike cancel, no confirmation dialog is shown before the request.
     */
    private void confirmReceipt(OrderVo orderVo, int position) {
        postTakeGoods(orderVo.orderCode, position);
    }

    /**
     * Linear search by order code with TextUtils.equals, which treats two nulls as equal; returns
     * the first match, or -1 if the order is no longer in the list, e.g. after setData replaced
     * it.
     */
    private int indexOfOrder(String orderCode) {
        for (int i = 0; i < orderList.size(); i++) {
            if (TextUtils.equals(orderList.get(i).orderCode, orderCode)) {
                return i;
            }
        }
        return -1;
    }

    //取消订单
    private void postCancelOrder(final String orderCode, final int position) {
        // Body is {"orderCode": code}; a failure to put is only printed, and the request is still
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode", orderCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("正在取消订单...");
        progressDialog.show();
        LogUtil.d(jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "https://appapi.shop.example/rest/business/order/cancel.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d(jsonObject.toString());
                Gson gson = new Gson();
                // The response is parsed as ReturnData, and only an error code of "success" counts
                // as done; any other code shows the server's message and leaves the list
                // unchanged.
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                // On success the row leaves its tab; 全部 (num 0) keeps it, now cancelled. The
                // row is found again by its order code when the response arrives.
                if (returnData.getErrorCode().equals("success")) {
                    // Looking up the code instead of trusting position keeps the right row even if
                    // the list changed while the request was in flight; if the code is gone,
                    // nothing changes but the list is still refreshed.
                    int index = indexOfOrder(orderCode);
                    if (index >= 0 && fragment != null && fragment.getArguments().getInt("num") == 0) {
                        orderList.get(index).status = -1;
                    } else if (index >= 0) {
                        orderList.remove(index);
                    }
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // Maps the Volley error type to a timeout, server or network message, with a
                // generic message for anything else.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(mContext, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(mContext, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "未知异常", Toast.LENGTH_SHORT).show();
                }
                Log.e("onErrorResponse", volleyError.toString());
            }
        });
        // Tagging lets all of this adapter's requests be cancelled together through the queue's
        // cancelAll with the same tag.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    //确认收货
    private void postTakeGoods(final String orderCode, final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode", orderCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        LogUtil.d(jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "https://appapi.shop.example/rest/business/order/takegoods.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d(jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    // A confirmed order leaves its tab once the server accepts it; 全部 keeps it, now finished.
                    int index = indexOfOrder(orderCode);
                    // With the fragment's "num" argument at 0 the order stays and becomes status
                    // 3, so the next getView shows it as finished and may offer review; any other
                    // tab, or no fragment, removes it.
                    if (index >= 0 && fragment != null && fragment.getArguments().getInt("num") == 0) {
                        orderList.get(index).status = 3;
                    } else if (index >= 0) {
                        orderList.remove(index);
                    }
                    notifyDataSetChanged();
                    // The toast shows only after the list has been updated.
                    Toast.makeText(mContext, "确认成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(mContext, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(mContext, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * Holds the views of one order row, filled by the generated binding when ButterKnife.bind
     * runs.
     */
    class ViewHolder {

        @BindView(R.id.order_status)
        TextView tvOrderStatus;
        @BindView(R.id.shop_name)
        TextView tvShopName;
        @BindView(R.id.goods_group)
        LinearLayout goodsGroup;
        @BindView(R.id.order_price_count)
        TextView tvTotalPrice;
        @BindView(R.id.order_info)
        TextView tvOrderInfo;
        @BindView(R.id.btn_cancel)
        TextView btnCancel;
        @BindView(R.id.btn_pay)
        TextView btnPay;
        @BindView(R.id.btn_refund)
        TextView btnRefund;
        @BindView(R.id.btn_look_logistics)
        TextView btnLookLogistics;
        @BindView(R.id.btn_confirm_receipt)
        TextView btnConfirmReceipt;
        @BindView(R.id.btn_evaluate)
        TextView btnEvaluate;
        @BindView(R.id.btn_after_sales)
        TextView btnAfterSales;

        @BindView(R.id.btn_order_detail)
        LinearLayout btnOrderDetail;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
            // Storing the holder as the tag is what lets getView recover it from a recycled view.
            view.setTag(this);
        }
    }
}
