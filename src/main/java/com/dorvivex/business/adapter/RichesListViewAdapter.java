/*
 * Renders money records, given as maps, into rows of four text views. cashFlowType picks which map
 * keys fill those views: null for balance history, 0 for records keyed by applyCode, and 1 for
 * records keyed by orderCode. Each value is turned into a string by concatenation and then parsed,
 * so a missing key becomes "null" and makes the number parse throw. Rows reuse a ViewHolder kept
 * in the view's tag.
 */
package com.dorvivex.business.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class RichesListViewAdapter extends ArrayAdapter<HashMap<String, Object>> {

    /**
     * Indexed by payType: 0 gives an empty label and 1 to 4 give the four labels. Any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] types = {"", "现金", "支付宝", "微信", "银行卡",};
    /**
     * This is one shared formatter, used only from getView.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Setting this does not redraw. Any value other than null, 0 or 1 leaves a recycled row
     * showing its previous text.
     */
    public Integer cashFlowType;

    public RichesListViewAdapter(
            @NonNull Context context, @LayoutRes int resource,
            @NonNull List<HashMap<String, Object>> objects) {
        super(context, resource, objects);
    }

    public void setData(List<HashMap<String, Object>> data) {
        clear();
        // Replaces the whole list, unlike addDatas.
        addAll(data);
    }

    public void addDatas(List<HashMap<String, Object>> data) {
        // Appends after the rows already held, without clearing them.
        addAll(data);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_riches_list, null);
            new ViewHolder(convertView);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Map<String, Object> detailData = getItem(position);
        if (cashFlowType == null) {
            viewHolder.itemOrderdesc.setText("" + detailData.get("description"));
            // createDate is read as a millisecond count and printed in the device's default time
            // zone.
            String dateStr = sdf.format(new Date(new Long("" + detailData.get("createDate"))));
            viewHolder.itemDate.setText(dateStr);
            // The balance is printed to two decimals, for example 12.5 becomes "余额¥12.50".
            String price = String.format("余额¥%.2f", new Double("" + detailData.get("balance")));
            viewHolder.itemCost.setText(price);
            Long operateType = new Long("" + detailData.get("operateType"));
            String cost = String.format("%.2f", new Double("" + detailData.get("realityIncome")));
            // Only operateType 1 gets "+"; every other value gets "-". For example realityIncome 3
            // with operateType 2 shows "-3.00".
            if (operateType == 1)
                cost = "+" + cost;
            else
                cost = "-" + cost;

            viewHolder.itemprice.setText(cost);
        } else if (cashFlowType == 0) {
            viewHolder.itemOrderdesc.setText("" + detailData.get("applyCode"));
            // Here itemDate shows the pay-type label and itemCost shows the date, so the view
            // names do not match their content.
            viewHolder.itemDate.setText(types[new Integer("" + detailData.get("payType"))]);
            String dateStr = sdf.format(new Date(new Long("" + detailData.get("createDate"))));
            viewHolder.itemCost.setText(dateStr);
            String price = String.format("%.2f", new Double("" + detailData.get("amount")));
            viewHolder.itemprice.setText(price);
        } else if (cashFlowType == 1) {
            viewHolder.itemOrderdesc.setText("" + detailData.get("orderCode"));
            viewHolder.itemDate.setText(types[new Integer("" + detailData.get("payType"))]);
            // The price is formatted before the date, but both end up in the same views as in the
            // branch above.
            String price = String.format("%.2f", new Double("" + detailData.get("cost")));
            String dateStr = sdf.format(new Date(new Long("" + detailData.get("createDate"))));
            viewHolder.itemCost.setText(dateStr);
            viewHolder.itemprice.setText(price);
        }

        return convertView;
    }

    /**
     * Holds the views of one row. It is built once per inflated view and found again through the
     * view's tag.
     */
    static class ViewHolder {
        @BindView(R.id.item_orderdesc)
        TextView itemOrderdesc;
        @BindView(R.id.item_date)
        TextView itemDate;
        @BindView(R.id.item_cost)
        TextView itemCost;
        @BindView(R.id.item_price)
        TextView itemprice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
