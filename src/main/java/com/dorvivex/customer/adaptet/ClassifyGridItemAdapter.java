/*
 * Puts each Sub's name into a one-text cell of the grid, in list order. getItem hands back the Sub
 * object itself, so a grid listener can cast it and read the tapped entry's fields. Cells are
 * inflated once, and their title view is kept in a holder stored in the view tag.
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
 * Sub-category names in the grid under each category of the all-categories page. The row's
 * grid listener opens the list for the tapped cell.
 */
public class ClassifyGridItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; an empty list gives a grid with no cells.
     */
    private List<Sub> lists;

    public ClassifyGridItemAdapter(Context context, List<Sub> lists) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_grid, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the name is shown; the title is rewritten on every bind, so recycled cells carry no
        // old text.
        viewHolder.tv_title.setText(lists.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_title;
    }
}
