/*
 * Counts null, empty and whitespace-only strings as empty, using trim.
 */
package com.music.like.util;

public class StringUtil {
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
