package com.dorvivex.customer.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ListView that is as tall as all its rows, so it can sit in another list's row or in a ScrollView.
 */
public class ExpandListView extends NoScrollListview {

    public ExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
