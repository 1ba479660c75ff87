// Stand-in for the FlexboxLayout library, support-library version (com.google.android.flexbox): FlexDirection.
package com.google.android.flexbox;

/** The direction value that FlexboxLayoutManager supports. */
public interface FlexDirection {
    /**
     * Only ROW here; the library also defines ROW_REVERSE, COLUMN, COLUMN_REVERSE.
     */
    int ROW = 0;
}
