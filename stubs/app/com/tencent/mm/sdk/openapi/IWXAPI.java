// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (the SDK is not served): the
// app's handle on the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);

    /** Reads the WeChat app's answer from the Intent that started the callback activity and tells the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
