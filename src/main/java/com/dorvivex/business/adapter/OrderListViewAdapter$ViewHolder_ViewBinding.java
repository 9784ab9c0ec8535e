/*
 * Connects an OrderListViewAdapter.ViewHolder to the order number, date, amount and status views
 * of one row. The constructor finds each view by id in the row and stores it, and unbind nulls
 * those four fields. unbind works once; a second call throws because target is already null.
 */
package com.dorvivex.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class OrderListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderListViewAdapter.ViewHolder target;

    @UiThread
    public OrderListViewAdapter$ViewHolder_ViewBinding(OrderListViewAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from the row or
        // the view is not a TextView.
        target.itemOrderCode = Utils.findRequiredViewAsType(source, R.id.item_orderCode, "field 'itemOrderCode'", TextView.class);
        target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
        target.itemCost = Utils.findRequiredViewAsType(source, R.id.item_cost, "field 'itemCost'", TextView.class);
        target.item_status = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'item_status'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListViewAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemOrderCode = null;
        target.itemDate = null;
        target.itemCost = null;
        target.item_status = null;
    }
}
