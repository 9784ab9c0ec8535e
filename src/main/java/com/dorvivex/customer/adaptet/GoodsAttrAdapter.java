/*
 * Binds one name-and-value row per attribute bean, in the order the list holds them. The two texts
 * come straight from the bean's getName and getValue with no formatting. Rows are inflated once,
 * the two text views are looked up and kept in a holder in the view tag, and both are rewritten on
 * every bind.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.json.GoodsAttrResult;

import java.util.List;

/**
 * The specification table of an online goods item: one row per attribute, its name on the left
 * and its value on the right.
 */
public class GoodsAttrAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, read directly; its size is the row count.
     */
    private List<GoodsAttrResult.ResultBean> lists;

    public GoodsAttrAdapter(Context context, List<GoodsAttrResult.ResultBean> lists) {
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
        // Only a fresh row pays for inflation and view lookup; a recycled one reuses the holder
        // from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_attr, null);
            viewHolder.tv_attr_name = (TextView) convertView.findViewById(R.id.tv_attr_name);
            viewHolder.tv_attr_value = (TextView) convertView.findViewById(R.id.tv_attr_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each bind writes both sides, so a recycled row never mixes a new name with an old value.
        GoodsAttrResult.ResultBean bean = lists.get(position);
        viewHolder.tv_attr_name.setText(bean.getName());
        viewHolder.tv_attr_value.setText(bean.getValue());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_attr_name;
        public TextView tv_attr_value;
    }
}
