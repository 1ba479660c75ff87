/*
 * Sorts Group entries with the shared GroupPinyinComparator and checks the resulting order: "@"
 * first, "#" last, and letters in between. It also checks that two entries with the same mark
 * compare as equal.
 */
package com.prirovia.app.server.pinyin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupPinyinComparatorTest {

    @Test
    public void atGoesFirstHashLastAndLettersInBetween() {
        List<Group> groups = new ArrayList<>();
        for (String letters : new String[]{"#", "C", "a", "@", "B"}) {
            Group group = new Group();
            group.setLetters(letters);
            groups.add(group);
        }

        Collections.sort(groups, GroupPinyinComparator.getInstance());

        StringBuilder order = new StringBuilder();
        for (Group group : groups) {
            order.append(group.getLetters());
        }
        // "a" landing after "C" shows that letters compare case-sensitively, with uppercase first.
        assertEquals("@BCa#", order.toString());
    }

    @Test
    public void twoEntriesWithTheSameMarkAreEqual() {
        for (String letters : new String[]{"#", "@"}) {
            Group one = new Group();
            one.setLetters(letters);
            Group other = new Group();
            other.setLetters(letters);
            // Covers both special marks, so neither "@" nor "#" is placed before its own
            // duplicate.
            assertEquals(letters, 0, GroupPinyinComparator.getInstance().compare(one, other));
        }
    }
}
