package com.fentenix.pay.api.android.statistics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.fentenix.pay.transinfo.TransInfoLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * The statistics' helpers: small text files (the report flags among the app's files, the last
 * app use in its cache), the phone's cell, Wi-Fi and network, the app's version, and gzip.
 */
public final class ToolUtils {
	private ToolUtils() {
	}

	// The named file's text among the app's files, or null when there is none.
	public static String readFile(Context context, String name) {
		return read(new File(context.getFilesDir(), name));
	}

	public static void writeFile(String text, String name, Context context) {
		write(new File(context.getFilesDir(), name), text);
	}

	// The named file's text in the app's cache, or null when there is none.
	public static String readFileFromCache(Context context, String name) {
		return read(new File(context.getCacheDir(), name));
	}

	public static void writeFileFromCache(String text, String name, Context context) {
		write(new File(context.getCacheDir(), name), text);
	}

	public static void cleanFileFromCache(String name, Context context) {
		new File(context.getCacheDir(), name).delete();
	}

	private static String read(File file) {
		if (!file.exists()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			TransInfoLog.log(e.toString());
			return null;
		}
	}

	private static void write(File file, String text) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			TransInfoLog.log(e.toString());
		}
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	// The id of the GSM cell the phone is in, or "" where there is none or it is withheld.
	public static String getPhoneCellId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Object cell = tm.getCellLocation();
			if (cell instanceof GsmCellLocation) {
				return String.valueOf(((GsmCellLocation) cell).getCid());
			}
		} catch (SecurityException e) {
			TransInfoLog.log(e.toString());
		}
		return "";
	}

	// The BSSID of the Wi-Fi access point the phone is joined to, or "".
	public static String getWifiCellId(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String bssid = info == null ? null : info.getBSSID();
		return bssid == null ? "" : bssid;
	}

	// The active network's type name ("WIFI", "MOBILE", ...), or "" when offline.
	public static String getNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}

	public static byte[] gZip(String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}
}
