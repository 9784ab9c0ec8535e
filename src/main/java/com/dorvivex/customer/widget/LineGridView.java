/*
 * Measures a GridView at the full height of all its rows, then draws separator lines over the
 * cells once the children have been drawn.
 */
package com.dorvivex.customer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView as tall as all its rows (it sits in list rows and scroll views) with thin grey lines
 * between its cells: no line on the outer edges.
 */
public class LineGridView extends GridView {
    private final Paint linePaint = new Paint();

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size makes GridView measure every row instead of
        // fitting the parent's height. The shift keeps the size within the bits that MeasureSpec
        // keeps for sizes.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int columns = getNumColumns();
        int count = getChildCount();
        if (columns <= 0 || count == 0) {
            return;
        }
        // With 3 columns and 7 cells, (7-1)/3 = 2, so only the cells in rows 0 and 1 get a bottom
        // line.
        int lastRow = (count - 1) / columns;
        for (int i = 0; i < count; i++) {
            View cell = getChildAt(i);
            // With 3 columns and 7 cells, cells 2 and 5 end their rows and cell 6 is the last one,
            // so those three get no right-hand line.
            if ((i + 1) % columns != 0 && i + 1 < count) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
            if (i / columns < lastRow) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
            }
        }
    }
}
