/*
 * Builds a dialog with no title from the dialog_custom layout. The Builder collects the message
 * and each button's text and listener, and create() inflates the layout, fills in the message,
 * binds both buttons the same way and sets the layout as the content. Each create() call makes a
 * new dialog from the builder's current fields.
 */
package com.dorvivex.customer.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xzg.customer.app.R;

/**
 * Confirm dialog (layout dialog_custom, shared with the merchant part): a message and up to two
 * buttons. A button is shown only when it was set. A button's listener gets (dialog, which) and
 * dismisses the dialog itself; a button set with a null listener just closes the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A later call replaces both the text and the listener that were set before.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * textId is a string resource, e.g. R.string.confirm.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // The string is resolved now with the builder's context, so the dialog gets the text
            // as it is at this call.
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // The window feature must be requested before setContentView, which is why this comes
            // first and the layout is set last.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated with no parent, so the layout_ params on the layout's root are ignored
            // here.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            bindButton(dialog, (Button) layout.findViewById(R.id.dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) layout.findViewById(R.id.dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private void bindButton(final CustomDialog dialog, Button button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // Only a null text hides the button: an empty string still shows a button with no
            // label.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener object can
                    // serve both buttons.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
