// Stand-in for Baidu's location SDK (the device and Baidu's location server): hears each fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
