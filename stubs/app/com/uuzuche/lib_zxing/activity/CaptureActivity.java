// Stand-in for the com.uuzuche zxing library's com.uuzuche.lib_zxing.activity.CaptureActivity (the
// library is not served). The camera is a device: instead of a camera preview, this activity reads
// the picture the camera would see from the image file named by the system property
// stub.scan.image, decodes the QR code in it with com.google.zxing core, and finishes at once.
// A code gives RESULT_OK with CodeUtils.RESULT_TYPE = RESULT_SUCCESS and the text in
// CodeUtils.RESULT_STRING; a picture without a readable code gives RESULT_OK with
// RESULT_TYPE = RESULT_FAILED; no picture (no property or no file) gives RESULT_CANCELED, as when
// the user leaves the camera.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty("stub.scan.image");
        Bitmap bitmap = path == null || !new File(path).isFile() ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
        } else {
            String text = decode(bitmap);
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, text == null ? CodeUtils.RESULT_FAILED : CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, text == null ? "" : text);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        }
        finish();
    }

    private String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(image, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
