/*
 * Lists orders from maps of server fields, with each row showing the order code, creation time,
 * amount and a status label. getView inflates only when no recycled row is given and gets the
 * holder back from the row's tag. setData replaces the items and addDatas appends them.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListViewAdapter extends ArrayAdapter<HashMap<String, Object>> {

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public OrderListViewAdapter(Context context, int resource, List<HashMap<String, Object>> objects) {
        super(context, resource, objects);
    }

    public void setData(List<HashMap<String, Object>> data) {
        clear();
        addAll(data);
    }

    public void addDatas(List<HashMap<String, Object>> data) {
        addAll(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_order_list, null);
            ViewHolder holder = new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Map<String, Object> detailData = getItem(position);
        holder.itemOrderCode.setText(detailData.get("orderCode") + "");
        // createDate is required: it is parsed as epoch milliseconds and formatted with the
        // 24-hour pattern, and a missing value throws when parsed.
        String dateStr = sdf.format(new Date(new Long(detailData.get("createDate") + "")));
        holder.itemDate.setText(dateStr);

        String cost;
        // For example, salesPrice 99.999 rounds to ¥100.00 under %.2f.
        cost = String.format("¥%.2f", new Double(detailData.get("salesPrice") + ""));
        holder.itemCost.setText(cost);
        // An isgoods value of 1, as a number or a string, shows 核销, and any other value or a
        // missing key shows 收款.
        if((detailData.get("isgoods") + "").equals("1")){
            holder.item_status.setText("核销");
        }else{
            holder.item_status.setText("收款");
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_orderCode)
        TextView itemOrderCode;//订单号
        @BindView(R.id.item_date)
        TextView itemDate;//日期
        @BindView(R.id.item_cost)
        TextView itemCost;//数额
        @BindView(R.id.item_status)
        TextView item_status;//状态


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
