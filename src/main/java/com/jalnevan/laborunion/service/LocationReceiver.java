/*
 * Receives location callbacks for AddressService. On the first result with a non-empty address, it
 * saves that result as a LocationBean, broadcasts it, then stops the client and the service.
 */
package com.jalnevan.laborunion.service;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jalnevan.laborunion.NewsApplication;
import com.jalnevan.laborunion.bean.LocationBean;
import com.jalnevan.laborunion.broadcast.BroadcastHelper;
import com.jalnevan.laborunion.util.SerialCache;

class LocationReceiver implements BDLocationListener {
	final AddressService service;

	LocationReceiver(AddressService service) {
		this.service = service;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// The old count is compared, so stopSelf runs on the sixth callback, and that callback is
		// still processed below.
		if (service.retryCount++ == 5) {
			service.stopSelf();
		}
		// Results without an address are dropped but still count toward the stop limit.
		if (location == null || location.getAddrStr() == null || location.getAddrStr() == null
				|| "".equals(location.getAddrStr())) {
			return;
		}
		try {
			LocationBean bean = new LocationBean();
			bean.setState(1);
			bean.setCity(location.getCity());
			bean.setName(location.getAddrStr());
			bean.setLatitude(location.getLatitude());
			bean.setLongitude(location.getLongitude());
			bean.setDistrict(location.getDistrict());
			bean.setProvince(location.getProvince());

			// Cached under the key "locationv2" before the broadcast, which uses the same bundle
			// key as the GPS-off broadcast in AddressService.
			SerialCache.saveObject(service, bean, "locationv2");
			Bundle bundle = new Bundle();
			bundle.putSerializable("address_service_locationbean", bean);
			bundle.putAll(bundle);
			BroadcastHelper.sendBroadcast(service, "com.jalnevan.laborunion.location", bundle);

			service.locationClient.stop();
			Intent stopService = new Intent(NewsApplication.getInstance(), AddressService.class);
			NewsApplication.getInstance().stopService(stopService);
		} catch (Exception e) {
		}
	}
}
