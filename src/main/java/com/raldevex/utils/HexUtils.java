/*
 * Converts between int values and hexadecimal text using Integer; sixteenTo10 throws
 * NumberFormatException on non-hex input.
 */
package com.raldevex.utils;

/**
 * description -- 进制转换
 */
public class HexUtils {
    /**
     * 十进制转16进制
     */
    public static String tenTo16(int value) {
        return Integer.toHexString(value);
    }

    /**
     * 十六进制转成十进制
     */
    public static int sixteenTo10(String hex) {
        return Integer.parseInt(hex, 16);
    }
}
