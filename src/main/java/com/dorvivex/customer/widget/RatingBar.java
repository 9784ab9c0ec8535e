/*
 * Draws five stars side by side as paths in square cells. Each cell's side is the smaller of the
 * content height and one fifth of the content width. Every star is painted grey, then gold clipped
 * to its filled fraction. setStar clamps the value to 0..5 and invalidates. Touch input is handled
 * only after setmClickable(true); it maps the finger's x to a whole count using the same cell size
 * as onDraw.
 */
package com.dorvivex.customer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of 5 stars: setStar(3.5f) paints three and a half stars gold, the rest grey. When made
 * clickable, a tap or drag sets whole stars (the star under the finger and those left of it; left
 * of the first star gives 0) and tells the OnRatingChangeListener the count.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;

    private final Paint goldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Current rating from 0 to 5; may be fractional when set from code, always whole when set by
     * touch.
     */
    private float star;
    private boolean mClickable;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(int rating);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        goldPaint.setColor(Color.parseColor("#FFB400"));
        greyPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setStar(float star) {
        // Clamped, so setStar(7) shows 5 stars and setStar(-1) shows none.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setmClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable) {
            // Not clickable: plain View handling, and the listener is not told.
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Same cell side as onDraw computes, so the touch grid matches the drawn stars.
            float size = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                    (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT);
            float x = event.getX() - getPaddingLeft();
            // Rounds up: with 40 px cells, x = 41 gives ceil(1.025) = 2 stars and x = 40 gives 1;
            // x past the last star is capped at 5.
            int rating = x <= 0 || size <= 0 ? 0 : Math.min(STAR_COUNT, (int) Math.ceil(x / size));
            // The int is compared with the float star, so after setStar(3.5f) a touch on star 4
            // still counts as a change; while dragging, a rating equal to the current one is not
            // reported again.
            if (rating != star) {
                setStar(rating);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(rating);
                }
            }
        }
        // Consumes every event while clickable, so the later MOVE and UP events keep arriving.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 16dp stars when the layout leaves the size open.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        // resolveSize lets an exact layout size win and caps the wanted size at an at-most limit;
        // at density 2 with no padding the wanted size is 160 by 32 px.
        setMeasuredDimension(resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Cell side; zero or less when the view has no room, and then nothing is drawn.
        float size = Math.min(height, width / (float) STAR_COUNT);
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size;
            // Centres the row of cells vertically when the view is taller than a cell.
            float top = getPaddingTop() + (height - size) / 2;
            buildStar(left + size / 2, top + size / 2, size / 2);
            canvas.drawPath(starPath, greyPaint);
            // Fill fraction for this star: with star = 3.5, stars 0 to 2 get 1, star 3 gets 0.5,
            // and star 4 gets a negative value and is skipped.
            float filled = Math.min(1, star - i);
            if (filled > 0) {
                // Save and restore limit the clip to this star's gold pass.
                canvas.save();
                canvas.clipRect(left, top, left + size * filled, top + size);
                canvas.drawPath(starPath, goldPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float radius) {
        starPath.reset();
        // Inner vertices sit at 45% of the outer radius, which sets how deep the notches are.
        float inner = radius * 0.45f;
        for (int p = 0; p < 10; p++) {
            // Ten vertices 36 degrees apart, starting straight up at -90 degrees; even ones lie on
            // the outer radius, odd ones on the inner.
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? radius : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
