// Stand-in for the NiceDialog library (com.shehuan.nicedialog): ViewHolder.
package com.shehuan.nicedialog;

import android.view.View;

/** Finds views in the dialog's layout by id. */
public class ViewHolder {
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) convertView.findViewById(viewId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
