// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (the SDK is not served):
// a request from the WeChat app, handed to IWXAPIEventHandler.onReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
