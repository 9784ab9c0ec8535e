/*
 * Shows a list of coupon code strings, one per row, each passed through ApplyCodeFormat.formatStr
 * before display. A row is inflated only when no recycled view is given, and the ViewHolder is
 * recovered from the row's tag. setData replaces the items and addDatas appends them.
 */
package com.dorvivex.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvivex.business.app.R;
import com.dorvivex.business.application.ApplyCodeFormat;

import java.text.SimpleDateFormat;
import java.util.List;

public class CodeListViewAdapter extends ArrayAdapter<String> {

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    public CodeListViewAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    public void setData(List<String> data) {
        clear();
        addAll(data);
    }

    public void addDatas(List<String> data) {
        addAll(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_code_list, null);
            ViewHolder holder = new ViewHolder(convertView);
        }
        // The holder constructor set itself as the tag, so this cast holds for both fresh and
        // recycled rows.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        String detailData = getItem(position);

        // Appending an empty string shows a null result from formatStr as the text null rather
        // than failing in setText.
        holder.itemCost.setText(ApplyCodeFormat.formatStr(detailData) + "");

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_cost)
        TextView itemCost;//优惠券

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
