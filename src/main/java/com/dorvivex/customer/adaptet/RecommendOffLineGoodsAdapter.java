/*
 * Each row's ResultBean holds one goods bean and its shop. getView shows the goods image, name,
 * sale price and shop price, and every bind replaces the cell's click listener so it opens the
 * deal page for the current bean. Reused cells keep their views and strike-through paint from the
 * first inflation. The list is held by reference and read on each call.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.app.OffLineGoodsActivity;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.OffLineGoods;
import com.dorvivex.customer.json.GetRecommendOffLineGoods;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.tools.Util;

import java.util.List;

/**
 * The city's recommended offline deals on the home page: image, name, price and struck-through
 * shop price. The grid has no item listener, so each cell opens its deal page itself with the
 * deal and its shop.
 */
public class RecommendOffLineGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<GetRecommendOffLineGoods.ResultBean> lists;

    public RecommendOffLineGoodsAdapter(Context context, List<GetRecommendOffLineGoods.ResultBean> lists) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_off_goods, null);
            viewHolder.img_main = (ImageView) convertView.findViewById(R.id.img_main);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
            // Set once when the cell is inflated, since a reused cell keeps its paint; setFlags
            // replaces the paint's flags with exactly strike-through plus anti-aliasing.
            viewHolder.tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GetRecommendOffLineGoods.ResultBean bean = lists.get(position);
        // Image, name and both prices all come from the goods part of the bean; the shop part is
        // only used when the cell is tapped.
        OffLineGoods offLineGoods = bean.getOffLineGoods();
        ImageLoader.getInstance().displayImage(Constant.imgurl(offLineGoods.getSmallImage()), viewHolder.img_main, MyTool.getImageOptions());
        viewHolder.tv_name.setText(offLineGoods.getName());
        // The price is turned into a string, passed through Util.conventMath, and prefixed with
        // "¥"; the shop price below goes through the same steps.
        viewHolder.tv_price.setText("¥" + Util.conventMath("" + offLineGoods.getSalesPrice()));
        viewHolder.tv_market_price.setText("¥" + Util.conventMath("" + offLineGoods.getMarketPrice()));
        // The listener is replaced on every bind, so a reused cell opens its current deal rather
        // than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OffLineGoodsActivity.class);
                // Both the goods and the shop are passed, under the keys "offLineGoods" and
                // "offLineShop".
                intent.putExtra("offLineGoods", bean.getOffLineGoods());
                intent.putExtra("offLineShop", bean.getOffLineShop());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public ImageView img_main;
        public TextView tv_name;
        public TextView tv_price;
        public TextView tv_market_price;
    }
}
