// Stand-in for Baidu's map SDK (a map renderer): a plain view spanning the whole world, longitude
// -180..180 across its width and latitude 90..-90 down its height; a tap there reaches the map's
// OnMapClickListener as that point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFB3D9F2);
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any ACTION_UP counts as a tap, even one ending a drag, and nothing pans or zooms, unlike
        // Baidu's map.
        if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null && getWidth() > 0 && getHeight() > 0) {
            double lng = event.getX() / getWidth() * 360 - 180;
            double lat = 90 - event.getY() / getHeight() * 180;
            map.clickListener.onMapClick(new LatLng(lat, lng));
        }
        return true;
    }
}
