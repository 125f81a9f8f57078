// Stand-in for Baidu's location SDK (the device and Baidu's location server): one fix and its place names.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    String province;
    String city;
    String district;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
