package com.taltafen.bean;

/**
 * A map app that can navigate (type 1 Baidu, 2 AMap, 3 Google, 4 QQ, with its shown name) and,
 * for a route, its start and end points and the name of the app asking for it.
 */
public class NavigationEntity {
    private int type;
    private String name;
    private double startLat;
    private double startLon;
    private String startAddr;
    private double endLat;
    private double endLon;
    private String endAddr;
    private String appName;

    /**
     * For listing map apps only; route coordinates stay 0 and addresses and appName stay null.
     */
    public NavigationEntity(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Latitude comes before longitude for both points; swapped arguments still compile.
     */
    public NavigationEntity(int type, String name, double startLat, double startLon, String startAddr,
                            double endLat, double endLon, String endAddr, String appName) {
        this.type = type;
        this.name = name;
        this.startLat = startLat;
        this.startLon = startLon;
        this.startAddr = startAddr;
        this.endLat = endLat;
        this.endLon = endLon;
        this.endAddr = endAddr;
        this.appName = appName;
    }

    /**
     * 1 to 4 as listed for the class.
     */
    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLon() {
        return startLon;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLon() {
        return endLon;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public String getAppName() {
        return appName;
    }
}
