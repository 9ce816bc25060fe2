/*
 * Static helpers for window flags, typefaces, a sixty-second button countdown, styled text and
 * dialog pickers. Every picker builds non-cyclic WheelViews with wheel and places them side by
 * side in an AlertDialog through showWheels. It reads the wheel positions only when the positive
 * button is pressed, turning them back into values inside a confirm Runnable. The date pickers
 * share days, which lists midnight of each day from a start up to now, and indexOfDay, which maps
 * a Calendar to a wheel position. Cancelling any dialog calls no listener.
 */
package com.raldevex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.raldevex.R;
import com.raldevex.module.analyze.entity.DoctorComment;
import com.raldevex.module.home.entity.TipsInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 界面工具：状态栏、字体、验证码倒计时、图文样式文字和各种滚轮选择框
 */
public class MyUiUtils {

    /** 选项选择回调：options1 为第一列选中的位置 */
    public interface OnOptionsSelectListener {
        /**
         * In this file only showOneSelector calls it, passing 0 for options2 and options3 and the
         * wheel as v.
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /** 时间选择回调 */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** 数值（身高、体重、头围）选择回调 */
    public interface OnValueSelectListener {
        /**
         * The value is the integer wheel's number plus one tenth per decimal position, so 52 and 7
         * give 52.7.
         */
        void onValueSelect(double value);
    }

    /** 喂奶间隔回调：小时和分钟 */
    public interface IFeedTimeListener {
        /**
         * Both are wheel positions, and both wheels start at 0, so each position equals the number
         * of hours or minutes.
         */
        void onReturn(int fellBeforeRange, int feedInterval);
    }

    /**
     * 设置状态栏颜色，浅色背景时状态栏文字用深色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        int flags = window.getDecorView().getSystemUiVisibility();
        // Color.luminance returns 0 to 1. White (1.0) sets the light-bar flag for dark icons,
        // black (0.0) clears it, and all other flags are kept.
        boolean light = Color.luminance(color) > 0.5f;
        window.getDecorView().setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 全屏沉浸式：隐藏状态栏和导航栏
     */
    public static void fullScreenImmersive(Activity activity, boolean immersive) {
        View decorView = activity.getWindow().getDecorView();
        // When immersive is false, every flag is replaced by SYSTEM_UI_FLAG_VISIBLE (0), which
        // also drops a light-status-bar flag set earlier.
        decorView.setSystemUiVisibility(immersive ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * 状态栏高度（px），取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no dimension of that name, hence the
        // fallback.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 文字状态（未连接、准备好等）用的普通字体
     */
    public static void setBaseFont(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
    }

    /**
     * 数值读数用的粗体字体
     */
    public static void setCustomFont(Context context, TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 获取验证码后60秒倒计时，期间按钮不可点
     */
    public static CountDownTimer countdown(Context context, TextView textView) {
        // The label is captured before the first tick replaces it, so onFinish can restore it.
        CharSequence text = textView.getText();
        textView.setEnabled(false);
        CountDownTimer timer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division of the remaining milliseconds, so 5400 ms left shows "5s".
                textView.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(text);
            }
        };
        timer.start();
        // CountDownTimer.cancel does not call onFinish, so a cancelled countdown leaves the button
        // disabled showing the last tick text.
        return timer;
    }

    /**
     * 育儿小贴士正文：每段按自己的颜色、粗细显示，EOP 为 "1" 的段后换行
     */
    public static void showTipsText(TextView textView, List<TipsInfo> list) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null list sets empty text instead of leaving the previous text in place.
        if (list != null) {
            for (TipsInfo info : list) {
                appendStyled(builder, info.getText(), info.getColor(), info.getFontWeight(), info.getEOP());
            }
        }
        textView.setText(builder);
    }

    /**
     * 医生评语，样式规则同 showTipsText
     */
    public static void showCustomText(TextView textView, List<DoctorComment> list) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (list != null) {
            for (DoctorComment comment : list) {
                appendStyled(builder, comment.getText(), comment.getColor(), comment.getFontWeight(), comment.getEOP());
            }
        }
        textView.setText(builder);
    }

