/*
 * Invitation screen. The button opens the Umeng share panel with a link that carries the current
 * user id from CINAPP. The underlined agreement text opens WebViewActivity. Each share result is
 * reported in a toast that names the platform.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorvivex.customer.application.CINAPP;

public class InvitationActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.btn_invitation)
    Button btnInvitation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ButterKnife.bind(this);
        init();
        tvTitle.setText("邀请好友注册");
    }

    private void init() {
        // setFlags replaces all the paint flags, so anti-aliasing has to be switched back on in
        // the next line.
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAgreement.getPaint().setAntiAlias(true);
    }

    @OnClick({R.id.img_back, R.id.btn_invitation, R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_invitation:
                // The link's userId parameter is the logged-in id taken from CINAPP.
                String url = "http://appapi.example/rest/share/index.html?userId=" + CINAPP.getInstance().getUserId();
                share(url);
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void share(String url) {
        // Only these four platforms appear in the share panel, in this order.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ
        };
        // The same URL serves as both the target link and the share text. Only the title is fixed.
        new ShareAction(this).setDisplayList(displaylist).withTargetUrl(url).withText(url).withTitle("邀请好友").setListenerList(umShareListener).open();
    }

    /**
     * As an instance field initializer, this listener is set before onCreate runs, so share always
     * finds it assigned.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(InvitationActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is appended to the toast text, so it shows the platform and
            // the failure reason.
            Toast.makeText(InvitationActivity.this, platform + " 分享失败啦" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(InvitationActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
