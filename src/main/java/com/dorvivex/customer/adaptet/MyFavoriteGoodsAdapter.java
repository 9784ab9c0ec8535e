/*
 * Shows goods rows, one LineGoods per row with its image, name and sale price. Rows are inflated
 * once with the application context; constructing a ViewHolder binds its fields through
 * ButterKnife and stores it as the view's tag, which getView reads on every call. The list is held
 * by reference, so changes to it need notifyDataSetChanged.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.LineGoods;
import com.dorvivex.customer.tools.MyTool;

import java.util.List;

public class MyFavoriteGoodsAdapter extends BaseAdapter {

    private Context mContext;
    private List<LineGoods> favoriteGoodsList;

    public MyFavoriteGoodsAdapter(Context context, List<LineGoods> favoriteGoodsList) {
        this.mContext = context;
        this.favoriteGoodsList = favoriteGoodsList;
    }

    @Override
    public int getCount() {
        return favoriteGoodsList.size();
    }

    @Override
    public LineGoods getItem(int i) {
        return favoriteGoodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mContext.getApplicationContext(), R.layout.item_favorite_goods, null);
            // The result is not kept because the holder sets itself as the tag that the next line
            // reads back.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        LineGoods favoriteGoods = getItem(i);
        // Constant.imgurl builds the address from getImage, and ImageLoader loads it into goodsImg
        // with the shared options from MyTool.
        ImageLoader.getInstance().displayImage(Constant.imgurl(favoriteGoods.getImage()), holder.goodsImg, MyTool.getImageOptions());
        holder.goodsName.setText(favoriteGoods.getName());
        // The price is concatenated after the yuan sign without MyTool.numberShow, unlike the
        // product cards in LineStoreRecommAdapter.
        holder.goodsPrice.setText("¥" + favoriteGoods.getSalesPrice());

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.goods_img)
        ImageView goodsImg;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_price)
        TextView goodsPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
