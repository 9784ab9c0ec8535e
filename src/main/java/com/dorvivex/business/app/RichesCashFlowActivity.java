package com.dorvivex.business.app;

/**
 * Adds nothing of its own; all behaviour comes from AbstractActivity.
 */
public class RichesCashFlowActivity extends com.dorvivex.business.app.AbstractActivity {

}
