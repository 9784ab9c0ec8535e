/*
 * Builds a vertical layout in code: a row of six digit boxes, a weighted spacer, then a four-row
 * key pad made from KEYS. Each key tap goes through onKey, which edits the password buffer and
 * redraws every box as a dot or a blank from the buffer length. When the sixth digit is appended
 * it also calls the finish listener. The pad's visibility is the only other state: dismiss() hides
 * it and a tap on the box row shows it again.
 */
package com.dorvivex.customer.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6-digit pay password entry: a row of six boxes that show a dot per digit typed, above its own
 * number pad (1-9, 0 and 删除), so no system keyboard opens. When the sixth digit is typed the
 * OnPasswordInputFinish is told; getStrPassword() gives the digits. dismiss() hides the pad;
 * touching the boxes shows it again.
 */
public class PasswordView extends LinearLayout {
    /**
     * Digit count; sets both the number of boxes and the largest buffer length.
     */
    private static final int LENGTH = 6;
    private static final String DELETE = "删除";
    /**
     * Pad layout row by row; the empty string makes a blank cell with no click listener, which
     * keeps 0 in the middle column.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};

    /**
     * Typed digits, never more than LENGTH of them.
     */
    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private final LinearLayout keypad;
    private OnPasswordInputFinish onFinishInput;

    public interface OnPasswordInputFinish {
        void inputFinish();
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setGravity(Gravity.CENTER_HORIZONTAL);
        // 44dp per box in pixels; at density 3 that is 132 px.
        int boxSize = (int) (44 * density);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // The stroke is at least 1 px, so the border still shows where (int) density would be
            // 0, as with density 0.75.
            border.setStroke(Math.max(1, (int) density), Color.parseColor("#CCCCCC"));
            box.setBackground(border);
            boxRow.addView(box, new LayoutParams(boxSize, boxSize));
            boxes[i] = box;
        }
        // The boxes set no listeners of their own, and this row listener is what brings the pad
        // back after dismiss().
        boxRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                keypad.setVisibility(VISIBLE);
            }
        });
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, (int) (24 * density), 0, (int) (24 * density));
        addView(boxRow, rowParams);

        // The pad sits at the bottom of this view.
        View spacer = new View(context);
        // Zero height with weight 1 makes the spacer take all leftover height, pushing the pad to
        // the bottom when this view is taller than its content.
        addView(spacer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        keypad = new LinearLayout(context);
        keypad.setOrientation(VERTICAL);
        keypad.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // Gap between keys, through which the pad's grey background shows; at least 1 px.
        int gap = Math.max(1, (int) density);
        for (String[] keyRow : KEYS) {
            LinearLayout row = new LinearLayout(context);
            for (String key : keyRow) {
                // Zero width with weight 1 splits each row into three equal keys, each 52dp high.
                LayoutParams keyParams = new LayoutParams(0, (int) (52 * density), 1);
                // Top margin but no bottom one: the next row's top margin makes the gap between
                // rows.
                keyParams.setMargins(gap, gap, gap, 0);
                row.addView(createKey(context, key), keyParams);
            }
            keypad.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(keypad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createKey(Context context, final String key) {
        TextView keyView = new TextView(context);
        keyView.setText(key);
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextColor(Color.parseColor("#333333"));
        // Smaller text for the two-character delete label.
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DELETE.equals(key) ? 16 : 22);
        // The blank cell takes the pad's own colour so it blends in.
        keyView.setBackgroundColor(key.isEmpty() ? Color.parseColor("#DDDDDD") : Color.WHITE);
        if (!key.isEmpty()) {
            keyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
        }
        return keyView;
    }

    private void onKey(String key) {
        boolean finished = false;
        // Delete on an empty buffer does nothing, and digits past the sixth are ignored, so
        // finished is true only on the tap that adds the sixth digit.
        if (DELETE.equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < LENGTH) {
            password.append(key);
            finished = password.length() == LENGTH;
        }
        // All boxes are redrawn from the buffer length: with 3 digits, boxes 0 to 2 show a dot and
        // 3 to 5 are blank.
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        // Runs after the boxes are updated, so the sixth dot is already set when the listener is
        // called.
        if (finished && onFinishInput != null) {
            onFinishInput.inputFinish();
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinishInput) {
        this.onFinishInput = onFinishInput;
    }

    public String getStrPassword() {
        return password.toString();
    }

    /**
     * Only the pad is hidden; the typed digits are kept.
     */
    public void dismiss() {
        keypad.setVisibility(GONE);
    }
}
