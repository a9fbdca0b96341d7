// Stand-in for Baidu location's BDLocationListener: receives positions from a LocationClient.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
