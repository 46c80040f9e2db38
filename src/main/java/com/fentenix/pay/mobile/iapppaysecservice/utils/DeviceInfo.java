/*
 * Reads device identifiers and device state through the platform's system services, and keeps
 * small strings in named files inside one private app folder. The identifier getters catch the
 * SecurityException that a refused permission raises. getDeviceId then falls back to the Android
 * id and ends with an empty string, while the others answer null, so callers must test for both
 * empty and null. saveData writes the file cache, readData reads it and clearCache wipes it; all
 * three go through cacheFile, so every entry lives in the same folder.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The phone's ids and state, and a small private file cache (the wares list, the activity list,
 * the transaction flag). Ids the platform withholds (newer Android versions keep the IMEI and
 * IMSI from ordinary apps) come back empty, as on a phone without them.
 */
public final class DeviceInfo {
	// The folder of the file cache, under the app's private data.
	static final String CACHE_DIR = "paycache";

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	// The device id (IMEI); where the platform withholds it, the Android id stands in.
	public static String getDeviceId(Context context) {
		// Starts as null so that a thrown SecurityException falls through to the Android id, just
		// as an empty IMEI does; when both are missing the result is "", never null.
		String id = null;
		try {
			id = telephony(context).getDeviceId();
		} catch (SecurityException e) {
		}
		if (TextUtils.isEmpty(id)) {
			id = getAndroidId(context);
		}
		return id == null ? "" : id;
	}

	/**
	 * Returns null both when the permission is refused and when the platform has no subscriber id;
	 * unlike getDeviceId, there is no fallback.
	 */
	public static String getImsi(Context context) {
		try {
			return telephony(context).getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	// The SIM's serial number (ICCID), which names the operator where the IMSI is missing.
	public static String getSimSerialNumber(Context context) {
		try {
			return telephony(context).getSimSerialNumber();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static boolean hasSimCard(Context context) {
		// Only SIM_STATE_READY counts, so an absent SIM, a locked SIM and a SIM not yet loaded all
		// read as false.
		return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getMacAddress(Context context) {
		// Asks the application context for the Wi-Fi service, so the manager is not tied to an
		// activity; the result is null when there is no connection info.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A network that exists but is still connecting or is disconnected counts as unavailable,
		// and having no active network also gives false.
		return info != null && info.isConnected();
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With nothing focused there is no window token to hide the keyboard from, so nothing is
		// done.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	private static File cacheFile(Context context, String name) {
		// getDir creates the folder when it is missing, so saveData works on first use.
		return new File(context.getDir(CACHE_DIR, Context.MODE_PRIVATE), name);
	}

	// Replaces the named cache file's content.
	public static void saveData(String value, String name, Context context) {
		// FileOutputStream truncates the file, so a shorter value leaves no tail of the old one; a
		// failed write is logged and not reported to the caller.
		try (FileOutputStream out = new FileOutputStream(cacheFile(context, name))) {
			out.write(value.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Logger.log("DeviceInfo", "saveData()", e.toString());
		}
	}

	// The named cache file's content, or null when there is none.
	public static String readData(Context context, String name) {
		File file = cacheFile(context, name);
		if (!file.exists()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			// Reads the whole file as UTF-8 to match saveData; an empty file gives "", not null.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			Logger.log("DeviceInfo", "readData()", e.toString());
			return null;
		}
	}

	// Forgets the cached wares data; the running pay's start time (trans_flag) stays for its report.
	public static void clearCache(Context context) {
		File[] files = context.getDir(CACHE_DIR, Context.MODE_PRIVATE).listFiles();
		if (files != null) {
			for (File file : files) {
				// Only the file named trans_flag survives. listFiles returns null when the folder
				// cannot be listed, and then nothing is removed.
				if (!"trans_flag".equals(file.getName())) {
					file.delete();
				}
			}
		}
	}
}
