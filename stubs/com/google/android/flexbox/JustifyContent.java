// Stand-in for the FlexboxLayout library, support-library version (com.google.android.flexbox): JustifyContent.
package com.google.android.flexbox;

/** The justification value that FlexboxLayoutManager supports. */
public interface JustifyContent {
    /**
     * Only FLEX_START here; the library also defines FLEX_END, CENTER, SPACE_BETWEEN,
     * SPACE_AROUND.
     */
    int FLEX_START = 0;
}
