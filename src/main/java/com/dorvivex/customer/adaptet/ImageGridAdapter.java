/*
 * Shows a grid of image cells backed by a list of image ids, where an entry equal to the empty
 * string is drawn as an add-image cell with no delete button. Every getView call inflates a new
 * cell, without reusing convertView. Tapping a cell's delete icon removes that entry from the list
 * shared with the caller and redraws the grid.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.tools.MyTool;

import java.util.List;

import org.json.JSONArray;

public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> imgIdList;
    public ImageGridAdapter(Context context, List<String> imgIdList) {
        this.context = context;
        this.imgIdList = imgIdList;
    }

    @Override
    public int getCount() {
        Log.e("aaa","imgs.size()====="+imgIdList.size());
        return imgIdList.size() != 9 ? imgIdList.size() : 9;
    }

    @Override
    public String getItem(int position) {
        return imgIdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public synchronized View getView(final int position, View convertView, ViewGroup parent) {
        // A new layout on each call means no image or visibility set for an earlier cell can carry
        // over into this one.
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_grid_layout, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.image = (ImageView) view.findViewById(R.id.img_main);
        holder.item_grida_del = (ImageView) view.findViewById(R.id.item_grida_del);
        // Cells at position nine and beyond have their image hidden; the delete icon below is
        // still set for them.
        if (position >= 9) {
            holder.image.setVisibility(View.GONE);
        }
        Log.e(position+"---"+holder.toString(), new JSONArray(imgIdList).toString());
        // Non-empty entries are loaded through Constant.imgurl and get a visible delete icon; the
        // empty entry gets the add icon and no delete icon.
        if (!imgIdList.get(position).equals("")) {
            ImageLoader.getInstance().displayImage(Constant.imgurl(imgIdList.get(position)), holder.image, MyTool.getImageOptions());
            holder.item_grida_del.setVisibility(View.VISIBLE);
        } else {
            holder.image.setImageResource(R.mipmap.ic_add_image);
            holder.item_grida_del.setVisibility(View.GONE);
        }

        holder.item_grida_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when this cell was bound; notifyDataSetChanged
                // then rebuilds every cell, so the remaining entries get new positions and
                // listeners.
                imgIdList.remove(position);
                notifyDataSetChanged();
            }
        });
        return view;
    }
    public class ViewHolder {
        public ImageView image, item_grida_del;

    }
}
