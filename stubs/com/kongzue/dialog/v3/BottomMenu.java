// Stand-in for the DialogV3 library (com.kongzue.dialog): BottomMenu.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/** A dialog at the bottom of the screen listing the items; a tap closes it and reports the item. */
public class BottomMenu {

    /**
     * Void here; the library returns the BottomMenu.
     */
    public static void show(AppCompatActivity context, String[] menuList, OnMenuItemClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(menuList, (d, which) -> listener.onClick(menuList[which], which))
                .setNegativeButton("取消", null)
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
