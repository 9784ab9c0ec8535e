package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.model.City;

import java.util.List;

/**
 * City rows sorted by the first pinyin letter. The first city of each letter shows the letter
 * above its name, which is where the side bar jumps to. The row's name view is read back by the
 * screen's click handler.
 */
public class CityListAdapter extends BaseAdapter {
    private List<City> lists;
    private Context context;

    public CityListAdapter(List<City> lists, Context context) {
        this.lists = lists;
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, null);
            viewHolder.tv_letter = (TextView) convertView.findViewById(R.id.city_list_item_tv_letter);
            viewHolder.tv_cityName = (TextView) convertView.findViewById(R.id.city_list_item_tv_cityName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        City city = lists.get(position);
        String sortKey = city.getSortKey();
        // The letter shows on the first row and wherever the key changes from the row above.
        if (position == 0 || !sortKey.equals(lists.get(position - 1).getSortKey())) {
            viewHolder.tv_letter.setVisibility(View.VISIBLE);
            viewHolder.tv_letter.setText(sortKey);
        } else {
            viewHolder.tv_letter.setVisibility(View.GONE);
        }
        viewHolder.tv_cityName.setText(city.getName());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_letter;
        public TextView tv_cityName;
    }
}
