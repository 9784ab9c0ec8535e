/*
 * Feeds a list of wallet detail records to a list view, one row per record, showing the
 * description, the update time, a balance line and a signed amount. getView reuses a recycled row
 * when it gets one; on a fresh row the ViewHolder constructor binds the views and stores itself as
 * the row's tag, which getView then reads back. The list passed to the constructor is kept by
 * reference, so the owner's later changes to it appear once the list is redrawn.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xzg.customer.app.R;
import com.dorvivex.customer.json.MyWalletList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的钱包
 *
 */
public class MyWalletListAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * The empty list is replaced in the only constructor, so it is never read.
     */
    private List<MyWalletList.DetailData> walletList = new ArrayList<>();
    /**
     * new Date(long) takes the update date as epoch milliseconds, so 0 prints as the epoch in the
     * device's default time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MyWalletListAdapter(Context context, List<MyWalletList.DetailData> walletList) {
        mContext = context;
        this.walletList = walletList;
    }


    @Override
    public int getCount() {
        return walletList.size();
    }

    @Override
    public MyWalletList.DetailData getItem(int position) {
        return walletList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext.getApplicationContext(), R.layout.item_wallet_list, null);
            // The result is not kept because the constructor stores the holder as the row's tag.
            new ViewHolder(convertView);

        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        MyWalletList.DetailData detailData = getItem(position);
        viewHolder.tvBalance.setText("余额：" + detailData.getSource());
        // operateType 1 gets a plus sign and every other value gets a minus; e.g. type 2 with
        // amount 5 prints as -5 followed by the unit suffix.
        viewHolder.tvBalanceCost.setText((detailData.getOperateType() == 1 ? "+" : "-") + detailData.getAmount() + "元");
        viewHolder.tvBalanceType.setText(detailData.getDescription());
        viewHolder.tvBalanceDate.setText(sdf.format(new Date(detailData.getUpdateDate())));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_balance_type)
        TextView tvBalanceType;
        @BindView(R.id.tv_balance_date)
        TextView tvBalanceDate;
        @BindView(R.id.tv_balance)
        TextView tvBalance;
        @BindView(R.id.tv_balance_cost)
        TextView tvBalanceCost;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
