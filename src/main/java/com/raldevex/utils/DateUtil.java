package com.raldevex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtil {
    /**
     * 通过标准的格式 判断传递时间是否是当前时间
     *
     * @param timeStamp 时间戳
     * @param format    例如：只需要判断年月日 "yyyy-MM-dd"
     *                  需要判断到时分秒 "yyyy-MM-dd HH:mm"
     * @return true 是 false 否
     */
    public static boolean isThisTime(long timeStamp, String format) {
        // Compares both times rendered with format in the default time zone, so precision is the
        // pattern's: with "yyyy-MM" any moment of the current month matches.
        Date date = new Date(timeStamp);
        SimpleDateFormat timesdf = new SimpleDateFormat(format);
        if (timesdf.format(date).equals(timesdf.format(new Date())))
            return true;
        return false;
    }

    /**
     * 给定值判断时间是否为当前时间
     * @param timeStamp
     * @return
     */
    public static boolean isThisTime(long timeStamp) {
        // Same check, fixed to the calendar day.
        Date date = new Date(timeStamp);
        SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd");
        if (sdfYMD.format(date).equals(sdfYMD.format(new Date())))
            return true;

        return false;
    }

    /**
     * 返回格式化后的日期
     *
     * @param date   待格式化的日期
     * @param format 格式
     */
    public static String formatDate(Date date, String format) {
        // Null for a null date or a null or empty format.
        if (date == null || "".equals(format) || format == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }
}
