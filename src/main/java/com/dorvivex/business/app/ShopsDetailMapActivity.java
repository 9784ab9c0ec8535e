package com.dorvivex.business.app;

/**
 * Supplies AbstractActivity with its title text and inherits everything else.
 */
public class ShopsDetailMapActivity extends com.dorvivex.business.app.AbstractActivity {
 
 @Override 
 String setTitle() {
  return "店铺导航";
 }
}
