package stub.payserver;

import static stub.payserver.PayServer.*;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay server stand-in's account module: orders for the pay channels, confirmations, balance pay and top-ups.
 * Orders stay unpaid until a test marks them; balance pay needs a balance a test set or a paid top-up.
 */
final class AccountModule {
	private AccountModule() {
	}

	static JSONObject answer(PayServer srv, Session s, int cmd, JSONObject req) throws JSONException {
		Order o = srv.order(cmd == 538 || cmd == 535 ? req.optString("OrderNo") : req.optString("TransId"));
		if (o == null && (cmd == 533 || cmd == 534 || cmd == 535 || cmd == 538 || cmd == 545)) {
			return error(FAILED, "no such order");
		}
		switch (cmd) {
			case 513: case 537: case 546: case 547:
				return new JSONObject();
			case 533:
				return new JSONObject().put("OrderId", o.orderNo);
			case 534: // an SMS order under the pay model of the order's app
				return !req.optString("PayModelId").equals(srv.data.getJSONObject("Apps").getJSONObject(o.appId)
						.optString("PayModelId")) ? error(FAILED, "unknown pay model") : new JSONObject().put("TransNum", o.transId);
			case 536:
				return topUp(srv, s, req, true);
			case 535: // a plug-in's vendor has the order paid: the server's own word decides
				return o.result == PAID ? new JSONObject().put("SignValue", srv.signValue(o))
						: error(PENDING, "not paid yet");
			case 538: // Sign: MD5 hex of UserId + OrderNo + Time
				if (!DesProxy.digest(req.optString("UserId") + req.optString("OrderNo") + req.optString("Time"))
						.equals(req.optString("Sign"))) {
					return error(BAD_SIGN, "order sign check failed");
				}
				return o.result == PAID ? new JSONObject().put("SignValue", srv.signValue(o))
						: error(PENDING, "not paid yet");
			case 544:
				return new JSONObject().put("TokenId", "TP" + srv.next());
			case 545:
				credit(srv, s.user);
				if (s.user == null || o.result != PAID && s.user.balance < o.fee) {
					return error(SHORT, "balance too low").put("Balance", s.user == null ? 0 : s.user.balance);
				} else if (o.result != PAID) {
					s.user.balance -= o.fee;
					o.result = PAID;
				}
				return new JSONObject().put("SignValue", srv.signValue(o)).put("Balance", s.user.balance);
			case 548:
				return new JSONObject().put("OrderNo", o == null ? "O" + srv.next() : o.orderNo);
			default:
				return null;
		}
	}

	/** The user's paid top-ups not credited yet go to the balance. */
	private static void credit(PayServer srv, User u) {
		for (TopUp t : srv.topUps.values()) {
			if (t.user == u && t.paid && !t.credited) {
				u.balance += t.amount;
				t.credited = true;
			}
		}
	}

	/**
	 * A top-up: 536 makes one with a new TransId (answered at once), 273 queries it by TransId (else the
	 * user's latest): 309 until a test marks it paid, then credited once and 0 with the balance.
	 */
	static JSONObject topUp(PayServer srv, Session s, JSONObject req, boolean create) throws JSONException {
		String id = req.optString("TransId");
		TopUp t = srv.topUps.get(id);
		boolean known = t != null;
		if (create && s.user != null) {
			t = new TopUp();
			t.user = s.user;
			t.amount = req.optInt("Amount");
			srv.topUps.put(id = "C" + srv.next(), t);
		}
		for (Map.Entry<String, TopUp> e : srv.topUps.entrySet()) {
			if (!create && !known && e.getValue().user == s.user) {
				t = e.getValue();
				id = e.getKey();
			}
		}
		if (t == null) {
			return error(FAILED, "no such top-up");
		} else if (create) {
			return new JSONObject().put("TransId", id).put("Balance", t.user.balance);
		} else if (!t.paid) {
			return error(PENDING, "not paid yet").put("TransId", id);
		} else if (!t.credited) {
			t.user.balance += t.amount;
			t.credited = true;
		}
		return new JSONObject().put("TransId", id).put("Balance", t.user.balance);
	}
}
