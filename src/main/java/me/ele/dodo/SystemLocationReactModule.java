/*
 * Gets a single device location for JavaScript and reports it as an "onLocationChangedEvent"
 * device event. startLocation cancels any earlier request, resolves the package whose permission
 * is checked, verifies permission and enabled providers, and caches the last known network, GPS
 * and passive fixes. It then registers one listener and posts a timeout on mHandler. The first of
 * three outcomes sends the event: a fix, the provider being disabled, or the timeout. The last two
 * fall back to the cached fixes before sending an error code. The options needDetail, language and
 * isAutoConvertSystem live in fields, so they carry over to later calls that omit them.
 */
package me.ele.dodo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Registers itself as a lifecycle listener in the constructor so the timeout handler can be
 * created on resume and cleared on destroy.
 */
public class SystemLocationReactModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    private static final String MODULE_NAME = "IgenSystemRNLocation";
    private final ReactApplicationContext mReactContext;
    /**
     * Changed only when startLocation's option contains the key, so a value set by one call stays
     * in force for later calls.
     */
    private boolean needDetail = false;
    private String language = "";
    /**
     * Decides whether the "latitude"/"longitude" result keys carry the converted pair or the raw
     * system pair.
     */
    private boolean isAutoConvertSystem = true;

    public SystemLocationReactModule(ReactApplicationContext reactContext){
        super(reactContext);
        mReactContext = reactContext;
        isAutoConvertSystem = true;
        mReactContext.addLifecycleEventListener(this);
    }

    /**
     * Every result and error in this module goes through this overload, so JavaScript listens to
     * one event name for all outcomes.
     */
    private void sendEvent(@Nullable WritableMap params) {
        if(mReactContext != null){
            mReactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onLocationChangedEvent", params);
        }
    }

    private void sendEvent(String eventName, @Nullable WritableMap params) {
        if(mReactContext != null){
            mReactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    @ReactMethod
    public void startLocation(@Nullable ReadableMap option) {
        // Cancels the previous call's pending timeout and listener, so an older request cannot
        // emit a second event after this one starts.
        if(mHandler != null){
            mHandler.removeCallbacks(locationTimeoutRunnable);
        }
        if(locationManager != null && locationListener != null){
            locationManager.removeUpdates(locationListener);
        }
        locationManager = null;
        locationListener = null;
        netLocation = null;
        gpsLocation = null;
        String packageName = "";
        int timeOut = 3000;
        int minTime = 2000;
        double minDistanceM = 10;
        // Defaults apply to any key that is absent. For example, an empty map gives a 3000 ms
        // timeout, a 2000 ms interval and 10 m distance.
        if (option != null) {
            if(option.hasKey("packageName")){
                packageName = option.getString("packageName");
            }
            if(option.hasKey("timeOut")){
                timeOut = option.getInt("timeOut");
            }
            if(option.hasKey("minTime")){
                minTime = option.getInt("minTime");
            }
            if(option.hasKey("minDistanceM")){
                minDistanceM = option.getDouble("minDistanceM");
            }
            if(option.hasKey("isAutoConvertSystem")){
                isAutoConvertSystem = option.getBoolean("isAutoConvertSystem");
            }
            if(option.hasKey("needDetail")){
                needDetail = option.getBoolean("needDetail");
            }
            if(option.hasKey("language")){
                language = option.getString("language");
            }
        }
        // A missing or empty packageName falls back to this app's own package. An empty result
        // after that ends the call with FAILURE.
        if(TextUtils.isEmpty(packageName)){
            if(mReactContext != null){
                packageName = mReactContext.getPackageName();
            }
        }
        if(TextUtils.isEmpty(packageName)){
            sendEvent(systemLocationToObject(FAILURE));
            return;
        }
        locationManager = (LocationManager) this.mReactContext.getSystemService(Context.LOCATION_SERVICE);
        if(locationManager != null) {
            PackageManager pm = this.mReactContext.getPackageManager();
            // The permission is checked for the given package name, which may be another app's,
            // and also for this app, which makes the location calls below.
            int permission = pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", packageName);
            int selfPermission = this.mReactContext.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION");
            // Either check failing ends the call with PERMISSION_NONE before any provider is
            // queried.
            if(permission != PackageManager.PERMISSION_GRANTED || selfPermission != PackageManager.PERMISSION_GRANTED){
                sendEvent(systemLocationToObject(PERMISSION_NONE));
                return;
            }
            boolean enable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Only when both GPS and network are off is LOCATION_DISABLED sent. One enabled
            // provider is enough to continue.
            if(!enable && !network){
                sendEvent(systemLocationToObject(LOCATION_DISABLED));
                return;
            }
            Log.i("系统定位", "GPS定位："+enable);
            Log.i("系统定位", "网络定位："+network);
            // The last known fixes are stored in fields so that success payloads can include them
            // and error paths can fall back to them.
            netLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if(netLocation != null){
                // 获取维度信息
                Log.i("系统定位", "网络定位Latitude："+netLocation.getLatitude());
                // 获取经度信息
                Log.i("系统定位", "网络定位Longitude："+netLocation.getLongitude());
            }
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if(gpsLocation != null){
                // 获取维度信息
                Log.i("系统定位", "GPS定位Latitude："+gpsLocation.getLatitude());
                // 获取经度信息
                Log.i("系统定位", "GPS定位Longitude："+gpsLocation.getLongitude());
            }
            passiveLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if(passiveLocation != null){
                // 获取维度信息
                Log.i("系统定位", "被动定位Latitude："+passiveLocation.getLatitude());
                // 获取经度信息
                Log.i("系统定位", "被动定位Longitude："+passiveLocation.getLongitude());
            }
            // 获取最好的定位方式 true–表示只返回当前可用的位置提供器的名字
            Criteria criteria = new Criteria();
            // 获取较好的精确度
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            String provider = locationManager.getBestProvider(criteria, true);
            // An enabled network provider always wins over the criteria result. With GPS and
            // network both on, getBestProvider may return "gps", but "network" is requested.
            provider = network ? LocationManager.NETWORK_PROVIDER : provider;
            Log.i("系统定位", "定位方式" + provider);
            // The provider is null only when network is off and getBestProvider finds no enabled
            // fine provider. That case goes straight to the cached-fix fallback with
            // PROVIDER_NONE.
            if(provider != null && !TextUtils.isEmpty(provider)){
                try {
                    locationListener = new LocationListener() {
                        public void onLocationChanged(Location location) {
                            // Removing the timeout first keeps the timeout runnable from sending a
                            // second event for the same request.
                            if(mHandler != null){
                                mHandler.removeCallbacks(locationTimeoutRunnable);
                            }
                            if(location != null){
                                Log.i("系统定位", "最佳定位Latitude："+location.getLatitude());
                                // 获取经度信息
                                Log.i("系统定位", "最佳定位Longitude："+location.getLongitude());
                                sendEvent(systemLocationToObject(location.getLatitude(), location.getLongitude()));
                            }else{
                                sendEvent(systemLocationToObject(RESULT_NULL));
                            }
                            // Unregistering after the first callback makes the request one-shot,
                            // whatever minTime and minDistanceM allow.
                            if(locationManager != null){
                                locationManager.removeUpdates(this);
                            }
                        }

                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        public void onProviderEnabled(String provider) {

                        }

                        // A disabled provider is treated like a failure: the cached fixes are
                        // tried first, and PROVIDER_NONE is sent only when none exist.
                        public void onProviderDisabled(String provider) {
                            Log.i("系统定位", "定位方式" + provider + "启动失败");
                            if(mHandler != null){
                                mHandler.removeCallbacks(locationTimeoutRunnable);
                            }
                            handleLocationResultWhenError(PROVIDER_NONE);
                            if(locationManager != null){
                                locationManager.removeUpdates(this);
                            }
                        }
                    };
                    // Without a Looper argument, this overload delivers callbacks on the calling
                    // thread's looper. Any exception lands in the catch below.
                    locationManager.requestLocationUpdates(provider, minTime, (float) minDistanceM, locationListener);
                    // The handler binds to the looper of whichever thread creates it first, here
                    // or in onHostResume, and the timeout runs on that thread.
                    if(mHandler == null){
                        mHandler = new Handler(Looper.myLooper());
                    }
                    if(mHandler != null){
                        mHandler.postDelayed(locationTimeoutRunnable, timeOut);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    // Any failure while registering reports through the cached-fix fallback with
                    // LOCATION_DISABLED as the last resort.
                    handleLocationResultWhenError(LOCATION_DISABLED);
                }
            }else{
                Log.i("系统定位", "无定位方式");
                handleLocationResultWhenError(PROVIDER_NONE);
            }
        }else{
            Log.i("系统定位", "无定位服务");
            sendEvent(systemLocationToObject(SERVICE_NONE));
        }
    }

    /**
     * Error payloads hold only "errorCode", and the coordinates passed here are ignored.
     */
    private WritableMap systemLocationToObject(int error){
        return systemLocationToObject(error, 0, 0);
    }

    /**
     * Success payloads never contain "errorCode", so its absence is what marks success for
     * JavaScript.
     */
    private WritableMap systemLocationToObject(double latitude, double longitude){
        return systemLocationToObject(SUCCEED, latitude, longitude);
    }

    /**
     * Builds the map sent to JavaScript. The error path has a single key, while the success path
     * adds raw, converted and cached coordinates plus optional address fields.
     */
    private WritableMap systemLocationToObject(int error, double systemLatitude, double systemLongitude){
        WritableMap object = Arguments.createMap();
        if(error != SUCCEED){
            object.putInt("errorCode", error);
        }else{
            double aMapLongitude = systemLongitude;
            double aMapLatitude = systemLatitude;
            // If the converter returns null, the "aMap" values stay equal to the raw system
            // values, so the result keys still hold the raw pair.
            DPoint amapPoint = CoordinateSystemUtils.convertCoordinateFromGPS2AMap(systemLatitude, systemLongitude);
            if(amapPoint != null){
                aMapLongitude = amapPoint.getLongitude();
                aMapLatitude = amapPoint.getLatitude();
            }
            // The region test uses the raw system coordinates, not the converted ones.
            boolean isInChina = !CoordinateSystemUtils.isOutOfChina(systemLatitude, systemLongitude);
            // Conversion is applied only when both flags hold. For example, with auto-convert on
            // and isOutOfChina false, "latitude" is the converted value; with auto-convert off, it
            // is the raw value.
            double latitude = isAutoConvertSystem && isInChina ? aMapLatitude : systemLatitude;
            double longitude = isAutoConvertSystem && isInChina ? aMapLongitude : systemLongitude;
            object.putDouble("latitude", latitude);
            object.putDouble("longitude", longitude);
            object.putDouble("aMapLatitude", aMapLatitude);
            object.putDouble("aMapLongitude", aMapLongitude);
            object.putDouble("systemLatitude", systemLatitude);
            object.putDouble("systemLongitude", systemLongitude);
            // Encodes the same region test as isInChina, with 1 for inside and 2 for outside.
            object.putInt("local", isInChina ? 1 : 2);
            object.putBoolean("isInChina", isInChina);
            if(netLocation != null){
                object.putDouble("netLatitude", netLocation.getLatitude());
                object.putDouble("netLongitude", netLocation.getLongitude());
            }
            if(gpsLocation != null){
                object.putDouble("gpsLatitude", gpsLocation.getLatitude());
                object.putDouble("gpsLongitude", gpsLocation.getLongitude());
            }else{
                object.putDouble("gpsLatitude", systemLatitude);
                object.putDouble("gpsLongitude", systemLongitude);
            }
            if(passiveLocation != null){
                object.putDouble("passiveLatitude", passiveLocation.getLatitude());
                object.putDouble("passiveLongitude", passiveLocation.getLongitude());
            }
            // Reverse geocoding uses the chosen "latitude"/"longitude", not the raw pair.
            // Geocoder.getFromLocation is synchronous and blocks the calling thread.
            if(needDetail){
                try {
                    if (Geocoder.isPresent()) {
                        Geocoder g = new Geocoder(
                                mReactContext,
                                TextUtils.isEmpty(language) ? Locale.getDefault() : new Locale(language));
                        List<Address> addresses = g.getFromLocation(
                                latitude,
                                longitude, 1);
                        // Only the first match is read. Any geocoder exception is swallowed,
                        // leaving the coordinate keys already put in place.
                        if (addresses != null && addresses.size() > 0) {
                            Address address = addresses.get(0);
                            if (address != null) {
                                object.putString("address", address.getAddressLine(0));
                                object.putString("feature", address.getFeatureName());
                                object.putString("country", address.getCountryName());
                                object.putString("countryCode", address.getCountryCode());
                                object.putString("locality", address.getLocality());
                                object.putString("adminArea", address.getAdminArea());
                                object.putString("subAdminArea", address.getSubAdminArea());
                                object.putString("thoroughfare", address.getThoroughfare());
                                object.putString("subThoroughfare", address.getSubThoroughfare());
                                object.putString("locationDetail", address.toString());
                            }
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
        return object;
    }

    /**
     * Fallback order is network, then GPS, then passive fix. Whichever exists first is sent as a
     * success, so a timeout with only a cached GPS fix still reaches JavaScript without an
     * errorCode.
     */
    private void handleLocationResultWhenError(int error){
        if(netLocation != null){
            sendEvent(systemLocationToObject(netLocation.getLatitude(), netLocation.getLongitude()));
        }else if(gpsLocation != null){
            sendEvent(systemLocationToObject(gpsLocation.getLatitude(), gpsLocation.getLongitude()));
        }else if(passiveLocation != null){
            sendEvent(systemLocationToObject(passiveLocation.getLatitude(), passiveLocation.getLongitude()));
        }else{
            sendEvent(systemLocationToObject(error));
        }
    }

    /**
     * The network and GPS fixes are reset at the start of each call, and the passive fix is
     * reassigned once providers are checked.
     */
    private Location netLocation = null;
    private Location gpsLocation = null;
    private Location passiveLocation = null;
    /**
     * These values are sent as "errorCode". SUCCEED itself is never sent, and TIME_OUT only
     * appears when no cached fix exists.
     */
    public static final int SUCCEED = 0;
    public static final int FAILURE = -1;
    public static final int PERMISSION_NONE = -2;
    public static final int SERVICE_NONE = -3;
    public static final int LOCATION_DISABLED = -4;
    public static final int PROVIDER_NONE = -5;
    public static final int RESULT_NULL = -6;
    public static final int TIME_OUT = -7;
    private LocationManager locationManager = null;
    private LocationListener locationListener = null;
    private Handler mHandler;
    /**
     * Runs after timeOut milliseconds if no fix or provider-disabled callback arrived first. It
     * sends the fallback result, then stops the pending listener.
     */
    private Runnable locationTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            handleLocationResultWhenError(TIME_OUT);
            if (locationManager != null) {
                if (locationListener != null) {
                    locationManager.removeUpdates(locationListener);
                }
            }
        }
    };

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        return new HashMap<>();
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public void onHostResume() {
        // Prepares the handler early, so the first startLocation can reuse it instead of creating
        // one.
        if(mHandler == null){
            mHandler = new Handler(Looper.myLooper());
        }
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Dropping any pending timeout stops it from emitting into a torn-down context. Nulling
        // the handler lets a later resume or call create a new one.
        if(mHandler != null){
            mHandler.removeCallbacks(locationTimeoutRunnable);
            mHandler = null;
        }
    }
}
