/*
 * Parses raw BLE advertising data, which is a run of structures, each a length byte, a type byte
 * and length minus one data bytes. parseData walks them with a little-endian ByteBuffer and fills
 * a ParsedAd with flags, service UUIDs, the local name, the type-23 bytes and the manufacturer
 * data as hex, which BLEUtils.checkIsMKD reads. uuidsFromAdvert walks the same layout by array
 * index and collects only 16-bit and 128-bit service UUIDs.
 */
package com.raldevex.utils.bleutils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 *   广播包工具类
 */
public class ScanRecordUtil {

    /**
     * Parse a scan record payload into a {@link ParsedAd} object.
     * 解析广播包,可获取本地名称
     */
    public static ParsedAd parseData(byte[] adv_data) {
        ParsedAd parsedAd = new ParsedAd();
        // Multi-byte advertising fields are little-endian, so getShort, getInt and getLong read
        // UUID values directly.
        ByteBuffer buffer = ByteBuffer.wrap(adv_data).order(ByteOrder.LITTLE_ENDIAN);
        // More than two bytes must remain to hold a length, a type and data. A zero length marks
        // the padding after the last structure.
        while (buffer.remaining() > 2) {
            byte length = buffer.get();
            if (length == 0)
                break;

            byte type = buffer.get();
            // The length counts the type byte, so subtracting one leaves the data size. A negative
            // size or one past the buffer end stops parsing and returns what was gathered so far.
            length -= 1;
            if (length < 0 || length > buffer.remaining())
                break;
            switch (type) {
                case 0x01: // Flags
                    parsedAd.setFlags(buffer.get());
                    length--;
                    break;
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                case 0x14: // List of 16-bit Service Solicitation UUIDs
                    while (length >= 2) {
                        // Each 16-bit value is placed into the Bluetooth base UUID, and %x prints
                        // a negative short as four unsigned digits: 0x180D gives
                        // 0000180d-0000-1000-8000-00805f9b34fb.
                        parsedAd.getUuids().add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                        length -= 2;
                    }
                    break;
                case 0x04: // Partial list of 32 bit service UUIDs
                case 0x05: // Complete list of 32 bit service UUIDs
                    while (length >= 4) {
                        parsedAd.getUuids().add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getInt())));
                        length -= 4;
                    }
                    break;
                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                case 0x15: // List of 128-bit Service Solicitation UUIDs
                    while (length >= 16) {
                        // The 16 bytes arrive least significant first, so the first long read is
                        // the low half.
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        parsedAd.getUuids().add(new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;
                case 0x08: // Shortened local name
                case 0x09: // Local name
                    byte[] bytes2 = new byte[length];
                    buffer.get(bytes2, 0, length);
                    // Decoded with the platform default charset and trimmed.
                    String localName = new String(bytes2).trim();
                    parsedAd.setLocalName(localName);
                    length = 0;
                    break;
                case 23:
                    //MAC地址
                    byte[] value = new byte[length];
                    buffer.get(value, 0, length);
                    parsedAd.setMacAddress(DataUtil.byteArrayToHex(value).replaceAll(" ", ""));
                    length = 0;
                    break;
                case (byte) 0xFF:  //厂商自定义广播类型
                    byte[] value3 = new byte[length];
                    buffer.get(value3, 0, length);
                    // Stored as hex with spaces removed, two characters per byte.
                    parsedAd.setManufacturer(DataUtil.byteArrayToHex(value3).replaceAll(" ", ""));
                    length = 0;
                    break;
                default: // skip
                    break;
            }

            // Skips the data a case did not consume, such as unknown types or bytes left after the
            // last whole UUID.
            if (length > 0) {
                ((Buffer) buffer).position(buffer.position() + length);
            }
        }

        return parsedAd;
    }

    /**
     * 服务广播包，获取uuid
     * @param advert 蓝牙广播包
     * @return uuid
     */
    public static List<UUID> uuidsFromAdvert(byte[] advert)
    {
        List<UUID> uuids = new ArrayList<UUID>();

        int len;
        // index always points at a structure's length byte. Each step adds len, which includes the
        // length byte after the increment at the end of the loop.
        for (int index = 0; index < advert.length - 1; index += len) {
            len = advert[(index + 0)];
            if (len == 0) break;
            // A structure that runs past the array end makes the whole result empty rather than
            // partial.
            if (len > advert.length - index - 1)
            {
                uuids.clear();
                return uuids;
            }
            int type = advert[(index + 1)];

            switch (type)
            {
                // -1 is type 0xFF read as a signed byte. It is skipped, like the 32-bit lists in
                // cases 4 and 5.
                case -1:
                    break;
                case 2:
                case 3:
                    // i counts the remaining bytes including the type byte, so len 5 reads UUIDs
                    // at index+2 and index+4. Each pair is read little-endian: bytes 0D 18 give
                    // 0x180D.
                    for (int i = len; i > 1; i -= 2) {
                        // 当前UUID在数据段中的起始位置
                        int offset = index + 2 + (len - i);
                        uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", Integer.valueOf((0xFF & advert[(offset + 1)]) << 8 | 0xFF & advert[offset]))));
                    }
                    break;
                case 4:
                case 5:
                    break;
                case 6:
                case 7:
                    for (int i = len; i > 15; i -= 16) {
                        int offset = index + 2 + (len - i);
                        // Bytes 8..15 of the 16-byte value, least significant first, form the high
                        // long and bytes 0..7 form the low one, as in parseData.
                        long msb = (0xFFL & advert[(offset + 15)]) << 56 | (0xFFL & advert[(offset + 14)]) << 48 | (0xFFL & advert[(offset + 13)]) << 40 | (0xFFL & advert[(offset + 12)]) << 32 | (0xFFL & advert[(offset + 11)]) << 24 | (0xFFL & advert[(offset + 10)]) << 16 | (0xFFL & advert[(offset + 9)]) << 8 | (0xFFL & advert[(offset + 8)]) << 0;

                        long lsb = (0xFFL & advert[(offset + 7)]) << 56 | (0xFFL & advert[(offset + 6)]) << 48 | (0xFFL & advert[(offset + 5)]) << 40 | (0xFFL & advert[(offset + 4)]) << 32 | (0xFFL & advert[(offset + 3)]) << 24 | (0xFFL & advert[(offset + 2)]) << 16 | (0xFFL & advert[(offset + 1)]) << 8 | (0xFFL & advert[offset]) << 0;

                        uuids.add(new UUID(msb, lsb));
                    }
            }
            // 跳过长度字节本身
            len++;
        }
        return uuids;
    }
}
