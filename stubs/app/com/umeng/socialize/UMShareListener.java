// Stand-in for Umeng share's com.umeng.socialize.UMShareListener (the Umeng SDK is not served):
// told how a share ended, per platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
