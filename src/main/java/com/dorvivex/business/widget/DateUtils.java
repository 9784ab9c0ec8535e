/*
 * Turns an epoch-millisecond timestamp into a short relative label, comparing its age with the
 * time already elapsed today on the local clock.
 */
package com.dorvivex.business.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String parseDate(long create){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            Calendar cal = Calendar.getInstance();
            long h = cal.get(Calendar.HOUR_OF_DAY)*3600;
            long m = cal.get(Calendar.MINUTE)*60;
            long s = cal.get(Calendar.SECOND);
            // Milliseconds since local midnight: at 10:00:00 this is 36,000,000.
            long now = (h+m+s)*1000;
            // 3600 * 60 is 216,000 ms, so ages under 3.6 minutes get "刚刚".
            long MINUTE = 3600 * 60;
            long nowd = cal.getTimeInMillis();
            if(nowd-create < MINUTE){
                return "刚刚";
            }else if(nowd-create > MINUTE && nowd-create < now){
                return "今天 "+sdf1.format(new Date(create));
            }else if(nowd-create < (86400000+now)){
                return "昨天"+sdf1.format(new Date(create));
            }else if(nowd-create < (86400000*2+now)) {
                return "前天"+sdf1.format(new Date(create));
            } else{
                return sdf.format(new Date(create));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Reached only when something in the try block throws.
        return null;
    }
}
