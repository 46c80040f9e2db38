package com.fentenix.pay.api.android.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One use of the app, as reported to the statistics server: message type 2, the terminal, the app
 * (waresid = the app id, its version and its channel, the APK's hash), the start time, the use
 * sequence, the network it ran on and, once known, the seconds it was used. The JSON keys are the
 * field names; a field left null is left out.
 */
public final class AppInfo {
	public int msgtype;
	public String terminalid;
	public String waresid;
	public String begtime;
	public String appversion;
	public String appuseseq;
	public String channelid;
	public String imsi;
	public String basestationid;
	public String wifiid;
	public String nettype;
	public int usetime;

	public void parseJson(String json) {
		try {
			JSONObject o = new JSONObject(json);
			msgtype = o.optInt("msgtype");
			terminalid = o.optString("terminalid", null);
			waresid = o.optString("waresid", null);
			begtime = o.optString("begtime", null);
			appversion = o.optString("appversion", null);
			appuseseq = o.optString("appuseseq", null);
			channelid = o.optString("channelid", null);
			imsi = o.optString("imsi", null);
			basestationid = o.optString("basestationid", null);
			wifiid = o.optString("wifiid", null);
			nettype = o.optString("nettype", null);
			usetime = o.optInt("usetime");
		} catch (JSONException e) {
		}
	}

	public JSONObject getJSONObject() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("msgtype", msgtype);
		o.putOpt("terminalid", terminalid);
		o.putOpt("waresid", waresid);
		o.putOpt("begtime", begtime);
		o.putOpt("appversion", appversion);
		o.putOpt("appuseseq", appuseseq);
		o.putOpt("channelid", channelid);
		o.putOpt("imsi", imsi);
		o.putOpt("basestationid", basestationid);
		o.putOpt("wifiid", wifiid);
		o.putOpt("nettype", nettype);
		o.put("usetime", usetime);
		return o;
	}
}
