/*
 * Each ResultBean carries one offline shop and its id. getView shows the shop's image, name and
 * rounded return rate, and on every bind sets a click listener on the cell that opens the shop
 * page with this bean's id. Cells are reused through a ViewHolder tag, and the shared list is read
 * on each call.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.app.ShopsDetailsActivity;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.OffLineShop;
import com.dorvivex.customer.json.GetRecommendOffLineShop;
import com.dorvivex.customer.tools.MyTool;

import java.util.List;

/**
 * The city's recommended offline shops on the home page: image, name and points return. The grid
 * has no item listener, so each cell opens its shop's detail page itself.
 */
public class RecommendOffLineShopAdapter extends BaseAdapter {
    private Context context;
    private List<GetRecommendOffLineShop.ResultBean> lists;

    public RecommendOffLineShopAdapter(Context context, List<GetRecommendOffLineShop.ResultBean> lists) {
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_off_shop, null);
            viewHolder.img_main = (ImageView) convertView.findViewById(R.id.img_main);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_return = (TextView) convertView.findViewById(R.id.tv_return);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GetRecommendOffLineShop.ResultBean bean = lists.get(position);
        OffLineShop offLineShop = bean.getOffLineShop();
        ImageLoader.getInstance().displayImage(Constant.imgurl(offLineShop.getImage()), viewHolder.img_main, MyTool.getImageOptions());
        viewHolder.tv_name.setText(offLineShop.getName());
        // The return scale is a fraction turned into a whole percent: 0.125 becomes 12.5, rounds
        // to 13, and reads "返13%线上积分".
        viewHolder.tv_return.setText("返" + Math.round(offLineShop.getReturnScale() * 100) + "%线上积分");
        // Replaced on every bind so a reused cell opens the shop it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop page reads its id as a String.
                Intent intent = new Intent(context, ShopsDetailsActivity.class);
                intent.putExtra("shopId", "" + bean.getShopId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public ImageView img_main;
        public TextView tv_name;
        public TextView tv_return;
    }
}
