/*
 * Turns a millisecond timestamp into a short relative label by comparing its distance from the
 * current time against thresholds built from the time of day.
 */
package com.dorvivex.customer.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 *
 */
public class DateUtils {
    /**
     * 格式化时间
     */
    public static String parseDate(long create){
        // Stays null, and is returned as null, if anything in the try block throws.
        String date=null;
        try {
            SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm");
            SimpleDateFormat sdf1=new SimpleDateFormat("HH:mm");
            Calendar _calendar=Calendar.getInstance();
            int hour=_calendar.get(Calendar.HOUR_OF_DAY);
            int min=_calendar.get(Calendar.MINUTE);
            int sec=_calendar.get(Calendar.SECOND);
            // Milliseconds elapsed since local midnight; for example, 10:30:00 gives 37,800,000.
            long totalTime=(hour*3600+min*60+sec)*1000;
            long minTime=60*60;
            long sumCurrentTime=_calendar.getTimeInMillis();
            // minTime*60 is 216,000, so any difference under 216,000 ms gives the just-now label,
            // and so does a timestamp in the future.
            if(sumCurrentTime -create<minTime*60){
                date="刚刚";
            }else if(sumCurrentTime - create>minTime*60 && sumCurrentTime - create<totalTime){
                date="今天 "+sdf1.format(new Date(create));
            }else if(sumCurrentTime - create < 24*60*60*1000+totalTime){
                date="昨天"+sdf1.format(new Date(create));
            }else if(sumCurrentTime - create < 2*24*60*60*1000+totalTime){
                date="前天"+sdf1.format(new Date(create));
            }else{
                date=  sdf.format(new Date(create));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

}
