/*
 * One text cell per list element. Cells are reused through a ViewHolder tag, and each call sets
 * the text from the element at that position. The list is held by reference and never changed
 * here, so the order the caller puts it in is the order shown.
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
 * Grid of recently chosen cities, most recent first, as parsed from the "#"-separated record.
 */
public class RecordCityGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Typed as Object, so any element can be shown through its toString.
     */
    private List<Object> lists;

    public RecordCityGridAdapter(Context context, List<Object> lists) {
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_grid, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The text is whatever toString gives for the element, so a null element would fail here
        // rather than show blank.
        viewHolder.tv_name.setText(lists.get(position).toString());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
    }
}
