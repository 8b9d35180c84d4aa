/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters.
 */
package com.syrirex.LiuZhou.uitls;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 工具
 */
public class MD5Utils {

    /**
     * 小写十六进制 MD5
     */
    public static String Md5(String str) {
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : md) {
                // Masking with 0xff makes each byte unsigned, and %02x pads it, so -1 becomes ff
                // and 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception, including the one a null input causes, yields null.
            return null;
        }
    }
}
