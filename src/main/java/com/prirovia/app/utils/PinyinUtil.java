package com.prirovia.app.utils;

import android.icu.text.Transliterator;

import java.util.HashMap;
import java.util.Map;

/**
 * Chinese to upper-case Latin pinyin without tones or spaces, e.g. "西安" → "XIAN". The first
 * characters of a few city names that read differently from the common reading are corrected.
 */
public class PinyinUtil {

    /**
     * Only the first character is looked up. The same characters later in a name get ICU's common
     * reading.
     */
    private static final Map<Character, String> CITY_FIRST = new HashMap<>();

    static {
        CITY_FIRST.put('长', "CHANG");
        CITY_FIRST.put('厦', "XIA");
        CITY_FIRST.put('重', "CHONG");
        CITY_FIRST.put('朝', "CHAO");
        CITY_FIRST.put('蚌', "BENG");
    }

    private static Transliterator sTransliterator;

    /**
     * Synchronized because the lazily created transliterator is shared. android.icu needs API 24
     * or later.
     */
    public static synchronized String getPinyin(String chinese) {
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
        }
        if (chinese == null || chinese.isEmpty()) {
            return "";
        }
        String first = CITY_FIRST.get(chinese.charAt(0));
        // A mapped first character is removed before transliteration and its fixed reading is put
        // back in front.
        String rest = first == null ? chinese : chinese.substring(1);
        // Han-Latin separates syllables with spaces, which are removed here.
        String pinyin = sTransliterator.transliterate(rest).replace(" ", "");
        return first == null ? pinyin : first + pinyin;
    }
}
