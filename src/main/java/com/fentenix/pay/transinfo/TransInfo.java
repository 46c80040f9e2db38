/*
 * Builds the JSON body of one transaction report: the caller fills the public fields, then
 * getJSONObject maps each field to its lowercase key and writes type under msgtype.
 */
package com.fentenix.pay.transinfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One pay's transaction record for the statistics server (message type 3): the terminal, the SDK's
 * version and packaging, when the pay began and how many seconds it took. The JSON keys follow
 * the app use record's (AppInfo): lower case, msgtype for the type; a field left null is left out.
 */
public final class TransInfo {
	public int type;
	public String imei;
	public String imsi;
	public String macAddress;
	public String sdkVersion;
	public String packageType;
	public String beginTime;
	public String useTime;

	/**
	 * put always writes msgtype, even when it is 0, while putOpt skips a null field, so a record
	 * with only type set serialises as {"msgtype":N}.
	 */
	public JSONObject getJSONObject() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("msgtype", type);
		o.putOpt("imei", imei);
		o.putOpt("imsi", imsi);
		o.putOpt("macaddress", macAddress);
		o.putOpt("sdkversion", sdkVersion);
		o.putOpt("packagetype", packageType);
		o.putOpt("begtime", beginTime);
		o.putOpt("usetime", useTime);
		return o;
	}
}
