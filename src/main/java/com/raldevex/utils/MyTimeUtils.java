/*
 * Date and time helpers that convert among millisecond timestamps, Date, Calendar and strings,
 * compute ages and day or millisecond gaps, and launch alarm-clock intents. Format strings come
 * from the nested DatePattern enum, and getDefaultFormat supplies yyyy-MM-dd. Most helpers build a
 * new SimpleDateFormat with Locale.CHINA on every call rather than sharing one. Much of the
 * parsing funnels through string2Date, which returns null on empty input or a ParseException, and
 * string2Millis, which returns -1 on a ParseException; the Calendar factories, timeStringConver
 * and the age methods are built on these two. The age methods read birthdays in the yyyy年MM月dd日
 * form.
 */
package com.raldevex.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.AlarmClock;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */

public class MyTimeUtils {

    /**
     * 获取当前时间：返回自1970年1月1日以来的毫秒数
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }


    /**
     * Returns the month from 1 to 12. On API 26 and higher the string is parsed with the given
     * pattern and read back through java.time in the system default zone; older devices split the
     * text instead.
     */
    public static int getCurrentMonty(String time, DatePattern pattern) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // string2Millis returns -1 when the text does not parse.
            long timeMilies = string2Millis(time, new SimpleDateFormat(pattern.getValue(), Locale.CHINA));
            LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(timeMilies), ZoneId.systemDefault());

            return localDateTime.getMonth().getValue();
        } else {
            // Only CHINESE_ONLY_DAY and ONLY_DAY are handled. For example, "2021年05月10日" becomes
            // "2021-05-10", splits into [2021, 05, 10], and split[1] parses as 5.
            String[] split = new String[0];
            if (DatePattern.CHINESE_ONLY_DAY == pattern) {
                split = time.replace("年", "-").replace("月", "-").replace("日", "").split("-");
            } else if (DatePattern.ONLY_DAY == pattern) {
                split = time.split("-");
            }
            return Integer.parseInt(split[1]);


        }
    }

    /**
     * A new instance is returned each time because SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat getDefaultFormat() {
        return new SimpleDateFormat(DatePattern.ONLY_DAY.getValue(), Locale.CHINA);
    }

    public static Calendar createCalendar(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Calendar months are zero-based, so createCalendar(2021, 4, 10) is 10 May 2021. Hour,
        // minute, second and millisecond keep the current time taken by getInstance.
        calendar.set(year, month, date);
        return calendar;
    }

    public static Calendar createCalendar(long s_milliStamp) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date date = new Date(s_milliStamp);
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar createCalendar(String s_time) {
        // An empty string shows a toast and returns null.
        if (TextUtils.isEmpty(s_time)) {
            ToastUtils.showShort("时间字符串为空");
            return null;
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Parses with the default yyyy-MM-dd format.
        calendar.setTime(string2Date(s_time));
        return calendar;
    }

    public static Calendar createCalendar(String time, DatePattern pattern) {
        if (time == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Unlike the single-argument overload, this one has no toast and only rejects null.
        calendar.setTime(string2Date(time, new SimpleDateFormat(pattern.getValue(), Locale.CHINA)));
        return calendar;
    }

    public static Calendar createCalendar(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Runs the same steps as createCalendar(String, DatePattern).
     */
    public static Calendar createCalendarWithPattern(String time, DatePattern pattern) {
        if (time == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(string2Date(time, new SimpleDateFormat(pattern.getValue(), Locale.CHINA)));
        return calendar;
    }

    /**
     * milliseconds to string
     *
     * @param millis The milliseconds.
     * @param format The format.
     * @return the string.
     */
    public static String millis2String(final long millis, final DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * string to date with default format: yyyy-MM-dd
     *
     * @param time The string time.
     * @return the date.
     */
    public static Date string2Date(final String time) {
        return string2Date(time, getDefaultFormat());
    }

    /**
     * string to date.
     *
     * @param time   The string time.
     * @param format The format.
     * @return the date.
     */
    public static Date string2Date(final String time, final DateFormat format) {
        // Null or empty input returns null without parsing.
        if (MyStringUtils.isEmpty(time)) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over:
            // "2021-13-01" parses as 1 January 2022. parse(String) also stops once the pattern is
            // satisfied, so trailing text is ignored.
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Date string2Date(String time, DatePattern pattern) {
        return string2Date(time, new SimpleDateFormat(pattern.getValue(), Locale.CHINA));
    }

    /**
     * date to string with default format: yyyy-MM-dd
     *
     * @param date The date.
     * @return the string.
     */
    public static String date2String(final Date date) {
        return date2String(date, getDefaultFormat());
    }

    /**
     * date to string.
     *
     * @param date   The date.
     * @param format The format.
     * @return the string.
     */
    public static String date2String(final Date date, DateFormat format) {
        // A null date gives "" rather than an exception.
        if (date == null) {
            return "";
        }
        return format.format(date);
    }

    public static String date2String(Date date, DatePattern pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern.getValue(), Locale.CHINA).format(date);
    }

    /**
     * date to milliseconds.
     *
     * @param date The date.
     * @return milliseconds
     */
    public static long date2Millis(final Date date) {
        // The date must be non-null.
        return date.getTime();
    }

    /**
     * string to milliseconds.
     *
     * @param time The string time.
     * @param format The format of date.
     * @return the milliseconds.
     */
    public static long string2Millis(final String time, final DateFormat format) {
        try {
            // A ParseException returns -1.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static long string2Millis(String time, DatePattern pattern) {
        return string2Millis(time, new SimpleDateFormat(pattern.getValue(), Locale.CHINA));
    }

    /**
     * milliseconds to string.
     *
     * @param millis The milliseconds.
     * @param pattern The format of date.
     * @return the string.
     */
    public static String millis2String(final long millis, DatePattern pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern.getValue(), Locale.CHINA);
        return format.format(new Date(millis));
    }

    /**
     * milliseconds to date.
     *
     * @param millis The milliseconds.
     * @return the date.
     */
    public static Date millis2Date(final long millis) {
        return new Date(millis);
    }

    /**
     * string-string，时间转换
     *
     * @param timeString   时间字符串
     * @param formatBefore 原格式
     * @param formatAfter  目标格式
     */
    public static String timeStringConver(String timeString, DatePattern formatBefore, DatePattern formatAfter) {
        // For example, "2021年05月10日" with CHINESE_ONLY_DAY and ONLY_DAY converts to "2021-05-10".
        SimpleDateFormat formatBeforeAfter = new SimpleDateFormat(formatBefore.getValue(), Locale.CHINA);
        SimpleDateFormat formatAfterTemp = new SimpleDateFormat(formatAfter.getValue(), Locale.CHINA);

        // If the input does not parse, string2Date yields null and date2String turns that into "".
        return date2String(string2Date(timeString, formatBeforeAfter), formatAfterTemp);
    }

    /**
     * 计算月龄
     *
     * @param birthday 出生时间，格式为 yyyy年MM月dd日
     * @param time     当前时间
     * @param pattern  当前时间的格式
     */
    public static int countBabyAgeForTime(String birthday, String time, DatePattern pattern) {
        Calendar calendarBirth = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();
        SimpleDateFormat formatBirth = new SimpleDateFormat(DatePattern.CHINESE_ONLY_DAY.getValue(), Locale.CHINA);
        SimpleDateFormat formatNow = new SimpleDateFormat(pattern.getValue(), Locale.CHINA);

        Date date = string2Date(birthday, formatBirth);
        Date dateNow = string2Date(time, formatNow);
        calendarBirth.setTime(date);
        calendarNow.setTime(dateNow);

        int yearBirth = calendarBirth.get(Calendar.YEAR);
        int yearNow = calendarNow.get(Calendar.YEAR);
        int monthBirth = calendarBirth.get(Calendar.MONTH);
        int monthNow = calendarNow.get(Calendar.MONTH);
        int dayBirth = calendarBirth.get(Calendar.DAY_OF_MONTH);
        int dayNow = calendarNow.get(Calendar.DAY_OF_MONTH);
        // The count is built as birth minus now, which is negative for a past birthday, so
        // Math.abs at the end flips the sign.
        int calAge = yearBirth - yearNow;
        // When the birth month is earlier in the year, one more year is taken off, since the month
        // gap computed next wraps around.
        if (monthBirth < monthNow) {
            calAge -= 1;
        }
        // Example: birth 2020年03月15日, now 2021-05-10. calAge is -1 and becomes -2 because month 2
        // < 4. monthGap = (2+12-4)%12 = 10, and becomes 11 because day 15 > 10.
        int monthGap = (monthBirth + 12 - monthNow) % 12;
        if (dayBirth > dayNow) {
            monthGap += 1;
        }
        // Continuing the example, -2*12+11 = -13, returned as 13 full months. With a birth day of
        // 10 and a current day of 15, the result would be 14.
        return Math.abs(calAge * 12 + monthGap);
    }

    /**
     * 计算年龄（周岁）
     *
     * @param birthday   出生时间，格式为 yyyy年MM月dd日
     * @param nowTime    当前时间
     * @param patternNow 当前时间的格式
     */
    public static int countBabyAgeForYear(String birthday, String nowTime, DatePattern patternNow) {
        Calendar calendarBirth = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();
        SimpleDateFormat formatBirth = new SimpleDateFormat(DatePattern.CHINESE_ONLY_DAY.getValue(), Locale.CHINA);
        SimpleDateFormat formatNow = new SimpleDateFormat(patternNow.getValue(), Locale.CHINA);
        Date date = string2Date(birthday, formatBirth);
        Date dateNow = string2Date(nowTime, formatNow);
        calendarBirth.setTime(date);
        calendarNow.setTime(dateNow);

        int yearBirth = calendarBirth.get(Calendar.YEAR);
        int yearNow = calendarNow.get(Calendar.YEAR);
        int monthBirth = calendarBirth.get(Calendar.MONTH);
        int monthNow = calendarNow.get(Calendar.MONTH);
        int dayBirth = calendarBirth.get(Calendar.DAY_OF_MONTH);
        int dayNow = calendarNow.get(Calendar.DAY_OF_MONTH);
        // For example, with birth 2018年06月20日 and now 2021-05-10, calAge is -3. Because the birth
        // month (5) is later than the current month (4), it becomes -2, and the method returns 2
        // completed years.
        int calAge = yearBirth - yearNow;
        if (monthBirth > monthNow) {
            calAge += 1;
        } else if (monthBirth == monthNow && dayBirth > dayNow) {
            calAge += 1;
        }
        return Math.abs(calAge);
    }

    public static String countBabyAge(String birthday, Date date2) {
        SimpleDateFormat format = new SimpleDateFormat(DatePattern.ONLY_DAY.getValue(), Locale.CHINA);
        // replace turns the 年月日 birthday into yyyy-MM-dd so that this format can parse it.
        long birthdayMilis = string2Millis(replace(birthday), format);
        long mills = date2Millis(date2);

        // A birthday later than date2 returns null.
        if(mills < birthdayMilis) {
            return null;
        }

        // 按每年360天、每月30天估算
        long diff = mills - birthdayMilis;
        // Uses 360-day years and 30-day months. For example, a 400-day difference gives 1 year,
        // then 40 days leave 1 month, then 10 days, for "1岁1月10日".
        long years = diff / (360 * 86400000L);
        long months = (diff - 360 * 86400000L * years) / (30 * 86400000L);
        long days = (diff - 360 * 86400000L * years - 30 * 86400000L * months) / 86400000L;

        StringBuilder sb = new StringBuilder();
        // Zero parts are omitted, so a difference under one day returns "".
        if (years > 0) {
            sb.append(years);
            sb.append("岁");
        }
        if (months > 0) {
            sb.append(months);
            sb.append("月");
        }
        if (days > 0) {
            sb.append(days);
            sb.append("日");
        }
        LogUtils.i("当前年龄：" + sb.toString());
        return sb.toString();
    }

    /**
     * 计算两个日期之间相差的天数:2018-01-02/2018-05-31
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    public static int calculateTimeGapDay(String smdate, String bdate) {
        // The day count uses truncating integer division and is negative if bdate is earlier. It
        // stays 0 if either string fails to parse. For example, 2018-01-02 to 2018-05-31 is 149
        // days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        int betweenDay = 0;
        try {
            Date smdate1 = sdf.parse(smdate);
            Date bdate1 = sdf.parse(bdate);
            betweenDay = (int) ((bdate1.getTime() - smdate1.getTime()) / 86400000L);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return betweenDay;
    }


    /**
     * 计算两个日期之间相差的毫秒数:2018-01-02/2018-05-31
     *
     * @param smdate 较小的时间,使用类似yyyy-MM-DD的格式
     * @param format 较小的时间的日期格式
     * @param bdate  较大的时间
     * @return 相差毫秒数
     */
    public static long calculateTimeGap(String smdate, DatePattern format, Date bdate) {
        // Returns bdate minus the parsed smdate in milliseconds, or 0 if smdate does not parse.
        SimpleDateFormat sdf = new SimpleDateFormat(format.getValue(), Locale.CHINA);
        long timeGap = 0;
        try {
            Date smdate1 = sdf.parse(smdate);
            long time1 = bdate.getTime();
            long time2 = smdate1.getTime();

            timeGap = time1 - time2;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeGap;
    }

    /**
     * 判断一个时间是否为今天
     *
     * @param s_milliStamp 时间戳
     */
    public static boolean isThisTime(long s_milliStamp) {
        Date date = new Date(s_milliStamp);
        // Two timestamps count as the same day when their yyyy-MM-dd text in the default time zone
        // is equal.
        SimpleDateFormat sdf = new SimpleDateFormat(DatePattern.ONLY_DAY.getValue(), Locale.CHINA);
        String param = sdf.format(date);//参数时间
        String now = sdf.format(new Date());//当前时间
        if (param.equals(now)) {
            return true;
        }
        return false;
    }

    /**
     * For example, "2021年05月10日" becomes "2021-05-10".
     */
    public static String replace(String birth) {
        return birth.replace("年", "-").replace("月", "-").replace("日", "");
    }

    /**
     * Each constant overrides getValue to supply a SimpleDateFormat pattern string, and every
     * helper above builds its format from that string.
     */
    public enum DatePattern {
        ALL_TIME {
            @Override
            public String getValue() {
                return "yyyy-MM-dd HH:mm:ss";
            }
        }, ONLY_MONTH {
            @Override
            public String getValue() {
                return "yyyy-MM";
            }
        }, ONLY_DAY{
            @Override
            public String getValue() {
                return "yyyy-MM-dd";
            }
        }, CHINESE_ONLY_DAY {
            @Override
            public String getValue() {
                return "yyyy年MM月dd日";
            }
        }, ONLY_HOUR {
            @Override
            public String getValue() {
                return "yyyy-MM-dd HH";
            }
        }, ONLY_MINUTE {
            @Override
            public String getValue() {
                return "yyyy-MM-dd HH:mm";
            }
        }, ONLY_MONTH_DAY {
            @Override
            public String getValue() {
                return "MM-dd";
            }
        }, ONLY_MONTH_SEC {
            @Override
            public String getValue() {
                return "MM-dd HH:mm";
            }
        }, ONLY_TIME {
            @Override
            public String getValue() {
                return "HH:mm:ss";
            }
        }, ONLY_HOUR_MINUTE {
            @Override
            public String getValue() {
                return "HH:mm";
            }
        }, ONLY_MINUTE_SEC {
           @Override
           public String getValue() {
               return "mm:ss";
           }
       },NURSER_ONLY_HOUR{
            @Override
            public String getValue() {
                return "HH";
            }
        },NURSER_RECORD_DATE{
            @Override
            public String getValue() {
                // SimpleDateFormat copies the non-letter '~' literally, for example
                // "2021-05-10~08:30".
                return "yyyy-MM-dd~HH:mm";
            }
        },
        NURSER_STAT_TODAY{
            @Override
            public String getValue() {
                // This pattern has no separators, for example "20210510".
                return "yyyyMMdd";
            }
        },;

        public abstract String getValue();
    }

    /**
     * 设置闹钟。这个是通过 Intent 来设置的
     *
     * @param context 上下文
     * @param hour    时
     * @param minutes 分
     * @param message 弹窗信息
     */
    public static void setAlarm(Context context, int hour, int minutes, String message) {
        // EXTRA_SKIP_UI asks the handling app to set the alarm without opening its own screen, and
        // EXTRA_VIBRATE turns vibration on.
        Intent mIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
        mIntent.putExtra(AlarmClock.EXTRA_HOUR, hour);
        mIntent.putExtra(AlarmClock.EXTRA_MINUTES, minutes);
        mIntent.putExtra(AlarmClock.EXTRA_MESSAGE, message);
        mIntent.putExtra(AlarmClock.EXTRA_VIBRATE, true);
        mIntent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);

        if (mIntent.resolveActivity(context.getPackageManager()) != null) {//这里的作用是判断手机没有自带鬧鍾，或者没有安装第三方鬧钟的情況
            context.startActivity(mIntent);
        }
    }

    public static void jumpToAlarm(Context context) {
        // Starts the platform dismiss-alarm action with an empty "android.label" extra.
        Intent intent = new Intent("android.intent.action.DISMISS_ALARM");
        intent.putExtra("android.label", "");
        context.startActivity(intent);
    }
}
