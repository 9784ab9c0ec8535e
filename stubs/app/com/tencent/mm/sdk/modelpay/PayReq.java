// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelpay.PayReq (the SDK is not served):
// a payment request, its fields filled from the server's signature.
package com.tencent.mm.sdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String transaction;
}
