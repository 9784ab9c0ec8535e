/*
 * Backs one ListView with two possible sources, switching between them by the type field.
 * getCount, getItem and getView all test type == 1 and read the listing list in that case and the
 * order list otherwise. getView copies the shared fields from whichever bean it reads into local
 * variables, then fills one row layout the same way for both kinds. After setType the caller has
 * to refresh the list, because nothing here triggers a redraw and the count changes with the
 * source.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.bean.IntegralOrder;
import com.dorvivex.customer.bean.IntegralTransaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The user's own points trades. Type 1 lists the listings they put up for sale (on sale or sold),
 * type 2 the orders they bought. Both lists are held by reference and the type picks which one the
 * rows come from; the screen reads the type back to load and open the right kind of row.
 */
public class MyTradingAdapter extends BaseAdapter {
    private Context context;
    /**
     * Listings used when type is 1.
     */
    private List<IntegralTransaction> integralTransactionList;
    /**
     * Orders used for any type other than 1.
     */
    private List<IntegralOrder> integralOrderList;
    /**
     * Starts on the listings view until setType is called.
     */
    private int type = 1;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public MyTradingAdapter(Context context, List<IntegralTransaction> integralTransactionList, List<IntegralOrder> integralOrderList) {
        this.context = context;
        this.integralTransactionList = integralTransactionList;
        this.integralOrderList = integralOrderList;
    }

    /**
     * Only stores the value; the caller must refresh the list so the count and rows come from the
     * new source.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getCount() {
        // Any type other than 1 counts the order list, not just type 2.
        if (type == 1) {
            return integralTransactionList.size();
        }
        return integralOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        if (type == 1) {
            return integralTransactionList.get(position);
        }
        return integralOrderList.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_trading, null);
            viewHolder.img_type = (ImageView) convertView.findViewById(R.id.img_type);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
            viewHolder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Boxed locals, because both beans supply these fields as objects; a null here prints as
        // "null" in the text, except for time, which is checked.
        int integralType;
        Long integralCount;
        Double unitPrice;
        Double totalPrice;
        Long time;
        String status;
        if (type == 1) {
            IntegralTransaction transaction = integralTransactionList.get(position);
            integralType = transaction.getIntegralType();
            integralCount = transaction.getIntegralCount();
            unitPrice = transaction.getUnitPrice();
            totalPrice = transaction.getTotalPrice();
            time = transaction.getCreateDate();
            // Status 1 means someone bought it; only those rows open a detail.
            status = transaction.getStatus() == 1 ? "已售出" : "出售中";
        } else {
            IntegralOrder order = integralOrderList.get(position);
            integralType = order.getIntegralType();
            integralCount = order.getIntegralCount();
            unitPrice = order.getUnitPrice();
            totalPrice = order.getTotalPrice();
            time = order.getCreateDate();
            // For a bought order, status 1 is completed and any other value is awaiting payment.
            status = order.getStatus() == 1 ? "已完成" : "待付款";
        }
        // Same labels and icons as the order detail: 1 recommend, 2 online, 3 offline points.
        if (integralType == 1) {
            viewHolder.tv_type.setText("推荐积分");
            viewHolder.img_type.setImageResource(R.mipmap.ic_integral_tjjf);
        } else if (integralType == 2) {
            viewHolder.tv_type.setText("线上积分");
            viewHolder.img_type.setImageResource(R.mipmap.ic_integral_xsjf);
        } else {
            viewHolder.tv_type.setText("线下积分");
            viewHolder.img_type.setImageResource(R.mipmap.ic_integral_xxjf);
        }
        viewHolder.tv_status.setText(status);
        viewHolder.tv_count.setText("数量：" + integralCount + "个");
        // The boxed Double is printed with Double.toString, so 2 shows as "2.0" and 1.5 as "1.5",
        // without rounding to cents.
        viewHolder.tv_unit_price.setText("单价：" + unitPrice + "元");
        viewHolder.tv_total_price.setText("总价：" + totalPrice + "元");
        // A missing date leaves the time blank rather than formatting a null.
        viewHolder.tv_time.setText(time != null ? sdf.format(new Date(time)) : "");
        return convertView;
    }

    class ViewHolder {
        public ImageView img_type;
        public TextView tv_type;
        public TextView tv_status;
        public TextView tv_count;
        public TextView tv_unit_price;
        public TextView tv_total_price;
        public TextView tv_time;
    }
}
