/*
 * A reusable title bar that inflates common_header_lay into itself and reads the CommonHeaderView
 * XML attributes to set the text, icon, color and visibility of its left, center and right views.
 * Callers can change these later. The left and right sides each hold a text view and an icon view,
 * and the type setters show exactly one of each pair. Clicks on the left icon and the right
 * container reach onClick, which forwards them to a registered CommonHeaderListener. With no
 * listener set, a left click finishes the hosting Activity. The center can swap its title for a
 * filter view that the caller supplies.
 */
package com.prirovia.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovia.app.R;

public class CommonHeaderView extends FrameLayout implements View.OnClickListener{

    /**
     * This runs as a field initializer, after the FrameLayout super constructor and before the
     * constructor body, so getContext() is already set. The layout is inflated with no parent and
     * is attached by addView below.
     */
    private View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_header_lay, null);
    /** 最左侧视图*/
    private TextView tvLeft;
    private ImageView ivLeft;

    private LinearLayout center_container_lay;
    /** 中间视图*/
    private TextView tvCenter;

    /** 最右侧视图*/
    private View rightViewLay,ivLeftPoint;
    private TextView tvRight;
    private ImageView ivRight;
    private CommonHeaderListener commonHeaderListener;

    public CommonHeaderView(Context context) {
        this(context,null);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(rootView);
        center_container_lay = rootView.findViewById(R.id.center_container_lay);
        tvLeft = rootView.findViewById(R.id.tvLeft);
        ivLeft = rootView.findViewById(R.id.ivLeft);
        tvCenter = rootView.findViewById(R.id.tvCenter);
        rightViewLay = rootView.findViewById(R.id.layRight);
        ivLeftPoint = rootView.findViewById(R.id.ivLeftPoint);
        tvRight = rootView.findViewById(R.id.tvRight);
        ivRight = rootView.findViewById(R.id.ivRight);

        // The listeners need only the views found above, so they can be attached before the
        // attributes are read.
        setListener();
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.CommonHeaderView);
        // When an attribute is absent, the defaults are: left icon hidden, center title shown,
        // right container hidden, right side in text mode, fanhui as the left icon, 0 as the right
        // icon, and black for both text colors.
        boolean ivLeftVisibility = ta.getBoolean(R.styleable.CommonHeaderView_leftVisible,false);
        boolean tvCenterVisibility = ta.getBoolean(R.styleable.CommonHeaderView_centerTextVisible,true);
        boolean rightViewVisibility = ta.getBoolean(R.styleable.CommonHeaderView_rightVisible, false);
        // Without the attribute the left side shows its icon (the back arrow).
        int leftViewType = ta.getInt(R.styleable.CommonHeaderView_leftType, IMAGEVIEW_TYPE);
        int rightViewType = ta.getInt(R.styleable.CommonHeaderView_rightType,TEXTVIEW_TYPE);
        int ivLeftIcon = ta.getResourceId(R.styleable.CommonHeaderView_leftIcon,R.drawable.fanhui);
        String centerText = ta.getString(R.styleable.CommonHeaderView_centerTitle);
        String leftText = ta.getString(R.styleable.CommonHeaderView_leftText);
        String rightText = ta.getString(R.styleable.CommonHeaderView_rightText);
        int ivRightIcon = ta.getResourceId(R.styleable.CommonHeaderView_rightIcon,0);
        int centerTextColor = ta.getColor(R.styleable.CommonHeaderView_centerTextColor,getResources().getColor(R.color.black));
        int rightTextColor = ta.getColor(R.styleable.CommonHeaderView_rightTextColor, getResources().getColor(R.color.black));
        ivLeft.setVisibility(ivLeftVisibility ? VISIBLE : GONE);
        tvCenter.setVisibility(tvCenterVisibility? VISIBLE : GONE);
        rightViewLay.setVisibility(rightViewVisibility ? VISIBLE : GONE);
        tvCenter.setTextColor(centerTextColor);
        tvRight.setTextColor(rightTextColor);
        //初始化Left/Right视图
        setLeftViewType(leftViewType);
        setRightViewType(rightViewType);
        ivLeft.setImageResource(ivLeftIcon);
        tvLeft.setText(leftText);
        tvCenter.setText(centerText);
        tvRight.setText(rightText);
        ivRight.setImageResource(ivRightIcon);

        ta.recycle();//注意回收
    }

    /**
     * These are the values accepted by setLeftViewType and setRightViewType, and by the leftType
     * and rightType attributes that the constructor reads.
     */
    public final static int TEXTVIEW_TYPE = 0X01;
    public final static int IMAGEVIEW_TYPE = 0X02;


    /** 设置Right视图的显示类型(TextView or ImageView)*/
    public void setRightViewType(int type){
        // Any value other than the two constants falls back to text mode, the same as
        // TEXTVIEW_TYPE.
        switch (type){
            case TEXTVIEW_TYPE:{
                tvRight.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.GONE);
                break;
            }
            case IMAGEVIEW_TYPE:{
                tvRight.setVisibility(View.GONE);
                ivRight.setVisibility(View.VISIBLE);
                break;
            }
            default:{
                tvRight.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.GONE);
            }
        }
    }


    /** 设置Left视图的显示类型(TextView or ImageView)*/
    public void setLeftViewType(int type){
        // Unknown values fall back to icon mode here, unlike on the right side.
        switch (type){
            case TEXTVIEW_TYPE:{
                tvLeft.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.GONE);
                break;
            }
            case IMAGEVIEW_TYPE:{
                tvLeft.setVisibility(View.GONE);
                ivLeft.setVisibility(View.VISIBLE);
                break;
            }
            default:{
                tvLeft.setVisibility(View.GONE);
                ivLeft.setVisibility(View.VISIBLE);
            }
        }
    }
    public void setIvLeft(int resId){
        ivLeft.setImageResource(resId);
    }

    public void setTvRight(String text){
        tvRight.setText(text);
    }

    public void setTvLeft(String text){
        tvLeft.setText(text);
    }

    private void setListener(){
        ivLeft.setOnClickListener(this);
        rightViewLay.setOnClickListener(this);
    }

    /**
     * Toggles the whole right container, whichever of its text or icon is the active child.
     */
    public void setRightVisibity(boolean visibity){
        rightViewLay.setVisibility(visibity ? VISIBLE : GONE);
    }
    @Override
    public void onClick(View v) {
        // Dispatch is by view id, matching the two views registered in setListener.
        switch (v.getId()){
            case R.id.ivLeft:{
                if(commonHeaderListener != null){
                    commonHeaderListener.clickLeft();
                }else{
                    // With no listener, a left click acts as back. It closes the host only when
                    // the view's context is an Activity that is not already finishing; with any
                    // other context the click does nothing.
                    if(getContext() instanceof Activity){
                        if(!((Activity) getContext()).isFinishing())
                            ((Activity) getContext()).finish();
                    }
                }

                break;
            }
            // The right side has no fallback, so without a listener its clicks do nothing.
            case R.id.layRight:{
                if(commonHeaderListener != null){
                    commonHeaderListener.clickRight();
                }
                break;
            }
        }
    }

    public void setTvCenter(String msg){
        tvCenter.setText(msg);
    }

    /**
     * The center shows either the container or the title, never both: true shows the container and
     * hides tvCenter, and false does the reverse.
     */
    public void setFilterViewVisible(boolean visible){
        center_container_lay.setVisibility(visible ? VISIBLE : GONE);
        tvCenter.setVisibility(visible ? GONE : VISIBLE);
    }

    public void setUpFilterView(View filterSearchView){
        // Replaces any earlier filter view, so the container holds only the given one. It stays
        // hidden until setFilterViewVisible(true) is called.
        center_container_lay.removeAllViews();
        center_container_lay.addView(filterSearchView);
        invalidate();
    }
    /**
    *根据传递的数据设置头部内容
    */
    public void setContent(String leftText,boolean showLeftText,boolean showCenterText,String centerText, boolean isShowSearchBtn,boolean showRightIcon,int rightSrcId) {
        // ivLeft is hidden in both branches, so after this call the left side shows either tvLeft
        // with leftText or nothing.
        if(showLeftText){
            ivLeft.setVisibility(GONE);
            tvLeft.setVisibility(VISIBLE);
            tvLeft.setText(leftText);
        }else{
            ivLeft.setVisibility(GONE);
            tvLeft.setVisibility(GONE);
        }
        // This runs before the center-text step, so when isShowSearchBtn is false, tvCenter is
        // made visible here and is hidden again below if showCenterText is false.
        setFilterViewVisible(isShowSearchBtn);
        // Example: with showRightIcon true, the container shows with only ivRight holding
        // rightSrcId. With false, the whole right side is hidden and tvRight and ivRight keep
        // their previous states.
        if(showRightIcon){
            ivRight.setImageResource(rightSrcId);
            tvRight.setVisibility(GONE);
            ivRight.setVisibility(VISIBLE);
            rightViewLay.setVisibility(VISIBLE);
        }else{
            rightViewLay.setVisibility(GONE);
        }

        // setTvCenter sets only the text and does not change visibility, so a title hidden earlier
        // by setFilterViewVisible(true) stays hidden.
        if(showCenterText){
            setTvCenter(centerText);
        }else{
            tvCenter.setVisibility(GONE);
        }
    }


    /**
     * Shows or hides the separate ivLeftPoint view, independent of the left type.
     */
    public void setIvLeftPointVisibity(boolean visibity){
        ivLeftPoint.setVisibility(visibity ? VISIBLE : GONE);
    }

    /**
     * Setting null brings back the default left-click behavior in onClick.
     */
    public void setCommonHeaderListener(CommonHeaderListener commonHeaderListener) {
        this.commonHeaderListener = commonHeaderListener;
    }

    /**
     * clickLeft replaces the default finish on the left icon, and clickRight is the only handling
     * the right container gets.
     */
    public interface CommonHeaderListener{
        void clickLeft();
        void clickRight();
    }

}
