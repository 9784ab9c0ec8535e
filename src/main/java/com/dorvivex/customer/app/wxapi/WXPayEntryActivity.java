package com.dorvivex.customer.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.tools.LogUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * WeChat pay callback: the WeChat app starts it with the payment's answer after IWXAPI.sendReq.
 * The answer goes where the paying screens listen: every answer as the broadcast "BroadcastAction"
 * with "resp.errCode" (0 paid, -1 failed, -2 cancelled), and a payment made as the EventBus string
 * CINAPP.getPayFrom() ("inline" recharge, "integral" points purchase). No screen of its own.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d("onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("BroadcastAction");
            intent.putExtra("resp.errCode", resp.errCode);
            sendBroadcast(intent);
            String payFrom = CINAPP.getInstance().getPayFrom();
            if (resp.errCode == 0 && payFrom != null) {
                EventBus.getDefault().post(payFrom);
            }
        }
        finish();
    }
}
