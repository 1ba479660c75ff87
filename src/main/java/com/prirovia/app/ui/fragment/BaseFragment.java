package com.prirovia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for the main screen's pages. onCreateView inflates getFramgLayout(), then calls
 * initView(root) and handEvent() once per view creation, before the first onResume.
 * findView works inside initView, while getView() is still null.
 */
public abstract class BaseFragment extends Fragment {

    private static final String PARAM1 = "param1";

    /**
     * The "param1" argument; empty when the fragment was created without it.
     */
    protected String mParam1 = "";

    private View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With a default, getString also returns "" for an explicit null value, so mParam1 is
            // never null here.
            mParam1 = getArguments().getString(PARAM1, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached: the fragment manager adds the returned view; the container only supplies
        // layout params.
        mRootView = inflater.inflate(getFramgLayout(), container, false);
        // mRootView is set before initView runs, which is what lets findView work there.
        initView(mRootView);
        handEvent();
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
        // assignment. An id missing from the layout gives null.
        return (T) mRootView.findViewById(id);
    }

    public abstract int getFramgLayout();

    public abstract void initView(View rootView);

    public abstract void handEvent();
}
