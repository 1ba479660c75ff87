/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a dimmed backdrop, a grid of
 * six fixed share entries and a cancel button. onCreate builds the window settings, the entry list
 * and the grid adapter together. Callers register item clicks through setOnItemClickListener,
 * which passes them on to the adapter. A tap on cancel only reaches the listener given to
 * setCancelListener.
 */
package com.prirovia.app.server.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.prirovia.app.R;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog extends Dialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private GridAdapter gridAdapter;
    private List<ItemModel> itemModels;
    private String cancelText;
    private View.OnClickListener cancelListener;
    private AbsBaseRecycleAdapter.OnItemClickListener onItemClickListener;
    private Button cancelBtn;

    public BottomMenuDialog(Context context) {
        super(context, R.style.dialogFullscreen);
    }

    public BottomMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BottomMenuDialog(Context context, String title, String content) {
        super(context, R.style.dialogFullscreen);
    }

    public BottomMenuDialog(Context context, String cancelText) {
        super(context, R.style.dialogFullscreen);
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_menu_dialog_bottom);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Plain assignment replaces every window flag with dimming alone; dimAmount 0.5 sets how
        // dark the backdrop is.
        wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wl.dimAmount = 0.5f;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(wl);
        this.setCanceledOnTouchOutside(true);

        this.setCancelable(true);
        // Full width and content height, so the bottom-gravity window spans the screen's lower
        // edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelBtn = this.findViewById(R.id.cancelBtn);
        // Only the cancel-text constructor sets cancelText; with the other constructors it stays
        // null.
        cancelBtn.setText(cancelText);

        cancelBtn.setOnClickListener(this);

        // Each entry is a label and a local drawable resource, listed in display order.
        itemModels = new ArrayList<>();
        itemModels.add(new ItemModel("微信", R.drawable.weiixn));
        itemModels.add(new ItemModel("朋友圈", R.drawable.pengyouquan));
        itemModels.add(new ItemModel("QQ", R.drawable.qq));
        itemModels.add(new ItemModel("QQ空间", R.drawable.qqkj));
        itemModels.add(new ItemModel("微博", R.drawable.weibo));
        itemModels.add(new ItemModel("保存图片", R.drawable.baocuntupian));

        recyclerView = findViewById(R.id.recyclerView);
        // Three columns, so the six entries fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        gridAdapter = new GridAdapter(getContext(), itemModels);
        recyclerView.setAdapter(gridAdapter);

    }

    @Override
    public void onClick(View v) {
        // The dialog does not close itself here; it stays open unless cancelListener dismisses it.
        switch (v.getId()) {
            case R.id.cancelBtn:
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                break;
        }
    }

    /**
     * gridAdapter exists only after onCreate, so call this once the dialog has been created, for
     * example after show().
     */
    public void setOnItemClickListener(AbsBaseRecycleAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        gridAdapter.setOnItemClickListener(this.onItemClickListener);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Binds each entry's title to tvContent and its drawable to ivIcon in the item layout.
     */
    class GridAdapter extends AbsBaseRecycleAdapter<ItemModel> {


        public GridAdapter(Context context, List<ItemModel> datas) {
            super(context, datas);
        }

        @Override
        public void bindHolder(CommonRecycleHolder holder, ItemModel model, int position) {
            holder.setTextView(R.id.tvContent, model.getTitle())
                    .loadLocalImage(R.id.ivIcon, model.getResIcon());
        }

        @Override
        public int getLayout() {
            return R.layout.item_gridlayout_share;
        }
    }

    /**
     * Non-static inner class, so each entry holds a reference to its dialog.
     */
    class ItemModel {
        private String title;
        private int resIcon;

        public ItemModel(String title, int resIcon) {
            this.title = title;
            this.resIcon = resIcon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getResIcon() {
            return resIcon;
        }

        public void setResIcon(int resIcon) {
            this.resIcon = resIcon;
        }


    }
}
