/*
 * Runs the config fetch off the calling thread. It copies the server's config version from the
 * session reply into StartTask.cfgVersion, then sends a ConfigRequest for that version with a
 * ConfigCallback that stores the result.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.protocol.request.ConfigRequest;
import com.fentenix.pay.mobile.protocol.response.SessionResponse;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class ConfigLoadThread extends Thread {

	final StartTask session;
	final SessionResponse result;

	ConfigLoadThread(StartTask session, SessionResponse result) {
		this.session = session;
		this.result = result;
	}

	@Override
	public final void run() {
		// cfgVersion is set before sending, so ConfigCallback saves this new version and not the
		// cached one.
		session.cfgVersion = result.getCfgVersion();

		Logger.log("StartTask", "getConfig()", "getConfig start");
		ConfigRequest request = new ConfigRequest();
		request.setCfgVersion(session.cfgVersion);
		SecRequestManager.getInstance().send(this.session.payContext, request, new ConfigCallback(session));
	}
}
