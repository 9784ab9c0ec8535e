/*
 * Rows are inflated through the fragment's context, so the fragment must be attached while the
 * list draws. Each getView binds the seller's avatar, name and amounts, then gives the buy button
 * a new listener that captures this row's listing and position. The tap checks the app-wide user
 * id: -1 opens the login screen, and any other value starts the pay screen for a result. The
 * adapter never removes rows itself; it only reads the shared list.
 */
package com.dorvivex.customer.adaptet;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.app.IntegralPayPreActivity;
import com.dorvivex.customer.app.LoginActivity;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.IntegralTransaction;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RoundImageView;

import java.util.List;

/**
 * Listings for sale on the points market: seller, count, unit price and total, with a "购买"
 * button. Buying starts IntegralPayPreActivity from the fragment with request code 900, passing
 * the listing and its row index; the pay screen hands its intent back with result 555 and the
 * fragment then removes row "index". A user not logged in is sent to log in first.
 */
public class PointsTradingRecommendAdapter extends BaseAdapter {
    /**
     * Kept instead of a plain Context so the pay screen can be started for a result that comes
     * back to the fragment.
     */
    private Fragment fragment;
    private List<IntegralTransaction> lists;

    public PointsTradingRecommendAdapter(Fragment fragment, List<IntegralTransaction> lists) {
        this.fragment = fragment;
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

    /**
     * The position is final so the buy listener can put it into the intent as the row index.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_points_trading_recommend, null);
            viewHolder.img_head = (RoundImageView) convertView.findViewById(R.id.img_head);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
            viewHolder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            viewHolder.btn_buy = (Button) convertView.findViewById(R.id.btn_buy);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final IntegralTransaction integralTransaction = lists.get(position);
        // A seller with no head image gets the default avatar, which also covers a reused row's
        // old picture.
        if (!TextUtils.isEmpty(integralTransaction.getSaleHeadImg())) {
            ImageLoader.getInstance().displayImage(Constant.imgurl(integralTransaction.getSaleHeadImg()), viewHolder.img_head, MyTool.getImageOptions());
        } else {
            viewHolder.img_head.setImageResource(R.mipmap.wdltx);
        }
        viewHolder.tv_name.setText(integralTransaction.getSaleNickName());
        viewHolder.tv_count.setText(integralTransaction.getIntegralCount() + "个");
        // Unit price per point, followed by the listing's total and count.
        viewHolder.tv_unit_price.setText(integralTransaction.getUnitPrice() + "元/个");
        viewHolder.tv_total_price.setText(integralTransaction.getTotalPrice() + "元");
        // Set on every bind so a recycled row buys its current listing and reports its own index.
        viewHolder.btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no user is logged in; login is started without a request code, so the
                // user must tap buy again afterwards.
                if (CINAPP.getInstance().getUserId() == -1) {
                    fragment.startActivity(new Intent(fragment.getContext(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(fragment.getContext(), IntegralPayPreActivity.class);
                    intent.putExtra("integralTransaction", integralTransaction);
                    intent.putExtra("index", position);
                    fragment.startActivityForResult(intent, 900);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public RoundImageView img_head;
        public TextView tv_name;
        public TextView tv_count;
        public TextView tv_unit_price;
        public TextView tv_total_price;
        public Button btn_buy;
    }
}
