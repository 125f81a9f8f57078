// Stand-in for Baidu's map SDK (a map renderer): the map behind a MapView, which hears its taps.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    OnMapClickListener clickListener;

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only onMapClick is declared; Baidu's listener also has onMapPoiClick.
     */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }
}
