package com.dorvivex.business.app;

import android.view.View;

/**
 * Supplies AbstractActivity with a title and a right-button label; the view argument is ignored.
 */
public class RichesActivity extends com.dorvivex.business.app.AbstractActivity {

	 @Override
	  String setTitle() {
	   return "我的财富";
	  }
	 
		@Override
		String setRightButtonTitle(View v) {
			return "明细";
		}
}
