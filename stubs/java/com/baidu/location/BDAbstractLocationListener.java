// Stand-in for BDAbstractLocationListener of the Baidu location SDK (com.baidu.location).
// Plain stand-in: what LocationClient reports a fix to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
