// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI (the Umeng SDK is not served). No
// platform app is ever opened for a share, so no activity result belongs to it: onActivityResult
// has nothing to hand on.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
