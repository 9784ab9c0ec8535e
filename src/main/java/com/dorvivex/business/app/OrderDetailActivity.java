/*
 * Order detail screen; it only supplies AbstractActivity with its title text.
 */
package com.dorvivex.business.app;

public class OrderDetailActivity extends com.dorvivex.business.app.AbstractActivity {
 
 @Override 
 String setTitle() {
  return "订单详细";
 }
}
