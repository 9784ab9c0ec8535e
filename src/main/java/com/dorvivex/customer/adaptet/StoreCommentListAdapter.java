/*
 * Shows a store's customer comments in a RecyclerView, either as full comment cards or, for any
 * type other than 0, as plain rows with only the comment text. The type is one value for the whole
 * adapter, set by setItemViewType and returned for every position. A card binds the author's
 * avatar and nickname, the date, the text and the chosen goods option. When the comment has
 * images, the card fills a grid whose item click opens ImagPagerUtil over all of them.
 */
package com.dorvivex.customer.adaptet;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dorvivex.customer.json.StoreCommentResult;
import com.dorvivex.customer.tools.DateUtils;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RoundImageView;
import com.dorvivex.customer.widget.WrapHeightGridView;

import java.util.List;

public class StoreCommentListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<StoreCommentResult.ResultBean.DataBean> lists;
    private int itemViewType = 0;
    public StoreCommentListAdapter(Context context, List<StoreCommentResult.ResultBean.DataBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder vh;
        if(viewType==0){
            // Inflated without a parent, so layout params from the XML root are lost; the explicit
            // MATCH_PARENT width and WRAP_CONTENT height replace them.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_list_comment, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            vh = new CommentViewHolder(view);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_none, parent, false);
            vh = new Item3ViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Read once and made final so the image click listener created below can use this row's
        // bean.
        final StoreCommentResult.ResultBean.DataBean bean = lists.get(position);
        if(viewHolder instanceof CommentViewHolder){
            CommentViewHolder holder = (CommentViewHolder) viewHolder;
            holder.position =position;
            // Every comment must carry a user, since its avatar and nickname are read from it
            // directly.
            ImageLoader.getInstance().displayImage(Constant.imgurl(bean.getUser().getHeadImg()), holder.img_head, MyTool.getImageOptions());
            holder.tv_name.setText(bean.getUser().getNickName());
            // A createDate of zero or less shows no date instead of formatting it.
            holder.tv_time.setText(bean.getCreateDate()>0 ? DateUtils.parseDate(bean.getCreateDate()):"");
            holder.tv_comment.setText(bean.getContent());
            holder.tv_option.setText(bean.getGoodsOption());
            // images is one comma-separated string; an empty or null value hides the grid. GONE
            // rather than INVISIBLE frees the grid's space, and both branches set visibility
            // because holders are recycled.
            if (!TextUtils.isEmpty(bean.getImages())) {
                holder.grid_img.setVisibility(View.VISIBLE);
                // A new grid adapter and listener are made on each bind, replacing those of the
                // previous comment.
                GridImageAdapter gridImageAdapter = new GridImageAdapter(context, bean.getImages());
                holder.grid_img.setAdapter(gridImageAdapter);
                holder.grid_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        /**查看大图处理*/
                        String[] s = bean.getImages().split(",");
                        // The cast requires the adapter to be built with an Activity context; the
                        // pager receives every image of the comment and an empty caption.
                        ImagPagerUtil imagPagerUtil = new ImagPagerUtil((Activity) context, s);
                        imagPagerUtil.setContentText("");
                        imagPagerUtil.show();
                    }
                });
            }else{
                holder.grid_img.setVisibility(View.GONE);
            }
        }else{
            ((Item3ViewHolder) viewHolder).tv_title.setText(bean.getContent());
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Both branches give lists.size(), so an empty list shows no rows.
        return lists.size()==0 ? 0 : lists.size();
    }
    class CommentViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public RoundImageView img_head;
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_comment;
        public WrapHeightGridView grid_img;
        public TextView tv_option;
        /**
         * Set on each bind to the adapter position.
         */
        public int position;

        public CommentViewHolder(View itemView) {
            super(itemView);
            img_head = (RoundImageView) itemView.findViewById(R.id.img_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            tv_option= (TextView) itemView.findViewById(R.id.tv_option);
            grid_img = (WrapHeightGridView) itemView.findViewById(R.id.grid_img);
        }
    }
    class Item3ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        public Item3ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
    /**
     * Returns the same type for every position, so a list never mixes cards and plain rows.
     */
    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }
    public void setItemViewType(int type){
        itemViewType =type;
    }
}
