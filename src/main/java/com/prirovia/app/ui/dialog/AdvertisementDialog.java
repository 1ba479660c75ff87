/*
 * Shows one image in a transparent 320 by 380 dp dialog. Tapping the image closes the dialog and
 * hands srcUrl to the callback, while the delete view only closes it. Views are bound in
 * handleDialogEvent during the base onCreate, so the image load that follows can use them.
 */
package com.prirovia.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prirovia.app.R;
import com.prirovia.app.utils.DisplayUtil;
import com.yuyh.library.imgsel.ISNav;

public class AdvertisementDialog extends AbsDialog implements View.OnClickListener {
    private String imgUrl, srcUrl;
    private ImageView ivIcon;
    private View ivDelete;
    private ClickContentCallback clickContentCallback;

    public AdvertisementDialog(Context context, String imgUrl, String srcUrl) {
        super(context, R.style.TransplateDialog);
        this.imgUrl = imgUrl;
        this.srcUrl = srcUrl;
    }


    @Override
    int getWidth() {
        return DisplayUtil.dip2px(getContext(), 320);
    }


    @Override
    int getHeight() {
        return DisplayUtil.dip2px(getContext(), 380);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setCancelable(true);
        // Overrides the base class so an outside touch no longer dismisses the dialog; the back
        // key still cancels it.
        setCanceledOnTouchOutside(false);
        // Runs after super.onCreate, so ivIcon has already been found.
        updateUI();
    }

    private void updateUI() {
        ISNav.getInstance().displayImage(getContext(), imgUrl, ivIcon);
    }

    @Override
    int getLayout() {
        return R.layout.dialog_advertisement_lay;
    }

    @Override
    public void handleDialogEvent() {
        ivIcon = findView(R.id.ivIcon);
        ivDelete = findView(R.id.ivDelete);
        ivIcon.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means both views close the dialog; only an image tap goes on to the
        // callback.
        dismiss();
        switch (view.getId()){
            case R.id.ivIcon:
                if (clickContentCallback != null) {
                    clickContentCallback.callback(srcUrl);
                }
                break;
            case R.id.ivDelete:
                break;

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public AdvertisementDialog setClickContentCallback(ClickContentCallback callback) {
        clickContentCallback = callback;
        return this;
    }

    public interface ClickContentCallback {
        void callback(String data);
    }
}
