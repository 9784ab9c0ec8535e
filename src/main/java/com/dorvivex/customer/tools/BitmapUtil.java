package com.dorvivex.customer.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving what a view shows as a picture.
 */
public class BitmapUtil {

    /**
     * What the view draws now, at its laid-out size.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as fileName + ".jpg" into the app's picture folder on external storage
     * (".../xzj/") and tells the media scanner, so it shows in the gallery. Returns the file's
     * path, or null when it couldn't be written.
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "xzj");
        dir.mkdirs();
        File file = new File(dir, fileName + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtil.e("图片保存出错", e);
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
