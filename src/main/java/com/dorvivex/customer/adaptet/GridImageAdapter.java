/*
 * Splits the images string once in the constructor, then serves one thumbnail cell per piece,
 * loading each through ImageLoader with the shared display options. Count, item and view all index
 * the same array, so position n is the n-th comma-separated id.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.tools.MyTool;

/**
 * Thumbnails of a comment's pictures, one cell per id of the comma-separated images string. The
 * caller only builds it for a non-empty string.
 */
public class GridImageAdapter extends BaseAdapter {
    private Context context;
    private String[] images;

    public GridImageAdapter(Context context, String images) {
        this.context = context;
        // String.split drops trailing empty pieces, so "a,b," gives two cells, not three; a null
        // string throws here.
        this.images = images.split(",");
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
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
            // Inflating against the parent with attachToRoot false lets the layout's root size
            // attributes apply, while leaving it to the grid to add the view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid_layout, parent, false);
            viewHolder.img_main = (ImageView) convertView.findViewById(R.id.img_main);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each bind starts a load for this position's id, so a recycled cell is redrawn with its
        // new picture.
        ImageLoader.getInstance().displayImage(Constant.imgurl(images[position]), viewHolder.img_main, MyTool.getImageOptions());
        return convertView;
    }

    class ViewHolder {
        public ImageView img_main;
    }
}
