// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.constants.ConstantsAPI (the SDK is not
// served): the command code of a payment.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {

    int COMMAND_PAY_BY_WX = 5;
}
