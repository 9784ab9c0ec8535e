/*
 * Reads citys.getResult() on every call instead of keeping its own list, so each count, item and
 * cell reflects what that list holds at call time. The cell text is the entry's getCity value.
 * getResult() must not return null, or every call here throws.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.json.Citys;

/**
 * Grid of the fixed hot cities, one cell per entry of citys.getResult(), in that order.
 */
public class HotCityGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * The whole response object is kept; only its result list is used.
     */
    private Citys citys;

    public HotCityGridAdapter(Context context, Citys citys) {
        this.context = context;
        this.citys = citys;
    }

    @Override
    public int getCount() {
        return citys.getResult().size();
    }

    @Override
    public Object getItem(int position) {
        return citys.getResult().get(position);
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
        // The cell is rewritten on every bind, so a recycled cell shows only the current city.
        viewHolder.tv_name.setText(citys.getResult().get(position).getCity());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
    }
}
