package com.dorvivex.customer.utils;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin initials of Chinese text, for the city list's A-Z index and its search.
 * <p>
 * The 3755 common characters of GB2312 (codes B0A1-D7F9) are ordered by pinyin, so the first
 * letter of a character follows from where its GB2312 code falls between the first characters
 * of each letter (啊 B0A1 = A, 芭 B0C5 = B, ... 匝 D4D1 = Z; no syllable starts with I, U or V).
 * A short table covers the rarer characters and the readings that city names need (重庆).
 */
public class PinyinUtils {

    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1};
    private static final int END = 0xD7F9;

    /**
     * Character followed by its initial: outside the common range of GB2312, or read otherwise in
     * a city name.
     */
    private static final String SPECIAL = "重c亳b儋d圳z暨j泸l漯l濮p莞g衢q";

    /**
     * The lowercase initial of each Chinese character, e.g. "贵阳" gives "gy" and "重庆" "cq";
     * Latin letters are kept in lowercase and other characters are left out.
     */
    public static String getPingYin(String inputString) {
        StringBuilder pinyin = new StringBuilder();
        for (char c : inputString.toCharArray()) {
            char initial = initial(c);
            if (initial != 0) {
                pinyin.append(initial);
            }
        }
        return pinyin.toString();
    }

    /**
     * The upper-case first letter of a pinyin string ("gy" gives "G"), "#" when it doesn't start
     * with a letter.
     */
    public static String getFirstLetter(String pinyin) {
        if (pinyin.length() > 0) {
            char first = Character.toUpperCase(pinyin.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }

    private static char initial(char c) {
        if (c < 0x80) {
            return Character.isLetter(c) ? Character.toLowerCase(c) : 0;
        }
        int special = SPECIAL.indexOf(c);
        if (special >= 0 && special % 2 == 0) {
            return SPECIAL.charAt(special + 1);
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        if (bytes.length != 2) {
            return 0;
        }
        int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
        if (code < STARTS[0] || code > END) {
            return 0;
        }
        int letter = STARTS.length - 1;
        while (code < STARTS[letter]) {
            letter--;
        }
        return LETTERS[letter];
    }
}
