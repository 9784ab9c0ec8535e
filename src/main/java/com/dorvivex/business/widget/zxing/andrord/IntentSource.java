/*
 * Declares four constants naming request sources, with no fields or methods.
 */
package com.dorvivex.business.widget.zxing.andrord;

public enum IntentSource {
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE
}
