/*
 * String checks that accept null and return false or empty for it.
 */
package cn.ml.base.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class MLStrUtil {
    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * One or more ASCII digits; signs, decimal points and the empty string fail.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    /** null 或只有空白时为空 */
    public static boolean isEmpty(String str) {
        // trim strips characters up to U+0020, so a string of only spaces or tabs counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /** 两个字符串是否相同(都为 null 时相同) */
    public static boolean compare(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /** 是否为 11 位大陆手机号 */
    public static boolean isMobileNo(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /** 是否全为数字 */
    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }
}
