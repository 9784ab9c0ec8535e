package com.dorvivex.customer.app;

import com.dorvivex.customer.application.CINAPP;

/**
 * Changes the city the user lives in (所在地); on success the settings screen shows the new one.
 */
public class ReviseAddressActivity extends ReviseNameActivity {

    public ReviseAddressActivity() {
        layoutId = R.layout.activity_revise_address;
        inputId = R.id.et_address;
        title = "所在地";
        key = "liveCity";
        emptyMessage = "请输入所在地";
    }

    @Override
    protected String current() {
        return CINAPP.getInstance().getLiveCity();
    }
}
