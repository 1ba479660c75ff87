/*
 * Holds a single letters string, which stays null until setLetters is called.
 */
package com.prirovia.app.server.pinyin;

/**
 * 按拼音首字母分组的条目："@" 排最前，"#" 排最后
 */
public class Group {
    private String letters;

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
