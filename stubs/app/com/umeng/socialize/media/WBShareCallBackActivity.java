// Stand-in for Umeng share's com.umeng.socialize.media.WBShareCallBackActivity (the Umeng SDK is
// not served): the activity Sina Weibo calls back after a share. Weibo is never reached, so no
// callback arrives and the activity has nothing to handle.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
