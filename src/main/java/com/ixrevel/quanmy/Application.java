/*
 * Initializes xUtils when the process starts and exposes the running instance statically, along
 * with one location client that all callers share.
 */
package com.ixrevel.quanmy;

import com.baidu.location.LocationClient;

import org.xutils.x;

/**
 * 应用：初始化xUtils，持有唯一的定位客户端
 */
public class Application extends android.app.Application {

	private static Application application;
	private LocationClient mLocationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		x.Ext.init(this);
	}

	public static Application getApplication() {
		return application;
	}

	public LocationClient getLocationClient() {
		// Built on the first call and returned unchanged afterwards.
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(this);
		}
		return mLocationClient;
	}
}
