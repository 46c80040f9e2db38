// Stand-in for the TenPay service app's helper (com.tenpay.android.service.TenpayServiceHelper): the
// installed check goes through the package manager; install only records that it was asked for;
// pay posts the app's reply {statusCode, info, result} as a JSON string in a message to the caller's
// handler. A billing stand-in: it answers not paid unless a test sets paid first.
package com.tenpay.android.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TenpayServiceHelper {
	public static final String PACKAGE = "com.tenpay.android.service";
	public static boolean paid = false;
	public static int installRequests = 0;
	public static Map<String, String> lastPay;

	private final Context context;

	public TenpayServiceHelper(Context context) {
		this.context = context;
	}

	public boolean isTenpayServiceInstalled() {
		try {
			context.getPackageManager().getPackageInfo(PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void installTenpayService() {
		installRequests++;
	}

	/**
	 * No TenPay screen opens and nothing reaches a server: the reply is posted at once, where the
	 * TenPay app has the user confirm the payment first.
	 */
	public void pay(HashMap<String, String> data, Handler handler, int what) {
		lastPay = new HashMap<String, String>(data);
		Map<String, String> reply = new HashMap<String, String>();
		reply.put("statusCode", paid ? "0" : "1");
		reply.put("info", paid ? "ok" : "not paid");
		reply.put("result", data.get("token_id"));
		handler.obtainMessage(what, new JSONObject(reply).toString()).sendToTarget();
	}
}
