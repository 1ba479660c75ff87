// Stand-in for the NiceDialog library (com.shehuan.nicedialog): ViewConvertListener.
package com.shehuan.nicedialog;

/** Receives the views of the dialog's layout each time the dialog creates them. */
public abstract class ViewConvertListener {
    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
