// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (the SDK is not served):
// the WeChat app's answer to a request, with its error code (0 done, -1 failed, -2 cancelled by
// the user), handed to IWXAPIEventHandler.onResp.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    /** The command this answers (ConstantsAPI.COMMAND_*). */
    public abstract int getType();
}
