// Stand-in for the FlexboxLayout library, support-library version (com.google.android.flexbox): AlignItems.
package com.google.android.flexbox;

/** The alignment value that FlexboxLayoutManager supports. */
public interface AlignItems {
    /**
     * Only FLEX_START here; the library also defines FLEX_END, CENTER, BASELINE, STRETCH.
     */
    int FLEX_START = 0;
}
