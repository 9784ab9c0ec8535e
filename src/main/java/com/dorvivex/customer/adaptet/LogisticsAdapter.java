/*
 * Lists logistics tracking entries, each row showing getRemark and getDatetime, with row 0 drawn
 * in its own style. A new row is inflated with the application context and bound by constructing a
 * ViewHolder, which runs ButterKnife and stores itself as the view's tag. getView then always
 * reads the holder back from the tag, for new and reused rows alike, and getItem returns the
 * LogisticsInfo used for the text.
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

import com.xzg.customer.app.R;
import com.dorvivex.customer.json.LogisticsList;

import java.util.List;

public class LogisticsAdapter extends BaseAdapter {

    private Context mContext;
    private List<LogisticsList.LogisticsInfo> logisticsList;

    public LogisticsAdapter(Context context, List<LogisticsList.LogisticsInfo> logisticsList) {
        this.mContext = context;
        this.logisticsList = logisticsList;
    }

    @Override
    public int getCount() {
        return logisticsList.size();
    }

    @Override
    public LogisticsList.LogisticsInfo getItem(int i) {
        return logisticsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflates from the application context with no parent view.
            convertView = View.inflate(mContext.getApplicationContext(), R.layout.item_logistics_list, null);
            // The holder is not kept in a variable because its constructor already stores it as
            // the tag read on the next line.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        LogisticsList.LogisticsInfo info = getItem(i);
        holder.tvLogisticsInfo.setText(info.getRemark());
        holder.tvLogisticsTime.setText(info.getDatetime());

        // Row 0 hides the top connector and uses icon logistics2 with green text; every later row
        // shows the connector with logistics1 and gray2 text. Both branches set all four
        // properties, so a reused row never keeps the other style.
        if (i == 0) {
            //第一条
            holder.lineTop.setVisibility(View.INVISIBLE);
            holder.imgLogistics.setImageResource(R.mipmap.logistics2);
            holder.tvLogisticsInfo.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.tvLogisticsTime.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.tvLogisticsInfo.setTextColor(mContext.getResources().getColor(R.color.gray2));
            holder.tvLogisticsTime.setTextColor(mContext.getResources().getColor(R.color.gray2));
            holder.imgLogistics.setImageResource(R.mipmap.logistics1);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.line_top)
        View lineTop;
        @BindView(R.id.img_logistics)
        ImageView imgLogistics;
        @BindView(R.id.tv_logistics_info)
        TextView tvLogisticsInfo;
        @BindView(R.id.tv_logistics_time)
        TextView tvLogisticsTime;

        /**
         * Binds the annotated fields through ButterKnife and then tags the view with this holder,
         * so any view built here can be reused by getView.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }


}
