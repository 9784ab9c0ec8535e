/*
 * Subclass of AbstractActivity that adds no members, so all of its behaviour is inherited.
 */
package com.dorvivex.business.app;

public class WebUrlActivity extends AbstractActivity {
}
