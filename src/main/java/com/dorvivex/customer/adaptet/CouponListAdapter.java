/*
 * Lists the goods of an offline order as coupon rows, each with a label, the code split into
 * spaced groups, a QR image of the code and a used or unused status. Each row is bound through
 * ButterKnife in the ViewHolder constructor, which stores the holder in the view's tag. getView
 * then reads the holder from the tag on both the new-row and the reused-row path.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.xzg.customer.app.R;
import com.dorvivex.customer.bean.OffLineOrderGoods;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {

    /**
     * Only the application context is used for inflation, and this context supplies the colours.
     */
    private Context mContext;
    //数据源
    private List<OffLineOrderGoods> offLineOrderGoodsList;

    public CouponListAdapter(Context mContext, List<OffLineOrderGoods> offLineOrderGoodsList) {
        this.mContext = mContext;
        this.offLineOrderGoodsList = offLineOrderGoodsList;
    }

    @Override
    public int getCount() {
        return offLineOrderGoodsList.size();
    }

    @Override
    public OffLineOrderGoods getItem(int position) {
        return offLineOrderGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated. Creating the holder is enough, because its constructor binds
        // the views and tags the row.
        if (convertView == null) {

            convertView = View.inflate(mContext.getApplicationContext(), R.layout.item_coupon_list, null);
            // the holder stores itself as the view's tag
            new ViewHolder(convertView);
        }
        holder = (ViewHolder) convertView.getTag();
        OffLineOrderGoods offLineOrderGoods = getItem(position);
        holder.goodsName.setText(offLineOrderGoods.getName());
        String codeStr = "优惠券码";
        // The 1-based index is added to the label only when there are several coupons. For
        // example, with 3 items the row at position 0 is labelled with "1", and a single coupon
        // has no number.
        if (getCount() > 1) {
            codeStr = codeStr + String.valueOf(position + 1);
        }
        holder.goodsCodeName.setText(codeStr + ":");
        // Splits the code at 4, 8 and 12 characters, with spaces after the first two groups. The
        // code must be at least 12 characters long, or substring throws. For example,
        // "1234567890123456" becomes "1234 5678 90123456".
        holder.goodsCode.setText(offLineOrderGoods.getCode().substring(0, 4) + " " + offLineOrderGoods.getCode().substring(4, 8) + " " + offLineOrderGoods.getCode().substring(8, 12) + offLineOrderGoods.getCode().substring(12));

        Bitmap bitmap = CodeUtils.createImage("code://" + offLineOrderGoods.getCode(), 400, 400, null);
        holder.imgCode.setImageBitmap(bitmap);

        // Unboxed by the comparisons below, so a null value throws. 0 means not used yet, and any
        // other value means used.
        Integer isUser = offLineOrderGoods.getIsUser();

        holder.goodsCodeStatus.setText(isUser == 0 ? "待使用" : "已使用");
        Resources resources = mContext.getResources();
        holder.goodsCodeStatus.setTextColor(isUser == 0 ? resources.getColor(R.color.viewfinder_laser) :
                resources.getColor(R.color.gray));

        return convertView;
    }

    /**
     * Bound by ButterKnife. The constructor also stores the holder in the row's tag so getView can
     * find it later.
     */
    class ViewHolder {
        @BindView(R.id.itemImage)
        ImageView itemImage;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_code_name)
        TextView goodsCodeName;
        @BindView(R.id.goods_code)
        TextView goodsCode;
        @BindView(R.id.goods_code_status)
        TextView goodsCodeStatus;
        @BindView(R.id.img_code)
        ImageView imgCode;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
