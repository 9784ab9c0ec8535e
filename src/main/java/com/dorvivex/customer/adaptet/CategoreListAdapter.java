package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.bean.LineCategory;

import java.util.List;

/**
 * Left-hand list of first-level online categories. The row at the selected index is drawn on a
 * white background in the app colour; the others on the page background. The screen starts on
 * index 0 and moves the selection with setSelectIndex.
 */
public class CategoreListAdapter extends BaseAdapter {
    private Context context;
    private List<LineCategory> lists;
    private int selectIndex = 0;

    public CategoreListAdapter(Context context, List<LineCategory> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Does not redraw; the caller calls notifyDataSetChanged.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_categore_list, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(lists.get(position).getName());
        // Both states are set on every bind, so a recycled row never keeps the old highlight.
        if (position == selectIndex) {
            viewHolder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.app_color));
        } else {
            viewHolder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.page_bg));
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_dark));
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
    }
}
