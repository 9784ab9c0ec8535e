/*
 * Callback that receives a CustScrollView with its new (x, y) and previous (oldx, oldy) scroll
 * offsets.
 */
package com.dorvivex.customer.application;

import com.dorvivex.customer.widget.CustScrollView;

public interface ScrollViewListener {
	
	void onScrollChanged(CustScrollView scrollView, int x, int y,
			int oldx, int oldy);
	
}
