/*
 * Binds a list of hot-keyword results to an AdapterView, one item_hot_keys row per entry whose
 * only text view shows the entry's key. Rows are recycled, with the looked-up TextView kept in a
 * ViewHolder stored as the row's tag.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.json.HotKeyResult;

import java.util.List;

/**
 * Hot search keywords as chips in a grid; tapping one searches for it.
 */
public class HotKeysAdapter extends BaseAdapter {
    private Context context;
    private List<HotKeyResult.ResultBean> lists;

    public HotKeysAdapter(Context context, List<HotKeyResult.ResultBean> lists) {
        this.context = context;
        // The list is held by reference, so changes the caller makes to it show after
        // notifyDataSetChanged; a null list makes getCount throw.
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
        // The position serves as id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_keys, null);
            viewHolder.tv_key = (TextView) convertView.findViewById(R.id.tv_key);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_key.setText(lists.get(position).getKey());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_key;
    }
}
