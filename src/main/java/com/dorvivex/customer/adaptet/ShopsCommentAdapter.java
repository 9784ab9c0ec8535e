/*
 * Turns each shop comment record into one ListView row and reuses inflated rows through a
 * ViewHolder kept in the row's tag. getView rewrites every field of the row on each call, so a
 * recycled row never keeps the previous comment's text, stars or pictures. The picture grid gets a
 * new GridImageAdapter and a new click listener each time a row is bound. A tap opens the pager
 * over all of that comment's pictures, split on commas. upData replaces the whole list; the list
 * is used as given, so it must not be null.
 */
package com.dorvivex.customer.adaptet;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.imagebrowse.ImagPagerUtil;
import com.dorvivex.customer.json.GetOffLineShopCommentList;
import com.dorvivex.customer.tools.DateUtils;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RatingBar;
import com.dorvivex.customer.widget.RoundImageView;
import com.dorvivex.customer.widget.WrapHeightGridView;

import java.util.List;

/**
 * ListView form of the shop and deal comments (CommentAdapter is the RecyclerView one): avatar,
 * nickname, date, stars, text and the pictures, which open full screen when tapped. The context
 * must be an Activity for that.
 */
public class ShopsCommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied. getCount and getView read it directly, so the caller's own
     * changes show only after notifyDataSetChanged.
     */
    private List<GetOffLineShopCommentList.ResultBean.DataBean> lists;

    public ShopsCommentAdapter(Context context, List<GetOffLineShopCommentList.ResultBean.DataBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Swaps in a new list and redraws.
     */
    public void upData(List<GetOffLineShopCommentList.ResultBean.DataBean> lists) {
        // The old list is dropped. notifyDataSetChanged makes the ListView call getCount and
        // getView again against the new one.
        this.lists = lists;
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids are not stable across upData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle. Only then is the layout inflated
        // and its children looked up. A recycled row brings its holder back through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shops_comment, null);
            viewHolder.img_head = (RoundImageView) convertView.findViewById(R.id.img_head);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            viewHolder.room_ratingbar = (RatingBar) convertView.findViewById(R.id.room_ratingbar);
            viewHolder.grid_img = (WrapHeightGridView) convertView.findViewById(R.id.grid_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final because the anonymous click listener below captures it and reads its
        // images when tapped.
        final GetOffLineShopCommentList.ResultBean.DataBean bean = lists.get(position);
        ImageLoader.getInstance().displayImage(Constant.imgurl(bean.getUser().getHeadImg()), viewHolder.img_head, MyTool.getImageOptions());
        viewHolder.tv_name.setText(bean.getUser().getNickName());
        // A createDate of 0 or less shows an empty time instead of a formatted date.
        viewHolder.tv_time.setText(bean.getCreateDate() > 0 ? DateUtils.parseDate(bean.getCreateDate()) : "");
        // A score of 0 means not rated and shows 5 stars, as in CommentAdapter.
        if (bean.getScore() != 0) {
            viewHolder.room_ratingbar.setStar((float) bean.getScore());
        } else {
            viewHolder.room_ratingbar.setStar(5.0f);
        }
        viewHolder.tv_comment.setText(bean.getContent());
        // TextUtils.isEmpty treats null and "" alike, so both hide the grid. The GONE branch is
        // needed because a recycled row may have shown another comment's pictures.
        if (!TextUtils.isEmpty(bean.getImages())) {
            viewHolder.grid_img.setVisibility(View.VISIBLE);
            viewHolder.grid_img.setAdapter(new GridImageAdapter(context, bean.getImages()));
            viewHolder.grid_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The whole images string is split on commas, so "a.jpg,b.jpg" gives two
                    // pages. The tapped position is not passed to the pager.
                    ImagPagerUtil imagPagerUtil = new ImagPagerUtil((Activity) context, bean.getImages().split(","));
                    imagPagerUtil.setContentText("");
                    imagPagerUtil.show();
                }
            });
        } else {
            viewHolder.grid_img.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        public RoundImageView img_head;
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_comment;
        public RatingBar room_ratingbar;
        public WrapHeightGridView grid_img;
    }
}
