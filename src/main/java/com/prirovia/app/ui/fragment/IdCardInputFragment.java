package com.prirovia.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovia.app.R;
import com.prirovia.app.databinding.FragmentIdCardInputBinding;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.activity.ImportQuestion3Activity;
import com.prirovia.app.ui.activity.ImportQuestionActivity;

/**
 * 输入姓名和身份证号并提交
 */
public class IdCardInputFragment extends Fragment {

    private boolean mIsOnlyFinish;

    /**
     * For the system, which recreates the fragment (rotation, process restore) with its arguments.
     */
    public IdCardInputFragment() {
    }

    /**
     * isOnlyFinish is kept in the arguments, so a recreated fragment has it.
     */
    public IdCardInputFragment(boolean isOnlyFinish) {
        Bundle args = new Bundle();
        args.putBoolean("isOnlyFinish", isOnlyFinish);
        setArguments(args);
    }

    private FragmentIdCardInputBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_id_card_input, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding = FragmentIdCardInputBinding.bind(view);
        mIsOnlyFinish = getArguments() != null && getArguments().getBoolean("isOnlyFinish");

        mBinding.btnNext.setOnClickListener(v -> commit());

    }


    private void commit() {

        String idNum = mBinding.etIdNum.getText().toString().trim();
        String name = mBinding.etName.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            NToast.shortToast(getActivity(), mBinding.etName.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(idNum)) {
            NToast.shortToast(getActivity(), mBinding.etIdNum.getHint().toString());
            return;
        }
        AsyncTaskManager.getInstance(getActivity()).request(251, true, new OnDataListener() {

            @Override
            public Object doInBackground(int requestCode, String parameter) {
                SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                String loginid = sp.getString("loginid", "");
                return new SealAction(getActivity()).addIdCard(loginid, name, idNum);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                NToast.shortToast(getActivity(), response.getMsg());
                if (response.getCode() == 1) {
                    if (mIsOnlyFinish) {
                        getActivity().finish();
                        return;
                    }
                    startActivityForResult(ImportQuestionActivity.buildIntent(getActivity(), 2), 100);
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(getActivity(), "获取失败");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            ImportQuestion3Activity.start(getActivity());
        }
    }
}
