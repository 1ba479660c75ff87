// Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout): OnLoadMoreListener.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
