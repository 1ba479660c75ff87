/*
 * Shows a titled, cancelable list of strings as check boxes and hands the one ticked string to a
 * SubmitListener when the enter button is pressed. The nested SelectAdapter fills the outer
 * booleanList with one flag per item and rewrites it on each box tap so that at most one flag is
 * true; onClick then reads those flags back. handleDialogEvent must assign the views before
 * onCreate calls updateUI, which builds the adapter and with it the flags.
 */
package com.prirovia.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovia.app.R;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;
import com.prirovia.app.ui.widget.FullyLinearLayoutManager;
import com.prirovia.app.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MuiltSeleactDialog extends AbsDialog implements View.OnClickListener {

    private TextView tvTitle;
    private RecyclerView recyclerView;
    private Button btnEnter;

    private String title;
    private List<String> stringList;
    /**
     * Index-parallel to stringList; null until SelectAdapter is built in updateUI, then each entry
     * says whether that row's box is ticked.
     */
    private List<Boolean> booleanList;

    private SelectAdapter adapter;


    public MuiltSeleactDialog(Context context, String title, List<String> stringList) {
        super(context);
        this.title = title;
        this.stringList = stringList;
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
        return R.layout.dialog_select_lay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // updateUI dereferences tvTitle and recyclerView, so handleDialogEvent must already have
        // assigned them here.
        updateUI();
    }

    private void updateUI() {
        tvTitle.setText(title);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new SelectAdapter(getContext(), stringList);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void handleDialogEvent() {
        tvTitle = findView(R.id.tvTitle);
        recyclerView = findView(R.id.recyclerView);
        btnEnter = findView(R.id.btnEnter);
        btnEnter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the selection is read, so a press with nothing ticked still
        // ends it, after the toast.
        dismiss();
        switch (v.getId()) {
            case R.id.btnEnter:

                // Keeps the last true index; with single selection that is the only ticked row,
                // e.g. [false, true, false] gives 1, and -1 means nothing is ticked.
                int position = -1;
                for (int i=0; i<booleanList.size(); i++) {
                    if (booleanList.get(i)) {
                        position = i;
                    }
                }
                if (submitListener != null && position != -1) {
                    submitListener.callback(stringList.get(position));
                } else {
                    // Reached when nothing is ticked or no listener is set; no value is delivered
                    // in either case.
                    NToast.showToast(MuiltSeleactDialog.this.getContext(), "请勾选提示内容", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private SubmitListener submitListener;

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface SubmitListener {
        void callback(String value);
    }


    public interface ClickContentCallback {
        void callback(int position);
    }


    class SelectAdapter extends AbsBaseRecycleAdapter<String> {

        public SelectAdapter(Context context, List<String> data) {
            super(context, data);
            // Assigns the outer dialog's field, so each new adapter resets every selection to
            // false.
            booleanList = new ArrayList<>();
            for (String value : data) {
                booleanList.add(false);
            }
        }

        @Override
        public int getLayout() {
            return R.layout.item_select_lay;
        }

        @Override
        public void bindHolder(CommonRecycleHolder holder, String model, int position) {
            // Both calls target R.id.cb, setting the box's checked state and its label from the
            // same index.
            holder.setCheckBox(R.id.cb, booleanList.get(position)).setTextView(R.id.cb, stringList.get(position));

            CheckBox checkBox = holder.getView(R.id.cb);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clears every flag, then sets only the tapped row, e.g. tapping row 2 after
                    // row 0 turns [true, false, false] into [false, false, true];
                    // notifyDataSetChanged rebinds all rows so the old box unticks.
                    for (int i=0; i<booleanList.size(); i++) {
                        booleanList.set(i, false);
                    }
                    booleanList.set(position, true);
                    notifyDataSetChanged();
                }
            });
        }
    }

}
