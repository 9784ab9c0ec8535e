package com.dorvivex.business.app;

import android.view.View;

/**
 * Supplies AbstractActivity with a title and a right-button label; the view argument is ignored.
 */
public class RichesBindingActivity extends com.dorvivex.business.app.AbstractActivity {

	 @Override
	  String setTitle() {
	   return "绑定提现账户";
	  }
	 
		@Override
		String setRightButtonTitle(View v) {
			return "绑定账户";
		}
}
