/*
 * Binds one order's OffLineOrderGoods list to an AdapterView as item_off_line_order_goods rows
 * with a label, the spaced code and a used or pending status. Rows are recycled through a
 * ViewHolder in the view's tag, and the label's numbering depends on how many codes the list
 * holds.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.bean.OffLineOrderGoods;

import java.util.List;

/**
 * The coupon codes of one offline order on its detail page, one row per code, each with whether
 * it has been used. The screen refills the list in place and notifies.
 */
public class MyOffLineOrderGoodsAdapter extends BaseAdapter {
    private Context mContext;
    private List<OffLineOrderGoods> orderGoodsList;

    public MyOffLineOrderGoodsAdapter(Context context, List<OffLineOrderGoods> orderGoodsList) {
        this.mContext = context;
        this.orderGoodsList = orderGoodsList;
    }

    @Override
    public int getCount() {
        return orderGoodsList.size();
    }

    @Override
    public OffLineOrderGoods getItem(int position) {
        // Typed getItem lets getView read the code and status without a cast.
        return orderGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext.getApplicationContext(), R.layout.item_off_line_order_goods, null);
            holder = new ViewHolder();
            holder.goodsCodeName = (TextView) convertView.findViewById(R.id.goods_code_name);
            holder.goodsCode = (TextView) convertView.findViewById(R.id.goods_code);
            holder.goodsCodeStatus = (TextView) convertView.findViewById(R.id.goods_code_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OffLineOrderGoods orderGoods = getItem(position);

        String codeStr = "优惠券码";
        // Numbered from 1 only when the order has several codes.
        if (getCount() > 1) {
            codeStr = codeStr + (position + 1);
        }
        // A single code reads "优惠券码:"; with three codes the second row reads "优惠券码2:".
        holder.goodsCodeName.setText(codeStr + ":");
        // Groups of four, as on the coupon list: "1234567890123456" shows as "1234 5678 90123456".
        String code = orderGoods.getCode();
        // The code must have at least 12 characters, or substring throws; everything after the
        // twelfth character stays joined to the third group.
        holder.goodsCode.setText(code.substring(0, 4) + " " + code.substring(4, 8) + " "
                + code.substring(8, 12) + code.substring(12));

        // isUser is unboxed by the comparisons, so it must not be null; 0 means pending (待使用,
        // app_color) and any other value means used (已使用, gray).
        Integer isUser = orderGoods.getIsUser();
        holder.goodsCodeStatus.setText(isUser == 0 ? "待使用" : "已使用");
        Resources resources = mContext.getResources();
        // Text and color are both set on every bind so a recycled row never keeps the other
        // state's color.
        holder.goodsCodeStatus.setTextColor(isUser == 0 ? resources.getColor(R.color.app_color) :
                resources.getColor(R.color.gray));
        return convertView;
    }

    class ViewHolder {
        TextView goodsCodeName;
        TextView goodsCode;
        TextView goodsCodeStatus;
    }
}
