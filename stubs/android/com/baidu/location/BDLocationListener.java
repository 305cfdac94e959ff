// Stand-in for the outside SDK Baidu Location (com.baidu.location.BDLocationListener), which is not in
// any registry.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
