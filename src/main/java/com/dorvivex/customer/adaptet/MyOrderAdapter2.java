/*
 * Binds each OrderVo in the held list to one order card: onCreateViewHolder inflates a card and
 * caches its views in ViewHolder, and onBindViewHolder turns the numeric status into a label,
 * rebuilds the goods rows from scratch, formats the paid total and wires the detail tap. The list
 * is held by reference, setData swaps it and addDatas appends to whichever list is current at that
 * moment. getItemCount reads that list's size on every call, so the card count always follows the
 * list as it stands now.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.app.OrderDetailActivity;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.LineOrderGoods;
import com.dorvivex.customer.json.OrderVo;
import com.dorvivex.customer.tools.MyTool;

import java.util.ArrayList;

/**
 * RecyclerView form of the online order list (OrderFragment2): status, shop, goods lines and
 * amount paid; tapping the order opens its detail. The card's action buttons stay as the layout
 * has them (hidden); only MyOrderAdapter shows them. setData and addDatas do not redraw; the
 * caller notifies.
 */
public class MyOrderAdapter2 extends RecyclerView.Adapter<MyOrderAdapter2.ViewHolder> {
    /**
     * The current backing list: the one passed to the constructor, or the last one given to
     * setData.
     */
    private ArrayList<OrderVo> orderList;

    public MyOrderAdapter2(ArrayList<OrderVo> orderList) {
        this.orderList = orderList;
    }

    public void setData(ArrayList<OrderVo> list) {
        orderList = list;
    }

    /**
     * Appends into the list object currently held, so a list the caller handed over through the
     * constructor or setData grows as well.
     */
    public void addDatas(ArrayList<OrderVo> list) {
        orderList.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached (false), because RecyclerView attaches the
        // card itself; the parent only supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The order is final so the click listener below opens this row's order even after the
        // holder is reused for another one.
        final OrderVo order = orderList.get(position);
        final Context context = holder.itemView.getContext();
        String orderStatus = "";
        // Status codes -1 to 5 each map to one label; any other value falls through every case and
        // leaves the label as the empty string.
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
        holder.tvOrderStatus.setText(orderStatus);
        holder.tvShopName.setText(order.shopName);

        // The holder may have shown another order before, so its goods rows are cleared first;
        // without this the new rows would be appended after the old ones.
        holder.goodsGroup.removeAllViews();
        for (LineOrderGoods goods : order.lineOrderGoodsList) {
            // One row is inflated per goods line, with goodsGroup as the parent for layout params
            // but not attached until addView below.
            View goodsV = LayoutInflater.from(context).inflate(R.layout.item_order_goods, holder.goodsGroup, false);
            ImageLoader.getInstance().displayImage(Constant.imgurl(goods.getImage()), (ImageView) goodsV.findViewById(R.id.goods_img), MyTool.getImageOptions());
            ((TextView) goodsV.findViewById(R.id.goods_name)).setText(goods.getGoodsName());
            ((TextView) goodsV.findViewById(R.id.goods_option_info)).setText(goods.getGoodsOptionInfo());
            ((TextView) goodsV.findViewById(R.id.goods_price)).setText(String.format("¥%.2f", goods.getSalesPrice()));
            ((TextView) goodsV.findViewById(R.id.goods_count)).setText("X" + goods.getCount());
            holder.goodsGroup.addView(goodsV);
        }
        // The figure is the number of goods lines, not units: two lines with counts 3 and 1 show
        // 2.
        holder.tvOrderInfo.setText("共" + order.lineOrderGoodsList.size() + "件商品 合计：");
        // Two decimals: a payMoney of 12.5 shows as "¥12.50".
        holder.tvTotalPrice.setText(String.format("¥%.2f", order.payMoney));

        // The listener is replaced on every bind, so a reused card never opens the order it showed
        // before.
        holder.btnOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // The whole order is passed under the key "orderVo", and the detail screen reads
                // it back under that same key.
                intent.putExtra("orderVo", order);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Looks each child view up once per inflated card, so binding does not have to search the card
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderStatus;
        TextView tvShopName;
        LinearLayout goodsGroup;
        TextView tvTotalPrice;
        TextView tvOrderInfo;
        LinearLayout btnOrderDetail;

        ViewHolder(View view) {
            super(view);
            tvOrderStatus = (TextView) view.findViewById(R.id.order_status);
            tvShopName = (TextView) view.findViewById(R.id.shop_name);
            goodsGroup = (LinearLayout) view.findViewById(R.id.goods_group);
            tvTotalPrice = (TextView) view.findViewById(R.id.order_price_count);
            tvOrderInfo = (TextView) view.findViewById(R.id.order_info);
            btnOrderDetail = (LinearLayout) view.findViewById(R.id.btn_order_detail);
        }
    }
}
