// Stand-in for com.lib.NumEditText (a quantity widget; the library is not served): a "-" button,
// a number field and a "+" button in a row. The number starts at 1 and "-" never takes it below 1.
// "+" adds 1 while the number is below the maximum (setMaxNum; none by default), and a typed
// number above the maximum is brought back to it. The listener hears each "+" and "-" tap after
// the number has changed, and every change of the field's text.
package com.lib;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class NumEditText extends LinearLayout {

    private final Button minusButton;
    private final EditText numEdit;
    private final Button addButton;
    private double maxNum = Double.MAX_VALUE;
    private OnNumChangedListener onNumChangedListener;

    public interface OnNumChangedListener {
        void onAddClick();

        void onMinusClick();

        void onEditChange();
    }

    public NumEditText(Context context) {
        this(context, null);
    }

    public NumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusButton = new Button(context);
        minusButton.setText("-");
        numEdit = new EditText(context);
        numEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numEdit.setGravity(Gravity.CENTER);
        numEdit.setMinEms(2);
        numEdit.setText("1");
        addButton = new Button(context);
        addButton.setText("+");
        addView(minusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(numEdit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                minus(1, true);
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getNumDouble() + 1 <= maxNum) {
                    setNum(format(getNumDouble() + 1));
                }
                if (onNumChangedListener != null) {
                    onNumChangedListener.onAddClick();
                }
            }
        });
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getNumDouble() > maxNum) {
                    setNum(format(maxNum));
                    return;
                }
                if (onNumChangedListener != null) {
                    onNumChangedListener.onEditChange();
                }
            }
        });
    }

    public void setOnNumChangedListener(OnNumChangedListener onNumChangedListener) {
        this.onNumChangedListener = onNumChangedListener;
    }

    /** The number shown, 0 when the field is empty. */
    public double getNumDouble() {
        String text = numEdit.getText().toString();
        return text.length() == 0 ? 0 : Double.parseDouble(text);
    }

    public String getNumString() {
        return numEdit.getText().toString();
    }

    public void setNum(String num) {
        numEdit.setText(num);
        numEdit.setSelection(numEdit.getText().length());
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = Double.parseDouble(maxNum);
    }

    public void setAddEnabled(boolean enabled) {
        addButton.setEnabled(enabled);
    }

    /** Takes step off the number, not below 1; the listener hears it as a "-" tap when notify is set. */
    public void minus(int step, boolean notify) {
        setNum(format(Math.max(1, getNumDouble() - step)));
        if (notify && onNumChangedListener != null) {
            onNumChangedListener.onMinusClick();
        }
    }

    private static String format(double num) {
        return num == Math.floor(num) ? String.valueOf((long) num) : String.valueOf(num);
    }
}
