/*
 * Builds deal rows from the goods list and reads the shop object only for the points-return line.
 * The showAll flag caps the row count, and the shop can be swapped in later through
 * setOffLineShop, which redraws at once. Rows are inflated once with their six views cached in a
 * holder. The strike-through paint is set at that point, while the texts, the image and the return
 * line are rewritten on every bind.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.OffLineGoods;
import com.dorvivex.customer.bean.OffLineShop;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.tools.Util;

import java.util.List;

/**
 * The group deals of an offline shop on its detail page. Only the first two are listed until
 * showAll(true) (the "查看其它N个优惠活动" row). Each row shows the deal image, name and title,
 * price, the struck-through shop price, sales and the shop's points return, which is left out
 * until the shop itself has loaded.
 */
public class CouponInfoAdapter extends BaseAdapter {
    private Context context;
    private OffLineShop offLineShop;
    private List<OffLineGoods> lists;
    /**
     * False until the caller opens the full list, so the list starts collapsed at two rows.
     */
    private boolean showAll = false;

    /**
     * offLineShop may be null here; getView then leaves the return text empty.
     */
    public CouponInfoAdapter(Context context, OffLineShop offLineShop, List<OffLineGoods> lists) {
        this.context = context;
        this.offLineShop = offLineShop;
        this.lists = lists;
    }

    /**
     * The shop detail answers after the adapter is made; the return text appears on the next
     * redraw.
     */
    public void setOffLineShop(OffLineShop offLineShop) {
        this.offLineShop = offLineShop;
        notifyDataSetChanged();
    }

    public void showAll(boolean showAll) {
        // Unlike setOffLineShop, this does not call notifyDataSetChanged, so the new count takes
        // effect on the next notify or relayout.
        this.showAll = showAll;
    }

    @Override
    public int getCount() {
        if (showAll) {
            return lists.size();
        }
        // With 5 deals and showAll false the list shows 2 rows; with 1 deal it shows 1, and with
        // none it shows none.
        return Math.min(lists.size(), 2);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_info, null);
            viewHolder.img_main = (ImageView) convertView.findViewById(R.id.img_main);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
            viewHolder.tv_sales = (TextView) convertView.findViewById(R.id.tv_sales);
            viewHolder.tv_return = (TextView) convertView.findViewById(R.id.tv_return);
            // The strike-through flag lives on this view's paint, so setting it once at creation
            // keeps it for every later bind of the recycled row.
            viewHolder.tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OffLineGoods offLineGoods = lists.get(position);
        ImageLoader.getInstance().displayImage(Constant.imgurl(offLineGoods.getSmallImage()), viewHolder.img_main, MyTool.getImageOptions());
        viewHolder.tv_title.setText(offLineGoods.getName() + ", " + offLineGoods.getTitle());
        // The sales price is turned into a string and formatted by Util.conventMath before the
        // yuan sign is prefixed; the market price below goes through the same step.
        viewHolder.tv_price.setText("¥" + Util.conventMath("" + offLineGoods.getSalesPrice()));
        viewHolder.tv_market_price.setText("门市价: ¥" + Util.conventMath("" + offLineGoods.getMarketPrice()));
        viewHolder.tv_sales.setText("已售 " + offLineGoods.getSales());
        // Setting the text in both branches keeps a recycled row from showing a return figure
        // while the shop is unknown.
        if (offLineShop != null) {
            // The return scale is a fraction turned into a whole percent: 0.05 gives 5, shown as
            // 返还5%线上积分, and 0.125 gives 12.5, which Math.round makes 13.
            viewHolder.tv_return.setText("返还" + Math.round(offLineShop.getReturnScale() * 100) + "%线上积分");
        } else {
            viewHolder.tv_return.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView img_main;
        public TextView tv_title;
        public TextView tv_price;
        public TextView tv_market_price;
        public TextView tv_sales;
        public TextView tv_return;
    }
}
