/*
 * Backs a grid of image slots held as strings. A blank string shows the upload placeholder. Any
 * other string is turned into a URL by Constant.imgurl and loaded, and a delete icon is shown for
 * that slot. Tapping the delete icon removes that slot's string from the adapter and refreshes the
 * grid. Each getView call inflates a fresh row instead of reusing convertView.
 */
package com.dorvivex.business.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.business.app.R;
import com.dorvivex.business.application.Constant;
import com.dorvivex.customer.tools.MyTool;

import java.util.List;

/**
 * 添加图片的九宫格Adapter
 */
public class ImageGridAdapter extends ArrayAdapter<String> {

    public ImageGridAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }
    @Override
    public int getCount() {
        Log.e("aaa"," size()====="+super.getCount());
        // For any count the result equals super.getCount(); for example, 9 returns 9 and 4 returns
        // 4.
        return ( super.getCount() != 9 ) 	?  super.getCount():9 ;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Because it inflates every time, convertView is never reused and the holder is always
        // new.
        convertView = View.inflate(getContext(), R.layout.item_image_grid_layout, null);
        ViewHolder holder = new ViewHolder(convertView);
        holder = (ViewHolder) convertView.getTag();

        final String imgid = getItem(position);
        Log.e(ImageGridAdapter.class.getName(),position + " =========== position  " + getCount());
        if(position >= 9) {
            holder.image.setVisibility(View.GONE);
        }
        // The placeholder image and the hidden delete icon are set first, and they are replaced
        // only when the slot holds a non-blank string.
        holder.image.setImageResource(R.mipmap.image_upload);
        holder.item_grida_del.setVisibility(View.GONE);
        // getItem must not be null here, and trim means a whitespace-only string also counts as an
        // empty slot.
        if (  ! getItem(position).trim().equals("")) {
            final ImageView img = holder.image;
            String url = Constant.imgurl(imgid.trim());
            ImageLoader.getInstance().displayImage(
                    url, img, MyTool.getImageOptions());
            holder.item_grida_del.setVisibility(View.VISIBLE);
        }
        // The position is stored on the delete icon as a string so the click handler can read
        // which slot was tapped.
        holder.item_grida_del.setTag( position+"");

        holder.item_grida_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the tag back to an index, so "2" removes the third string. remove deletes
                // the first equal string, so with duplicates the earliest one is removed.
                remove(getItem(new Integer(v.getTag()+"")));
                notifyDataSetChanged();


            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_main)
        ImageView image;//图
        @BindView(R.id.item_grida_del)
        ImageView item_grida_del;//删除

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

}
