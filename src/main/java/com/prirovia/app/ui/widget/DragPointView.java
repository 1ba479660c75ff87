/*
 * The whole drag is driven by onTouchEvent, using state kept across the events of one gesture. The
 * press point and the dragging flag are set on ACTION_DOWN and read on MOVE. UP or CANCEL then
 * ends the gesture. Position is shown only through translation, so the layout spot never changes
 * and a reset to zero brings the badge home.
 */
package com.prirovia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Unread badge that can be dragged away. Released far enough from its place (three times its
 * size), it returns to its spot and reports onDragOut(); released nearer, it springs back. A tap
 * without dragging is an ordinary click.
 */
public class DragPointView extends TextView {

    private OnDragListencer dragListencer;
    /**
     * These are raw screen coordinates. The view moves while dragged, so coordinates relative to
     * the view would shift under the finger.
     */
    private float downX, downY;
    private boolean dragging;
    private final int touchSlop;

    public DragPointView(Context context) {
        this(context, null);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListencer(OnDragListencer dragListencer) {
        this.dragListencer = dragListencer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                if (getParent() != null) {
                    // This stops a scrolling parent from taking the gesture while the badge is
                    // being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Consuming DOWN is what makes the view receive the MOVE and UP events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The drag starts only once the finger passes the touch slop, and then it stays on
                // until UP or CANCEL. With a 24 px slop, a move of (10, 10) is about 14 px and not
                // yet a drag.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationX(dx);
                    setTranslationY(dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (!dragging) {
                    performClick();
                    return true;
                }
                // The threshold is three times the larger side. For a 20 by 20 badge that is 60
                // px, so a release at translation (50, 40), about 64 px, counts as out.
                boolean out = Math.hypot(getTranslationX(), getTranslationY()) > 3 * Math.max(getWidth(), getHeight());
                if (out) {
                    // The reset is instant, without animation, and happens before the listener
                    // runs.
                    setTranslationX(0);
                    setTranslationY(0);
                    if (dragListencer != null) {
                        dragListencer.onDragOut();
                    }
                } else {
                    animate().translationX(0).translationY(0).setDuration(150).start();
                }
                dragging = false;
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancelled gesture always springs back and never reports a drag-out.
                animate().translationX(0).translationY(0).setDuration(150).start();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnDragListencer {
        void onDragOut();
    }
}
