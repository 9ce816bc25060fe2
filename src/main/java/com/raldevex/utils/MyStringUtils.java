/*
 * Static string helpers for an Android app: a phone-number check, emoji detection and removal, MD5
 * hex digests, fixed-decimal formatting, clipboard copy with a toast, and SpannableStringBuilder
 * styling of one half of a two-part string. The methods keep no state of their own; the only
 * shared data is the hexDigits table, which MD5 reaches through byteArrayToHexString and then
 * byteToHexString. isEmpty is the null-or-zero-length check that MD5 uses here and that
 * MyTimeUtils.string2Date also calls.
 */
package com.raldevex.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.raldevex.R;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyStringUtils {

    /**
     * 判断输入的字符串是否为空
     *
     * @param str 需要判断的字符串
     * @return true - 为空、false - 字符串不为空
     */
    public static boolean isEmpty(CharSequence str) {
        return (str == null || str.length() == 0);
    }

    /**
     * 验证手机格式
     *
     * @return true - 格式错误
     */
    public static boolean isWrongMobile(String mobile) {
        // Strings shorter than 11 characters are rejected before the regex runs, so the regex only
        // ever sees 11 or more characters.
        if (mobile.length() < 11) {
            return true;
        }
        if (isEmpty(mobile)) {
            return true;
        } else {
            // The pattern needs a three-character prefix plus exactly eight digits, 11 characters
            // in total. For example, "13812345678" matches 13[0-9] and returns false (not wrong),
            // while "15412345678" is rejected because 15[^4] excludes 154.
            String telRegex = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
            return !mobile.matches(telRegex);   //matches()方法对整个字符串进行匹配，只要有一处不符合规则就会返回false
        }
    }

    /**
     * 获取MD5
     *
     * @param source 需要进行MD5加密的字符串
     * @return 返回加密后的字符串
     */
    public static String MD5(String source) {
        // A null or empty source yields "" instead of a digest.
        if (isEmpty(source)) {
            return "";
        }
        String s = null;
        try {
            //获取摘要器 MessageDigest
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            //通过摘要器对字符串的二进制字节数组进行hash计算
            byte[] digest = messageDigest.digest(source.getBytes());
            // MD5 always produces 16 bytes, so the result is 32 lowercase hex characters.
            s = byteArrayToHexString(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // s is still null here if getInstance or digest threw.
        return s;
    }

    /**
     * Indexed by a value from 0 to 15, which is one nibble of a byte.
     */
    private static final String[] hexDigits = {
            "0", "1", "2", "3", "4", "5", "6", "7", "8",
            "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 转换字节数组为16进制字串
     *
     * @param bytes 字节数组
     * @return 16进制字串
     */
    private static String byteArrayToHexString(byte[] bytes) {
        // Each byte adds exactly two characters, so leading zeros are kept.
        StringBuilder resultSb = new StringBuilder();
        for (byte aByte : bytes) {
            resultSb.append(byteToHexString(aByte));
        }
        return resultSb.toString();
    }

    /**
     * 转换byte到16进制
     *
     * @param b 要转换的byte
     * @return 16进制格式
     */
    private static String byteToHexString(byte b) {
        // Widening keeps the sign, so adding 256 maps -128..-1 onto 128..255. For example, -1
        // becomes 255, giving d1 15 and d2 15, which is "ff"; 10 gives d1 0 and d2 10, which is
        // "0a".
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * @param num 要格式化的数字
     * @param dec 保留几位小数点
     */
    public static String double2String(double num, int dec) {
        // dec zeros follow "0.". For example, dec=2 builds "0.00", so 3.14159 formats as "3.14"
        // and 0.5 as "0.50"; the leading 0 forces at least one integer digit.
        StringBuilder sb = new StringBuilder().append("0.");
        for (int i = 0; i < dec; i++) {
            sb.append("0");
        }
        DecimalFormat df = new DecimalFormat(sb.toString());
        return df.format(num);
    }

    public static void copyText(Context act, String text){
        // A null or empty text does nothing: no clip is set and no toast is shown.
        if(!StringUtils.isEmpty(text)) {
            ClipboardManager cmb = (ClipboardManager)act.getSystemService(Context.CLIPBOARD_SERVICE);
            // Without a clipboard service the method returns before the toast.
            if (cmb == null) return;
            cmb.setPrimaryClip(ClipData.newPlainText(null, text));
            if (cmb.hasPrimaryClip()) {
                Objects.requireNonNull(cmb.getPrimaryClip()).getItemAt(0).getText();
            }
            // The toast text comes from a string resource, so it follows the app's locale.
            ToastUtils.showShort(act.getString(R.string.common_copy_succeed));
        }
    }

    /**
     * 过滤emoji 或者 其他非文字类型的字符
     */
    public static String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        // This matches supplementary characters whose high surrogate is D83C to D83E, U+2100 to
        // U+2BFF, U+3030, U+303D, U+3200 to U+32FF, an ASCII character followed by a combining mark
        // in U+20D0 to U+20FF (both are removed), and U+0080 to U+00BF. haveEmoji repeats this
        // pattern, so change both together.
        String emoji = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2100-\u2bff]|[\u3030\u303d]|[\u3200-\u32ff]|[0-\u007f][\u20d0-\u20ff]|[\u0080-\u00bf]";
        // The pattern is compiled again on every call.
        Pattern emojiPattern = Pattern.compile(emoji);
        Matcher emojiMatcher = emojiPattern.matcher(source);
        // find only decides whether to rewrite. replaceAll resets the matcher and removes every
        // match, not just the first. For example, "a™b" (U+2122 lies in U+2100..U+2BFF) becomes
        // "ab".
        if (emojiMatcher.find()) {
            source = emojiMatcher.replaceAll("");
            return source;
        }
        return source;
    }

    /**
     * 检测是否有emoji字符
     *
     * @return 含有则返回true
     */
    public static boolean haveEmoji(String source) {
        if (source != null) {
            String emoji = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2100-\u2bff]|[\u3030\u303d]|[\u3200-\u32ff]|[0-\u007f][\u20d0-\u20ff]|[\u0080-\u00bf]";
            Pattern emojiPattern = Pattern.compile(emoji);
            Matcher emojiMatcher = emojiPattern.matcher(source);
            // Returns at the first match; an input of null falls through to false.
            if (emojiMatcher.find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param fromStart        颜色字体起始方向
     * @param frontStr         需要处理的字符串
     * @param backStr          需要处理的字符串
     * @param color            显示的颜色
     * @param textSize         字体大小
     * @param setBlod          加粗
     */
    public static SpannableStringBuilder setStringToBgSize(boolean fromStart, String frontStr, String backStr, String color, int textSize, boolean setBlod) {
        // Span offsets below are in UTF-16 units of this concatenation, with frontStr occupying
        // 0..frontStr.length().
        String weightStr = frontStr + backStr;
        SpannableStringBuilder style = new SpannableStringBuilder(weightStr);
        // fromStart chooses which half gets the colour, size and optional bold. For example,
        // "99"+"元" with fromStart=false styles only the range 2..3, which is "元".
        if (fromStart) {
            // Color.parseColor throws IllegalArgumentException for a colour string it does not
            // recognise.
            style.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, frontStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes textSize a dip value rather than raw pixels.
            style.setSpan(new AbsoluteSizeSpan(textSize, true), 0, frontStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (setBlod) {
                //blod
                style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, frontStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            style.setSpan(new ForegroundColorSpan(Color.parseColor(color)), frontStr.length(), weightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(textSize, true), frontStr.length(), weightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (setBlod) {
                //blod
                style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), frontStr.length(), weightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }

    public static int getAnalyzeType(int languageType){
        // Only 1293, 1294 and 1295 map to 1, 2 and 3; every other value gives -100.
        if(1293 == languageType){
            return 1;
        }else if(1294 == languageType){
            return 2;
        }else if(1295 == languageType){
            return 3;
        }
        return -100;
    }

}
