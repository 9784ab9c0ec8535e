// Stand-in for the Baidu Location SDK's com.baidu.location.BDLocationListener (the Baidu SDK is
// not served). Callers may also have an onReceivePoi method of their own; it is never called.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
