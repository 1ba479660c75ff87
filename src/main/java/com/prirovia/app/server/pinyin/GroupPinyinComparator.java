/*
 * Orders Group objects by their letters string: "@" sorts before every other value, "#" sorts
 * after every other value, and the rest follow String.compareTo, so "A" precedes "B". getLetters
 * must not return null on either side.
 */
package com.prirovia.app.server.pinyin;

import java.util.Comparator;

public class GroupPinyinComparator implements Comparator<Group> {

    public static GroupPinyinComparator instance;

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static GroupPinyinComparator getInstance() {
        if (null == instance) {
            instance = new GroupPinyinComparator();
        }

        return instance;
    }

    /**
     * 排序规则
     */
    @Override
    public int compare(Group o1, Group o2) {

        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@") || o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#") || o2.getLetters().equals("@")) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }

    }

}
