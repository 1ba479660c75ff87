// Stand-in for the NiceDialog library (com.shehuan.nicedialog): NiceDialog.
package com.shehuan.nicedialog;

import android.view.View;

public class NiceDialog extends BaseNiceDialog {

    public static NiceDialog init() {
        return new NiceDialog();
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    /** Called with the dialog's view when that view is destroyed (the dialog is closed). */
    public NiceDialog setDestroyListener(View.OnClickListener destroyListener) {
        this.destroyListener = destroyListener;
        return this;
    }
}
