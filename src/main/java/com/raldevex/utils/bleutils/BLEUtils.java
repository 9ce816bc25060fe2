/*
 * Static helpers for an Android BLE client. checkIsMKD runs a raw scan record through
 * ScanRecordUtil.parseData and tests the manufacturer hex string, and acceptBleValue turns a hex
 * reading into a two-decimal string. The sendMsg overloads decode hex with ByteUtil.hexToBytes,
 * write it through the Ble library and only log the outcome. Every member is static and the only
 * fields are constant UUIDs, so no state is shared.
 */
package com.raldevex.utils.bleutils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.LogUtils;

import java.util.Arrays;
import java.util.UUID;

/**
 *  蓝牙工具类
 */
public class BLEUtils {

    // UUID
    public static final UUID SERVICE_CE_UUID = UUID.fromString("00002010-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHA_UUID = UUID.fromString("00001092-0000-1000-8000-00805f9b34fb");
    //蓝牙5.0 版本 Service ， write
    public static final UUID SERVICE_CE_VOICE_UUID = UUID.fromString("0000FFF0-0000-1000-8000-00805f9b34fb");
    /**
     * Characteristic that sendMsg(Ble, BleDevice, String) writes to, inside the
     * SERVICE_CE_VOICE_UUID service.
     */
    public static final UUID WRITE_CHA_VOICE_UUID = UUID.fromString("0000FFF1-0000-1000-8000-00805f9b34fb");

    /**
     * 检查蓝牙设备厂商自定义数据中的标识是否为 MKD
     * @param scanRecord 蓝牙ScanRecord
     * @return true 是, false : 不是
     */
    public static boolean checkIsMKD(byte[] scanRecord){
        String prefix = "MKD";
        //提取厂商自定义数据中第12位之后的设备标识
        try {
            // Any exception thrown while parsing or decoding ends in the catch below, and the
            // method then returns false.
            ParsedAd parseData = ScanRecordUtil.parseData(scanRecord);
            String Manufacturer = parseData.getManufacturer();
            // Fewer than 18 hex characters means fewer than nine bytes.
            if(Manufacturer.length() < 18 ){
                return false;
            }else {
                // Skips the first six bytes. The decoded rest must equal the prefix exactly, so
                // only an 18-character string can match, where the last six characters are 4D4B44.
                String substring = Manufacturer.substring(12);

                String s = numberToLetter(substring);

                return prefix.equals(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 十六进制转字符串 - 普通型
     */
    private static String numberToLetter(String src)  {
        // Reads two hex digits at a time and appends each value as one char, so "4D4B" becomes
        // "MK". An odd length throws from substring.
        StringBuilder sb = new StringBuilder(src.length() / 2);
        for (int i = 0; i < src.length(); i += 2) {
            String hex = src.substring(i, i + 2);
            int x= Integer.parseInt(hex, 16);
            sb.append((char) x);
        }
       return sb.toString();
    }

    /**
     * 将前4位十六进制数值转为十进制，并插入小数点
     * @param idCode 十六进制字符串
     * @return 带小数点的数值字符串
     */
    public static String acceptBleValue(String idCode) {

        // Only the first four hex digits are used. A shorter idCode throws
        // StringIndexOutOfBoundsException and non-hex text throws NumberFormatException.
        String footAcceptValue = idCode.substring(0, 4);
        LogUtils.i("MKD_FacilityMyFragment", "3.截取16进制的4位数值：" + footAcceptValue);
        int intAcceptValue = Integer.valueOf(footAcceptValue, 16);
        LogUtils.i("MKD_FacilityMyFragment", "4.16进制转10进制：" + intAcceptValue);
        StringBuilder sb = new StringBuilder(String.valueOf(intAcceptValue));
        // Left-pads to three digits so the point lands after a leading digit: 5 becomes "005" and
        // then "0.05".
        int len = 3 - sb.length();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                sb.insert(0, "0");
            }
        }
        // Inserting the point two places from the end divides by 100 as text: 0x04D2 = 1234 gives
        // "12.34".
        int point = sb.length() - 2;
        sb.insert(point, ".");
        LogUtils.i("MKD_FacilityMyFragment", "5.最终值：" + sb.toString());
        LogUtils.i("MKD_FacilityMyFragment", "---------------------END--------------------------");
        return sb.toString();
    }

    /**
     * 判断手机蓝牙是打开状态
     * @param context 上下文
     * @return true:打开，false：关闭
     */
    public static boolean checkBluetoothState(Context context) {
        BluetoothManager mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bleAdapter = mBluetoothManager.getAdapter();
        // A null adapter, as on a device without Bluetooth, counts as off.
        return bleAdapter != null && bleAdapter.isEnabled();
    }

    /**
     *  字符串转换成十六进制字符串
     */
    public static String str2HexStr(String str){

        // Encodes each byte of the string in the platform default charset as two uppercase hex
        // digits: "A" gives "41".
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder();
        byte[] bs = str.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xF0 before shifting drops the sign extension of negative bytes, so the
            // index stays in 0..15.
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }

    /**
     * 向服务端发送数据(蓝牙5.0低功耗版本发送)
     *
     * @param mBle       蓝牙实例
     * @param mBleDevice 蓝牙设备
     * @param msg        指令
     */
    public static void sendMsg(Ble<BleDevice> mBle, final BleDevice mBleDevice, final String msg) {
        // A null or empty msg decodes to null before it is passed to writeByUuid. Callers get no
        // result back, because the callback only logs.
        mBle.writeByUuid(mBleDevice, ByteUtil.hexToBytes(msg), SERVICE_CE_VOICE_UUID, WRITE_CHA_VOICE_UUID, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                LogUtils.i("MKD_FacilityMyFragment", "数据写入成功：" + Arrays.toString(ByteUtil.hexToBytes(msg)));
            }

            @Override
            public void onWriteFailed(BleDevice device, int failedCode) {
                super.onWriteFailed(device, failedCode);
                LogUtils.e("MKD_FacilityMyFragment", "数据写入失败，错误码：" + failedCode + ",设备信息：" + device.toString());
            }
        });
    }

    /**
     * 向服务端发送数据
     *
     * @param mBle       蓝牙实例
     * @param mBleDevice 蓝牙设备
     */
    public static void sendMsg(Ble<BleDevice> mBle, final BleDevice mBleDevice) {
        // Writes the single byte 0x00 through the library's write call, which names no service or
        // characteristic here.
        mBle.write(mBleDevice, ByteUtil.hexToBytes("00"), new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                LogUtils.i("MKD_FacilityMyFragment", "数据写入成功：" + Arrays.toString(ByteUtil.hexToBytes("00")));
            }

            @Override
            public void onWriteFailed(BleDevice device, int failedCode) {
                super.onWriteFailed(device, failedCode);
                LogUtils.e("MKD_FacilityMyFragment", "数据写入失败，错误码：" + failedCode + ",设备信息：" + device.toString());
            }
        });
    }

    /**
     * 十六进制转换
     */
    public static String hex10To16(int radix) {
        // Keeps all 32 bits as eight uppercase digits: 255 gives "0x000000FF" and -1 gives
        // "0xFFFFFFFF".
        String hexText = String.format("%08X", radix);
        return "0x" + hexText;
    }

    /**
     * Decodes pairs of hex characters into signed bytes and drops a trailing odd character: "0A1F"
     * gives {10, 31} and "FF" gives -1. A non-hex pair throws NumberFormatException.
     */
    public static byte[] getHexBytes(String message) {
        int len = message.length() / 2;
        char[] chars = message.toCharArray();
        String[] hexStr = new String[len];
        byte[] bytes = new byte[len];
        for (int i = 0, j = 0; j < len; i += 2, j++) {
            hexStr[j] = "" + chars[i] + chars[i + 1];
            bytes[j] = (byte) Integer.parseInt(hexStr[j], 16);
        }
        return bytes;
    }
}
