package com.dorvivex.customer.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price text and the system share sheet.
 */
public class Util {

    /**
     * A price as text with at most two decimals and no trailing zeros: "12.0" gives "12",
     * "9.90" gives "9.9", "3.456" gives "3.46". Text that is not a number comes back as it is.
     */
    public static String conventMath(String number) {
        try {
            return new BigDecimal(number).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * Opens the system chooser titled activityTitle to share text, with the picture at imgPath
     * when there is one (image/*), else as plain text.
     */
    public static void shareMsg(Activity activity, String activityTitle, String msgTitle, String msgText, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (TextUtils.isEmpty(imgPath) || !new File(imgPath).isFile()) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPath)));
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent, activityTitle));
    }
}
