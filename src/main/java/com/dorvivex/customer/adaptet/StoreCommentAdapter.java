/*
 * Binds each online goods comment to one ListView row, reusing inflated rows through a ViewHolder
 * stored in the row's tag. Each call to getView sets every field again, so recycled rows show only
 * the current record. The picture grid is rebuilt per binding from the comma-separated images
 * string. Its click listener hands the full split list to the pager. The list passed in is kept as
 * is and must not be null.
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
import com.dorvivex.customer.json.StoreCommentResult;
import com.dorvivex.customer.tools.DateUtils;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RoundImageView;
import com.dorvivex.customer.widget.WrapHeightGridView;

import java.util.List;

/**
 * The first page of an online goods item's comments on its detail page, in the same rows as the
 * full comment list: avatar, nickname, date, text, chosen option and pictures (tap for full
 * screen; the context must be an Activity).
 */
public class StoreCommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read directly by getCount and getView. There is no method to replace it, so the list a row
     * reads is the same one the adapter was built with.
     */
    private List<StoreCommentResult.ResultBean.DataBean> lists;

    public StoreCommentAdapter(Context context, List<StoreCommentResult.ResultBean.DataBean> lists) {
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
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and looks up children only for a new row. Otherwise the cached holder is taken
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_list_comment, null);
            viewHolder.img_head = (RoundImageView) convertView.findViewById(R.id.img_head);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            viewHolder.tv_option = (TextView) convertView.findViewById(R.id.tv_option);
            viewHolder.grid_img = (WrapHeightGridView) convertView.findViewById(R.id.grid_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the grid's click listener can read its images later.
        final StoreCommentResult.ResultBean.DataBean bean = lists.get(position);
        ImageLoader.getInstance().displayImage(Constant.imgurl(bean.getUser().getHeadImg()), viewHolder.img_head, MyTool.getImageOptions());
        viewHolder.tv_name.setText(bean.getUser().getNickName());
        // Dates of 0 or less leave the time blank.
        viewHolder.tv_time.setText(bean.getCreateDate() > 0 ? DateUtils.parseDate(bean.getCreateDate()) : "");
        viewHolder.tv_comment.setText(bean.getContent());
        // The goods option line shows the option the buyer chose for this comment.
        viewHolder.tv_option.setText(bean.getGoodsOption());
        // A null or empty images string hides the grid. Hiding it matters for recycled rows that
        // showed pictures before.
        if (!TextUtils.isEmpty(bean.getImages())) {
            viewHolder.grid_img.setVisibility(View.VISIBLE);
            viewHolder.grid_img.setAdapter(new GridImageAdapter(context, bean.getImages()));
            viewHolder.grid_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // For example, "x.jpg,y.jpg,z.jpg" opens a three-page pager. The tapped
                    // position is not used.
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
     * Holds the row's views so recycled rows skip findViewById.
     */
    class ViewHolder {
        public RoundImageView img_head;
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_comment;
        public TextView tv_option;
        public WrapHeightGridView grid_img;
    }
}
