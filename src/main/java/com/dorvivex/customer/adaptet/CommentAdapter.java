/*
 * Binds shop comments to RecyclerView rows, each showing the author's avatar and nickname, the
 * date, a star score, the text and an optional image grid. Each holder records its bound position
 * in onBindViewHolder. Its row click and long-click hand that position to an optional
 * OnRecyclerViewListener, which must be set through setOnRecyclerViewListener before clicks are
 * reported. Tapping any image in a comment's grid opens a pager over all of that comment's images.
 */
package com.dorvivex.customer.adaptet;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
 * RecyclerView adapter over a list of comment DataBeans, using the layout item_shops_comment.
 */
public class CommentAdapter extends RecyclerView.Adapter {
    /**
     * Used to build the grid adapters and the image pager, so it must be an Activity, or the cast
     * in the click handler fails.
     */
    private Context context;

    private List<GetOffLineShopCommentList.ResultBean.DataBean> lists;
    /**
     * Stays null until set; click handlers check for null before calling it.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    public CommentAdapter(Context context, List<GetOffLineShopCommentList.ResultBean.DataBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so width and height are set in code. The row fills the
        // width and wraps its height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shops_comment, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        CommentViewHolder vh = new CommentViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        // Kept on the holder because the holder's click handlers have no position argument of
        // their own.
        viewHolder.position = position;
        final GetOffLineShopCommentList.ResultBean.DataBean bean = lists.get(position);
        // Each bean needs a non-null user, since the avatar and nickname are read from it.
        ImageLoader.getInstance().displayImage(Constant.imgurl(bean.getUser().getHeadImg()), viewHolder.img_head, MyTool.getImageOptions());
        viewHolder.tv_name.setText(bean.getUser().getNickName());
        // A createDate of zero or less shows an empty date instead of being formatted.
        viewHolder.tv_time.setText(bean.getCreateDate() > 0 ? DateUtils.parseDate(bean.getCreateDate()) : "");
        // A score of 0 is shown as the full 5 stars.
        if (bean.getScore() != 0) {
            viewHolder.room_ratingbar.setStar((float) bean.getScore());
        } else {
            viewHolder.room_ratingbar.setStar(5.0f);
        }
        viewHolder.tv_comment.setText(bean.getContent());
        // Images arrive as one comma-separated string. An empty string hides the grid, and a
        // non-empty one gets a fresh grid adapter on each bind.
        if (!TextUtils.isEmpty(bean.getImages())) {
            viewHolder.grid_img.setVisibility(View.VISIBLE);
            GridImageAdapter gridImageAdapter = new GridImageAdapter(context, bean.getImages());
            viewHolder.grid_img.setAdapter(gridImageAdapter);

            viewHolder.grid_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("bean.getImages()", bean.getImages());
                    String[] s = bean.getImages().split(",");
                    // Casts the adapter's context, so the adapter must be created with an
                    // Activity.
                    ImagPagerUtil imagPagerUtil = new ImagPagerUtil((Activity) context, s);
                    imagPagerUtil.setContentText("");
                    imagPagerUtil.show();
                }
            });
        } else {
            viewHolder.grid_img.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        // Both branches yield lists.size(), so an empty list gives 0 rows.
        return lists.size() == 0 ? 0 : lists.size();
    }


    /**
     * Holds the row's child views and receives row clicks and long clicks through itself as the
     * listener.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public View rootView;
        public RoundImageView img_head;
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_comment;
        public RatingBar room_ratingbar;
        public WrapHeightGridView grid_img;
        /**
         * Position from the latest bind. It is updated on each onBindViewHolder, so a recycled
         * holder reports its current row.
         */
        public int position;

        public CommentViewHolder(View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            room_ratingbar = itemView.findViewById(R.id.room_ratingbar);
            grid_img = itemView.findViewById(R.id.grid_img);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false when no listener is set, leaving the long press unconsumed. Otherwise
            // the listener's return value decides.
            return onRecyclerViewListener != null && onRecyclerViewListener.onItemLongClick(position);
        }
    }


    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }
}
