/*
 * Fills in the join form for the group passed in the parcable extra. onCreate loads the group's
 * fields with REQUEST_LIST. Each field is edited in place, through a text dialog when it has no
 * options or a picker when it has, and the result is written back into the same list item. submit
 * checks every field, joins the texts with commas into contentParmas and sends REQUEST_SUBMIT. The
 * doInBackground, onSuccess and onFailure overrides handle both request codes, and LoadDialog is
 * dismissed on every reply.
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import cn.qqtheme.framework.picker.SinglePicker;

import com.prirovia.app.R;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.CompleteAddGroupInfoResponse;
import com.prirovia.app.server.response.GetGroupListResponse;
import com.prirovia.app.server.widget.LoadDialog;
import com.prirovia.app.ui.dialog.EditDialog;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CompleteAddGroupInfoAdapter;
import com.prirovia.app.utils.DialogFactory;
import com.prirovia.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CompleteInfoActivity extends BaseActivity {
    private static final int REQUEST_LIST = 100;
    private static final int REQUEST_SUBMIT = 101;


    private RecyclerView swipe_target;
    private CompleteAddGroupInfoAdapter addGroupInfoAdapter;
    /**
     * Backing list shared with the adapter. Rows are edited in place by index and never reordered
     * after loading, so positions captured by the dialogs stay valid.
     */
    private List<CompleteAddGroupInfoResponse.DataBean> list;
    /**
     * Reused buffer for the comma-joined answers; submit builds it just before REQUEST_SUBMIT, and
     * doInBackground reads it.
     */
    private StringBuilder contentParmas;
    private GetGroupListResponse.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        setHeadVisibility(View.GONE);
        contentParmas = new StringBuilder("");
        dataBean = getIntent().getParcelableExtra("parcable");
        initView();
        setAdapter();
        setListener();
        LoadDialog.show(this);
        // The loading dialog is shown before the first request and dismissed in either onSuccess
        // or onFailure.
        request(REQUEST_LIST);
    }

    private void setAdapter() {
        list = new ArrayList<>();
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addGroupInfoAdapter = new CompleteAddGroupInfoAdapter(this, list);
        swipe_target.setAdapter(addGroupInfoAdapter);

    }

    private void setListener() {
        addGroupInfoAdapter.setOnItemClickListener(new AbsBaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, Object data) {
                CompleteAddGroupInfoResponse.DataBean field = (CompleteAddGroupInfoResponse.DataBean) data;
                List<CompleteAddGroupInfoResponse.DataBean.OptionBean> option = field.getOption();
                // A null option list marks a free-text field; any non-null option list opens the
                // picker, even an empty one.
                if (option == null) {
                    showEtDialog(position);
                } else {
                    selectData(position);
                }
            }
        });
    }

    private void showEtDialog(int position) {
        // The dialog is given the field's current text and name, and its callback overwrites the
        // text and redraws the list.
        EditDialog editDialog = DialogFactory.createEditDialog(this, list.get(position).getText(), list.get(position).getName());

        editDialog.setClickContentCallback(new EditDialog.ClickContentCallback() {
            @Override
            public void callback(String data) {
                list.get(position).setText(data);
                addGroupInfoAdapter.notifyDataSetChanged();

            }
        });
        editDialog.show();
    }

    private void selectData(int position) {

        List<CompleteAddGroupInfoResponse.DataBean.OptionBean> option = list.get(position).getOption();
        final SinglePicker<CompleteAddGroupInfoResponse.DataBean.OptionBean> picker = new SinglePicker<>(this, option);
        picker.setTitleText("请选择");
        picker.setCanceledOnTouchOutside(true);
        // The picker always starts on the first option, whatever the field's current text is;
        // picking stores the option's name as the field text.
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setSubmitTextColor(getResources().getColor(R.color.blue));
        picker.setCancelTextColor(getResources().getColor(R.color.blue));
        picker.setDividerColor(getResources().getColor(R.color.blue));
        picker.setTextColor(getResources().getColor(R.color.blue));
        picker.setTopLineColor(getResources().getColor(R.color.blue));
        picker.setTopBackgroundRes(R.drawable.bg_top_radius);
        picker.setBackgroundRes(R.drawable.bg_bottom_radius);
        picker.setCancelText("");
        picker.setTextSize(18);
        picker.setTitleTextSize(16);
        picker.setCancelTextSize(16);
        picker.setSubmitTextSize(16);
        picker.setGravity(Gravity.CENTER);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<CompleteAddGroupInfoResponse.DataBean.OptionBean>() {
            @Override
            public void onItemPicked(int index, CompleteAddGroupInfoResponse.DataBean.OptionBean item) {
                list.get(position).setText(item.getName());
                addGroupInfoAdapter.notifyDataSetChanged();
            }
        });
        picker.show();
    }

    private void initView() {
        swipe_target = findViewById(R.id.swipe_target);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Both calls use the group id from the parcable extra. REQUEST_SUBMIT also sends the
        // category id, the stored login id and the joined answers.
        switch (requestCode) {
            case REQUEST_LIST:
                return action.getSubmitGroupInfo(dataBean.getId());
            case REQUEST_SUBMIT:
                return action.submitGroupInfo(dataBean.getId(),dataBean.getCate_id(),sp.getString("loginid",""),contentParmas.toString());

        }
        // Any other request code yields null.
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadDialog.dismiss(this);
        switch (requestCode) {
            case REQUEST_LIST:
                CompleteAddGroupInfoResponse response = (CompleteAddGroupInfoResponse) result;
                if (response.getCode() == 1) {
                    // Rows are appended to the empty list made in setAdapter; a code other than 1
                    // leaves the form empty with no message here.
                    list.addAll(response.getData());
                    addGroupInfoAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_SUBMIT:
                BaseResponse submitResponse= (BaseResponse) result;
                if (submitResponse!=null){
                    showToast(submitResponse.getMsg());
                    int code = submitResponse.getCode();
                    // Code 1 closes the form. Code 0 and any other code keep it open after the
                    // server message.
                    switch (code){
                        case 0:
                            break;
                        case 1:
                            finish();
                            break;
                    }
                }else {
                    // A null reply gets a generic toast, and the form stays open.
                    showToast("提交失败");
                }

                break;
            default:
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadDialog.dismiss(this);
    }

    public void submit(View view) {
        //convert list to  string
        if (this.checkEmptyOrNull()){
        // Clears the previous attempt so that a retry after a failed submit does not append to old
        // answers. For example, texts A, B and C give A,B,C with no trailing comma.
        contentParmas.setLength(0);
        for (int i = 0; i < list.size(); i++) {
            CompleteAddGroupInfoResponse.DataBean field = list.get(i);
            if (i<list.size()-1){
                contentParmas.append(field.getText()+",");
            }else {
                contentParmas.append(field.getText());
            }

        }
        request(REQUEST_SUBMIT);
        }
    }

    /**
     * Returns true when every field has text, the opposite of what the name suggests. It stops at
     * the first empty field and toasts that field's name. An empty list returns true, and submit
     * then sends an empty string.
     */
    private boolean checkEmptyOrNull() {
        for (CompleteAddGroupInfoResponse.DataBean bean:list){
            if (StringUtil.isEmpty(bean.getText())){
                showToast(bean.getName()+"选项不能为空");
                return false;
            }

        }
        return true;
    }
}
