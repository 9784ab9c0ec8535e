/*
 * Lists goods as rows showing name, sold and redeemed counts, price, and thumbnail, each taken
 * from a map of server fields. Each row's button opens ApplyCodeSegmentActivity and passes that
 * row's whole map as a serializable extra under ApplyCodeSegmentFragment.TAG. Rows are recycled
 * through the ViewHolder stored as the view's tag. setData replaces the items and addDatas appends
 * them.
 */
package com.dorvivex.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.business.app.ApplyCodeSegmentActivity;
import com.dorvivex.business.app.R;
import com.dorvivex.business.appfragment.ApplyCodeSegmentFragment;
import com.dorvivex.business.application.Constant;
import com.dorvivex.customer.tools.MyTool;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListViewAdapter extends ArrayAdapter<HashMap<String, Object>> {

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");


    public GoodsListViewAdapter(Context context, int resource, List<HashMap<String, Object>> objects) {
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
    public View getView (final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_goods_list, null);
            ViewHolder holder = new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Map<String, Object> detailData = getItem(position);
        holder.itemOrderCode.setText(detailData.get("name") + "");
        // sales and applySales are formatted with %s, so numbers and strings both print, a missing
        // count prints null, and tabs space the two figures apart.
        String dateStr = String.format(
                "已售:%s\t\t\t已核销:%s",detailData.get("sales")
                , detailData.get("applySales"));
        holder.itemDate.setText(dateStr);

        String cost;
        // For example, salesPrice 3 gives ¥3.00, while a missing price makes the Double parse
        // throw.
        cost = String.format("¥%.2f", new Double(detailData.get("salesPrice") + ""));
        holder.itemCost.setText(cost);
        String url = detailData.get("smallImage").toString();
        url = Constant.imgurl(url);

        ImageLoader.getInstance().displayImage(url, holder.itemImage, MyTool.getImageOptions());

        //申领点击
        holder.item_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ApplyCodeSegmentActivity.class);
                Bundle bundle = new Bundle();
                // getItem reads the list at click time, so the item at that position at the moment
                // of the click is the one sent. putSerializable accepts it because HashMap is
                // Serializable.
                bundle.putSerializable(ApplyCodeSegmentFragment.TAG, getItem(position));
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_btn)
        TextView item_btn;//申领
        @BindView(R.id.item_orderCode)
        TextView itemOrderCode;//名字
        @BindView(R.id.item_date)
        TextView itemDate;//日期
        @BindView(R.id.item_cost)
        TextView itemCost;//数额
        @BindView(R.id.item_image)
        ImageView itemImage;//图片

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
