package com.dorvivex.business.app;

/**
 * Supplies AbstractActivity with its title text and inherits everything else.
 */
public class ShopsActivity extends com.dorvivex.business.app.AbstractActivity {
 
 @Override 
 String setTitle() {
  return "熊掌柜商家";
 }
}
