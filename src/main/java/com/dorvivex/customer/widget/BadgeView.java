package com.dorvivex.customer.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small red count badge over a corner of a target view (unread messages, orders waiting). It is
 * drawn in the overlay of the target's parent, so the layout around the target doesn't change;
 * it follows the target when that is laid out again. Hidden until show().
 * <p>
 * Positions (setBadgePosition): 1 top left, 2 top right (the default), 3 bottom left,
 * 4 bottom right, 5 centre. Margins (setBadgeMargin) are pixels from the target's edges,
 * 5dp by default.
 */
public class BadgeView extends TextView {
    private final View target;
    private int badgePosition = 2;
    private int horizontalMargin;
    private int verticalMargin;
    private ViewGroup host;

    private final OnLayoutChangeListener followTarget = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            place();
        }
    };

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        float density = getResources().getDisplayMetrics().density;
        horizontalMargin = (int) (5 * density);
        verticalMargin = (int) (5 * density);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F30008"));
        background.setCornerRadius(8 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
    }

    public void setBadgePosition(int badgePosition) {
        this.badgePosition = badgePosition;
        place();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.horizontalMargin = horizontal;
        this.verticalMargin = vertical;
        place();
    }

    public void show() {
        if (host == null) {
            host = (ViewGroup) target.getParent();
            host.getOverlay().add(this);
            target.addOnLayoutChangeListener(followTarget);
        }
        place();
    }

    public void hide() {
        if (host != null) {
            target.removeOnLayoutChangeListener(followTarget);
            host.getOverlay().remove(this);
            host.invalidate();
            host = null;
        }
    }

    /**
     * Sizes the badge to its text and puts it at its corner of the target, in the parent's
     * coordinates.
     */
    private void place() {
        if (host == null) {
            return;
        }
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int left;
        int top;
        switch (badgePosition) {
            case 1:
                left = target.getLeft() + horizontalMargin;
                top = target.getTop() + verticalMargin;
                break;
            case 3:
                left = target.getLeft() + horizontalMargin;
                top = target.getBottom() - verticalMargin - height;
                break;
            case 4:
                left = target.getRight() - horizontalMargin - width;
                top = target.getBottom() - verticalMargin - height;
                break;
            case 5:
                left = (target.getLeft() + target.getRight() - width) / 2;
                top = (target.getTop() + target.getBottom() - height) / 2;
                break;
            default:
                left = target.getRight() - horizontalMargin - width;
                top = target.getTop() + verticalMargin;
                break;
        }
        layout(left, top, left + width, top + height);
        host.invalidate();
    }
}
