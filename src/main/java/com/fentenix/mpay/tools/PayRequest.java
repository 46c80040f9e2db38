package com.fentenix.mpay.tools;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

/**
 * The game's pay request as a signed parameter string. The rule, shared with the pay server:
 * the parameters are "k=v&k=v..." in the order added (a null value is left empty), and the signed
 * string is that followed by "&sign=" and DesProxy.digest(parameters + appkey).
 */
public class PayRequest {
	private static final String SIGN = "&sign=";

	private final StringBuilder params = new StringBuilder();

	public void addParam(String key, String value) {
		if (params.length() > 0) {
			params.append('&');
		}
		params.append(key).append('=').append(value == null ? "" : value);
	}

	public void addParam(String key, int value) {
		addParam(key, String.valueOf(value));
	}

	public String genSignedUrlParamString(String appkey) {
		String text = params.toString();
		return text + SIGN + DesProxy.digest(text + appkey);
	}

	// True when the string ends in the sign of what comes before its last "&sign=".
	public static boolean isLegalSign(String signed, String appkey) {
		if (signed == null) {
			return false;
		}
		int at = signed.lastIndexOf(SIGN);
		if (at < 0) {
			return false;
		}
		String sign = signed.substring(at + SIGN.length());
		return sign.length() > 0 && sign.equalsIgnoreCase(DesProxy.digest(signed.substring(0, at) + appkey));
	}
}
