/*
 * Draws the pull-to-refresh indicator for PullRefreshLayout: an arc drawn with a stroke around a
 * bitmap. While the user pulls, setPercent grows the arc's sweep and slides it down into view.
 * start() sets the running flag, and each draw() then advances mLevel, rotates the arc and
 * invalidates again, so the animation redraws itself until stop() resets rotation and offset.
 */
package com.dorvivex.business.widget;

import android.content.Context;
import android.content.res.Resources;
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
import com.dorvivex.business.app.R;

public class CustomRefreshDrawable extends RefreshDrawable {

	private float centerY;
	private float mAngle;
	private int mHeight;
	private static final int MAX_LEVEL = 200;
	private boolean isRunning;

	/**
	 * Frame counter: it runs from 0 to MAX_LEVEL and wraps, and every 50 frames it completes one
	 * full turn.
	 */
	private int mLevel;
	private float mDegress;
	private Paint mPaint;
	private RectF mBounds;
	private Handler mHandler;
	private int mWidth;
	private Path mPath;
	private int baseColor;

	public CustomRefreshDrawable(Context context, PullRefreshLayout layout) {
		super(context, layout);
		mDegress = 0;
		centerY = 0;
		baseColor = Color.argb(255, 255, 86, 60);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(dp2px(1.5f));
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPath = new Path();
		mHandler = new Handler();
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		mWidth = getRefreshLayout().getFinalOffset();
		mHeight = mWidth;
		// A square as wide as the layout's final offset, centered horizontally at the top edge,
		// then inset by 15 dp on each side.
		mBounds = new RectF(bounds.width() / 2 - mWidth / 2, bounds.top,
				bounds.width() / 2 + mWidth / 2, bounds.top + mHeight);
		mBounds.inset(dp2px(15), dp2px(15));
	}

	private void drawRing(Canvas canvas) {
		mPath.reset();
		RectF rectF = new RectF(mBounds.left, mBounds.top + centerY,
				mBounds.right, mBounds.bottom + centerY);
		// Starts at 270 degrees, the top of the oval, plus the current rotation; forceMoveTo
		// begins a fresh contour.
		mPath.arcTo(rectF, 270 + mDegress, mAngle, true);
		Resources res = getRefreshLayout().getResources(); 
		// The bitmap is decoded from the resource on every call and scaled to 60% of the ring's
		// width, centered in it.
		Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.head);
		float p = 0.6f;
		float vwhidth = (mBounds.width()*p)/2;		
		RectF rectImage = new RectF(rectF.centerX()-vwhidth,rectF.centerY()-vwhidth,rectF.centerX()+vwhidth,rectF.centerY()+vwhidth);
		canvas.drawBitmap(bmp, null, rectImage, null);
		canvas.drawPath(mPath, mPaint);
	}

	private int dp2px(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getContext().getResources().getDisplayMetrics());
	}

	@Override
	public void setPercent(float percent) {
		mPaint.setColor(baseColor);
		// A full pull (percent 1) sweeps 288 degrees, not a closed circle.
		mAngle = 360 * percent * 0.8f;
		// The cast applies only to the first term: with mHeight 100, percent 0 gives -50 (hidden
		// above), 0.5 gives -25 and 1 gives 0.
		centerY = (int) (mHeight * percent / 2) - (mHeight / 2);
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
		// Starts at 50, so the first draw moves to 51: (51 % 50) / 50 = 0.02, which is a rotation
		// of 7.2 degrees.
		mLevel = MAX_LEVEL / 4;
		isRunning = true;
		invalidateSelf();
	}

	@Override
	public void stop() {
		isRunning = false;
		mDegress = 0;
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
			mLevel = mLevel >= MAX_LEVEL ? 0 : mLevel + 1;
			updateLevel(mLevel);
			invalidateSelf();
		}
	}

	private void updateLevel(int level) {
		// The result lies in [0, 0.98], so mDegress steps by 7.2 degrees from 0 to 352.8 and
		// repeats.
		float percent = (level % (MAX_LEVEL / 4)) / (MAX_LEVEL / 4.0f);
		mPaint.setColor(baseColor);
		mDegress = 360 * (percent);
	}
}
