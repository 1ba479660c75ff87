/*
 * Factory methods that only build the app's dialogs, each one passing its arguments straight to
 * that dialog's constructor in the same order. Nothing is shown or wired up here.
 */
package com.prirovia.app.utils;

import android.content.Context;

import com.prirovia.app.ui.dialog.AdvertisementDialog;
import com.prirovia.app.ui.dialog.EditDialog;
import com.prirovia.app.ui.dialog.TipsDialog;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.ui.dialog.TwoButtonTipsContentDialog;
import com.prirovia.app.ui.dialog.TwoCheckDialog;

/**
 * Builds the app's standard dialogs. None is shown here: callers set their callback and call
 * show().
 */
public class DialogFactory {

    public static TwoButtonDialog createTwoBtnDialog(Context context, String title, String firstText, String secondText) {
        return new TwoButtonDialog(context, title, firstText, secondText);
    }

    /**
     * This overload differs from the one above only by the trailing int, yet it returns a
     * TwoCheckDialog instead of a TwoButtonDialog. Adding or dropping selectPosition at a call
     * site therefore changes the dialog type the caller gets back.
     */
    public static TwoCheckDialog createTwoBtnDialog(Context context, String title, String firstText, String secondText, int selectPosition) {
        return new TwoCheckDialog(context, title, firstText, secondText, selectPosition);
    }

    /**
     * Content comes before title here, which is the opposite of the other factories. The two are
     * forwarded in that order.
     */
    public static EditDialog createEditDialog(Context context, String content, String title) {
        return new EditDialog(context, content, title);
    }

    public static TwoButtonTipsContentDialog createTwoBtnTitleContentDialog(Context context, String title, String content, String firstText, String secondText) {
        return new TwoButtonTipsContentDialog(context, title, content, firstText, secondText);
    }

    /**
     * Takes only a title and the button text, with no content argument.
     */
    public static TipsDialog createOneBtnTitleContentDialog(Context context, String title, String confirmText) {
        return new TipsDialog(context, title, confirmText);
    }

    public static AdvertisementDialog createAdvertisementDialog(Context context, String imgUrl, String srcUrl) {
        return new AdvertisementDialog(context, imgUrl, srcUrl);
    }
}
