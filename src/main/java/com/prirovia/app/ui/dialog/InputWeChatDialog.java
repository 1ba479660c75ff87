/*
 * Dialog for entering and saving a WeChat ID for one user. handleDialogEvent prefills the field
 * from defaultWeChat, wires the close view to dismiss, and wires the save button to an async
 * request. A save that returns code 1 notifies the caller through onSuccessListener. The width is
 * a share of the screen, and the height wraps the content.
 */
package com.prirovia.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prirovia.app.App;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.utils.NToast;

public class InputWeChatDialog extends AbsDialog {
    private EditText mEtWeChat;
    private Button btnSave;
    final String userId;
    View.OnClickListener onSuccessListener;
    String defaultWeChat;


    /**
     * Read once, when the dialog is first created, so it must be set before the first show to
     * appear in the field.
     */
    public void setDefaultWeChat(String defaultWeChat) {
        this.defaultWeChat = defaultWeChat;
    }

    public InputWeChatDialog(Context context, String userId) {
        super(context, R.style.TransplateDialog);
        this.userId = userId;
    }

    public View.OnClickListener getOnSuccessListener() {
        return onSuccessListener;
    }

    public void setOnSuccessListener(View.OnClickListener onSuccess) {
        onSuccessListener = onSuccess;
    }

    @Override
    public void handleDialogEvent() {
        mEtWeChat = findView(R.id.etWeChat);
        btnSave = findView(R.id.btnSave);
        mEtWeChat.setText(defaultWeChat);
        View ivClose = findView(R.id.ivClose);
        ivClose.setOnClickListener(view -> dismiss());
        // Empty input stops here with a long toast and sends no request.
        btnSave.setOnClickListener(view -> {
            String weChat = mEtWeChat.getText().toString();
            if (!TextUtils.isEmpty(weChat)) {
                // Sends request code 251 with the extra true argument, passed to AsyncTaskManager
                // as given.
                AsyncTaskManager.getInstance(getContext()).request(251, true, new OnDataListener() {
                    @Override
                    public Object doInBackground(int requestCode, String parameter) {
                        return new SealAction(getContext()).setWeChat(userId, weChat);
                    }

                    @Override
                    public void onSuccess(int requestCode, Object result) {
                        BaseResponse response = (BaseResponse) result;
                        // The server message is shown and the dialog closed for every response,
                        // whatever its code.
                        NToast.shortToast(App.getAppInstance(), response.getMsg());
                        dismiss();
                        if (response.getCode() == 1) {
                            if (onSuccessListener != null) {
                                // The listener is invoked with a null view, so its onClick must
                                // not rely on its argument.
                                onSuccessListener.onClick(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int requestCode, int state, Object result) {
                        // Shows a fixed message, with no detail from result.
                        NToast.shortToast(App.getAppInstance(), "获取失败");

                    }
                });
            } else {
                NToast.showToast(App.getAppInstance(), "请输入微信号", Toast.LENGTH_LONG);

            }
        });
    }

    @Override
    int getWidth() {
        // Uses 90 percent of the screen width in pixels, truncated: a 1080 px screen gives 972.
        return (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9);
    }

    @Override
    int getHeight() {
        // Zero tells the base class to wrap the content height.
        return 0;
    }

    @Override
    int getLayout() {
        return R.layout.dialog_input_wechat;
    }
}
