package com.dorvivex.customer.adaptet;

import android.content.Context;

import com.dorvivex.customer.bean.IntegralOrder;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Deal history of one points type and period (latest, today, this week): time, unit price, count
 * and total of each order.
 */
public class TransacationListAdapter extends PointsTradingNewAdapter {

    public TransacationListAdapter(Context context, List<IntegralOrder> lists) {
        super(context, lists);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }
}
