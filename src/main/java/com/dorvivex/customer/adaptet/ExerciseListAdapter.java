/*
 * Turns a list of activity entries into list rows for the offline shop attached to each entry.
 * Each row shows the shop's image, name, per-person price, address, the distance from a reference
 * point, an average star rating and a return-scale badge. The reference coordinates are set once
 * in the constructor. Rows are reused through a ViewHolder kept in the view's tag, and the rating
 * and badge set a value on every path, so a reused row shows nothing stale.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;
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
import com.dorvivex.customer.json.GetActivityInfoListByActivityId;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RatingBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Adapter over activity DataBeans, using the layout item_exercise. Every field shown is read from
 * the entry's getOffLineShop().
 */
public class ExerciseListAdapter extends BaseAdapter {
    private Context context;
    private List<GetActivityInfoListByActivityId.ResultBean.DataBean> lists;
    /**
     * Reference point for every row's distance. No method here changes it or the list after
     * construction.
     */
    private double lat;
    private double lng;
    /**
     * Locale.US keeps '.' as the separator so Float.valueOf can parse the result. ".0" rounds to
     * one decimal, for example 14/3 becomes "4.7".
     */
    private DecimalFormat df = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US));

    public ExerciseListAdapter(Context context, List<GetActivityInfoListByActivityId.ResultBean.DataBean> lists, double lat, double lng) {
        this.context = context;
        this.lists = lists;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean; the entry has to be read from the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once. A reused row returns its holder
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root's layout_ attributes from the XML are
            // ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exercise, null);
            viewHolder.img_main = convertView.findViewById(R.id.img_main);
            viewHolder.img_preferential = convertView.findViewById(R.id.img_preferential);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_money = convertView.findViewById(R.id.tv_money);
            viewHolder.tv_seat = convertView.findViewById(R.id.tv_seat);
            viewHolder.tv_distance = convertView.findViewById(R.id.tv_distance);
            viewHolder.room_ratingbar = convertView.findViewById(R.id.room_ratingbar);
            viewHolder.tv_preferential = convertView.findViewById(R.id.tv_preferential);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(Constant.imgurl(lists.get(position).getOffLineShop().getImage()), viewHolder.img_main, MyTool.getImageOptions());
        viewHolder.tv_title.setText(lists.get(position).getOffLineShop().getName());
        viewHolder.tv_money.setText("¥" + lists.get(position).getOffLineShop().getPerCapita() + "/人");
        viewHolder.tv_seat.setText(lists.get(position).getOffLineShop().getAddress());

        // Unlike the shop list adapter, there is no empty check here. Both coordinate strings must
        // parse as numbers, or Double.valueOf throws.
        LatLng latLng1 = new LatLng(Double.valueOf(lists.get(position).getOffLineShop().getLatitude()), Double.valueOf(lists.get(position).getOffLineShop().getLongitude()));
        LatLng latLng2 = new LatLng(lat, lng);
        // The distance is truncated to whole metres, then above 1000 it is shown as whole
        // kilometres. For example, 1999 m shows as "1km" and 1000 m as "1000m".
        int distance = (int) DistanceUtil.getDistance(latLng1, latLng2);
        viewHolder.tv_distance.setText(distance > 1000 ? distance / 1000 + "km" : distance + "m");

        if (lists.get(position).getOffLineShop().getCommentScore() != 0 && lists.get(position).getOffLineShop().getCommentCount() != 0) {
            // The float cast keeps the fraction, for example 23/5 gives 4.6. A zero score or zero
            // count skips this and shows 5 stars.
            float score = Float.valueOf(df.format((float) lists.get(position).getOffLineShop().getCommentScore() / lists.get(position).getOffLineShop().getCommentCount()));
            Log.e("____________score", "" + score);
            viewHolder.room_ratingbar.setStar(score);
        }else{
            viewHolder.room_ratingbar.setStar(5);
        }
        // Only 0.25, 0.5, 0.75 and 1 set the badge and text, and the int 1 is promoted to double
        // for the comparison. Other values clear both on the reused row.
        if (lists.get(position).getOffLineShop().getReturnScale() == 0.25) {
            viewHolder.img_preferential.setImageResource(R.mipmap.hui1);
            SpannableStringBuilder textString = MyTool.highlight3("消费返还" + (int) (lists.get(position).getOffLineShop().getReturnScale() * 100) + "%等值线上积分", lists.get(position).getOffLineShop().getReturnScale() * 100 + "%");
            viewHolder.tv_preferential.setText(textString);
        } else if (lists.get(position).getOffLineShop().getReturnScale() == 0.5) {
            viewHolder.img_preferential.setImageResource(R.mipmap.hui2);
            SpannableStringBuilder textString = MyTool.highlight4("消费返还" + (int) (lists.get(position).getOffLineShop().getReturnScale() * 100) + "%等值线上积分", lists.get(position).getOffLineShop().getReturnScale() * 100 + "%");
            viewHolder.tv_preferential.setText(textString);
        } else if (lists.get(position).getOffLineShop().getReturnScale() == 0.75) {
            viewHolder.img_preferential.setImageResource(R.mipmap.hui3);
            SpannableStringBuilder textString = MyTool.highlight1("消费返还" + (int) (lists.get(position).getOffLineShop().getReturnScale() * 100) + "%等值线上积分", lists.get(position).getOffLineShop().getReturnScale() * 100 + "%");
            viewHolder.tv_preferential.setText(textString);
        } else if (lists.get(position).getOffLineShop().getReturnScale() == 1) {
            viewHolder.img_preferential.setImageResource(R.mipmap.hui4);
            SpannableStringBuilder textString = MyTool.highlight2("消费返还" + (int) (lists.get(position).getOffLineShop().getReturnScale() * 100) + "%等值线上积分", lists.get(position).getOffLineShop().getReturnScale() * 100 + "%");
            viewHolder.tv_preferential.setText(textString);
        } else {
            viewHolder.img_preferential.setImageDrawable(null);
            viewHolder.tv_preferential.setText("");
        }
        return convertView;
    }

    /**
     * Caches the row's child views so lookups happen once per inflated row.
     */
    class ViewHolder {
        public ImageView img_main;
        public TextView tv_title;
        public TextView tv_money;
        public TextView tv_seat;
        public ImageView img_preferential;
        public TextView tv_distance;
        public RatingBar room_ratingbar;
        public TextView tv_preferential;
    }
}
