/*
 * Shows one item's detail screen for the id taken from the launching Intent, split between two
 * fragments placed in the two containers of a DragLayout. onCreate registers with EventBus before
 * init builds the fragments, and onDestroy unregisters. Posted String events "inlinepayresult" and
 * "tocart" close the screen. share opens a share panel whose link carries the item id and the
 * current user id, and onActivityResult passes activity results on to UMShareAPI so share flows
 * that return that way can finish.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.fragment.VerticalFragmentOne;
import com.dorvivex.customer.fragment.VerticalFragmentTwo;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.DragLayout;

import de.greenrobot.event.EventBus;

public class StoreDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView img_back;
    private VerticalFragmentOne verticalFragmentOne;
    private VerticalFragmentTwo verticalFragmentTwo;
    private DragLayout draglayout;
    private RelativeLayout rl_title;
    private Intent intent;
    private long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_details);
        // Paired with the unregister in onDestroy, so the bus stops holding this activity once it
        // is destroyed.
        EventBus.getDefault().register(this);
        intent = this.getIntent();
        // Falls back to 0 when the extra is absent; the value goes unchanged to both fragments and
        // into the share URL.
        id = intent.getLongExtra("id", 0);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted String; only the two messages below
     * close the screen, and any other string is only logged.
     */
    public void onEventMainThread(String msg) {
        String m = "onEventMainThread收到了消息：" + msg;
        Log.d("msg", m);
        if (msg.equals("inlinepayresult")) {
            finish();
        } else if (msg.equals("tocart")) {
            finish();
        }
    }

    private void init() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        // Both fragments get the same id through their constructors, and the transaction below
        // adds them to the upper and lower containers in one commit.
        verticalFragmentOne = new VerticalFragmentOne(id);
        verticalFragmentTwo = new VerticalFragmentTwo(id);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.first, verticalFragmentOne)
                .add(R.id.second, verticalFragmentTwo)
                .commit();

        // Runs when the drag layout reveals its second page and paints the title bar opaque with
        // red 255, green 85, blue 51; nothing here resets it when dragging back.
        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                rl_title.setBackgroundColor(Color.argb(255, 255, 85, 51));
            }
        };
        draglayout = (DragLayout) findViewById(R.id.draglayout);
        draglayout.setNextPageListener(nextIntf);
    }


    @Override
    public void onClick(View view) {
        // Back and share ids only close the screen; the collect id opens the share panel and then
        // finishes the activity.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_share:
                finish();
                break;
            case R.id.img_collect:
                share();
                finish();
                break;
        }
    }

    private void share() {
        // The order of this array sets the order of the targets in the share panel.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};
        // %d needs integral arguments, so getUserId must return an integer type or format throws;
        // for example id 42 and user 7 give gid=42&userId=7.
        String url = String.format("http://wap.shop.example/xzjwap/goods.html?gid=%d&userId=%d", id, CINAPP.getInstance().getUserId());
        LogUtil.d("===" + url);
        new ShareAction(this).setDisplayList(displaylist)
                .withText("")
                .withTitle("")
                .withTargetUrl(url)
                .withMedia(new UMImage(StoreDetailsActivity.this, Constant.imgurl("")))
                .setListenerList(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(StoreDetailsActivity.this, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(StoreDetailsActivity.this, share_media + " 分享失败啦" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(StoreDetailsActivity.this, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
                    }
                }).open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from platform screens opened by the share panel come back here and must be
        // handed to UMShareAPI for the share listener to be told.
        UMShareAPI.get(StoreDetailsActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
