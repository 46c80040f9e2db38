/*
 * Sends the pre-reading's requests synchronously and hands back typed replies. Every public method
 * passes a fresh, empty reply object to call, which stamps a request id and, for most commands,
 * the controller's channel key, then runs one RequestTask exchange that fills that reply; ok then
 * drops any reply whose code is not 0. The single shared instance keeps no state of its own:
 * per-call data lives in the request, the reply and the RequestContext. As the exchange runs on
 * the calling thread, each method blocks until the reply has come or failed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.PaySession;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.protocol.request.ActiveRequest;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.request.ConfigRequest;
import com.fentenix.pay.mobile.protocol.request.DeviceRequest;
import com.fentenix.pay.mobile.protocol.request.PricingInfoRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.SessionEndRequest;
import com.fentenix.pay.mobile.protocol.request.SessionRequest;
import com.fentenix.pay.mobile.protocol.request.UserRegisterRequest;
import com.fentenix.pay.mobile.protocol.response.ActiveResponse;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ConfigResponse;
import com.fentenix.pay.mobile.protocol.response.DeviceResponse;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;
import com.fentenix.pay.mobile.protocol.response.SessionEndResponse;
import com.fentenix.pay.mobile.protocol.response.SessionResponse;
import com.fentenix.pay.mobile.protocol.response.UserRegisterResponse;
import com.fentenix.pay.mobile.protocol.response.WaresResponse;

/**
 * The pre-reading's requests, run on the caller's thread with no dialogs. Each one is signed, posted,
 * parsed and checked as SecRequestManager's requests are (RequestTask.exchange), under the pay
 * session's controller. Each returns its reply, or null on failure: no reply, a bad sign or a code
 * other than 0 (activate also hands on 15 and 102, after which the caller registers the device anew).
 */
public final class ServiceGateway {
	/**
	 * Built eagerly and never replaced; the private constructor keeps it the only instance.
	 */
	private static final ServiceGateway instance = new ServiceGateway();

	private ServiceGateway() {
	}

	public static ServiceGateway getInstance() {
		return instance;
	}

	public DeviceResponse registerDevice(Context context, DeviceRequest req) {
		// Each call needs a new reply object, because the exchange fills it in place and call
		// recognises success by that same object.
		return ok(call("passport", req, new DeviceResponse()));
	}

	public SessionResponse beginSession(Context context, SessionRequest req) {
		return ok(call("passport", req, new SessionResponse()));
	}

	public UserRegisterResponse register(Context context, UserRegisterRequest req) {
		return ok(call("passport", req, new UserRegisterResponse()));
	}

	public ConfigResponse getConfig(Context context, ConfigRequest req) {
		return ok(call("passport", req, new ConfigResponse()));
	}

	public ActiveResponse activate(Context context, ActiveRequest req) {
		ActiveResponse resp = call("passport", req, new ActiveResponse());
		// Codes 15 and 102 pass through unchanged: a reply with code 102 is returned, one with
		// code 7 goes through ok and becomes null, and a null reply stays null.
		if (resp != null && (resp.getCode() == 15 || resp.getCode() == 102)) {
			return resp;
		}
		return ok(resp);
	}

	public SessionEndResponse endSession(Context context, SessionEndRequest req) {
		return ok(call("passport", req, new SessionEndResponse()));
	}

	public WaresResponse queryWares(Context context, PricingInfoRequest req) {
		return ok(call("charge", req, new WaresResponse()));
	}

	public PricingResponse pricing(Context context, PricingRequest req) {
		return ok(call("charge", req, new PricingResponse()));
	}

	private static <T extends BaseResponse> T ok(T resp) {
		// A null reply, as call gives on failure, stays null, and so does any code other than 0,
		// so callers cannot tell a server error from a lost reply.
		return resp != null && resp.getCode() == 0 ? resp : null;
	}

	// The reply when it came and checked out, else null. The session and device requests go out
	// without the session token, as in SecRequestManager.send.
	private static <T extends BaseResponse> T call(String module, BaseRequest req, T resp) {
		// The controller comes from the shared PaySession, so the session must already hold one;
		// its channel key is read just below.
		PayController controller = PaySession.getInstance().getPayController();
		// Every call takes a new id from SecRequestManager, also when the same request object is
		// sent again.
		req.setRequestId(SecRequestManager.nextRequestId());
		// Requests with commandId 1 or 769 skip this step and keep whatever channel key they
		// already carry.
		if (req.commandId != 1 && req.commandId != 769) {
			req.setChannelKey(controller.channelKey);
		}
		// The context bundles the controller, module name, request and the reply object to fill;
		// the last argument is null here.
		SecRequestManager.RequestContext ctx = new SecRequestManager.RequestContext(controller, module, req,
				resp, null);
		// RequestTask is an inner class, so it is created from the SecRequestManager instance;
		// exchange completes the whole round trip before returning.
		SecRequestManager.getInstance().new RequestTask(ctx).exchange();
		// Success is judged by identity: the context still pointing at this same reply means it
		// was filled and checked, while null or any other object counts as failure.
		return ctx.response == resp ? resp : null;
	}
}
