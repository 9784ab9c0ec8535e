package com.dorvivex.customer.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ListView that is as tall as all its rows, for use inside a ScrollView.
 */
public class ListViewForScrollView extends NoScrollListview {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
