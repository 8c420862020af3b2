/*
 * Converts between a unique code and a tag EPC. Each hex digit is shifted by the digit at the same
 * position in a fixed key, modulo 16: forward when encoding, backward when decoding. Both
 * directions go through shift, which accepts only exactly epcLength hex digits.
 */
package com.jx.flutter_jx.utils;

/**
 * 唯一码与标签EPC互转: 唯一码补0到24位后逐位按密钥移位得到24位十六进制EPC, 解码时逆移位并取前13位唯一码
 */
public class EpcSecretUtil {
    private static final String KEY = "3A5C1F7B9D2E4C6A8B0D2F1E";
    private static final String HEX = "0123456789ABCDEF";

    public static String encodeEpc(String code) {
        return shift(code.toUpperCase(), 1);
    }

    public static String decodeEpc(String epc) {
        // Decoding restores all 24 digits but keeps only the first uniqueCodeLength characters.
        return shift(epc.toUpperCase(), -1).substring(0, ERPConstant.Tag.uniqueCodeLength);
    }

    private static String shift(String text, int sign) {
        // The length check also applies to encodeEpc, so its input must already be epcLength
        // characters long.
        if (text.length() != ERPConstant.Tag.epcLength) {
            throw new IllegalArgumentException("EPC长度错误: " + text);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // Callers upper-case the text first, so lowercase hex digits are found in HEX.
            int d = HEX.indexOf(text.charAt(i));
            if (d < 0) {
                throw new IllegalArgumentException("非十六进制: " + text);
            }
            // Adding 16 keeps the sum non-negative before % 16 when decoding subtracts a larger
            // key digit, e.g. digit 2 minus 5 gives (2 - 5 + 16) % 16 = 13, which is 'D'.
            sb.append(HEX.charAt((d + sign * HEX.indexOf(KEY.charAt(i)) + 16) % 16));
        }
        return sb.toString();
    }
}
