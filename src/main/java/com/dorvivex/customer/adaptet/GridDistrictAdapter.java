/*
 * Puts each district name in a text cell and compares it with the district passed at construction
 * to choose the cell's colour. The district is set only in the constructor, so the highlight moves
 * to a different choice only when a new adapter is made. Cells are inflated once, and their name
 * view is kept in a holder.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xzg.customer.app.R;

import java.util.List;

/**
 * Grid of the current city's districts ("全城" first). The cell whose name equals the district
 * now chosen is drawn in the app colour.
 */
public class GridDistrictAdapter extends BaseAdapter {
    private Context context;
    private List<String> lists;
    /**
     * May be null, in which case equals never matches and no cell is highlighted; every cell whose
     * name equals it is highlighted, duplicates included.
     */
    private String district;

    public GridDistrictAdapter(Context context, List<String> lists, String district) {
        this.context = context;
        this.lists = lists;
        this.district = district;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_grid, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(lists.get(position));
        // Both colours are set on every bind, because a recycled cell would otherwise keep the app
        // colour of the district it showed before.
        if (lists.get(position).equals(district)) {
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.app_color));
        } else {
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_dark));
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
    }
}
