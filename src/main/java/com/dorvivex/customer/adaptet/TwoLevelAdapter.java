/*
 * Shows each Sub's name as one text row and reuses rows through a ViewHolder in the tag. The row
 * whose name equals categoryTwoName gets R.color.base; every other row gets R.color.text_dark. The
 * choice is fixed when the adapter is built, so marking another entry needs a new adapter.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.json.Sub;

import java.util.List;

/**
 * Right-hand list of the category popup: the second-level categories of the chosen first-level
 * one. The one whose name equals the current choice is drawn in the highlight colour.
 */
public class TwoLevelAdapter extends BaseAdapter {
    private Context context;
    private List<Sub> lists;
    /**
     * Compared with String.equals in getView. A null value matches no row.
     */
    private String categoryTwoName;

    public TwoLevelAdapter(List<Sub> lists, Context context, String categoryTwoName) {
        this.context = context;
        this.lists = lists;
        this.categoryTwoName = categoryTwoName;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Sub.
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
        String name = lists.get(position).getName();
        viewHolder.tv_item.setText(name);
        // Both colour branches are needed because a recycled row keeps the colour it was last
        // given. A null name from getName would throw here.
        if (name.equals(categoryTwoName)) {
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
