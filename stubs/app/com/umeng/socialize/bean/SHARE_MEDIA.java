// Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA (the Umeng SDK is not served):
// the platforms the app offers in its share panel.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ
}
