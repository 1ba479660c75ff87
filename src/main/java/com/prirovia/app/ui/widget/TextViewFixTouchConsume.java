/*
 * The view and its movement method work together through linkHit. The view clears linkHit before
 * each event, and TextView's onTouchEvent passes the event to the movement method, which sets the
 * flag when the touch lands on a ClickableSpan. The view then returns that flag, so a touch off
 * any link returns false from ACTION_DOWN and the parent gets the gesture.
 */
package com.prirovia.app.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView whose links are clickable while touches elsewhere in the text are left to its parent
 * (so a long press on the message row still works). Use with LocalLinkMovementMethod.
 */
public class TextViewFixTouchConsume extends TextView {

    /**
     * This flag lasts for one event and is written by LocalLinkMovementMethod during
     * super.onTouchEvent.
     */
    private boolean linkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // It is reset before each event, so a link hit from an earlier event cannot carry over.
        linkHit = false;
        boolean handled = super.onTouchEvent(event);
        // Only this movement method sets linkHit. With any other one, TextView's normal result is
        // kept.
        if (getMovementMethod() instanceof LocalLinkMovementMethod) {
            return linkHit;
        }
        return handled;
    }

    /**
     * Fires a ClickableSpan under the finger on ACTION_UP and reports a touch outside any link as
     * not handled.
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        /**
         * One instance is shared by every widget. It holds no per-view state, because the hit is
         * written on the widget.
         */
        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Other actions, such as MOVE, go to Touch, which handles scrolling the text.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return Touch.onTouchEvent(widget, buffer, event);
            }
            Layout layout = widget.getLayout();
            ClickableSpan[] links = new ClickableSpan[0];
            if (layout != null) {
                // The touch point is turned into layout coordinates. For example, x 100 with 16 px
                // of total left padding and no scroll gives 84.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // An empty range at the offset returns the spans that cover the character under
                // the finger.
                links = buffer.getSpans(off, off, ClickableSpan.class);
            }
            if (links.length == 0) {
                // This clears any link highlight left by an earlier DOWN.
                Selection.removeSelection(buffer);
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                // When spans overlap, only the first one found is fired.
                links[0].onClick(widget);
            } else {
                // On DOWN the link is highlighted by selecting its text, and the click waits for
                // UP.
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
            }
            if (widget instanceof TextViewFixTouchConsume) {
                ((TextViewFixTouchConsume) widget).linkHit = true;
            }
            // Returning true here is what makes the view return true, so it keeps the gesture
            // until UP.
            return true;
        }
    }
}
