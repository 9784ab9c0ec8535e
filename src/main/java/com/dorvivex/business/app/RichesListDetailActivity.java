package com.dorvivex.business.app;

/**
 * Supplies AbstractActivity with its title text and inherits everything else.
 */
public class RichesListDetailActivity extends com.dorvivex.business.app.AbstractActivity {

	 @Override
	  String setTitle() {
	   return "收支详细";
	  }
}
