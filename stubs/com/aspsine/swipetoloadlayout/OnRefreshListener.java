// Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout): OnRefreshListener.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
