package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The adapter behind the old mall page's list. Everything that page shows (banner, category
 * pager, activity images, recommended goods) is added as list headers, so the adapter itself has
 * no rows; it exists because a ListView shows its headers only once an adapter is set.
 */
public class StoreListviewAdapter extends BaseAdapter {
    private Context context;

    public StoreListviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
