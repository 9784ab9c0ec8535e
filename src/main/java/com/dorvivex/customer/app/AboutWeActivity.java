/*
 * Binds its views with ButterKnife and sets the title. Back, agreement and customer-phone clicks
 * go through the activity's own onClick switch. The business-phone, area-phone, offline-entry and
 * guide buttons use @OnClick methods instead. Every phone button goes through dial, and the
 * customer and area buttons both dial SERVICES_PHONE.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvivex.customer.application.Constant;

/**
 * 关于我们: the user agreement, the user guide, the service phones and the way in for offline
 * merchants.
 */
public class AboutWeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_agreement)
    RelativeLayout btnAgreement;
    @BindView(R.id.btn_customer_phone)
    RelativeLayout btnCustomerPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_we);
        // Must come after setContentView so the bound fields can find their views. The listeners
        // below depend on those fields being set.
        ButterKnife.bind(this);
        tvTitle.setText("关于我们");
        imgBack.setOnClickListener(this);
        btnAgreement.setOnClickListener(this);
        btnCustomerPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and do nothing.
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_agreement:
                // WebViewActivity without a url shows the user agreement.
                startActivity(new Intent(this, WebViewActivity.class));
                break;
            case R.id.btn_customer_phone:
                dial(Constant.SERVICES_PHONE);
                break;
        }
    }

    @OnClick(R.id.btn_bus_phone)
    public void btnBusPhoneOnClick() {
        dial(Constant.LINE_SERVICES_PHONE);
    }

    @OnClick(R.id.btn_area_phone)
    public void btnAreaPhoneOnClick() {
        dial(Constant.SERVICES_PHONE);
    }

    @OnClick(R.id.btn_offline_entry)
    public void btnOfflineEntryOnClick() {
        // Offline merchants sign in, or settle in, on the merchant part's login screen.
        startActivity(new Intent(this, com.dorvivex.business.app.LoginActivity.class));
    }

    @OnClick(R.id.btn_user_guide)
    public void btnUserGuideOnClick() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The guide is opened in WebViewActivity, with the "url" and "title" extras giving the
        // page and its heading.
        intent.putExtra("url", "http://m.shop.example/bzwd/guide.html");
        intent.putExtra("title", "用户指南");
        startActivity(intent);
    }

    /**
     * ACTION_DIAL opens the dialer with "tel:" plus the number filled in. The user still has to
     * press call, so no call permission is needed.
     */
    private void dial(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
