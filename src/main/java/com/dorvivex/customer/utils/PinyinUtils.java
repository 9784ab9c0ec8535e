package com.dorvivex.customer.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text, by pinyin4j, for the city list's A-Z index and its search.
 */
public class PinyinUtils {

    /**
     * The lowercase pinyin without tones of each Chinese character (its first reading), e.g.
     * "贵阳" gives "guiyang"; Latin letters are kept in lowercase and other characters are left out.
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        for (char c : inputString.toCharArray()) {
            String[] readings;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                readings = null;
            }
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0]);
            } else if (c < 0x80 && Character.isLetter(c)) {
                pinyin.append(Character.toLowerCase(c));
            }
        }
        return pinyin.toString();
    }

    /**
     * The upper-case first letter of a pinyin string ("guiyang" gives "G"), "#" when it doesn't
     * start with a letter.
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
}
