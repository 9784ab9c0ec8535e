/*
 * Fills one shop row per ResultBean with image, name, per-capita price, address, distance from the
 * user, a cashback badge and an average rating, and opens ShopsDetailsActivity with that row's
 * shop id when the row is tapped. A row's views are found once, kept in a ViewHolder stored as the
 * view's tag, and read back from the tag when the row is reused. The user's position is kept in
 * lat and lng, which stay 0 until seteatXYZ stores new coordinates and redraws the rows so their
 * distances are recomputed. The list is held by reference, so whoever changes it must call
 * notifyDataSetChanged afterwards.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.content.Intent;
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
import com.dorvivex.customer.app.ShopsDetailsActivity;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.GetSearchShops;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RatingBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class HomeListViewAdapter extends BaseAdapter {
    private Context context;
    // 填充数据的list
    private List<GetSearchShops.ResultBean> lists;
    /**
     * User latitude and longitude; both stay 0 until seteatXYZ runs, so any distance drawn before
     * that is measured from the point (0, 0).
     */
    private double lat, lng;
    // df用来规定评分只保留小数点后一位
    private DecimalFormat df = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US));
    // 构造器
    public HomeListViewAdapter(Context context, List<GetSearchShops.ResultBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Distances are computed only inside getView, so storing the coordinates and calling
     * notifyDataSetChanged is what refreshes every visible distance.
     */
    public void seteatXYZ(double latt, double lngg) {
        lat = latt;
        lng = lngg;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean; code that needs the shop data indexes
        // lists directly, as getView does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView gets a fresh layout and holder; a recycled one hands back its old
        // holder, so every view below must be set on every call or the previous shop's value stays
        // visible.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_classifylist, null);
            viewHolder.img_main = (ImageView) convertView
                    .findViewById(R.id.img_main);
            viewHolder.img_preferential = (ImageView) convertView
                    .findViewById(R.id.img_preferential);
            viewHolder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            viewHolder.tv_money = (TextView) convertView
                    .findViewById(R.id.tv_money);
            viewHolder.tv_seat = (TextView) convertView.findViewById(R.id.tv_seat);
            viewHolder.tv_distance = (TextView) convertView
                    .findViewById(R.id.tv_distance);
            viewHolder.tv_preferential = (TextView) convertView.findViewById(R.id.tv_preferential);
            viewHolder.room_ratingbar = (RatingBar) convertView
                    .findViewById(R.id.room_ratingbar);
            // 将控件保存到convertView里，以便复用
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(
                Constant.imgurl(lists.get(position).getImage()),
                viewHolder.img_main, MyTool.getImageOptions());
        viewHolder.tv_title.setText((lists.get(position).getName()));
        viewHolder.tv_money.setText("¥" + lists.get(position).getPerCapita() + "/人");
        viewHolder.tv_seat.setText(lists.get(position).getAddress());
        //店铺的latlng
        double lats = 0, lngs = 0;
        // Missing coordinates fall back to 0; a non-numeric string makes Double.valueOf throw
        // NumberFormatException and the row is not drawn.
        if (!TextUtils.isEmpty(lists.get(position).getLatitude())) {
            lats = Double.valueOf(lists.get(position).getLatitude());
        }
        if (!TextUtils.isEmpty(lists.get(position).getLongitude())) {
            lngs = Double.valueOf(lists.get(position).getLongitude());
        }
        LatLng start = new LatLng(lats, lngs);
        // 设置用户坐标
        LatLng end = new LatLng(lat, lng);
        // 求两个点之间的距离
        double calDistance = DistanceUtil.getDistance(start, end);
        String show;
        // The distance is in metres; only values above 1000 switch to km with one decimal, e.g.
        // 1534.2 gives "1.5km", while exactly 1000 gives "1000.0m".
        if (calDistance > 1000) {
            show = String.format("%.1f", calDistance / 1000) + "km";
        } else {
            show = String.format("%.1f", calDistance) + "m";
        }
        viewHolder.tv_distance.setText(show);
        // Exact equality works here because 0.25, 0.5, 0.75 and 1 are exact in binary floating
        // point. Each tier has its own icon and highlight helper. The percentage is the scale
        // times 100, so 0.25 gives "25%". Any other scale clears both views.
        if (lists.get(position).getReturnScale() == 0.25) {
            viewHolder.img_preferential.setImageResource(R.mipmap.hui1);
            // The sentence and the highlighted part are both built from the scale times 100 cast
            // to int, so the second argument always appears inside the first, e.g. "25%" inside
            // the 25% sentence.
            SpannableStringBuilder textString = MyTool.highlight3("消费返还" + ((int) (lists.get(position).getReturnScale() * 100)) + "%等值线上积分", ((int) (lists.get(position).getReturnScale() * 100)) + "%");
            viewHolder.tv_preferential.setText(textString);
        } else if (lists.get(position).getReturnScale() == 0.5) {
            viewHolder.img_preferential.setImageResource(R.mipmap.hui2);
            SpannableStringBuilder textString = MyTool.highlight4("消费返还" + ((int) (lists.get(position).getReturnScale() * 100)) + "%等值线上积分", ((int) (lists.get(position).getReturnScale() * 100)) + "%");
            viewHolder.tv_preferential.setText(textString);

        } else if (lists.get(position).getReturnScale() == 0.75) {
            viewHolder.img_preferential.setImageResource(R.mipmap.hui3);
            SpannableStringBuilder textString = MyTool.highlight1("消费返还" + ((int) (lists.get(position).getReturnScale() * 100)) + "%等值线上积分", ((int) (lists.get(position).getReturnScale() * 100)) + "%");
            viewHolder.tv_preferential.setText(textString);


        } else if (lists.get(position).getReturnScale() == 1) {
            viewHolder.img_preferential.setImageResource(R.mipmap.hui4);
            SpannableStringBuilder textString = MyTool.highlight2("消费返还" + ((int) (lists.get(position).getReturnScale() * 100)) + "%等值线上积分", ((int) (lists.get(position).getReturnScale() * 100)) + "%");
            viewHolder.tv_preferential.setText(textString);
        } else {
            // Clearing is needed because rows are reused; without it a recycled row would keep the
            // badge and text of the shop shown there before.
            viewHolder.img_preferential.setImageDrawable(null);
            viewHolder.tv_preferential.setText("");
        }
        // A zero score or a zero count shows a full five stars; testing the count also keeps the
        // division below from dividing by zero.
        if (lists.get(position).getCommentScore() == 0 || lists.get(position).getCommentCount() == 0) {
            viewHolder.room_ratingbar.setStar(5f);
        } else {
            // The average is score over count in float, formatted by df to one decimal with US
            // symbols so Float.valueOf can parse it; e.g. 23 / 5 = 4.6 gives "4.6", and 0.5 gives
            // ".5", which also parses.
            viewHolder.room_ratingbar.setStar(Float.valueOf(df.format((float) lists.get(position).getCommentScore() / lists.get(position).getCommentCount())));
        }
        // 点击子条目进入店铺详情
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on every bind and uses the position captured then; the
                // shop id is sent as a String under the key "shopId".
                Intent intent = new Intent(context, ShopsDetailsActivity.class);
                intent.putExtra("shopId", lists.get(position).getShopId()+"");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    // 用于控件复用
    class ViewHolder {
        /**
         * Kept in the row's tag so a recycled row skips the findViewById calls; tv_seat shows the
         * address, tv_distance the computed distance and tv_preferential the cashback text.
         */
        public ImageView img_main, img_preferential;
        // 标题、售价和位置
        public TextView tv_title, tv_money, tv_seat, tv_distance, tv_preferential;
        public RatingBar room_ratingbar;
    }

}
