/*
 * Wraps one inflated row view and caches child lookups so adapters can fill a row by view id with
 * chained setters. getInstance inflates the layout into a holder, and getView finds each child
 * once and keeps it in a SparseArray. Every setter goes through getView and returns the holder
 * itself, so calls can be chained. The stored context is used only for remote image loading.
 */
package com.prirovia.app.ui.reycclerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prirovia.app.utils.GlideLoadUtils;

public class CommonRecycleHolder extends RecyclerView.ViewHolder {
    private View mConvertView;
    /**
     * Maps view id to child view and is filled lazily by getView; it lives with the holder, so a
     * recycled row reuses its earlier lookups.
     */
    private SparseArray<View> mSparseArray;
    private Context mContext;

    /**
     * Inflates with attachToRoot false, so the parent supplies layout params but the view is not
     * added to it; RecyclerView adds the row itself.
     */
    public static CommonRecycleHolder getInstance(Context context, ViewGroup parent, int layout){
        View convertView= LayoutInflater.from(context).inflate(layout,parent,false);
        return new CommonRecycleHolder(convertView,context);
    }

    private CommonRecycleHolder(View itemView,Context context) {
        super(itemView);
        mConvertView=itemView;
        mSparseArray=new SparseArray<>();
        mContext=context;
    }

    public View getConvertView() {
        return mConvertView;
    }
    /**
     * The first call for an id runs findViewById and stores the result, and later calls return the
     * stored view. An id that is not found is stored as null, so the next call searches again. The
     * cast is unchecked: asking for the wrong type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    public <T extends View> T getView(int viewId){
        View view=mSparseArray.get(viewId);
        if(view==null){
            view=mConvertView.findViewById(viewId);
            mSparseArray.put(viewId,view);
        }
        return (T)view;
    }
    public CommonRecycleHolder setEnable(int viewId,boolean isEnable){
        View view=getView(viewId);
        view.setEnabled(isEnable);
        return this;
    }
    public CommonRecycleHolder setVisibity(int viewId,boolean visibity){
        View view=getView(viewId);
        // False gives GONE rather than INVISIBLE, so the hidden view also gives up its layout
        // space.
        view.setVisibility(visibity?View.VISIBLE:View.GONE);
        return this;
    }
    public CommonRecycleHolder setTextView(int viewId,String text){
        TextView tv= getView(viewId);
        tv.setText(text);
        return this;
    }
    public CommonRecycleHolder setCheckBox(int viewId,boolean isCheck){
        CheckBox checkBox= getView(viewId);
        checkBox.setChecked(isCheck);
        return this;
    }
    public CommonRecycleHolder setRadioButton(int viewId,boolean isCheck){
        RadioButton radioButton= getView(viewId);
        radioButton.setChecked(isCheck);
        return this;
    }
    public CommonRecycleHolder loadImage(int viewId,String url){
        ImageView imageView=getView(viewId);
        GlideLoadUtils.getInstance().glideLoad(mContext,url,imageView,0);
        return this;
    }

    public CommonRecycleHolder loadLocalImage(int viewId,int resId){
        ImageView imageView=getView(viewId);
        imageView.setImageResource(resId);

        return this;
    }
    public CommonRecycleHolder setTextViewAndBackground(int viewId,String txt,int bgResID){
        TextView tv = getView(viewId);
        tv.setText(txt);
        tv.setBackgroundResource(bgResID);
        return this;
    }

}
