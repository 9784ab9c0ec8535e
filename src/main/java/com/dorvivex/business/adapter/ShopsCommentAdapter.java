/*
 * Feeds a ListView of shop comments from the adapter's own copy of a list. upData swaps that
 * copy's contents in place and notifies the view. getView recycles rows through a ViewHolder kept
 * in each row's tag, then fills every view from the item at that position. Dates pass through
 * formatDate. The head image goes to the shared ImageLoader, using the value Constant.imgurl
 * returns for it.
 */
package com.dorvivex.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivex.business.app.R;
import com.dorvivex.business.application.Constant;
import com.dorvivex.business.bean.GetOffLineShopCommentList;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Comment rows (item_shops_comment): head image, user name, stars, content and date.
 */
public class ShopsCommentAdapter extends BaseAdapter {

    /**
     * One formatter per adapter, reached only from getView through formatDate; it writes a
     * four-digit year and two-digit month and day in the device's default time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Context context;
    private List<GetOffLineShopCommentList.ResultBean.DataBean> list;

    public ShopsCommentAdapter(Context context, List<GetOffLineShopCommentList.ResultBean.DataBean> list) {
        this.context = context;
        // A null list throws here. Later changes to the caller's list do not reach the adapter
        // until upData is called.
        this.list = new ArrayList<>(list);
    }

    /**
     * Replaces every row with data and refreshes the list. Callers pass either a fresh first page
     * or their own full list (already merged with the next page).
     */
    public void upData(List<GetOffLineShopCommentList.ResultBean.DataBean> data) {
        // Copied first: data may be the very list this adapter holds.
        List<GetOffLineShopCommentList.ResultBean.DataBean> copy = new ArrayList<>(data);
        list.clear();
        list.addAll(copy);
        // Must follow the list change, so the ListView asks getCount and getView again and sees
        // the new rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetOffLineShopCommentList.ResultBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order and are not tied to a comment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With nothing to recycle, the row is inflated with attachToRoot false because the
        // ListView adds it itself. Its looked-up views are kept in the tag, so reused rows skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shops_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetOffLineShopCommentList.ResultBean.DataBean comment = getItem(position);
        holder.name.setText(comment.getUserName());
        // Every view is set on every call, because a reused row still shows the previous comment.
        holder.score.setStar(comment.getScore());
        holder.content.setText(comment.getContent());
        holder.date.setText(formatDate(comment.getCreateDate()));
        // The call returns before the image arrives; the display options come from
        // MyTool.getImageOptions.
        ImageLoader.getInstance().displayImage(Constant.imgurl(comment.getHeadImg()), holder.head, MyTool.getImageOptions());
        return convertView;
    }

    /**
     * Epoch milliseconds become yyyy-MM-dd; any other text is shown as it is.
     */
    private String formatDate(String createDate) {
        // Only an all-digit string counts as epoch milliseconds. A value with a minus sign, spaces
        // or any other character is returned unchanged, and null comes back as null. A digit
        // string too long for a long makes parseLong throw NumberFormatException.
        if (createDate != null && createDate.matches("\\d+")) {
            return sdf.format(new Date(Long.parseLong(createDate)));
        }
        return createDate;
    }

    /**
     * Holds the five row views, found once per inflated row; an id missing from item_shops_comment
     * leaves its field null.
     */
    static class ViewHolder {
        ImageView head;
        TextView name;
        RatingBar score;
        TextView content;
        TextView date;

        ViewHolder(View view) {
            head = (ImageView) view.findViewById(R.id.img_head);
            name = (TextView) view.findViewById(R.id.tv_name);
            score = (RatingBar) view.findViewById(R.id.room_ratingbar);
            content = (TextView) view.findViewById(R.id.tv_comment);
            date = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
