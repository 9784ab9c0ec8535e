/*
 * Draws the pull-to-refresh indicator for PullRefreshLayout: a bitmap with an arc around it. While
 * pulling, setPercent lengthens the arc and slides it down. After start, each draw advances a
 * level counter, rotates the arc and asks for another frame, until stop is called.
 */
package com.dorvivex.customer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.TypedValue;

import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.RefreshDrawable;
import com.xzg.customer.app.R;

public class CustomRefreshDrawable extends RefreshDrawable {

    /**
     * mLevel wraps from 200 back to 0. updateLevel uses level % 50, so one full turn takes 50
     * frames.
     */
    private static final int MAX_LEVEL = 200;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mAngle;
    private Handler mHandler = new Handler();
    private int mWidth;
    private int mHeight;
    private RectF mBounds;
    private boolean isRunning;
    private int mLevel;
    private float mDegress = 0;
    private float centerY = 0;
    private int baseColor = Color.argb(255, 0xff, 0x56, 0x3c);
    private Path mPath;

    public CustomRefreshDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp2px(1.5f));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPath = new Path();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The ring box is a square whose side is the layout's final offset. It is centred
        // horizontally at the top of the bounds, then shrunk by 15 dp on every side.
        mWidth = getRefreshLayout().getFinalOffset();
        mHeight = mWidth;
        mBounds = new RectF(bounds.width() / 2 - mWidth / 2, bounds.top,
                bounds.width() / 2 + mWidth / 2, bounds.top + mHeight);
        mBounds.inset( dp2px(15), dp2px(15));
    }

    private void drawRing(Canvas canvas) {
        mPath.reset();

        //draw arc

        RectF rectF = new RectF(mBounds.left, mBounds.top + centerY, mBounds.right, mBounds.bottom + centerY);
        // Starts at the top (270 degrees) plus the spin offset and sweeps mAngle degrees. The true
        // argument starts a new contour rather than joining a previous point.
        mPath.arcTo(rectF, 270 + mDegress, mAngle,true);

        //draw bitmap
        Bitmap bmp = BitmapFactory.decodeResource(getRefreshLayout().getResources(), R.drawable.head);
        float scale = 0.6f;
        // Half of 60% of the ring width, so the image fills the middle 60% of the ring box.
        float vwhidth = mBounds.width() * scale/2f;
        RectF rectImage = new RectF(rectF.centerX()-vwhidth, rectF.centerY()-vwhidth, rectF.centerX()+vwhidth, rectF.centerY()+vwhidth);

        canvas.drawBitmap(bmp, null, rectImage, null);
        canvas.drawPath(mPath, mPaint);
    }

    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext()
                .getResources().getDisplayMetrics());
    }

    @Override
    public void setPercent(float percent) {
        mPaint.setColor(baseColor);
        // At full pull (percent 1) the arc spans 288 degrees, which leaves a gap.
        mAngle = 360 * percent * 0.8f;
        // Slides the ring from half its height above its box at percent 0 to level with it at 1.
        // For example, mHeight 100 and percent 0.5 give 25 - 50 = -25.
        centerY = (int)(mHeight * percent / 2f) - mHeight / 2;
    }

    @Override
    public void setColorSchemeColors(int[] colorSchemeColors) {

    }

    @Override
    public void offsetTopAndBottom(int offset) {
        invalidateSelf();
    }

    @Override
    public void start() {
        mLevel = 50;
        isRunning = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        isRunning = false;
        mDegress = 0;
        // Matches setPercent(0), so the next pull starts with the ring hidden half a height up.
        centerY = -mHeight / 2;
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        drawRing(canvas);
        canvas.restore();


        if (isRunning) {
            // Each frame moves mLevel forward by one, and invalidateSelf schedules the next draw.
            // The spin therefore lasts exactly as long as isRunning is true.
            mLevel = mLevel >= MAX_LEVEL ? 0 : mLevel + 1;
            updateLevel(mLevel);
            invalidateSelf();
        }
    }

    private void updateLevel(int level) {

        // For example, level 75 gives 25 / 50 = 0.5, a 180 degree turn.
        float percent = (level % 50) / 50.0f;
        mPaint.setColor(baseColor);
        mDegress = 360 * percent;
    }
}
