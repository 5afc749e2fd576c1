// Stand-in for the Baidu location SDK (not served by any registry): the members this app calls;
// receives the fixes of a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
