/*
 * The state is the single mChecked flag. It is read from android:checked in XML, changed by
 * setChecked or toggle, and shown by onDraw. performClick toggles before it hands off to View's
 * click handling. setChecked redraws only when the value really changes. onDraw works out the
 * track and the thumb from the padded content box on every draw.
 */
package com.prirovia.app.ui.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch drawn as a track with a round thumb. A tap flips the switch first and then runs
 * the click listener, which reads the new state (as CompoundButton does). setChecked changes the
 * state without calling the listener.
 */
public class SwitchButton extends View implements Checkable {

    /**
     * Reading android:checked through the framework namespace needs no custom attribute
     * declarations.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#D6D6D6");

    private boolean mChecked;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be clickable so that taps reach performClick.
        setClickable(true);
        if (attrs != null) {
            // If the attribute is missing, the switch starts off.
            mChecked = attrs.getAttributeBooleanValue(ANDROID_NS, "checked", false);
        }
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means the click listener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing and does not redraw.
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 by 30 dp. resolveSize gives way to an EXACTLY spec and keeps the
        // default within an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A radius of half the height gives the track fully round ends, and the thumb matches
        // them.
        float radius = h / 2;
        mRect.set(left, top, left + w, top + h);
        mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The thumb is inset by 8% of the height. For h = 90 the radius is 45, the inset is 7.2,
        // and the thumb radius is 37.8.
        float inset = h * 0.08f;
        // The thumb sits at the right end when on and at the left end when off, and it moves there
        // at once without animation.
        float cx = mChecked ? left + w - radius : left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - inset, mPaint);
    }
}
