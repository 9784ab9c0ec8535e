/*
 * Lists the goods lines of one shop sub-order inside an order detail row. GoodsOrderDetailAdapter
 * builds one of these per row and passes in that sub-order's goods list. Each row shows the goods
 * image, loaded asynchronously through ImageLoader from the URL that Constant.imgurl builds. It
 * also shows the name, the option text, the quantity and the unit sales price.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.OrderDetailResult;
import com.dorvivex.customer.tools.MyTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情中的商品Adapter
 */
public class GoodsOrderDetailGoodsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor swaps this default for the caller's list reference.
     */
    private List<OrderDetailResult.ResultBean.LineOrderListBean.LineOrderGoodsBean> list = new ArrayList<>();

    public GoodsOrderDetailGoodsAdapter(Context context, List<OrderDetailResult.ResultBean.LineOrderListBean.LineOrderGoodsBean> list) {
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
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are inflated only when no recycled view is passed in; otherwise the holder stored
        // in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_order_goods_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderDetailResult.ResultBean.LineOrderListBean.LineOrderGoodsBean bean = list.get(position);
        // The image loads asynchronously with the shared display options from
        // MyTool.getImageOptions, so the view may briefly keep whatever those options show before
        // the load completes.
        ImageLoader.getInstance().displayImage(Constant.imgurl(bean.getImage()), viewHolder.iv_goods, MyTool.getImageOptions());
        viewHolder.tv_goodsname.setText(bean.getGoodsName());
        viewHolder.tv_goodsattr.setText(bean.getGoodsOptionInfo());
        // The quantity is prefixed with "x", so a count of 3 reads "x3".
        viewHolder.tv_goodscount.setText("x" + bean.getCount());
        // The unit sales price is shown as is and is not multiplied by the quantity.
        viewHolder.tv_goodsprice.setText("¥" + bean.getSalesPrice());

        return convertView;
    }

    /**
     * Caches the five child views of a goods row so recycled rows skip the lookups.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_goods;
        public TextView tv_goodsname;
        public TextView tv_goodsattr;
        public TextView tv_goodsprice;
        public TextView tv_goodscount;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_goods = (ImageView) rootView.findViewById(R.id.iv_goods);
            this.tv_goodsname = (TextView) rootView.findViewById(R.id.tv_goodsname);
            this.tv_goodsattr = (TextView) rootView.findViewById(R.id.tv_goodsattr);
            this.tv_goodsprice = (TextView) rootView.findViewById(R.id.tv_goodsprice);
            this.tv_goodscount = (TextView) rootView.findViewById(R.id.tv_goodscount);
        }
    }
}
