package me.ele.dodo;

/**
 * A point in degrees of latitude and longitude, as CoordinateSystemUtils converts it between the
 * GPS (WGS-84) and the AMap (GCJ-02) systems.
 */
public class DPoint {
    private double latitude;
    private double longitude;

    /**
     * Latitude comes first; swapped arguments still compile but put the point somewhere else.
     */
    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
