/*
 * Receives TenPay's payment result as a JSON string in message 100 and logs and reports its
 * statusCode. It then calls TenPayHandler.onPaySuccess on status "0", or shows the info text as an
 * error dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.transinfo.EventReporter;

import org.json.JSONException;
import org.json.JSONObject;

final class TenPayMessageHandler extends Handler {

	final TenPayHandler owner;

	TenPayMessageHandler(TenPayHandler tenPayHandler) {
		super();
		owner = tenPayHandler;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {

		case 100:

			String statusCode = null;
			String info = null;
			String result = null;

			String ret = (String) msg.obj;

			// Keys are read in order, so one missing key leaves that field and every later field
			// null; for example, with no "info" key both info and result stay null.
			try {
				JSONObject jsonRet = new JSONObject(ret);

				statusCode = jsonRet.getString("statusCode");

				info = jsonRet.getString("info");

				result = jsonRet.getString("result");
			}

			catch (JSONException ex) {
				ex.printStackTrace();
			}

			ret = "statusCode = " + statusCode + ", info = " + info + ", result = " + result;

			Logger.log("TenPayHandler", "handleMessage()", "ret = " + ret);

			EventReporter.getInstance(owner.controller.activity).report(2001, statusCode);

			if ("0".equals(statusCode)) {

				Logger.log("TenPayHandler", "handleMessage()", "TenPay pay finish and start query PayResult");

				owner.onPaySuccess();

			} else if (!"66200003".equals(statusCode) && !TextUtils.isEmpty(statusCode)) {

				// Reached for any non-empty status other than "0" and "66200003"; a parse failure
				// leaves statusCode null, so no dialog is shown.
				owner.showError(info);
			}

			break;

		}

	}
}