    /**
     * Styles only the range this call appended, from start to the new length, so earlier segments
     * keep their own spans.
     */
    private static void appendStyled(SpannableStringBuilder builder, String text, String color, String fontWeight, String eop) {
        int start = builder.length();
        // Null text is appended as empty, so the segment can still end a line when eop is "1".
        builder.append(text == null ? "" : text);
        // Only strings starting with '#' are parsed, so "#FF0000" colours the segment red. Null or
        // other strings keep the default colour, and a malformed value throws
        // IllegalArgumentException, which is caught below.
        if (color != null && color.startsWith("#")) {
            try {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException ignored) {
                // 颜色写错时用默认颜色
            }
        }
        if ("bold".equalsIgnoreCase(fontWeight)) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The line break is appended after the EXCLUSIVE_EXCLUSIVE spans were set, so it lies
        // outside them.
        if ("1".equals(eop)) {
            builder.append("\n");
        }
    }

    /**
     * 单列选择
     */
    public static void showOneSelector(Context context, List<String> list, String title, int selected, OnOptionsSelectListener listener) {
        WheelView wheel = wheel(context, list, selected);
        // getCurrentItem is read only when OK is pressed, so the listener gets the final position.
        showWheels(context, title, () -> listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, wheel), wheel);
    }

    /**
     * 日期选择（最近十年到今天）
     */
    public static void showTimeSelector(Context context, String title, Calendar selected, OnTimeSelectListener listener) {
        Calendar start = Calendar.getInstance();
        // Ten years back from the current moment; days then moves that start to midnight.
        start.add(Calendar.YEAR, -10);
        showTimeSelector2(context, title, selected, start, listener);
    }

    /**
     * 日期选择，从 start 到今天
     */
    public static void showTimeSelector2(Context context, String title, Calendar selected, Calendar start, OnTimeSelectListener listener) {
        List<Date> days = days(start);
        WheelView dayWheel = wheel(context, format(days, "yyyy-MM-dd"), indexOfDay(days, selected));
        // The returned Date is the midnight of the picked day, taken from the list that was
        // captured.
        showWheels(context, title, () -> listener.onTimeSelect(days.get(dayWheel.getCurrentItem()), dayWheel), dayWheel);
    }

    /**
     * 日期和时间（到分钟）选择，从 start 到现在
     */
    public static void showTimeSelector3(Context context, String title, Calendar selected, Calendar start, OnTimeSelectListener listener) {
        List<Date> days = days(start);
        WheelView dayWheel = wheel(context, format(days, "yyyy-MM-dd"), indexOfDay(days, selected));
        List<String> minutes = new ArrayList<>();
        // One entry per minute, 1440 in all, so each index is the minute count since midnight; 605
        // is "10:05".
        for (int i = 0; i < 24 * 60; i++) {
            minutes.add(String.format(Locale.CHINA, "%02d:%02d", i / 60, i % 60));
        }
        WheelView timeWheel = wheel(context, minutes,
                selected.get(Calendar.HOUR_OF_DAY) * 60 + selected.get(Calendar.MINUTE));
        showWheels(context, title, () -> {
            Calendar picked = Calendar.getInstance();
            picked.setTime(days.get(dayWheel.getCurrentItem()));
            // Index 870 sets hour 870/60 = 14 and minute 870%60 = 30; seconds and milliseconds
            // stay 0 from the midnight Date.
            picked.set(Calendar.HOUR_OF_DAY, timeWheel.getCurrentItem() / 60);
            picked.set(Calendar.MINUTE, timeWheel.getCurrentItem() % 60);
            listener.onTimeSelect(picked.getTime(), dayWheel);
        }, dayWheel, timeWheel);
    }

    /**
     * 身高选择（cm，一位小数）
     */
    public static void showHeightSelector(Context context, String current, String title, OnValueSelectListener listener) {
        // Wheel range 30 to 130 with a preset of 50, used when current is null or not a number.
        showValueSelector(context, current, title, 30, 130, 50, listener);
    }

    /**
     * 体重选择（kg，一位小数）
     */
    public static void showWeightSelector(Context context, String current, String title, OnValueSelectListener listener) {
        showValueSelector(context, current, title, 0, 30, 3, listener);
    }

    /**
     * 头围选择（cm，一位小数）
     */
    public static void showHeadSizeSelector(Context context, String current, String title, OnValueSelectListener listener) {
        showValueSelector(context, current, title, 25, 60, 34, listener);
    }

    /**
     * 喂奶间隔：小时（0-12）和分钟（0-59）
     */
    public static void showFeedInterval(Context context, String title, IFeedTimeListener listener) {
        // Labels are numbers with a unit suffix; the hour wheel opens at position 3, meaning 3
        // hours.
        WheelView hours = wheel(context, numbers(0, 12, "小时"), 3);
        WheelView minutes = wheel(context, numbers(0, 59, "分钟"), 0);
        showWheels(context, title, () -> listener.onReturn(hours.getCurrentItem(), minutes.getCurrentItem()), hours, minutes);
    }

    private static void showValueSelector(Context context, String current, String title, int min, int max, double preset, OnValueSelectListener listener) {
        double value = preset;
        if (current != null) {
            try {
                value = Double.parseDouble(current);
            } catch (NumberFormatException ignored) {
                // 不是数字时用默认值
            }
        }
        // Clamps before splitting, so "150" for height becomes 130.
        value = Math.max(min, Math.min(max, value));
        // Works in tenths, so 52.67 rounds to 527. With min 30 that gives integer position 527/10
        // - 30 = 22 and decimal 527%10 = 7.
        int tenths = (int) Math.round(value * 10);
        WheelView integer = wheel(context, numbers(min, max, ""), tenths / 10 - min);
        WheelView decimal = wheel(context, numbers(0, 9, ""), tenths % 10);
        // Rebuilds the value from positions: integer 22 with min 30 and decimal 7 gives 52.7.
        showWheels(context, title, () -> listener.onValueSelect(
                (min + integer.getCurrentItem()) + decimal.getCurrentItem() / 10.0), integer, decimal);
    }

    /**
     * Inclusive at both ends, so numbers(0, 59, "") has 60 entries and position i stands for from
     * + i.
     */
    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }

    /** 从 start 那天到今天的每一天 */
    private static List<Date> days(Calendar start) {
        List<Date> days = new ArrayList<>();
        // Cloned so the caller's Calendar is not moved to midnight or advanced.
        Calendar day = (Calendar) start.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Date now = new Date();
        // The do-while adds at least one day, even when start lies after now.
        do {
            days.add(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (!day.getTime().after(now));
        return days;
    }

    private static int indexOfDay(List<Date> days, Calendar selected) {
        // Compares formatted day strings, so any time within the same day matches.
        String key = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(selected.getTime());
        List<String> names = format(days, "yyyy-MM-dd");
        int index = names.indexOf(key);
        // A day outside the list falls back to the first entry if it lies before the range,
        // otherwise to the last; a future date selects today.
        return index >= 0 ? index : (selected.getTime().before(days.get(0)) ? 0 : days.size() - 1);
    }

    private static List<String> format(List<Date> dates, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        List<String> list = new ArrayList<>();
        for (Date date : dates) {
            list.add(format.format(date));
        }
        return list;
    }

    private static WheelView wheel(Context context, List<String> items, int selected) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(false);
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        // Clamps into the list, so out-of-range selections land on the first or last item.
        wheel.setCurrentItem(Math.max(0, Math.min(items.size() - 1, selected)));
        // Zero width with weight 1 makes the wheels in a row share the width equally.
        wheel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static void showWheels(Context context, String title, Runnable onConfirm, WheelView... wheels) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (WheelView wheel : wheels) {
            layout.addView(wheel);
        }
        // Cancel has a null listener and only dismisses the dialog; onConfirm runs only from the
        // positive button.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> onConfirm.run())
                .show();
    }
}
