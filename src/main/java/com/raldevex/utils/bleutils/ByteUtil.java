/*
 * Converts primitives, their arrays and strings to bytes, and converts between hex strings and
 * bytes. Multi-byte values are written big-endian, and the array versions concatenate the
 * per-element results and return null for a null array. hexToBytes is what the BLE senders use to
 * turn hex commands into payloads.
 */
package com.raldevex.utils.bleutils;

public class ByteUtil {

    /**
     * Returns the same array, not a copy.
     */
    public static byte[] toByta(byte[] data) {
        return data;
    }

    public static byte toByte(int data) {
        // Keeps the low eight bits: 0x1FF becomes (byte) 0xFF, which is -1.
        return (byte) (data & 0xff);
    }

    public static byte toByte(boolean data) {
        return data ? (byte) 1 : (byte) 0;
    }

    public static byte[] toByta(byte data) {
        return new byte[]{data};
    }

    public static byte[] toByta(short data) {
        byte[] bytes = new byte[2];
        for (int i = 0; i < 2; i++) {
            // The shift for byte i counts down from the top, so 0x1234 becomes {0x12, 0x34}.
            int offset = (bytes.length - 1 - i) * 8;
            bytes[i] = (byte) ((data >> offset) & 0xff);
        }
        return bytes;
    }

    public static byte[] toByta(char data) {
        byte[] bytes = new byte[2];
        for (int i = 0; i < 2; i++) {
            int offset = (bytes.length - 1 - i) * 8;
            bytes[i] = (byte) ((data >> offset) & 0xff);
        }
        return bytes;
    }


