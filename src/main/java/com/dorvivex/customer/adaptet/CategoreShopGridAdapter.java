/*
 * Shows one cell per recommended shop: the small image loaded through ImageLoader and the shop
 * name. The adapter reads the caller's list directly, so a newly appended page becomes visible
 * once the screen calls notifyDataSetChanged, and getCount grows by that page's size. It uses
 * item_icon_grid, the same cell layout as the category grid, with the same two views.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.GetRecommendShopPage;
import com.dorvivex.customer.tools.MyTool;

import java.util.List;

/**
 * Grid of the online shops recommended for the selected category: logo and shop name. Pages are
 * appended to the same list by the screen.
 */
public class CategoreShopGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the screen and appended to there; it is never copied or changed here.
     */
    private List<GetRecommendShopPage.DataBean> lists;

    public CategoreShopGridAdapter(Context context, List<GetRecommendShopPage.DataBean> lists) {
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
        // The position doubles as the id, so ids shift if shops are inserted ahead of others.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_icon_grid, null);
            viewHolder.img_main = (ImageView) convertView.findViewById(R.id.img_main);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GetRecommendShopPage.DataBean shop = lists.get(position);
        // The shop's small image is the one shown; every bind starts a load into the cell, which
        // replaces whatever a recycled cell displayed.
        ImageLoader.getInstance().displayImage(Constant.imgurl(shop.getSmallImage()), viewHolder.img_main, MyTool.getImageOptions());
        viewHolder.tv_name.setText(shop.getName());
        return convertView;
    }

    class ViewHolder {
        public ImageView img_main;
        public TextView tv_name;
    }
}
