// Stand-in for the AMap location SDK's AMapLocation (the location provider is a device): a place
// with its province, city, district and coordinates.
package com.amap.api.location;

/**
 * Stand-in for a located place: province, city, district, longitude and latitude.
 */
public class AMapLocation {
    private String province;
    private String city;
    private String district;
    private double longitude;
    private double latitude;

    public AMapLocation(String province, String city, String district, double longitude, double latitude) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.longitude = longitude;
        this.latitude = latitude;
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

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
