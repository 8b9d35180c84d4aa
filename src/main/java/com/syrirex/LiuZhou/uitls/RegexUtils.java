/*
 * Checks strings against fixed email, mobile and landline patterns. Each pattern is anchored, so
 * the whole input must match, and null input gives false.
 */
package com.syrirex.LiuZhou.uitls;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public class RegexUtils {

    private static final String EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    /**
     * Accepts any 11 digits that start with 1, with no further check on the digits after it.
     */
    private static final String MOBILE_SIMPLE = "^[1]\\d{10}$";
    /**
     * 固话：可带 3~4 位区号和 "-"，如 0772-1234567、010-12345678、1234567
     */
    private static final String TEL = "^(0\\d{2,3}-)?\\d{7,8}$";

    public static boolean isEmail(CharSequence input) {
        return isMatch(EMAIL, input);
    }

    public static boolean isMobileSimple(CharSequence input) {
        return isMatch(MOBILE_SIMPLE, input);
    }

    public static boolean isTel(CharSequence input) {
        return isMatch(TEL, input);
    }

    private static boolean isMatch(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }
}
