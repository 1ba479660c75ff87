package com.prirovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prirovia.app.R;
import com.prirovia.app.databinding.ActivityIdCardBinding;
import com.prirovia.app.ui.fragment.IdCardInputFragment;
import com.prirovia.app.ui.fragment.IdCardPhotoFragment;

/**
 * "实名认证": the two ways to verify the identity, one above the other: name and ID number
 * (IdCardInputFragment) or a photo of the ID card (IdCardPhotoFragment). isOnlyFinish is handed
 * to both: true closes this screen after a success, false goes on with the profile questions.
 * Like the other data-binding screens it is a plain AppCompatActivity, since
 * DataBindingUtil.setContentView needs its layout as the window content.
 */
public class IdCardActivity extends AppCompatActivity {

    private IdCardPhotoFragment mPhotoFragment;

    public static void start(Context context, boolean isOnlyFinish) {
        context.startActivity(new Intent(context, IdCardActivity.class).putExtra("isOnlyFinish", isOnlyFinish));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityIdCardBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_id_card);
        binding.backBtn.setOnClickListener(v -> finish());
        boolean isOnlyFinish = getIntent().getBooleanExtra("isOnlyFinish", false);

        // The container gets two equal panes, one for each fragment.
        LinearLayout panes = new LinearLayout(this);
        panes.setOrientation(LinearLayout.VERTICAL);
        binding.flContainer.addView(panes);
        int inputPane = addPane(panes);
        int photoPane = addPane(panes);
        // Kept in a field because activity results are forwarded to it.
        mPhotoFragment = new IdCardPhotoFragment(isOnlyFinish);
        getSupportFragmentManager().beginTransaction()
                .add(inputPane, new IdCardInputFragment(isOnlyFinish))
                .add(photoPane, mPhotoFragment)
                .commit();
    }

    private int addPane(LinearLayout panes) {
        FrameLayout pane = new FrameLayout(this);
        // Each pane gets its own generated id, so each add in the transaction targets its own
        // pane.
        pane.setId(View.generateViewId());
        // A height of 0 with weight 1 splits the height evenly between the two panes.
        panes.addView(pane, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return pane.getId();
    }

    /**
     * Requests a fragment started itself come back to it through super. The photo fragment opens
     * the picture picker from this activity (request code 100), so those results are handed on to
     * it here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request a fragment started carries the fragment's index in the upper 16 bits, so a
        // zero upper half means this activity started it. For example, 100 >> 16 is 0.
        if ((requestCode >> 16) == 0) {
            // Only the photo fragment gets these. The input fragment never sees results this
            // activity started.
            mPhotoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
