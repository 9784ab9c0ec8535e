/*
 * Renders an order's detail as one row per shop sub-order, taken from OrderDetailResult. Each row
 * nests a GoodsOrderDetailGoodsAdapter for that sub-order's goods lines. getView inflates a row or
 * reuses one through the ViewHolder tag. It then binds the shop name and attaches a fresh inner
 * adapter. Next it sums the goods quantities, and last it fills postage, total, the two points
 * deductions, the paid amount and the order time. The amounts pass through Double.valueOf and
 * String.format("%.1f") before display, so each is shown with one decimal.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.json.OrderDetailResult;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.ExpandListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单列表Adapter
 */
public class GoodsOrderDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this default with the caller's list by reference, so later edits to
     * that list are what getCount and getView read.
     */
    private List<OrderDetailResult.ResultBean.LineOrderListBean> list = new ArrayList<>();
    /**
     * One formatter is shared by every row and prints to minute precision with no seconds.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public GoodsOrderDetailAdapter(Context context, List<OrderDetailResult.ResultBean.LineOrderListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder is stored as the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_order_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderDetailResult.ResultBean.LineOrderListBean bean = list.get(position);
        viewHolder.tv_title.setText(bean.getShopName());
        // A new inner adapter is set on every bind, so a recycled row shows this shop's goods and
        // not those of the previous shop.
        GoodsOrderDetailGoodsAdapter goodsOrderPreGoodsAdapter = new GoodsOrderDetailGoodsAdapter(context, bean.getLineOrderGoods());
        viewHolder.lv_cart_goods.setAdapter(goodsOrderPreGoodsAdapter);
        // Quantities are summed across all goods lines: lines with counts 2 and 3 give "共5件商品".
        int cou = 0;
        for (OrderDetailResult.ResultBean.LineOrderListBean.LineOrderGoodsBean goods : bean.getLineOrderGoods()) {
            cou += goods.getCount();
        }
        // The full postage label and its "¥" amount part are both passed to MyTool.highlight. A
        // dispatch price of 8 gives "邮费：¥8.0", with "¥8.0" as the second argument.
        viewHolder.tv_goodsps.setText(MyTool.highlight("邮费：¥" + String.format("%.1f", 0.0 + (Double.valueOf(bean.getDispatchPrice()))), "¥" + String.format("%.1f", 0 + Double.valueOf(bean.getDispatchPrice()))));
        viewHolder.tv_goodscount1.setText("共" + cou + "件商品");
        // Unlike the other amounts, the price is appended as returned by getPrice, with no
        // one-decimal formatting.
        viewHolder.tv_goodsprice1.setText("¥" + bean.getPrice());
        viewHolder.tv_goodszdtjb.setText("推荐积分抵扣：¥" + String.format("%.1f", Double.valueOf(bean.getUserRecommendXFB())));
        viewHolder.tv_goodszdxfb.setText("线上积分抵扣：¥" + String.format("%.1f", Double.valueOf(bean.getXfb())));
        viewHolder.tv_sjprice.setText(MyTool.highlight("实际支付金额：¥" + String.format("%.1f", Double.valueOf(bean.getPayMoney())), "¥" + String.format("%.1f", Double.valueOf(bean.getPayMoney()))));
        // SimpleDateFormat.format accepts a Number as epoch milliseconds, so createDate must hold
        // a millisecond timestamp.
        viewHolder.tv_date.setText("下单时间：" + sdf.format(Long.valueOf(bean.getCreateDate())));
        return convertView;
    }

    /**
     * Looks up the row's child views once per inflation, so rebinding a recycled row needs no
     * findViewById calls.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_title;
        public ExpandListView lv_cart_goods;
        public LinearLayout rl_goods;
        public TextView tv_goodsps;
        public RelativeLayout rl_peisong;
        public TextView tv_goodscount1;
        public TextView tv_goodsprice1;
        public TextView tv_goodszdxfb;
        public TextView tv_goodszdtjb;
        public TextView tv_sjprice;
        public TextView tv_date;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_title = (TextView) rootView.findViewById(R.id.tv_title);
            this.lv_cart_goods = (ExpandListView) rootView.findViewById(R.id.lv_cart_goods);
            this.rl_goods = (LinearLayout) rootView.findViewById(R.id.rl_goods);
            this.tv_goodsps = (TextView) rootView.findViewById(R.id.tv_goodsps);
            this.rl_peisong = (RelativeLayout) rootView.findViewById(R.id.rl_peisong);
            this.tv_goodscount1 = (TextView) rootView.findViewById(R.id.tv_goodscount1);
            this.tv_goodsprice1 = (TextView) rootView.findViewById(R.id.tv_goodsprice1);
            this.tv_goodszdxfb = (TextView) rootView.findViewById(R.id.tv_goodszdxfb);
            this.tv_goodszdtjb = (TextView) rootView.findViewById(R.id.tv_goodszdtjb);
            this.tv_sjprice = (TextView) rootView.findViewById(R.id.tv_sjprice);
            this.tv_date = (TextView) rootView.findViewById(R.id.tv_date);
        }
    }
}
