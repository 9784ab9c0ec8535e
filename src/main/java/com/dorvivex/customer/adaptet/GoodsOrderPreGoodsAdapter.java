/*
 * Fills one row per GoodsBean in the list, reusing the goods-line row layout and the ViewHolder
 * type of GoodsOrderDetailGoodsAdapter. The holder is built from the inflated view and stored in
 * its tag, and every bind then sets the image, name, option title, option price and count. Each
 * bean must carry an option object, because getOptionBean() is dereferenced twice per row and a
 * null there throws NullPointerException.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.GoodsBean;
import com.dorvivex.customer.tools.MyTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods lines of one shop on the order confirmation page: image, name, chosen option, unit
 * price of that option and count. Same row as the order detail's goods lines.
 */
public class GoodsOrderPreGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsBean> list = new ArrayList<>();

    public GoodsOrderPreGoodsAdapter(Context context, List<GoodsBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder type belongs to GoodsOrderDetailGoodsAdapter, so renaming or removing its
        // fields breaks this adapter too.
        GoodsOrderDetailGoodsAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_order_goods_detail, null);
            // The holder's constructor receives the row view and exposes the five views used
            // below.
            viewHolder = new GoodsOrderDetailGoodsAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsOrderDetailGoodsAdapter.ViewHolder) convertView.getTag();
        }
        GoodsBean bean = list.get(position);
        // The bean's image value goes through Constant.imgurl and is loaded with the shared
        // display options.
        ImageLoader.getInstance().displayImage(Constant.imgurl(bean.getImage()), viewHolder.iv_goods, MyTool.getImageOptions());
        viewHolder.tv_goodsname.setText(bean.getName());
        viewHolder.tv_goodsattr.setText(bean.getOptionBean().getTitle());
        // The option's price is the one the order totals use.
        viewHolder.tv_goodsprice.setText("¥" + bean.getOptionBean().getSalesPrice());
        // The count is printed after an "x", so a count of 3 shows as "x3".
        viewHolder.tv_goodscount.setText("x" + bean.getCount());
        return convertView;
    }
}