    public static byte[] toByta(int data) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            int offset = (bytes.length - 1 - i) * 8;
            bytes[i] = (byte) ((data >> offset) & 0xff);
        }
        return bytes;
    }

    public static byte[] toByta(long data) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            int offset = (bytes.length - 1 - i) * 8;
            bytes[i] = (byte) ((data >> offset) & 0xff);
        }
        return bytes;
    }


    public static byte[] toByta(boolean data) {
        byte[] bytes = new byte[1];
        bytes[0] = data ? (byte) 1 : (byte) 0;
        return bytes;
    }

    public static byte[] toByta(short[] data) {
        if (data == null) return null;
        byte[] bytes = new byte[2 * data.length];
        for (int i = 0; i < data.length; i++) {
            byte[] temp = toByta(data[i]);
            System.arraycopy(temp, 0, bytes, i * 2, 2);
        }
        return bytes;
    }

    public static byte[] toByta(char[] data) {
        if (data == null) return null;
        byte[] bytes = new byte[2 * data.length];
        for (int i = 0; i < data.length; i++) {
            byte[] temp = toByta(data[i]);
            System.arraycopy(temp, 0, bytes, i * 2, 2);
        }
        return bytes;
    }

    public static byte[] toByta(int[] data) {
        if (data == null) return null;
        byte[] bytes = new byte[4 * data.length];
        for (int i = 0; i < data.length; i++) {
            byte[] temp = toByta(data[i]);
            System.arraycopy(temp, 0, bytes, i * 4, 4);
        }
        return bytes;
    }

    public static byte[] toByta(long[] data) {
        if (data == null) return null;
        byte[] bytes = new byte[8 * data.length];
        for (int i = 0; i < data.length; i++) {
            byte[] temp = toByta(data[i]);
            System.arraycopy(temp, 0, bytes, i * 8, 8);
        }
        return bytes;
    }

    public static byte[] toByta(float data) {
        // The raw bits keep NaN payloads as they are, and the float is stored as its four-byte
        // big-endian int pattern.
        int intBits = Float.floatToRawIntBits(data);
        return toByta(intBits);
    }

    public static byte[] toByta(float[] data) {
        if (data == null) return null;
        byte[] bytes = new byte[4 * data.length];
        for (int i = 0; i < data.length; i++) {
            byte[] temp = toByta(data[i]);
            System.arraycopy(temp, 0, bytes, i * 4, 4);
        }
        return bytes;
    }

    public static byte[] toByta(double data) {
        long longBits = Double.doubleToRawLongBits(data);
        return toByta(longBits);
    }

    public static byte[] toByta(double[] data) {
        if (data == null) return null;
        byte[] bytes = new byte[8 * data.length];
        for (int i = 0; i < data.length; i++) {
            byte[] temp = toByta(data[i]);
            System.arraycopy(temp, 0, bytes, i * 8, 8);
        }
        return bytes;
    }

    public static byte[] toByta(String data) {
        byte[] bytes = null;
        if (null != data) {
            // Uses the platform default charset. Null input returns null.
            bytes = data.getBytes();
        }
        return bytes;
    }

    public static byte[] toByta(boolean[] data) {
        if (data == null) return null;
        int arrayLength = data.length;
        // The layout is a four-byte big-endian element count, then the flags packed eight per byte
        // with the first flag in the high bit and the last byte zero-padded. Ten flags take 4 + 1
        // + 1 = 6 bytes.
        byte[] bytes = new byte[toByta(arrayLength).length + arrayLength / 8 + ((arrayLength % 8 == 0) ? 0 : 1)];
        System.arraycopy(toByta(arrayLength), 0, bytes, 0, toByta(arrayLength).length);
        int index = toByta(arrayLength).length;
        int position = 7;
        for (boolean b : data) {
            // {true, false, true} sets bits 7 and 5, giving 0xA0 after the header {0, 0, 0, 3}.
            bytes[index] |= (b ? 1 : 0) << position;
            position--;
            if (position < 0) {
                index++;
                position = 7;
            }
        }
        return bytes;
    }

    /**
     * 将十六进制字符串转换为字节数组
     */
    public static byte[] hexToBytes(String str) {
        // Null or empty input returns null. Otherwise two characters make one byte, case is
        // ignored and an odd last character is dropped: "0a1B" gives {0x0A, 0x1B}.
        if (str == null || str.equals("")) {
            return null;
        }
        str = str.toUpperCase();
        int length = str.length() / 2;
        char[] hexChars = str.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private static byte charToByte(char c) {
        // Maps a hex digit to 0..15. Any other character yields indexOf's -1, whose set bits fill
        // its nibble (for a high digit) or the whole byte (for a low digit) after the OR.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    public static byte hexStringToByte(String hex) {
        if (hex == null || hex.equals("")) {
            return 0;
        }
        // Spaces and commas are stripped, then only the first two characters are decoded, so "a,
        // b" gives (byte) 0xAB. Fewer than two remaining characters throws
        // ArrayIndexOutOfBoundsException.
        hex = hex.replace(" ", "");
        hex = hex.replace(",", "");
        hex = hex.toUpperCase();
        char[] hexChars = hex.toCharArray();
        return (byte) (charToByte(hexChars[0]) << 4 | charToByte(hexChars[1]));
    }


    public static byte[] longToByteArray(long number) {
        // Only the low 16 bits of the long are kept, big-endian: 0x12345 gives {0x23, 0x45}.
        byte[] temp = new byte[2];
        for (int i = 0; i < temp.length; i++) {
            int offset = (temp.length - 1 - i) * 8;
            temp[i] = (byte) ((number >>> offset) & 0xFF);
        }
        return temp;
    }


    public static String byte2hex(byte[] buffer) {
        String h = "";
        for (int i = 0; i < buffer.length; i++) {
            // Each byte becomes two lowercase digits preceded by a space, so the result starts
            // with a space: {0x0A, (byte) 0xFF} gives " 0a ff". An empty array gives "".
            String temp = Integer.toHexString(buffer[i] & 0xFF);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            h = h + " " + temp;
        }
        return h;
    }

    //根据位数求取字节长度
    public static int BitToByteLength(int BitLength) {

        // Rounds up to whole bytes: 9 bits need 2 bytes, 16 bits need 2 and 0 bits need 0.
        if (BitLength % 8 == 0) {

            return BitLength / 8;
        } else {

            return (BitLength / 8) + 1;


        }
    }
}
