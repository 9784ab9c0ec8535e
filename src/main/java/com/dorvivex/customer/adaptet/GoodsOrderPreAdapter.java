/*
 * Shows an order preview before submission, with one row per CartBean, each a shop's group of cart
 * goods. Each row nests a GoodsOrderPreGoodsAdapter for that shop's goods. getView totals
 * quantity, goods price and usable online points from each GoodsBean's count and selected option.
 * It takes the lowest per-item dispatch price as the row's postage. The row total shown is that
 * postage plus the goods price.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.bean.CartBean;
import com.dorvivex.customer.bean.GoodsBean;
import com.dorvivex.customer.widget.ExpandListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品OrderPreAdapter
 */
public class GoodsOrderPreAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced in the constructor by the caller's list reference.
     */
    private List<CartBean> list = new ArrayList<>();

    public GoodsOrderPreAdapter(Context context, List<CartBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_order_pre, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CartBean bean = list.get(position);
        viewHolder.tv_title.setText(bean.getShopName());
        // A fresh inner adapter per bind keeps a recycled row from showing another shop's goods.
        GoodsOrderPreGoodsAdapter goodsOrderPreGoodsAdapter = new GoodsOrderPreGoodsAdapter(context, bean.getGoods());
        viewHolder.lv_cart_goods.setAdapter(goodsOrderPreGoodsAdapter);
        int cou = 0;
        // The totals are floats joined into strings by concatenation, so they print in Java's
        // float form, such as "24.0", rather than with fixed decimals.
        float zprice = 0.0f;
        float zdxfb = 0.0f;
        // The array holds one dispatch price per goods item. Because array[0] is read afterwards,
        // each CartBean is expected to hold at least one goods item.
        float[] array = new float[bean.getGoods().size()];
        for (int i = 0; i < bean.getGoods().size(); i++) {
            GoodsBean goodsBean = bean.getGoods().get(i);
            cou += goodsBean.getCount();
            // Price is count times the selected option's sales price: 2 at 10.5 plus 1 at 3 gives
            // 24.0.
            zprice += goodsBean.getCount() * goodsBean.getOptionBean().getSalesPrice();
            // Points are summed the same way, from count times the option's xfb.
            zdxfb += goodsBean.getCount() * goodsBean.getOptionBean().getXfb();
            array[i] = goodsBean.getDispatchPrice();
        }
        // After the ascending sort, array[0] holds the smallest dispatch price in the group.
        Arrays.sort(array);
        // Dispatch prices 8, 5 and 0 sort to 0, 5, 8, so the postage shown is "0.0".
        viewHolder.tv_goodsps.setText("" + array[0]);
        viewHolder.tv_goodscount1.setText("共" + cou + "件商品");
        // The lowest postage plus the goods total: postage 5 and goods 24.0 give "¥29.0".
        viewHolder.tv_goodsprice1.setText("¥" + (array[0] + zprice));
        viewHolder.tv_goodszdxfb.setText("最大可使用" + zdxfb + "线上积分");

        return convertView;
    }

    /**
     * Caches the preview row's views, including the nested goods list, once per inflation.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_title;
        public ExpandListView lv_cart_goods;
        public LinearLayout rl_goods;
        public TextView tv_goodsps;
        public RelativeLayout rl_peisong;
        public EditText et_bz;
        public TextView tv_goodscount1;
        public TextView tv_goodsprice1;
        public TextView tv_goodszdxfb;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_title = (TextView) rootView.findViewById(R.id.tv_title);
            this.lv_cart_goods = (ExpandListView) rootView.findViewById(R.id.lv_cart_goods);
            this.rl_goods = (LinearLayout) rootView.findViewById(R.id.rl_goods);
            this.tv_goodsps = (TextView) rootView.findViewById(R.id.tv_goodsps);
            this.rl_peisong = (RelativeLayout) rootView.findViewById(R.id.rl_peisong);
            this.et_bz = (EditText) rootView.findViewById(R.id.et_bz);
            this.tv_goodscount1 = (TextView) rootView.findViewById(R.id.tv_goodscount1);
            this.tv_goodsprice1 = (TextView) rootView.findViewById(R.id.tv_goodsprice1);
            this.tv_goodszdxfb = (TextView) rootView.findViewById(R.id.tv_goodszdxfb);
        }
    }
}
