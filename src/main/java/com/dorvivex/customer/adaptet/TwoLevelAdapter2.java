/*
 * Shows each string of a fixed array as one text row, reusing rows through a ViewHolder in the
 * tag. The entry equal to selected is coloured R.color.base, and every other entry
 * R.color.text_dark. The selection is set only in the constructor.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xzg.customer.app.R;

/**
 * Right-hand list of the distance and sort popups: fixed labels, the one equal to the current
 * choice drawn in the highlight colour.
 */
public class TwoLevelAdapter2 extends BaseAdapter {
    private Context context;
    private String[] lists;
    /**
     * Compared with equals against each label. Null highlights nothing, and a duplicate label
     * would highlight every copy.
     */
    private String selected;

    public TwoLevelAdapter2(String[] lists, Context context, String selected) {
        this.context = context;
        this.lists = lists;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return lists.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the label.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_two_level, null);
            viewHolder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_item.setText(lists[position]);
        // The else branch resets the colour that a recycled row may carry from an earlier
        // highlighted label.
        if (lists[position].equals(selected)) {
            viewHolder.tv_item.setTextColor(context.getResources().getColor(R.color.base));
        } else {
            viewHolder.tv_item.setTextColor(context.getResources().getColor(R.color.text_dark));
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_item;
    }
}
