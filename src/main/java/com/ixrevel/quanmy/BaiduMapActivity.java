/*
 * Shows a map and returns the first point the user taps. The tap handler packs latitude, longitude
 * and a geocoded address into the result intent and finishes. The back button finishes without
 * setting any result.
 */
package com.ixrevel.quanmy;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.util.List;

/**
 * 地图选点：点击地图返回该点的经纬度和地址
 */
public class BaiduMapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map_view);
		MapView mapView = findViewById(R.id.bmapView);
		mapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng point) {
				Intent data = new Intent();
				data.putExtra("lat", point.latitude);
				data.putExtra("lng", point.longitude);
				// Geocoding runs here on the main thread before the activity finishes, so the
				// caller always gets an address string, possibly empty.
				data.putExtra("address", getAddress(point));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		findViewById(R.id.btnHeadBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private String getAddress(LatLng point) {
		try {
			List<Address> addresses = new Geocoder(this).getFromLocation(point.latitude, point.longitude, 1);
			// Needs a non-null list, at least one entry and a first address line. Anything else,
			// including an IOException, falls through to the empty string.
			if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
				return addresses.get(0).getAddressLine(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
}
