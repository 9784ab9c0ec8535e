package com.dorvivex.customer.app;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the customer screens: reports each screen's resume and pause to Umeng analytics.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
