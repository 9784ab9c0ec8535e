/*
 * Renders the ImageView's normal drawing into an offscreen bitmap the size of the view. It then
 * paints a circle on the real canvas with a shader over that bitmap, so only the circle's pixels
 * show. The bitmap, its canvas and the shader are kept and rebuilt only when the view size
 * changes.
 */
package com.dorvivex.customer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture cut to the largest circle that fits (avatars, category icons).
 * The picture is first drawn as an ImageView would (scale type applies), then masked.
 */
public class RoundImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no picture or no size yet, it draws as a plain ImageView.
        if (getDrawable() == null || width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            // The shader has no local matrix, so bitmap pixels line up one to one with view
            // coordinates.
            paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Clears the previous frame, since transparent parts of a new picture would otherwise show
        // the old one.
        buffer.eraseColor(0);
        super.onDraw(bufferCanvas);
        // Radius is half the shorter side of the padded area: 100 by 60 px with no padding gives
        // radius 30, centred at (50, 30).
        float radius = Math.min(width - getPaddingLeft() - getPaddingRight(),
                height - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
