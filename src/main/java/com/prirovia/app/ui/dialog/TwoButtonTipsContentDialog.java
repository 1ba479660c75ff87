/*
 * A non-cancelable prompt with a title, optional HTML-formatted content and two buttons of
 * caller-supplied text. updateUI fills the views that handleDialogEvent looked up. After the
 * dialog closes, btn0 reports 0 and btn1 reports 1 to the optional ClickContentCallback, so a
 * caller gets an answer only by a button press.
 */
package com.prirovia.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.utils.DisplayUtil;
import com.prirovia.app.utils.StringUtil;

public class TwoButtonTipsContentDialog extends AbsDialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent;
    private Button firstButton;
    private Button secondButton;

    private String title;
    private String content;
    private String firstText;
    private String secondText;


    public TwoButtonTipsContentDialog(Context context, String title, String content, String firstText, String secondText) {
        super(context);
        this.title = title;
        this.content = content;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    int getWidth() {
        return DisplayUtil.dip2px(getContext(), 290);
    }

    @Override
    int getHeight() {
        return 0;
    }

    @Override
    int getLayout() {
        return R.layout.dialog_two_title_content_lay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside touches are disabled, so the only ways out are the two buttons, each of
        // which reports its index.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        updateUI();
    }

    private void updateUI() {
        tvTitle.setText(title);
        // Content goes through Html.fromHtml, so tags such as <b> render as formatting rather than
        // as text; when StringUtil.isEmpty reports it empty, tvContent keeps the text the layout
        // gave it.
        if (!StringUtil.isEmpty(content)) {
            tvContent.setText(Html.fromHtml(content));
        }
        // Button texts are set even when they are null or empty; no check is made on them.
        firstButton.setText(firstText);
        secondButton.setText(secondText);
    }


    @Override
    public void handleDialogEvent() {
        tvTitle = findView(R.id.tvTitle);
        tvContent = findView(R.id.tvContent);
        firstButton = findView(R.id.btn0);
        secondButton = findView(R.id.btn1);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first, then report.
        dismiss();
        switch (v.getId()) {
            // The index comes from the view id: btn0 gives 0 and btn1 gives 1.
            case R.id.btn0:
                if (clickContentCallback != null) {
                    clickContentCallback.callback(0);
                }
                break;
            case R.id.btn1:
                if (clickContentCallback != null) {
                    clickContentCallback.callback(1);
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private ClickContentCallback clickContentCallback;

    public TwoButtonTipsContentDialog setClickContentCallback(ClickContentCallback clickContentCallback) {
        this.clickContentCallback = clickContentCallback;
        // Returns this for chaining with the constructor.
        return this;
    }

    public interface ClickContentCallback {
         void callback(int position);
    }
}
