// Stand-in for the DialogV3 library (com.kongzue.dialog): OnMenuItemClickListener.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
