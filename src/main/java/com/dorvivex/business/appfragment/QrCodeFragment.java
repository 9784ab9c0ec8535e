/*
 * Draws the shop's collection QR code. initView builds the text from the cached shop id and has
 * ZXing encode it into a SIZE by SIZE bit matrix. It then converts the matrix to an ARGB bitmap
 * pixel by pixel and shows it in the qrcode image view.
 */
package com.dorvivex.business.appfragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorvivex.business.app.R;
import com.dorvivex.business.application.MapCacheUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 我的收款码: the shop's collection code. The customer app reads a scanned "<shopId>,shopId" as a
 * shop and opens its pay-to-shop screen.
 */
public class QrCodeFragment extends AbstractFragment {
    public static final String TAG = QrCodeFragment.class.getName();
    private static final int SIZE = 600;
    @BindView(R.id.qrcode)
    ImageView qrcode;

    public QrCodeFragment() {
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qrcode, container, false);
    }

    @Override
    public String setTitle() {
        return "我的收款码";
    }

    @Override
    protected void initView(View view) {
        String content = MapCacheUtils.instance().findShopId() + ",shopId";
        try {
            // SIZE is requested for both sides, but the pixel array uses the width and height read
            // back from the matrix.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: pixel (x, y) sits at y * width + x, so (2, 1) in a 600-wide
                    // matrix is index 602. Set modules become opaque black, the rest opaque white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            qrcode.setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
