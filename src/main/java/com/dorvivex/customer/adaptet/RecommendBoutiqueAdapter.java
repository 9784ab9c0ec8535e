/*
 * Lists recommended goods, each row showing the goods image, name, a price net of its xfb amount
 * and that xfb amount with a points suffix. Rows are recycled: a fresh row gets a holder that
 * stores itself as the row's tag, and getView reads it back. The image is loaded by the shared
 * ImageLoader from the address that Constant.imgurl builds, with display options from MyTool.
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
import com.dorvivex.customer.json.GetRecommendBoutique;
import com.dorvivex.customer.tools.MyTool;

import java.util.List;

public class RecommendBoutiqueAdapter extends BaseAdapter {
    private Context mContext;
    private List<GetRecommendBoutique.DataBean> data;

    public RecommendBoutiqueAdapter(Context context, List<GetRecommendBoutique.DataBean> data) {
        this.data = data;
        mContext = context;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GetRecommendBoutique.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext.getApplicationContext(), R.layout.item_recomm_store, null);
            // The holder is not kept here because its constructor sets it as the row's tag.
            new ViewHolder(convertView);
        }
        GetRecommendBoutique.DataBean result = getItem(position);
        // Every field shown comes from the item's lineGoods: image, name, sales price and xfb.
        LineGoods lineGoods = result.getLineGoods();
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        ImageLoader.getInstance().displayImage(Constant.imgurl(lineGoods.getImage()), viewHolder.imgStore, MyTool.getImageOptions());
        viewHolder.tvStoreTitle.setText(lineGoods.getName());
        // The price shown is salesPrice minus xfb, both taken as doubles; e.g. 100 and 20 gives 80
        // before MyTool.numberShow formats it.
        viewHolder.tvPrice.setText(MyTool.numberShow(lineGoods.getSalesPrice().doubleValue() - lineGoods.getXfb().doubleValue()));
        // The same xfb value is shown again with a plus sign, e.g. 20 reads as a plus,
        // numberShow(20.0) and the points suffix.
        viewHolder.tvReturn.setText("+" + MyTool.numberShow(lineGoods.getXfb().doubleValue()) + "线上积分");
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.img_store)
        ImageView imgStore;
        @BindView(R.id.tv_store_title)
        TextView tvStoreTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_return)
        TextView tvReturn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Storing the holder as the tag lets getView take it from a recycled row without
            // binding again.
            view.setTag(this);
        }
    }
}
