// Stand-in for the Baidu Location SDK's BDAbstractLocationListener: the app subclasses it to get fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
