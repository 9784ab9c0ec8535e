/*
 * Binds a list of OffLineShop records to an AdapterView as item_favorite_shops rows with image,
 * name, address and return rate. Rows are recycled through a ViewHolder kept as the view's tag,
 * and each bind rewrites all four views, with the image fetched from Constant.imgurl(image) by the
 * shared ImageLoader. The return rate is the scale times 100 rounded half up by Math.round, so
 * 0.125 shows 13%.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.OffLineShop;
import com.dorvivex.customer.tools.MyTool;

import java.util.List;

/**
 * Favourite (or recently viewed) offline shops: image, name, address and the share of the bill
 * returned as online points.
 */
public class MyFavoriteShopsAdapter extends BaseAdapter {

    private Context mContext;
    private List<OffLineShop> favoriteShopsList;

    public MyFavoriteShopsAdapter(Context context, List<OffLineShop> favoriteShopsList) {
        this.mContext = context;
        this.favoriteShopsList = favoriteShopsList;
    }

    @Override
    public int getCount() {
        return favoriteShopsList.size();
    }

    @Override
    public OffLineShop getItem(int i) {
        // Returns OffLineShop rather than Object, so getView and callers use the item without a
        // cast.
        return favoriteShopsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflation uses the application context taken from the context passed in; only new
            // rows are inflated.
            convertView = View.inflate(mContext.getApplicationContext(), R.layout.item_favorite_shops, null);
            holder = new ViewHolder();
            holder.shopImg = (ImageView) convertView.findViewById(R.id.shop_img);
            holder.shopName = (TextView) convertView.findViewById(R.id.shop_name);
            holder.shopAddress = (TextView) convertView.findViewById(R.id.shop_address);
            holder.shopReturn = (TextView) convertView.findViewById(R.id.shop_return);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OffLineShop shop = getItem(i);
        // The image URL is built from the shop's image value on every bind, so a recycled row
        // starts loading the new shop's picture.
        ImageLoader.getInstance().displayImage(Constant.imgurl(shop.getImage()), holder.shopImg, MyTool.getImageOptions());
        holder.shopName.setText(shop.getName());
        holder.shopAddress.setText(shop.getAddress());
        // 0.25 shows "消费返还25%线上积分".
        holder.shopReturn.setText("消费返还" + Math.round(shop.getReturnScale() * 100) + "%线上积分");

        return convertView;
    }

    class ViewHolder {
        ImageView shopImg;
        TextView shopName;
        TextView shopAddress;
        TextView shopReturn;
    }
}
