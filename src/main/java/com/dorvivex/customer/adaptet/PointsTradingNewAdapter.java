/*
 * One row per IntegralOrder, in the order of the held list, which stays shared by reference with
 * the caller. Rows are inflated only when the list gives no view to reuse, and their text views
 * are cached in a ViewHolder tag. getView rebinds the time, price, count and total on every call.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.bean.IntegralOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Latest points deals on the market page: time, unit price, count and total of each order.
 */
public class PointsTradingNewAdapter extends BaseAdapter {
    private Context context;
    private List<IntegralOrder> lists;
    /**
     * The pattern has no year, so deals from different years on the same day and minute print the
     * same.
     */
    protected SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

    public PointsTradingNewAdapter(Context context, List<IntegralOrder> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_integral_order, null);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
            viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        IntegralOrder order = lists.get(position);
        // A deal is dated by its payment; an order not yet paid falls back to its creation.
        Long time = order.getPayDate() != null ? order.getPayDate() : order.getCreateDate();
        // When neither the payment date nor the creation date is set, the time is left blank.
        viewHolder.tv_time.setText(time != null ? sdf.format(new Date(time)) : "");
        // The price is printed as the object's default text followed by "元", with no fixed number
        // of decimals.
        viewHolder.tv_unit_price.setText(order.getUnitPrice() + "元");
        viewHolder.tv_count.setText(order.getIntegralCount() + "个");
        viewHolder.tv_total_price.setText(order.getTotalPrice() + "元");
        return convertView;
    }

    class ViewHolder {
        public TextView tv_time;
        public TextView tv_unit_price;
        public TextView tv_count;
        public TextView tv_total_price;
    }
}
