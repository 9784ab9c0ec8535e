package com.dorvivex.customer.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A GridView that is as tall as all its rows, so it fits in a list header or a ScrollView.
 */
public class WrapHeightGridView extends NoScrollGridView {

    public WrapHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
