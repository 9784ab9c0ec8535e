/*
 * Menu of shop-management rows, each opening one screen. Each row's click, routed here by
 * ShopsFragment_ViewBinding, starts one activity from the hosting activity's context. The fragment
 * keeps no state of its own and only inflates its layout.
 */
package com.dorvivex.business.appfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.dorvivex.business.app.R;
import com.dorvivex.business.app.ShopsDetailActivity;
import com.dorvivex.business.app.ShopsFeedbackActivity;
import com.dorvivex.business.app.ShopsPwdActivity;
import com.dorvivex.business.app.ShopsRateActivity;
import com.dorvivex.business.app.ShopsRefineInfoActivity;
import com.dorvivex.business.app.ShopsVoucherActivity;

/**
 * 门店管理: one row per shop screen. None of them takes extras; each reads the cached shop.
 */
public class ShopsFragment extends AbstractFragment {
    public static final String TAG = ShopsFragment.class.getName();

    public ShopsFragment() {
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shops, container, false);
    }

    /**
     * The ids name rows in fragment_shops; the binding throws if one is missing, so each handler
     * needs its row in the layout.
     */
    @OnClick(R.id.rl_shops_detail)
    void shopsDetailOnclick() {
        // The handlers are package-private, not private, so the binding class in this package can
        // call them directly.
        startActivity(new Intent(getActivity(), ShopsDetailActivity.class));
    }

    @OnClick(R.id.rl_shops_info)
    void shopsInfoOnclick() {
        // The info row opens ShopsRefineInfoActivity, a separate screen from the detail one above.
        startActivity(new Intent(getActivity(), ShopsRefineInfoActivity.class));
    }

    @OnClick(R.id.rl_shops_voucher)
    void voucherOnclick() {
        startActivity(new Intent(getActivity(), ShopsVoucherActivity.class));
    }

    @OnClick(R.id.rl_shops_rate)
    void rateOnclick() {
        startActivity(new Intent(getActivity(), ShopsRateActivity.class));
    }

    @OnClick(R.id.rl_shops_pwd)
    void pwdOnclick() {
        startActivity(new Intent(getActivity(), ShopsPwdActivity.class));
    }

    @OnClick(R.id.rl_shops_feedback)
    void feedbackOnclick() {
        startActivity(new Intent(getActivity(), ShopsFeedbackActivity.class));
    }
}
