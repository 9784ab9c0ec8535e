/*
 * Shows three support contacts read from Constant and reacts to taps on their rows. The two phone
 * rows open the dialer with a tel: URI. The QQ row opens a QQ chat with the support number, or
 * shows a toast pointing to the service phone when the QQ check fails. The displayed text and the
 * dial and chat targets come from the same Constant values, so changing one constant changes both.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.fragment.VerticalFragmentOne;

/**
 * 联系客服: the service phone and the online-mall service phone dial, the service QQ opens a QQ
 * chat when QQ is installed.
 */
public class RelationServicesActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_services);
        ((TextView) findViewById(R.id.tv_title)).setText("联系客服");
        ((TextView) findViewById(R.id.tv_services_phone)).setText(Constant.SERVICES_PHONE);
        ((TextView) findViewById(R.id.tv_line_services_phone)).setText(Constant.LINE_SERVICES_PHONE);
        ((TextView) findViewById(R.id.tv_line_services_qq)).setText(Constant.LINE_SERVICES_QQ);
        // The activity itself is the single listener for all four views, and onClick tells them
        // apart by view id.
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.rl_services_phone).setOnClickListener(this);
        findViewById(R.id.rl_line_services_phone).setOnClickListener(this);
        findViewById(R.id.rl_line_services_qq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.rl_services_phone:
                // ACTION_DIAL only fills the number into the dialer and the user still presses
                // call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constant.SERVICES_PHONE)));
                break;
            case R.id.rl_line_services_phone:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constant.LINE_SERVICES_PHONE)));
                break;
            case R.id.rl_line_services_qq:
                // This check runs first because starting the mqqwpa: URI with no app able to
                // handle it would make startActivity throw ActivityNotFoundException.
                if (VerticalFragmentOne.isQQClientAvailable(this)) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + Constant.LINE_SERVICES_QQ)));
                } else {
                    Toast.makeText(this, "请先安装QQ，或者直接拨打客服电话 " + Constant.SERVICES_PHONE, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
