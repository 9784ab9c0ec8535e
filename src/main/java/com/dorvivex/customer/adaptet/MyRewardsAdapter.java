/*
 * Fills a ListView with one row per InviteBean. Rows are inflated only when the list gives no view
 * to reuse, and each row keeps its looked-up views in a ViewHolder stored as the view's tag. Every
 * call to getView then rebinds all four fields from the bean at that position. The list is held by
 * reference, so the count and rows follow whatever the caller puts into it.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.InviteList;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rewards earned through invited users (one level per tab): who it came from, when, and the
 * recommendation points it gave.
 */
public class MyRewardsAdapter extends BaseAdapter {
    private Context context;
    private List<InviteList.InviteBean> lists;
    /**
     * One formatter shared by all rows; it writes epoch milliseconds in the device's default time
     * zone as year-month-day hour:minute.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public MyRewardsAdapter(Context context, List<InviteList.InviteBean> lists) {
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
        // A null convertView means nothing can be reused, so a row is inflated and its views are
        // cached in the tag; otherwise the cached holder is read back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_rewards, null);
            viewHolder.img_head = (RoundImageView) convertView.findViewById(R.id.img_head);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_reward = (TextView) convertView.findViewById(R.id.tv_reward);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InviteList.InviteBean bean = lists.get(position);
        // An empty or missing head image shows the default avatar, which also replaces an avatar
        // left over from the row's previous user.
        if (!TextUtils.isEmpty(bean.getHeadImg())) {
            ImageLoader.getInstance().displayImage(Constant.imgurl(bean.getHeadImg()), viewHolder.img_head, MyTool.getImageOptions());
        } else {
            viewHolder.img_head.setImageResource(R.mipmap.wdltx);
        }
        viewHolder.tv_name.setText(bean.getNickName());
        // A creation date of 0 or below shows an empty time instead of a formatted one.
        viewHolder.tv_time.setText(bean.getCreateDate() > 0 ? sdf.format(new Date(bean.getCreateDate())) : "");
        // The reward number is written after a plus sign: a reward of 10 reads "+10推荐积分".
        viewHolder.tv_reward.setText("+" + bean.getReward() + "推荐积分");
        return convertView;
    }

    class ViewHolder {
        public RoundImageView img_head;
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_reward;
    }
}
