// Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout): SwipeToLoadLayout.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Hosts its target (the child with id swipe_target, else the first child). Optional children
 * with ids swipe_refresh_header and swipe_load_more_footer are shown at the top / bottom only
 * while refreshing / loading more. When enabled, pulling down while the target is at its top
 * refreshes and pulling up while it is at its bottom loads more. setRefreshing(true) and
 * setLoadingMore(true) start the same; false ends them.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private View target;
    private View header;
    private View footer;
    private final int touchSlop;
    private final float pullDistance;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 48 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = child("swipe_target");
        header = child("swipe_refresh_header");
        footer = child("swipe_load_more_footer");
        if (target == null) {
            target = getChildAt(0);
        }
        place(header, Gravity.TOP, refreshing);
        place(footer, Gravity.BOTTOM, loadingMore);
    }

    private View child(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private static void place(View view, int gravity, boolean visible) {
        if (view != null) {
            ((LayoutParams) view.getLayoutParams()).gravity = gravity;
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing || (refreshing && loadingMore)) {
            return;
        }
        this.refreshing = refreshing;
        place(header, Gravity.TOP, refreshing);
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore || (loadingMore && refreshing)) {
            return;
        }
        this.loadingMore = loadingMore;
        place(footer, Gravity.BOTTOM, loadingMore);
        if (loadingMore && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return pull(ev.getY() - downY, touchSlop) != 0;
        }
        return false;
    }

    /**
     * The library drags its header or footer along with the finger, but this stub moves nothing
     * while pulling. It acts only on release, and only once the pull has passed a fixed 48 dp.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(ev.getY() - downY, pullDistance);
            if (pull > 0) {
                setRefreshing(true);
            } else if (pull < 0) {
                setLoadingMore(true);
            }
        }
        return true;
    }

    /** 1 for an enabled pull down at the target's top, -1 for one up at its bottom, else 0. */
    private int pull(float dy, float min) {
        if (target == null || Math.abs(dy) < min) {
            return 0;
        }
        if (dy > 0) {
            return refreshEnabled && !target.canScrollVertically(-1) ? 1 : 0;
        }
        return loadMoreEnabled && !target.canScrollVertically(1) ? -1 : 0;
    }
}
