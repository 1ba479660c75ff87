// Stand-in for the FlexboxLayout library, support-library version (com.google.android.flexbox): FlexWrap.
package com.google.android.flexbox;

/** The wrapping value that FlexboxLayoutManager supports. */
public interface FlexWrap {
    /**
     * Only WRAP here; the library also defines NOWRAP and WRAP_REVERSE.
     */
    int WRAP = 1;
}
