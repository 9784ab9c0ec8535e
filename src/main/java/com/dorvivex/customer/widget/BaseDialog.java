/*
 * Shows a dialog with a title and two buttons. The constructor stores the texts and a listener,
 * and onCreate inflates base_dialog and fills the views. A single click handler calls doPositive
 * or doNegative and then dismisses the dialog.
 */
package com.dorvivex.customer.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xzg.customer.app.R;

public class BaseDialog extends Dialog {

    private CharSequence title;
    private TextView tv_title;
    private String confirm;
    private Button btnOK;
    private String refuse;
    private Button btnNo;
    /**
     * Must not be null, because both buttons call it without a check.
     */
    private UpdataOnCustomDialogListener customDialogListener;

    public BaseDialog(Context context, int theme, CharSequence title, String confirm, String refuse, UpdataOnCustomDialogListener updataOnCustomDialogListener) {
        super(context, theme);
        this.title = title;
        this.confirm = confirm;
        this.refuse = refuse;
        this.customDialogListener = updataOnCustomDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the framework rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog);
        // These views exist only after setContentView, so they are looked up here rather than in
        // the constructor.
        tv_title = (TextView) findViewById(R.id.tv_promptMsg_updata);
        tv_title.setText(title);
        btnOK = (Button) findViewById(R.id.btnConfirm_updata);
        btnNo = (Button) findViewById(R.id.btnNo_updata);
        btnOK.setText(confirm);
        btnOK.setOnClickListener(clickListener);
        btnNo.setText(refuse);
        btnNo.setOnClickListener(clickListener);
    }

    /**
     * One listener serves both buttons and tells them apart by view id. The callback runs before
     * dismiss(), so it still sees the dialog showing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnConfirm_updata:
                    customDialogListener.doPositive();
                    dismiss();
                    break;
                case R.id.btnNo_updata:
                    customDialogListener.doNegative();
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Implemented by callers to react to the confirm button (doPositive) or the refuse button
     * (doNegative).
     */
    public interface UpdataOnCustomDialogListener {
        void doPositive();

        void doNegative();
    }
}
