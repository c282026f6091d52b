/*
 * Returns the MD5 of the UTF-8 bytes of input as lowercase hex: two digits per byte, 32 characters
 * in all.
 */
package com.evvinor.xdysdk.utils.imageloader;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// MD5 摘要工具类
public class Md5Util {
    public static String md5(String input) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(input.getBytes("UTF-8"));

        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // compute the hex 
            if ((b & 0xFF) < 0x10) //需要小于16,即16进制数字若小于2位，最高位用0补起来
                stringBuilder.append("0");
            // The & 0xFF makes the byte unsigned: a byte of -1 becomes 255, giving "ff", and a
            // byte of 10 becomes "a", padded above to "0a".
            stringBuilder.append(Integer.toHexString(b & 0xFF));
        }
        return stringBuilder.toString();
    }
}
