/*
 * Order list screen; it only supplies AbstractActivity with its title text.
 */
package com.dorvivex.business.app;

public class OrderListActivity extends com.dorvivex.business.app.AbstractActivity {
 
 @Override 
 String setTitle() {
  return "我的订单";
 }
}
