/*
 * Shows the signed-in user's referral link as a QR image and offers two actions: save it to the
 * gallery and open it in an image viewer, or send it through a share panel. The QR bitmap is
 * generated in a runnable posted to the image view. Both save and share read the bitmap back from
 * that view, so they use whatever it currently displays. The saved file name carries the user id
 * from the app singleton.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.umeng.socialize.media.UMImage;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.tools.BitmapUtil;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.Util;

public class MyReferralCodeActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.img_referral_code)
    ImageView imgReferralCode;// 二维码
    @BindView(R.id.btn_save)
    Button btnSave;// 保存二维码
    private ProgressDialog progressDialog;
    /**
     * Evaluated once when the activity object is created, so it holds the user id at that moment.
     */
    private String fileName = "xzj_invite" + CINAPP.getInstance().getUserId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referral_code);
        ButterKnife.bind(this);

        // 我的推荐码
        tvTitle.setText("我的推荐码");
        // The title bar's right button is turned into the share button handled in onClick.
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("分享");

        // Posting defers QR generation to the view's message queue on the UI thread, after the
        // current onCreate pass.
        imgReferralCode.post(new Runnable() {
            @Override
            public void run() {
                // Encodes the share address plus the current user id into a 400x400 QR bitmap and
                // sets it on the view.
                Bitmap bitmap = CodeUtils.createImage("http://appapi.example/rest/share/index.html?userId=" + CINAPP.getInstance().getUserId(), 400, 400, null);
                imgReferralCode.setImageBitmap(bitmap);
            }
        });

        progressDialog = new ProgressDialog(this);
        // Touching outside does not close the dialog, so it stays up until the save runnable
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.img_back, R.id.btn_save, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                this.onBackPressed();
                break;
            case R.id.btn_save:
                saveAndOpen();
                break;
            case R.id.btn_right:
                share();
                break;
            default:
                break;
        }
    }

    // 分享
    private void share1(){
        // Renders the QR view to a bitmap, writes it to the gallery and hands the saved path to
        // the share helper with a chooser title.
        Bitmap bitmap = BitmapUtil.getBitmapFromView(imgReferralCode);
        String filePath = BitmapUtil.saveImageToGallery(getApplicationContext(), bitmap, fileName);
        Util.shareMsg(this, "分享到", "邀请好友", null, filePath);
    }

    // 三方库实现的自定义分享
    private void share(){
        // The share panel offers exactly these four targets.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};
        Bitmap bitmap = BitmapUtil.getBitmapFromView(imgReferralCode);
        // Opens the share panel with the QR view's current bitmap as the image. Each callback
        // shows a toast with the platform name and whether the share succeeded, failed (with the
        // error message) or was cancelled.
        new ShareAction(this).setDisplayList( displaylist )
                .withMedia(new UMImage(this, bitmap))
                .setListenerList(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(MyReferralCodeActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(MyReferralCodeActivity.this, platform + " 分享失败啦" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(MyReferralCodeActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
                    }
                }).open();
    }

    private void saveAndOpen() {
        progressDialog.setMessage("保存中...");
        // The dialog is shown first and the work is posted, so the dialog can appear before the
        // save runs on the UI thread.
        progressDialog.show();
        btnSave.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtil.getBitmapFromView(imgReferralCode);
                // Saves into the gallery under fileName. The returned path is logged and then
                // opened.
                String filePath = BitmapUtil.saveImageToGallery(getApplicationContext(), bitmap, fileName);
                LogUtil.d("图片地址：" + filePath);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + filePath), "image/*");
                startActivity(intent);
                // Closes the progress dialog once the viewer has been launched.
                progressDialog.dismiss();
            }
        });
    }
}
