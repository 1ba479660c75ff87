/*
 * Lets the user rate and review a finished order. start() passes the Order in the "data" extra,
 * and onCreate reads it back to show the technician's avatar and the project title. A tap on the
 * commit area sends the star rating and text with the stored login id in a background request. A
 * reply with code 1 closes the screen; any other reply only shows its message, so the user can try
 * again.
 */
package com.prirovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.prirovia.app.R;
import com.prirovia.app.databinding.ActivityEvaluateOrderBinding;
import com.prirovia.app.model.Order;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.utils.GlideLoadUtils;

public class EvaluateOrderActivity extends AppCompatActivity {

    private ActivityEvaluateOrderBinding mBinding;

    private Order mOrder;

    /**
     * onCreate reads this extra back with getSerializableExtra under the key "data", so other
     * callers must use the same key.
     */
    public static void start(Context context, Order data) {
        Intent intent = new Intent(context, EvaluateOrderActivity.class)
                .putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_evaluate_order);

        // Without the "data" extra, mOrder is null and the next line throws.
        mOrder = (Order) getIntent().getSerializableExtra("data");
        GlideLoadUtils.getInstance().glideLoad(this, mOrder.getTech_headface(), mBinding.ivAvatar, 0);
        mBinding.tvName.setText(mOrder.getProject_title());

        // This must be set before any commit runs, because the background job reads it. It is set
        // here, before the click listener is attached.
        sp = getSharedPreferences("config", MODE_PRIVATE);

        mBinding.llCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

    }

    private SharedPreferences sp;

    private void commit() {
        final EvaluateOrderActivity mContext = this;
        // The text is read on the UI thread at tap time; the background job sends this captured
        // value.
        String content = mBinding.etContent.getText().toString();
        // getRating returns a float, and the cast truncates it: 3.5 stars are sent as 3.
        final int rating = (int) mBinding.ratingBar.getRating();
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String uid = sp.getString("loginid", "");
                return new SealAction(mContext).evaluateOrder(uid, mOrder.getProject_id(), mOrder.getOrder_number(), rating, content);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse baseResponse = (BaseResponse) result;
                NToast.showToast(mContext, baseResponse.getMsg(), Toast.LENGTH_SHORT);
                // Only code 1 closes the screen. Other codes leave the filled form in place after
                // the toast.
                if (baseResponse.getCode() == 1) {
                    EvaluateOrderActivity.this.finish();
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                // A failure shows the result's own text as the toast.
                NToast.showToast(mContext, result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }

}
