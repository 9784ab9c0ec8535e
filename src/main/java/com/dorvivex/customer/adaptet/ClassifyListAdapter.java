/*
 * Turns a list of shop search results into list rows showing the image, name, per-person price,
 * address, a return-scale badge, the distance from a reference point and an average star rating.
 * The list and the reference coordinates are kept by reference and replaced together by upData,
 * which asks the view to redraw. Rows are reused through a ViewHolder kept in the view's tag. For
 * that reason, the badge and the rating set a value on every path through getView, so nothing from
 * an earlier row stays on a reused one.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.GetSearchShops;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RatingBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for an AdapterView: one row per ResultBean, using the layout item_classifylist.
 */
public class ClassifyListAdapter extends BaseAdapter {

    private Context context;
    private List<GetSearchShops.ResultBean> lists;
    /**
     * Reference point for the distance label, and the second point passed to DistanceUtil for
     * every row.
     */
    private double lat;
    private double lng;
    /**
     * Locale.US keeps '.' as the decimal separator so the formatted text parses back with
     * Float.valueOf. ".0" keeps one fraction digit, for example 4.666 becomes "4.7".
     */
    private DecimalFormat df = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US));

    public ClassifyListAdapter(Context context, List<GetSearchShops.ResultBean> lists, double lat, double lng) {
        this.context = context;
        this.lists = lists;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Swaps in a new list and reference point at once, then notifies so every visible row rebinds
     * and its distance is recomputed.
     */
    public void upData(List<GetSearchShops.ResultBean> lists, double lat, double lng) {
        this.lists = lists;
        this.lat = lat;
        this.lng = lng;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Row count follows the current list, so the list must not be null.
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, so callers that need the shop must
        // read it from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and looks up the views only for a new row. A recycled row gets its holder back
        // from the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root's layout_ attributes from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classifylist, null);
            viewHolder.img_main = convertView.findViewById(R.id.img_main);
            viewHolder.img_preferential = convertView.findViewById(R.id.img_preferential);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_money = convertView.findViewById(R.id.tv_money);
            viewHolder.tv_seat = convertView.findViewById(R.id.tv_seat);
            viewHolder.tv_distance = convertView.findViewById(R.id.tv_distance);
            viewHolder.tv_preferential = convertView.findViewById(R.id.tv_preferential);
            viewHolder.room_ratingbar = convertView.findViewById(R.id.room_ratingbar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Starts an image load into the row's ImageView. A reused row gets a new request for the
        // current shop.
        ImageLoader.getInstance().displayImage(Constant.imgurl(lists.get(position).getImage()), viewHolder.img_main, MyTool.getImageOptions());
        viewHolder.tv_title.setText(lists.get(position).getName());
        viewHolder.tv_money.setText("¥" + lists.get(position).getPerCapita() + "/人");
        viewHolder.tv_seat.setText(lists.get(position).getAddress());

        // Only the exact values 0.25, 0.5, 0.75 and 1.0 set the badge and text, each with its own
        // icon and highlight style. Any other value clears both on the reused row.
        // The int cast turns 0.25 * 100 into 25 for the message.
        if (lists.get(position).getReturnScale() == 0.25) {
            viewHolder.img_preferential.setImageResource(R.mipmap.hui1);
            SpannableStringBuilder textString = MyTool.highlight3("消费返还" + (int) (lists.get(position).getReturnScale() * 100) + "%等值线上积分", lists.get(position).getReturnScale() * 100 + "%");
            viewHolder.tv_preferential.setText(textString);
        } else if (lists.get(position).getReturnScale() == 0.5) {
            viewHolder.img_preferential.setImageResource(R.mipmap.hui2);
            SpannableStringBuilder textString = MyTool.highlight4("消费返还" + (int) (lists.get(position).getReturnScale() * 100) + "%等值线上积分", lists.get(position).getReturnScale() * 100 + "%");
            viewHolder.tv_preferential.setText(textString);
        } else if (lists.get(position).getReturnScale() == 0.75) {
            viewHolder.img_preferential.setImageResource(R.mipmap.hui3);
            SpannableStringBuilder textString = MyTool.highlight1("消费返还" + (int) (lists.get(position).getReturnScale() * 100) + "%等值线上积分", lists.get(position).getReturnScale() * 100 + "%");
            viewHolder.tv_preferential.setText(textString);
        } else if (lists.get(position).getReturnScale() == 1.0) {
            viewHolder.img_preferential.setImageResource(R.mipmap.hui4);
            SpannableStringBuilder textString = MyTool.highlight2("消费返还" + (int) (lists.get(position).getReturnScale() * 100) + "%等值线上积分", lists.get(position).getReturnScale() * 100 + "%");
            viewHolder.tv_preferential.setText(textString);
        } else {
            viewHolder.img_preferential.setImageDrawable(null);
            viewHolder.tv_preferential.setText("");
        }

        // An empty latitude or longitude string falls back to 0 instead of being parsed. A
        // non-empty string must parse as a number, or Double.valueOf throws.
        double lat1 = 0;
        double lng1 = 0;
        if (!TextUtils.isEmpty(lists.get(position).getLatitude())) {
            lat1 = Double.valueOf(lists.get(position).getLatitude());
        }
        if (!TextUtils.isEmpty(lists.get(position).getLongitude())) {
            lng1 = Double.valueOf(lists.get(position).getLongitude());
        }
        LatLng latLng1 = new LatLng(lat1, lng1);
        LatLng latLng2 = new LatLng(lat, lng);
        // Distances above 1000 m are shown in whole kilometres by integer division, for example
        // 2500 → "2km". 1000 and below stay in metres, for example 1000 → "1000m".
        viewHolder.tv_distance.setText((int) DistanceUtil.getDistance(latLng1, latLng2) > 1000 ?
                (int) DistanceUtil.getDistance(latLng1, latLng2) / 1000 + "km" : (int) DistanceUtil.getDistance(latLng1, latLng2) + "m");

        // average rating: total score divided by number of comments
        if (lists.get(position).getCommentScore() != 0 && lists.get(position).getCommentCount() != 0) {
            // The float cast makes the division fractional, for example a score of 23 over 5
            // comments gives 4.6. The value is then rounded to one decimal through df.
            float score = Float.valueOf(df.format((float) lists.get(position).getCommentScore() / lists.get(position).getCommentCount()));
            viewHolder.room_ratingbar.setStar(score);
        }else{
            // A zero score or zero comment count shows the full 5 stars rather than dividing by
            // zero.
            viewHolder.room_ratingbar.setStar(5);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        public ImageView img_main;
        public TextView tv_title;
        public TextView tv_money;
        public TextView tv_seat;
        public ImageView img_preferential;
        public TextView tv_distance;
        public TextView tv_preferential;
        public RatingBar room_ratingbar;
    }
}
