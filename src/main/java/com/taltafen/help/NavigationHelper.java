/*
 * Lists installed map apps and launches turn-by-turn navigation in one of them. Map apps are
 * identified by an integer type from 1 to 4. parseAppIdByType turns a type into an Android package
 * name, parseMapTypeNameByType turns it into a display string, and each availability check passes
 * that package to AppUtil.isAvailable. The formatNavigation methods build NavigationEntity objects
 * for types 1 to 3 only; startNavigate later dispatches on the entity's type to a parseIntent4
 * method that builds that app's URI from the stored coordinates and addresses. Installation is
 * re-checked at each step, so an app removed between listing and launching results in no launch.
 */
package com.taltafen.help;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

import com.selnotro.solar.R;
import com.taltafen.MainApplication;
import com.taltafen.bean.NavigationEntity;
import com.taltafen.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class NavigationHelper {

	public static final String QQ_MAP_KEY = "YOUR_QQ_MAP_KEY";

	/**
	 * Falls back to the application context when none is given. Types outside 1 to 4 return the
	 * literal "--".
	 */
	public static String parseMapTypeNameByType(Context mcontext, int type) {
		Context context = mcontext == null ? MainApplication.getAppContext() : mcontext;
		String name = "--";
		switch (type) {
			case 1:
				name = context.getResources().getString(R.string.map_type_text1);
				break;
			case 2:
				name = context.getResources().getString(R.string.map_type_text2);
				break;
			case 3:
				name = context.getResources().getString(R.string.map_type_text3);
				break;
			case 4:
				name = context.getResources().getString(R.string.map_type_text4);
				break;
			default:
				break;
		}
		return name;
	}

	/**
	 * Checks only types 1 to 3, so type 4 is never offered here even though startNavigate can
	 * launch it. Entries carry only type and name, with no coordinates.
	 */
	public static List<NavigationEntity> formatNavigationList(Context context) {
		List<NavigationEntity> navigationList = new ArrayList<>();
		if (AppUtil.isAvailable(context, parseAppIdByType(1))) {
			navigationList.add(new NavigationEntity(1, parseMapTypeNameByType(context, 1)));
		}
		if (AppUtil.isAvailable(context, parseAppIdByType(2))) {
			navigationList.add(new NavigationEntity(2, parseMapTypeNameByType(context, 2)));
		}
		if (AppUtil.isAvailable(context, parseAppIdByType(3))) {
			navigationList.add(new NavigationEntity(3, parseMapTypeNameByType(context, 3)));
		}
		return navigationList;
	}

	/**
	 * Always returns three entries in the order type 1, 2, 3. An entry is null when that app is
	 * not installed, so callers must skip nulls before display or launch.
	 */
	public static List<NavigationEntity> formatNavigationList(Context context, String startAddr, double startLat, double startLon, String endAddr, double endLat, double endLon) {
		List<NavigationEntity> navigationList = new ArrayList<>();
		NavigationEntity baiduEntity = formatNavigationEntity(context, 1, startAddr, startLat, startLon, endAddr, endLat, endLon);
		NavigationEntity amapEntity = formatNavigationEntity(context, 2, startAddr, startLat, startLon, endAddr, endLat, endLon);
		NavigationEntity googleEntity = formatNavigationEntity(context, 3, startAddr, startLat, startLon, endAddr, endLat, endLon);
		navigationList.add(baiduEntity);
		navigationList.add(amapEntity);
		navigationList.add(googleEntity);
		return navigationList;
	}

	public static NavigationEntity formatNavigationEntity(Context mcontext, int type, String startAddr, double startLat, double startLon, String endAddr, double endLat, double endLon) {
		Context context = mcontext == null ? MainApplication.getAppContext() : mcontext;
		// Installation is checked against the application context, not the passed one. The last
		// constructor argument is the app_name string resource, passed on as the calling app's
		// name.
		if (AppUtil.isAvailable(MainApplication.getAppContext(), parseAppIdByType(type))) {
			return new NavigationEntity(type, parseMapTypeNameByType(context, type), startLat, startLon, startAddr, endLat, endLon, endAddr, context.getResources().getString(me.ele.dodo.R.string.app_name));
		}
		return null;
	}

	public static void startNavigate(Context context, NavigationEntity navigationEntity) {
		if (navigationEntity == null) {
			return;
		}
		Intent intent = null;
		switch (navigationEntity.getType()) {
			case 1:
				intent = parseIntent4Baidu(navigationEntity);
				break;
			case 2:
				intent = parseIntent4AMap(navigationEntity);
				break;
			case 3:
				intent = parseIntent4Google(navigationEntity);
				break;
			case 4:
				intent = parseIntent4QQ(navigationEntity);
				break;
			default:
				break;
		}
		// A null entity, an unknown type or an uninstalled app all leave intent null, and the
		// method returns without launching.
		Context mcontext = context == null ? MainApplication.getAppContext() : context;
		if (intent != null) {
			try {
				// NEW_TASK is needed because mcontext may be the application context, which cannot
				// start an activity without it. setFlags also replaces any flags the parse methods
				// set.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mcontext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// no map app can handle the intent; ignore
			}
		}
	}

	/**
	 * Returns null unless the type 1 app is installed. The start address doubles as the region
	 * parameter, and coordinates are declared as gcj02, so callers must supply coordinates in that
	 * system.
	 */
	public static Intent parseIntent4Baidu(NavigationEntity navigationEntity) {
		if (navigationEntity == null) {
			return null;
		}
		Intent intent = null;

		if (AppUtil.isAvailable(MainApplication.getAppContext(), parseAppIdByType(1))) {
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setPackage(parseAppIdByType(1));
			/**
			 * 传给百度地图 mode：导航模式，可选参数，包括：
			 * driving（驾车）
			 * walking（步行）
			 * riding（骑行）。
			 * transit（公交）
			 * src：app名字
			 */
			intent.setData(Uri.parse("baidumap://map/direction?region=" + navigationEntity.getStartAddr() + "&origin=latlng:" +
					navigationEntity.getStartLat() + "," + navigationEntity.getStartLon() + "|name:" + navigationEntity.getStartAddr() +
					"&destination=latlng:" + navigationEntity.getEndLat() + "," + navigationEntity.getEndLon() + "|name:" +
					navigationEntity.getEndAddr() + "&src=" + navigationEntity.getAppName() + "&mode=driving&coord_type=gcj02"));
		}
		return intent;
	}

	/**
	 * Builds the type 2 route-plan URI with empty start and destination ids, so routing relies on
	 * the latitude, longitude and name values. Returns null when the app is absent.
	 */
	public static Intent parseIntent4AMap(NavigationEntity navigationEntity) {
		if (navigationEntity == null) {
			return null;
		}
		Intent intent = null;
		if (AppUtil.isAvailable(MainApplication.getAppContext(), parseAppIdByType(2))) {
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setPackage(parseAppIdByType(2));
			intent.addCategory(Intent.CATEGORY_DEFAULT);

			intent.setData(Uri.parse("amapuri://route/plan/?sid=&slat=" +
					navigationEntity.getStartLat() + "&slon=" + navigationEntity.getStartLon() + "&sname=" +
					navigationEntity.getStartAddr() + "&did=&dlat=" + navigationEntity.getEndLat() +
					"&dlon=" + navigationEntity.getEndLon() + "&dname=" + navigationEntity.getEndAddr() +
					"&dev=0&t=0"));
		}
		return intent;
	}

	/**
	 * Only the destination coordinates are used; the start point and both addresses are ignored,
	 * so choosing the route start is left to the app.
	 */
	public static Intent parseIntent4Google(NavigationEntity navigationEntity) {
		if (navigationEntity == null) {
			return null;
		}
		Intent intent = null;
		if (AppUtil.isAvailable(MainApplication.getAppContext(), parseAppIdByType(3))) {
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setPackage(parseAppIdByType(3));
			intent.setData(Uri.parse("google.navigation:q=" + navigationEntity.getEndLat() + "," +
					navigationEntity.getEndLon() + "&mode=d"));
		}
		return intent;
	}

	/**
	 * Passes QQ_MAP_KEY as the referer, alongside both names and both coordinate pairs. Returns
	 * null when the type 4 app is absent.
	 */
	public static Intent parseIntent4QQ(NavigationEntity navigationEntity) {
		if (navigationEntity == null) {
			return null;
		}
		Intent intent = null;
		if (AppUtil.isAvailable(MainApplication.getAppContext(), parseAppIdByType(4))) {
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setPackage(parseAppIdByType(4));
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			/**
			 * tocoord  	目的地坐标		否
			 referer 	调用来源，api 需要开发这申请 key	否
			 from  起点名称    否
			 fromcoord  	起点坐标	否
			 */
			intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from=" + navigationEntity.getStartAddr() +
					"&fromcoord=" + navigationEntity.getStartLat() + "," + navigationEntity.getStartLon() +
					"&to=" + navigationEntity.getEndAddr() + "&tocoord=" + navigationEntity.getEndLat() +
					"," + navigationEntity.getEndLon() + "&referer=" + QQ_MAP_KEY));
		}
		return intent;
	}

	/**
	 * Returns true when either the GPS or the network provider is on, so network-only location
	 * counts as enabled. A null activity or a missing LocationManager gives false.
	 */
	public static boolean isLocationEnabled(Activity activity) {
		if (activity != null) {
			LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager != null) {
				boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				if (gps || network) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Single source of package names for types 1 to 4. Any other type yields an empty string,
	 * which the availability checks receive as is.
	 */
	public static String parseAppIdByType(int type) {
		String appid = "";
		switch (type) {
			case 1:
				appid = "com.baidu.BaiduMap";
				break;
			case 2:
				appid = "com.autonavi.minimap";
				break;
			case 3:
				appid = "com.google.android.apps.maps";
				break;
			case 4:
				appid = "com.tencent.map";
				break;
			default:
				break;
		}
		return appid;
	}
}
