/*
 * Renders one product card per DataBean with small image, name, shop name, sale price, points
 * offset, sales count and shipping text. Rows reuse their views through a ViewHolder kept in the
 * view's tag, so each bind sets every text view, using an empty string where nothing applies, to
 * keep a reused card from showing the previous product. The list is held by reference from the
 * constructor and read by index in getView.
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
import com.dorvivex.customer.json.LineStoreRecommResult;
import com.dorvivex.customer.tools.MyTool;

import java.util.List;

public class LineStoreRecommAdapter extends BaseAdapter {
    private Context context;
    private List<LineStoreRecommResult.ResultBean.DataBean> datas;
    public LineStoreRecommAdapter(Context context, List<LineStoreRecommResult.ResultBean.DataBean> datas) {
        this.context = context;
        this.datas=datas;
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Like getItemId, returns the position itself rather than the DataBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if (convertView == null) {
            viewHolder= new ViewHolder();
            // Inflated with no parent only when no recycled view is supplied; the holder then
            // stays attached as the tag for later reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_list_classify, null);
            viewHolder.img_main = (ImageView) convertView.findViewById(R.id.img_main);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_return = (TextView) convertView.findViewById(R.id.tv_return);
            viewHolder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
            viewHolder.tv_price= (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_fare= (TextView) convertView.findViewById(R.id.tv_fare);
            viewHolder.tv_sales= (TextView) convertView.findViewById(R.id.tv_sales);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(Constant.imgurl(datas.get(position).getSmallImage()), viewHolder.img_main, MyTool.getImageOptions());
        viewHolder.tv_title.setText(datas.get(position).getName());
        viewHolder.tv_shopname.setText(datas.get(position).getShopName());
        // The sale price goes through MyTool.numberShow, while the shipping price further down is
        // concatenated as it comes.
        viewHolder.tv_price.setText("¥"+ MyTool.numberShow(datas.get(position).getSalesPrice()));
        // The points-offset line appears only when getXfb is above zero; zero or a negative value
        // clears it.
        if(datas.get(position).getXfb()>0){
            viewHolder.tv_return.setText("线上积分可抵"+MyTool.numberShow(datas.get(position).getXfb())+"元");
        }else{
            viewHolder.tv_return.setText("");
        }
        viewHolder.tv_sales.setText("销量 "+datas.get(position).getSales());
        // Shipping text by dispatch type: 0 shows free shipping, 5 shows freight paid on delivery,
        // and any other type shows the word for freight followed by getDispatchPrice, e.g. type 1
        // with price 8 shows "运费8".
        if(datas.get(position).getDispatchType()==0){
            viewHolder.tv_fare.setText("免运费");
        }else if(datas.get(position).getDispatchType()==5){
            viewHolder.tv_fare.setText("运费到付");
        }else{
            viewHolder.tv_fare.setText("运费"+datas.get(position).getDispatchPrice());
        }
        return convertView;
    }

    //用于控件复用
    class ViewHolder {
        //商品大图标题,返现比例，店铺名，销量
       private ImageView img_main;
       private  TextView tv_title,tv_return,tv_shopname,tv_sales;
       private  TextView tv_fare,tv_price;
    }

}
