/*
 * Renders each coupon record, a map of server fields, as one list row with name, price, image,
 * coupon code, and purchase or redemption times. getView inflates a row only when no recycled view
 * is passed in. The ViewHolder constructor tags the row with itself, and getView reads the holder
 * back from that tag on every call. setData replaces the items and addDatas appends them, both
 * through ArrayAdapter, which notifies the list by default.
 */
package com.dorvivex.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.business.app.R;
import com.dorvivex.business.application.ApplyCodeFormat;
import com.dorvivex.business.application.Constant;
import com.dorvivex.customer.tools.MyTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyCodeListViewAdapter extends ArrayAdapter<HashMap<String, Object>> {

    /**
     * Formats the epoch-millisecond values read from payDate and applyDate on a 24-hour clock.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ApplyCodeListViewAdapter(Context context, int resource, List<HashMap<String, Object>> objects) {
        super(context, resource, objects);
    }

    /**
     * Clearing before adding makes the rows exactly the given list, while addDatas keeps the
     * existing rows and appends.
     */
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
            convertView = View.inflate(getContext(), R.layout.item_applycode_list, null);
            ViewHolder holder = new ViewHolder(convertView);
        }
        // This cast holds for both fresh and recycled rows because the ViewHolder constructor
        // stored itself as the row's tag.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Map<String, Object> detailData = getItem(position);

        // Concatenating with an empty string shows a missing name as the text null instead of
        // throwing.
        holder.item_goodsname.setText(detailData.get("name") + "");

        String cost;
        // salesPrice goes through its string form into a Double, so both numbers and numeric
        // strings work; e.g. 12.5 gives ¥12.50, while a missing value becomes the string null and
        // the parse throws.
        cost = String.format("¥%.2f", new Double(detailData.get("salesPrice") + ""));
        holder.item_cost.setText(cost);
        // smallImage must be present, because toString on a missing key throws
        // NullPointerException.
        String url = detailData.get("smallImage").toString();
        url = Constant.imgurl(url);
        ImageLoader.getInstance().displayImage(url, holder.item_image, MyTool.getImageOptions());
        String orderCode = ApplyCodeFormat.formatStr(detailData.get("code") + "");
        // isUser is compared as a string, so both the integer 1 and the string "1" select the
        // redeemed branch. Any other value, including a missing key, is treated as unredeemed.
        if ((detailData.get("isUser") + "").equals("1")) {//已核销
            holder.item_goodstatus.setText("已核销");

            holder.item_goodstatus.setTextColor(
                    getContext().getResources().getColor(R.color.gray));
            // Both payDate and applyDate are required here. Each is parsed as milliseconds since
            // the epoch and formatted in the device time zone.
            String dateStr = String.format(
                    "购买时间:%s\n优惠券码:%s\n核销时间:%s\n", sdf.format(new Date(new Long(detailData.get("payDate") + ""))),
                    orderCode
                    , sdf.format(new Date(new Long(detailData.get("applyDate") + ""))));
            holder.item_date.setText(dateStr);
            // The button is visible only for redeemed coupons, and the else branch hides it with
            // GONE, which also resets a recycled row.
            holder.item_btn.setVisibility(View.VISIBLE);
        } else {//未核销
            holder.item_goodstatus.setText("未核销");

            holder.item_goodstatus.setTextColor(
                    getContext().getResources().getColor(R.color.app_color));
            // Unlike the redeemed branch, this branch tolerates a missing payDate and leaves the
            // purchase time empty.
            Object payDate = detailData.get("payDate");
            String payDateStr = "";
            if (payDate != null) {
                payDateStr = sdf.format(new Date(new Long(payDate + "")));
            }
            String dateStr = String.format(
                    "购买时间:%s\n优惠券码:%s\n", payDateStr, orderCode);
            holder.item_date.setText(dateStr);
            holder.item_btn.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds one row's views. ButterKnife.bind fills them through the matching binding class, and
     * then the holder tags the row so getView can find it again.
     */
    static class ViewHolder {
        //优惠券详情信息
        @BindView(R.id.item_goodsname)
        TextView item_goodsname;//名字
        @BindView(R.id.item_image)
        ImageView item_image;//图片
        @BindView(R.id.item_date)
        TextView item_date;//日期
        @BindView(R.id.item_goodstatus)
        TextView item_goodstatus;//状态
        @BindView(R.id.item_cost)
        TextView item_cost;//价格
        @BindView(R.id.item_btn)
        TextView item_btn;//按钮


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
