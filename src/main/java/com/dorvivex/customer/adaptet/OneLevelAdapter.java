/*
 * Lists first-level category names and highlights the one equal to the current category name with
 * a white background and the base text color. upData swaps in a new name and asks the list to
 * redraw, so the highlight moves to the matching row. getView inflates a new row on every call
 * rather than reusing convertView, so a highlight set on one row never carries over to another
 * position.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.json.GetOffLineCategoryCityListAll;

import java.util.List;

public class OneLevelAdapter extends BaseAdapter {
    private Context context;
    private List<GetOffLineCategoryCityListAll.ResultBean> lists;
    private String categoryName;

    public OneLevelAdapter(List<GetOffLineCategoryCityListAll.ResultBean> lists, Context context, String categoryName) {
        this.context = context;
        this.lists = lists;
        this.categoryName = categoryName;
    }

    public void upData(String name) {
        this.categoryName = name;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the list element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;
        ViewHolder viewHolder = new ViewHolder();
        view = LayoutInflater.from(context).inflate(R.layout.item_one_leve, null);
        viewHolder.tv_item = (TextView) view.findViewById(R.id.tv_item);
        view.setTag(viewHolder);

        // The match is an exact, case-sensitive equals against the row's name; a null categoryName
        // highlights no row.
        if (lists.get(position).getName().equals(categoryName)) {
            viewHolder.tv_item.setBackground(context.getResources().getDrawable(R.color.white));
            viewHolder.tv_item.setTextColor(context.getResources().getColor(R.color.base));
        }

        viewHolder.tv_item.setText(lists.get(position).getName());
        return view;
    }

    class ViewHolder {
        public TextView tv_item;
    }
}
