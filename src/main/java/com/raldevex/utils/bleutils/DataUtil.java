/*
 * Formats bytes as uppercase two-digit hexadecimal separated by single spaces; an empty array
 * gives an empty string.
 */
package com.raldevex.utils.bleutils;

/**
 * 字节数据转换
 */
public class DataUtil {

    /**
     * 字节数组转十六进制文字，每个字节两位大写，以空格分隔，如 "0A FF 12"
     */
    public static String byteArrayToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // Masking with 0xFF maps the signed byte to 0-255, so -1 prints as "FF".
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
