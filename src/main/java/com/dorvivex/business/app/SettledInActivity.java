package com.dorvivex.business.app;

/**
 * Supplies AbstractActivity with its title text and inherits everything else.
 */
public class SettledInActivity extends com.dorvivex.business.app.AbstractActivity {
 
 @Override 
 String setTitle() {
  return "申请免费入驻";
 }
}
