// Stand-in for the SmartRefreshLayout library 1.x (com.scwang.smartrefresh): RefreshLayout.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its listeners see it. */
public interface RefreshLayout {
    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();
}
