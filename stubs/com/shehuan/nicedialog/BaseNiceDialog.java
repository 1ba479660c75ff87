// Stand-in for the NiceDialog library (com.shehuan.nicedialog): BaseNiceDialog.
package com.shehuan.nicedialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A support DialogFragment that inflates the layout given by setLayoutId and hands its views to
 * the ViewConvertListener. Width, height and margin are in dp; with no width the dialog spans the
 * screen less the margin on each side.
 */
public abstract class BaseNiceDialog extends DialogFragment {
    int layoutId;
    int theme;
    ViewConvertListener convertListener;
    View.OnClickListener destroyListener;
    private int width;
    private int height;
    private int margin;
    private float dimAmount = 0.5f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the library, which saves its settings and listener in the instance state, this
        // stub keeps none, so a recreated dialog loses them.
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        if (convertListener != null) {
            convertListener.convertView(new ViewHolder(view), this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.width = width > 0 ? (int) (width * density + 0.5f)
                : getResources().getDisplayMetrics().widthPixels - 2 * (int) (margin * density + 0.5f);
        params.height = height > 0 ? (int) (height * density + 0.5f) : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        if (destroyListener != null) {
            destroyListener.onClick(getView());
        }
        super.onDestroyView();
    }

    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** false: neither the back key nor a tap outside closes the dialog. */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        setCancelable(outCancel);
        return this;
    }

    /** Shows the dialog at once; a dialog already shown stays as it is. */
    public BaseNiceDialog show(FragmentManager manager) {
        if (!isAdded()) {
            manager.beginTransaction().add(this, String.valueOf(System.currentTimeMillis())).commitNowAllowingStateLoss();
        }
        return this;
    }

    /** May be called from any thread; a dialog that is not shown is left alone. */
    @Override
    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismiss);
            return;
        }
        if (isAdded()) {
            dismissAllowingStateLoss();
            getFragmentManager().executePendingTransactions();
        }
    }
}
