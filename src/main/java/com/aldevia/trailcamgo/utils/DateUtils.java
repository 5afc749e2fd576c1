/*
 * Static helpers that parse date strings and format timestamps given in seconds, multiplied by
 * 1000 for Date. The WiFi-camera helpers and getDayStr format in UTC; the cellular helpers and the
 * time-of-day formatters use the device's default time zone.
 */
package com.aldevia.trailcamgo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Parses in the default locale and time zone. A ParseException is swallowed, so 0 is returned
     * for unparsable text.
     */
    public static long getTimeFromStamp(String timer, String timeFormat) {
        long times = 0;
        SimpleDateFormat sdr = new SimpleDateFormat(timeFormat);   //注意第一个M是月份，第二个m是分钟
        try {
            times = sdr.parse(timer).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    // 按UTC格式化为 yyyy-MM-dd, timestamp单位为秒
    public static String getDayStr(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));  //时区设置成协调时区0
        // Example: 86 400 s gives "1970-01-02" on any device, because formatting is in UTC.
        return sdf.format(new Date(timestamp * 1000L));
    }

    // wifi摄像头 的dayHeader timestamp单位为秒
    public static String getDayStrWiFiCamera(long timestamp, int dateFormatType) {
        SimpleDateFormat sdf;
        // 0 gives day-month-year, 1 gives month-day-year, and any other value gives
        // year-month-day. Example: 86 400 s with type 1 gives "01-02-1970".
        switch (dateFormatType) {
            case 0: {// EU
                sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                break;
            }
            case 1: { // US
                sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
                break;
            }
            default: {
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                break;
            }
        }
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));  //时区设置成协调时区0
        return sdf.format(new Date(timestamp * 1000L));
    }

    // 蜂窝摄像头 的dayHeader timestamp单位为秒
    public static String getDayStrCellular(long timestamp, int dateFormatType) {
        SimpleDateFormat sdf;
        switch (dateFormatType) {
            case 0: {// EU
                sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                break;
            }
            case 1: { // US
                sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
                break;
            }
            default: {
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                break;
            }
        }
        // No time zone is set, so the device zone applies and the same timestamp may fall on a
        // different day than in the WiFi version.
        return sdf.format(new Date(timestamp * 1000L));
    }

    // wifi摄像头根据timestamp判断是不是同一天，timestamp单位为秒
    public static boolean isSameDayTimeWiFiCamera(long now, long before) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));  //时区设置成协调时区0
        Date nowDate = new Date(now * 1000L);
        Date beforeDate = new Date(before * 1000L);
        String nowStr = sdf.format(nowDate);
        String beforeStr = sdf.format(beforeDate);
        // Compares calendar days in UTC, not elapsed time: 86 399 and 86 400 are one second apart
        // yet count as different days.
        return nowStr.equals(beforeStr);
    }

    // 蜂窝摄像头根据timestamp判断是不是同一天,timestamp单位为秒
    public static boolean isSameDayTimeCellularCamera(long now, long before) {
        // Same comparison in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date nowDate = new Date(now * 1000L);
        Date beforeDate = new Date(before * 1000L);
        String nowStr = sdf.format(nowDate);
        String beforeStr = sdf.format(beforeDate);
        return nowStr.equals(beforeStr);
    }


    // 得到 yyyy-MM-dd HH:mm:ss 字符串, timestamp 单位为秒
    public static String getCellularMediaTimeStr(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String timeStr = sdf.format(new Date(timestamp * 1000L));
        return timeStr;
    }

    // 得到 HH:mm:ss 字符串, timestamp 单位为秒
    public static String getCellularMediaTimeStrForTypeHHmmss(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String timeStr = sdf.format(new Date(timestamp * 1000L));
        return timeStr;
    }

    // 距今的时间差（小时）是否不小于传入的iFrom
    public static boolean isTimeDiffer(long timeMillis, int iFrom) {
        // A non-positive timestamp is treated as old enough and always returns true.
        if (timeMillis <= 0){
            return true;
        }
        long timeDiff = System.currentTimeMillis() - timeMillis;
        // Hours are fractional: 90 minutes gives 1.5, so iFrom 1 returns true and iFrom 2 false. A
        // future time gives negative hours.
        double hour = timeDiff / (1000.0 * 60 * 60);// 化为小时
        return hour >= iFrom;
    }

}
