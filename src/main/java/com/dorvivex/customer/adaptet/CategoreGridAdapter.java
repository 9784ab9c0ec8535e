/*
 * Shows one grid cell per second-level category, in list order, with the icon fetched through the
 * shared ImageLoader and the name as text. The adapter keeps the caller's list itself, so
 * refilling that list and notifying is all a category switch needs, without a new adapter. Cells
 * reuse their inflated view through a holder kept in the view tag, and each bind resets both the
 * image and the name.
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
import com.dorvivex.customer.bean.LineCategory;
import com.dorvivex.customer.tools.MyTool;

import java.util.List;

/**
 * Grid of the second-level categories of the selected first-level one: icon and name. The screen
 * refills the list in place and notifies.
 */
public class CategoreGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * The same list object the screen refills; it is read on every getCount and getView call.
     */
    private List<LineCategory> lists;

    public CategoreGridAdapter(Context context, List<LineCategory> lists) {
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
        // With no recycled cell, the layout is inflated and its two views are looked up once and
        // cached in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_icon_grid, null);
            viewHolder.img_main = (ImageView) convertView.findViewById(R.id.img_main);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LineCategory lineCategory = lists.get(position);
        showImage(viewHolder.img_main, lineCategory);
        viewHolder.tv_name.setText(lineCategory.getName());
        return convertView;
    }

    /**
     * The icon URL is built from the category's image value through Constant.imgurl and loaded
     * with the common display options from MyTool; being protected, a subclass can override how
     * the icon is shown.
     */
    protected void showImage(ImageView image, LineCategory lineCategory) {
        ImageLoader.getInstance().displayImage(Constant.imgurl(lineCategory.getImage()), image, MyTool.getImageOptions());
    }

    class ViewHolder {
        public ImageView img_main;
        public TextView tv_name;
    }
}
