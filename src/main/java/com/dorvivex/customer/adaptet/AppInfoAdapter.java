/*
 * Binds one row per entry of the caller's list, in list order, so position n in the view is always
 * lists.get(n). Rows are inflated once and their two views are cached in a holder kept in the view
 * tag. Every bind overwrites both the icon drawable and the name, so a recycled row shows only the
 * current entry.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.bean.AppInfo;

import java.util.List;

/**
 * Rows of the "请选择" navigation chooser: the icon and name of each installed map app. The
 * dialog's single-choice list uses it, and the tapped index picks the app from the same list.
 */
public class AppInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to the list show after
     * notifyDataSetChanged.
     */
    private List<AppInfo> lists;

    public AppInfoAdapter(Context context, List<AppInfo> lists) {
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
        // The id is just the position, so it does not follow an app if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up only this once.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_info, null);
            viewHolder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AppInfo appInfo = lists.get(position);
        viewHolder.img_icon.setImageDrawable(appInfo.getAppIcon());
        viewHolder.tv_name.setText(appInfo.getAppName());
        return convertView;
    }

    class ViewHolder {
        public ImageView img_icon;
        public TextView tv_name;
    }
}
