// Stand-in for Umeng share's com.umeng.socialize.media.UMImage (the Umeng SDK is not served): the
// image of a share, given as a URL or as a bitmap. No share is ever made, so it is not kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
