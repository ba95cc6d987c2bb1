/*
 * Scans text code point by code point for symbols in two Unicode ranges.
 */
package com.briratec.yuzhaiban.util;

public class TxtReaderUtil {
    /** 含有 Unicode 表情符号（补充平面字符或杂项符号）时返回 true */
    public static boolean containsEmoji(String text) {
        // Steps by code point, not by char, so a surrogate pair is tested once: U+1F600 is
        // supplementary, and U+2605 falls in 0x2600 to 0x27BF.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint) || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
