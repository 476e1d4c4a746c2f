// Stand-in for the Baidu Location SDK (its locating needs Baidu's servers and key): the listener
// a LocationClient hands each located position to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
