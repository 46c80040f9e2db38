package com.fentenix.mpay.ifmgr;

/**
 * The game's pay result: 1001 paid (with the sign value and the result info), 1003 cancelled,
 * any other code an error.
 */
public interface IPayResultCallback {
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
