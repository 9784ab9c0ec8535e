package com.dorvivex.business.app;

/**
 * Supplies AbstractActivity with its title text and inherits everything else.
 */
public class QrScanVerifyActivity extends com.dorvivex.business.app.AbstractActivity {

	 @Override
	  String setTitle() {
	   return "确认支付";
	  }
}
