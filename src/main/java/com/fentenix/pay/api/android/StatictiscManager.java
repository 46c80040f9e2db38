/*
 * Collects device and app-usage data and posts it as JSON to a statistics endpoint. PayConnect
 * calls reportHardInfo, reportSoftInfo and reportAppInfo, and each one decides from stored flags
 * whether a report is due, then starts a worker thread. reportAppInfo also resends the previous
 * session's cached record, with its usage time derived from the cached begin time and a saved end
 * time. It then caches the new session's record in that record's place. postInfo and postGzipped
 * perform uploads and return the HTTP status, or -1 on any exception, and timestamps use
 * "yyyy-MM-dd HH:mm:ss" throughout.
 */
package com.fentenix.pay.api.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fentenix.pay.api.android.statistics.AppInfo;
import com.fentenix.pay.api.android.statistics.ToolUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormat;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ServerUrl;
import com.fentenix.pay.transinfo.TransInfoLog;
import com.fentenix.util.FileHasher;

import codec.base64.core.Base64Codec;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class StatictiscManager {

	/**
	 * Returns end minus begin in whole seconds. A span outside 0 to 1800 becomes 0, and a parse
	 * failure gives -1. For example, 10:00:00 to 10:20:00 on the same day gives 1200, but 10:00:00
	 * to 11:00:00 gives 3600, which is returned as 0.
	 */
	private static long secondsBetween(String begin, String end) {
		final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long second = -1;
		try {
			Date d = df.parse(end);
			long endL = d.getTime();
			d = df.parse(begin);
			long beginL = d.getTime();
			second = (endL - beginL) / 1000;
		} catch (Exception e) {
			TransInfoLog.log(e.toString());
			return second;
		}
		return ((second >= 0) && (second <= 1800)) ? second : 0;
	}

	static void startUsageTracking(StatictiscManager manager, Activity context) {
		new UsageTrackThread(manager, context).start();
	}

	/**
	 * True when more than 604800 seconds (7 × 24 × 3600) have passed since begin. An unparseable
	 * begin makes secondsSince return -1, so the result is false.
	 */
	private static boolean isOverOneWeek(String begin) {
		long second = secondsSince(begin);
		TransInfoLog.log("TERMINAL4SOFT useTime(default a week second 604800): "
				+ second);
		return second > 7 * 24 * 60 * 60;
	}

	/**
	 * Posts the JSON uncompressed with a UTF-8 JSON content type. Returns the HTTP status, or -1
	 * when building or executing the request throws; failures are only logged.
	 */
	static int postInfo(JSONObject params, String traceLog) {
		int responseCode = -1;
		try {
			HttpParams httpParams = new BasicHttpParams();
			httpParams.setParameter("charset", "UTF-8");
			HttpPost httpPost = new HttpPost(ServerUrl.of("http://payserver.example:8082/useractive"));
			httpPost.addHeader("Content-Type", "application/json");
			httpPost.addHeader("charset", "UTF-8");
			TransInfoLog.log(traceLog + " " + params.toString());
			StringEntity pairs = new StringEntity(params.toString(),
					HTTP.UTF_8);
			pairs.setContentEncoding(HTTP.UTF_8);
			httpPost.setEntity(pairs);
			DefaultHttpClient client = new DefaultHttpClient(httpParams);
			HttpResponse res = client.execute(httpPost);
			StatusLine status = res.getStatusLine();
			if ((responseCode = status.getStatusCode()) == 200) {
				TransInfoLog.log(traceLog + " success");
			} else {
				TransInfoLog.log(traceLog + " fail status: " + responseCode);
			}
		} catch (Exception e) {
			TransInfoLog.log(e.toString());
		}
		return responseCode;
	}

	/**
	 * Unlike secondsBetween, applies no 1800-second cap, so spans as long as a week survive for
	 * isOverOneWeek; a parse failure gives -1.
	 */
	private static long secondsSince(String begin) {
		final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long second = -1;
		try {
			Date d = new Date();
			long endL = d.getTime();
			d = df.parse(begin);
			long beginL = d.getTime();
			second = (endL - beginL) / 1000;
		} catch (Exception e) {
			TransInfoLog.log(e.toString());
		}
		return second;
	}

	// true when a running task has this app both as its top and its base activity
	static boolean isAppOnTop(Activity c) {
		// Only the first 100 running tasks returned by the system are examined.
		for (ActivityManager.RunningTaskInfo info : ((ActivityManager) c
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(100)) {
			if (info.topActivity.getPackageName().equals(c.getPackageName())
					&& info.baseActivity.getPackageName().equals(
							c.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns FileHasher's hash of the app's own installed package file, or the empty string when
	 * package lookup or hashing fails.
	 */
	public static String getAcid(Activity c) {
		String ret = "";
		String sourceDir = "";
		PackageInfo appInfo = null;
		PackageManager pm = c.getPackageManager();
		String curPackage = c.getPackageName();
		try {
			appInfo = pm.getPackageInfo(curPackage, 0);
		} catch (Exception e) {
			return ret;
		}
		if (!TextUtils.isEmpty(curPackage)) {
			try {
				sourceDir = appInfo.applicationInfo.sourceDir;
				TransInfoLog.log("sourceDir: " + sourceDir);
				ret = FileHasher.hash(new File(sourceDir));
			} catch (Exception e) {
				TransInfoLog.log(e.toString());
			}
		}
		return ret;
	}

	/**
	 * Returns early only when the flag file holds text that decodes to "terminal_hard_flag". A
	 * missing or empty flag file always starts the hardware report.
	 */
	final void reportHardInfo(Activity c) {
		String strHardFlag = ToolUtils.readFile(c,
				"terminal_hard_flag");
		String strHardFlagWord = "";
		if (strHardFlag != null) {
			strHardFlagWord = Base64Codec.decode(strHardFlag);
		}

		if (!TextUtils.isEmpty(strHardFlag)
				&& (TextUtils.isEmpty(strHardFlag) || "terminal_hard_flag"
						.equals(strHardFlagWord))) {
			return;
		}
		HardInfoThread hardInfoThread = new HardInfoThread(this, c);
		hardInfoThread.start();
	}

	final void reportAppInfo(String waresId, Activity context) {
		// 发送上次应用使用数据到服务器
		String jsonApp = ToolUtils.readFileFromCache(context,
				"app_flag");
		// The cached record describes the previous session. The "end_time" preference defaults to
		// its begin time, so when no end time was saved, the two strings are equal and no resend
		// happens.
		if (!TextUtils.isEmpty(jsonApp)) {
			AppInfo appInfo = new AppInfo();
			appInfo.parseJson(jsonApp);
			String begTime = appInfo.begtime;
			if (!TextUtils.isEmpty(begTime)) {
				String endTime = context.getSharedPreferences(
						"app_flag", Context.MODE_PRIVATE).getString("end_time",
						begTime);
				if (!begTime.equals(endTime)) {
					TransInfoLog.log("end time: " + endTime);
					// The usage time is capped through secondsBetween, so a session longer than 30
					// minutes is sent as 0 and an unparseable time is sent as -1.
					appInfo.usetime = (int) secondsBetween(begTime, endTime);
					appInfo.begtime = null;
					PreviousAppInfoThread preApp = new PreviousAppInfoThread(
							this, appInfo);
					preApp.start();
				}
			}
		}

		AppInfo appInfo = new AppInfo();
		appInfo.msgtype = 2;
		appInfo.terminalid = DeviceInfo.getDeviceId(context);
		appInfo.waresid = waresId;
		appInfo.begtime = AmountFormat.nowTimestamp();
		appInfo.appversion = ToolUtils.getAppVersionName(context);
		// appuseseq is the DesProxy encryption of wares id, terminal id and begin time
		// concatenated in that order.
		appInfo.appuseseq = DesProxy.encrypt(appInfo.waresid
				+ appInfo.terminalid + appInfo.begtime);
		appInfo.channelid = getAcid(context);
		try {
			JSONObject obj = appInfo.getJSONObject();
			String json = obj.toString();
			// The cache is replaced before imsi, cell, wifi and network type are set, so the
			// cached copy is serialized without them and only the record sent now carries them.
			ToolUtils.cleanFileFromCache("app_flag", context);
			ToolUtils.writeFileFromCache(json, "app_flag",
					context);
		} catch (Exception e) {
			TransInfoLog.log(e.toString());
		}
		appInfo.imsi = DeviceInfo.getImsi(context);
		appInfo.basestationid = ToolUtils.getPhoneCellId(context);
		appInfo.wifiid = ToolUtils.getWifiCellId(context);
		appInfo.nettype = ToolUtils.getNetwork(context);
		AppInfoThread appInfoThread = new AppInfoThread(this, appInfo, context);
		appInfoThread.start();
	}

	/**
	 * Sends when the flag file is missing or empty, or when its decoded timestamp is more than a
	 * week old. A decode exception nulls the flag and also sends. Decoded text that fails to parse
	 * counts as not over a week, so no report is sent.
	 */
	final void reportSoftInfo(Activity context) {
		String strSoftFlag = ToolUtils.readFile(context,
				"terminal_soft_flag");
		try {
			if (!TextUtils.isEmpty(strSoftFlag)) {
				isOverOneWeek(Base64Codec.decode(strSoftFlag));
			}
		} catch (Exception e) {
			strSoftFlag = null;
		}
		if (!TextUtils.isEmpty(strSoftFlag)
				&& (TextUtils.isEmpty(strSoftFlag) || !isOverOneWeek(Base64Codec
						.decode(strSoftFlag)))) {
			return;
		}
		SoftInfoThread softInfoThread = new SoftInfoThread(this, context);
		softInfoThread.start();
	}

	/**
	 * Sends the JSON gzip-compressed with gzip content-encoding and content-type headers. Returns
	 * the HTTP status, or -1 on any exception.
	 */
	public int postGzipped(JSONObject json, String traceLog) {
		int responseCode = -1;
		try {
			HttpPost httpPost = new HttpPost(
					ServerUrl.of("http://payserver.example:8082/useractive"));
			String strContent = json.toString();
			TransInfoLog.log(traceLog + ": " + strContent);

			byte[] gzip = ToolUtils.gZip(strContent);
			ByteArrayEntity bae = new ByteArrayEntity(gzip);
			bae.setContentEncoding(HTTP.UTF_8);
			httpPost.setEntity(bae);
			httpPost.addHeader("Content-Encoding", "gzip");
			httpPost.addHeader("Content-Type", "application/x-gzip");
			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse res = client.execute(httpPost);
			StatusLine status = res.getStatusLine();
			if ((responseCode = status.getStatusCode()) == 200) {
				TransInfoLog.log(traceLog + ":  success");
			} else {
				TransInfoLog.log(traceLog + ": fail status: " + responseCode);
			}
		} catch (Exception e) {
			TransInfoLog.log(e.toString());
		}
		return responseCode;
	}
}
