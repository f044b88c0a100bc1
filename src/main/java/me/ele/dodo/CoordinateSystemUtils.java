/*
 * Shifts latitude/longitude pairs between GPS and a map's offset coordinates. The forward method
 * adds offsets computed from two polynomial-and-sine series. The reverse method subtracts the
 * offset, then evaluates it once more at that estimate. Points outside a latitude/longitude box
 * are left unshifted in both directions.
 */
package me.ele.dodo;

/**
 * 坐标系工具类
 */
public class CoordinateSystemUtils {
    /**
     * This literal rounds to the same double as Math.PI.
     */
    private static final double PI = 3.14159265358979324;
    private static final double semiMajorAxis = 6378245.0; // 长半轴
    private static final double eccentricitySquared = 0.00669342162296594323; // 偏心率平方

    /**
     * GPS 坐标转换成 地图坐标
     *
     * @return DPoint 地图坐标
     */
    public static DPoint convertCoordinateFromGPS2AMap(double ll,double gg){
        DPoint point = new DPoint(ll,gg);
        // 国外坐标不做偏移
        if (isOutOfChina(ll, gg)) {
            return point;
        }

        // The series are evaluated relative to a fixed origin; for ll 39.9 and gg 116.4, x is 11.4
        // and y is 4.9.
        double x = gg - 105.0;
        double y = ll - 35.0;
        double dlat = calculateLatitude(x, y);
        double dlon = calculateLongitude(x, y);
        double radLat = ll / 180.0 * PI;
        double magic = Math.sin(radLat);
        // magic is 1 - e²·sin²(latitude), the ellipsoid term that both radii below share.
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Converts each offset, in the same unit as semiMajorAxis, into degrees. Longitude divides
        // by the parallel's radius a·cos(lat)/√magic, and latitude divides by the meridian radius
        // a(1−e²)/magic^1.5.
        dlon = (dlon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * PI);
        dlat = (dlat * 180.0) / (semiMajorAxis * (1 - eccentricitySquared) / (magic * sqrtMagic) * PI);

        double mgLat = ll + dlat;
        double mgLng = gg + dlon;

        point.setLatitude(mgLat);
        point.setLongitude(mgLng);
        return point;
    }

    private static DPoint calculateDeviation(double ll, double gg) {
        if (isOutOfChina(ll, gg)) {
            // A zero offset here makes the reverse conversion return points outside the box
            // unchanged.
            return new DPoint(0.0, 0.0);
        }

        double x = gg - 105.0;
        double y = ll - 35.0;
        double dlat = calculateLatitude(x, y);
        double dlon = calculateLongitude(x, y);
        double radLat = (ll / 180.0 * PI);
        double magic = Math.sin(radLat);
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dlon = (dlon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * PI);
        dlat = (dlat * 180.0) / (semiMajorAxis * (1 - eccentricitySquared) / (magic * sqrtMagic) * PI);

        return new DPoint(dlat, dlon);
    }

    /**
     * 地图坐标converted to GPS偏移结果
     *
     */
    public static DPoint convertCoordinateFromAMAap2GPS(double ll, double gg) {
        DPoint point = calculateDeviation(ll, gg);

        // This first estimate takes the offset at the map point, not at the unknown GPS point.
        double mgLat = ll - point.getLatitude();
        double mgLng = gg - point.getLongitude();

        // 用近似结果重新计算偏移，再修正一次
        for (int i = 0; i < 1; i++) {
            // The loop runs exactly once, so the offset is evaluated at the estimate a single
            // time; raising the bound adds further refinements.
            DPoint deviation = calculateDeviation(mgLat, mgLng);
            mgLat = ll - deviation.getLatitude();
            mgLng = gg - deviation.getLongitude();
        }

        return new DPoint(mgLat, mgLng);
    }

    private static double calculateLatitude(double x, double y) {
        double latDeviation = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        latDeviation += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        latDeviation += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        latDeviation += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return latDeviation;
    }
    private static double calculateLongitude(double x, double y) {
        double lngDeviation = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        lngDeviation += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        lngDeviation += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        lngDeviation += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return lngDeviation;
    }

    /**
     * 判断是否在国内，不在国内则不做偏移
     */
    public static boolean isOutOfChina(double latitude, double longitude) {

        // This is a rectangular box, not an outline. The comparisons are strict, so points lying
        // exactly on an edge count as inside, while longitude 150 falls outside.
        return longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271;
    }
}
