/*
 * Shows every string of the list as a row and styles each row by its position: the last one gets
 * the clear-history action style, all others the saved-key style. The last entry's text is never
 * checked, so whatever the screen puts last gets the action style. Rows reuse their inflated view
 * through a holder in the tag.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xzg.customer.app.R;

import java.util.List;

/**
 * Search history rows. The screen appends "删除历史记录" as the last entry; that row is drawn
 * centred in grey, as the action that clears the history.
 */
public class HisKeysAdapter extends BaseAdapter {
    private Context context;
    private List<String> lists;

    public HisKeysAdapter(Context context, List<String> lists) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_his_keys, null);
            viewHolder.tv_key = (TextView) convertView.findViewById(R.id.tv_key);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_key.setText(lists.get(position));
        // With three keys plus the action the list has four entries, and only position 3 matches
        // size - 1; with just the action row, position 0 does.
        if (position == lists.size() - 1) {
            // Gravity and colour are set in both branches because recycled rows move between the
            // action slot and key slots when the list changes.
            viewHolder.tv_key.setGravity(Gravity.CENTER);
            viewHolder.tv_key.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            viewHolder.tv_key.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            viewHolder.tv_key.setTextColor(context.getResources().getColor(R.color.text_dark));
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_key;
    }
}
