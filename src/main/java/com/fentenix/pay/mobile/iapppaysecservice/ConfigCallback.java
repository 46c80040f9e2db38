/*
 * Stores the result of a config request in the local preferences. On code 0 it records the config
 * version that ConfigLoadThread fetched and copies each config entry as a string. On failure or no
 * reply, it reports a config event and finishes the payment activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ConfigResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.transinfo.EventReporter;

import java.util.Iterator;
import java.util.Map;

final class ConfigCallback implements ProgressListener {

	final StartTask session;

	ConfigCallback(StartTask session) {
		this.session = session;
	}

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onResponse(BaseResponse result) {
		if (result != null && result.getCode() == 0) {
			Logger.log("StartTask", "getConfig()", "getConfig success");
			ConfigResponse configResponse = (ConfigResponse) result;
			// The version is saved even when the map is empty, so handleSession finds it cached
			// and does not fetch the same version again.
			session.localStore.putString("CfgVersion", session.cfgVersion);

			Map map = configResponse.getConfigMap();
			if (map != null && map.size() > 0) {
				String itemName;
				String itemValue;
				Iterator ite = map.entrySet().iterator();
				while (ite.hasNext()) {
					Map.Entry entry = (Map.Entry) ite.next();
					itemName = (String) entry.getKey();
					itemValue = (String) entry.getValue();
					session.localStore.putString(itemName, itemValue);
				}
				// client_version is written only when at least one entry was stored.
				session.localStore.putString("client_version", "3.2.50");
			}
		} else {
			String resultCode = "error";
			if (result != null) {
				resultCode = (result.getCode() + "");
			}
			EventReporter.getInstance(session.payContext.activity).report(1103, "config#" + resultCode);
			session.payContext.activity.finish();
		}
	}
}
