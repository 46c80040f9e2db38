package stub.payserver;

import static stub.payserver.PayServer.*;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.RandomUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** The pay server stand-in's passport module: device, session, config, users, login and passwords. */
final class PassportModule {
	private PassportModule() {
	}

	/** Device register (769) and session (1), checked with the device's own keys; digest is the body's. */
	static JSONObject open(PayServer srv, int cmd, JSONObject req, String digest, String sign) throws JSONException {
		Object[] update;
		if (cmd == 769) {
			Device d = new Device();
			d.keyA = unwrap(req.optString("KeyData"));
			d.keyB = req.optString("SignKey");
			if (d.keyA == null || !sign.equalsIgnoreCase(DesProxy.signWithKey(digest, d.keyB))) {
				return error(BAD_SIGN, "Body-Sign check failed").put("Mode", 32768);
			}
			d.key = RandomUtil.randomString(24, 24);
			d.keyId = RandomUtil.randomString(8, 8);
			srv.devices.put(req.optString("ClientId"), d);
			update = update(srv);
			return new JSONObject().put("SignIndex", Math.min(req.optInt("KeySeq"), DesProxy.currentKeySeq()))
					.put("UpdateNotice", update[0]).put("DeviceKey", d.key).put("DeviceKeyId", d.keyId);
		}
		Session s = new Session();
		s.device = srv.devices.get(req.optString("ClientId"));
		s.key = s.device == null ? null : DesProxy.decryptWithKey(req.optString("EncKey"), s.device.key, s.device.keyId);
		if (s.key == null || !digest.equals(DesProxy.decryptWithKey(sign, s.device.keyA, s.device.keyB))) {
			// Mode 32768: the client drops its keys and registers the device again.
			return error(NO_SESSION, "unknown device").put("Mode", 32768);
		}
		String token = RandomUtil.randomString(16, 16);
		srv.sessions.put(token, s);
		update = update(srv);
		return new JSONObject().put("TokenId", token).put("UserId", "").put("Version", "3.2.50")
				.put("CfgVersion", srv.data.getString("CfgVersion")).put("UpdateInfo", update[0]).put("UpdateType", update[1]);
	}

	/** The pending update notice; a required one (overdue) stays in force for the replies after it. */
	private static Object[] update(PayServer srv) {
		Object[] notice = srv.takeUpdate();
		if ((Integer) notice[1] == 1) {
			srv.noticeUpdate(1);
		}
		return notice;
	}

	static JSONObject answer(PayServer srv, Session s, int cmd, JSONObject req) throws JSONException {
		JSONObject body = req.optJSONObject("Body");
		body = body == null ? new JSONObject() : body;
		String account = body.optString("Account");
		String password = DesProxy.decrypt(body.optString(cmd == 19 ? "Password" : "NewPassword"), s.key);
		User u = s.user;
		// cmd * 10 + Type: ActiveRequest (19) 1 SMS register, 2 by name, 5 by dc, 6 login, 8 by user id;
		// ModifyPasswordRequest (1025) 1 reset, 2 modify; the other commands carry no Type.
		switch (cmd * 10 + req.optInt("Type")) {
			case 20: case 180: case 10260:
				return new JSONObject();
			case 30:
				return new JSONObject().put("ConfigMap", srv.data.getJSONObject("Config"));
			case 170:
				s.user = s.device.user = srv.newUser();
				return new JSONObject().put("UserId", s.user.id).put("AccountId", DesProxy.encrypt(s.user.dc, s.key));
			case 191:
				if (u == null || srv.sms.remove("REG#" + u.id) == null) {
					return error(NO_SMS, "SMS not received yet");
				} else if (u.account != null) {
					return error(EXISTS, "phone already registered");
				}
				// The SMS text carries no sender number here, so the phone account is made from
				// the user id: id 100001 gives "13800100001".
				u.account = "138" + String.format("%08d", Integer.parseInt(u.id));
				u.password = password;
				break;
			case 192:
				if (account.isEmpty() || srv.account(account) != null) {
					return error(EXISTS, "account exists");
				}
				u = u != null && u.account == null ? u : srv.newUser();
				u.account = account;
				u.password = password;
				break;
			case 195:
				String dc = DesProxy.decrypt(req.optString("DclValue"), s.key);
				u = null;
				for (User x : srv.users) {
					u = x.dc.equals(dc) ? x : u;
				}
				break;
			case 196:
				u = srv.account(account);
				if (u == null || u.password == null || !u.password.equals(password)) {
					return error(NOT_FOUND, "wrong account or password");
				}
				break;
			case 198:
				u = srv.user(req.optString("DclValue"));
				break;
			case 10251:
				// the reset SMS carries the device's user id and names the account to reset
				String name = s.device.user == null ? null : srv.sms.remove("RESETPWD#" + s.device.user.id);
				if (name == null) {
					return error(NO_SMS, "SMS not received yet");
				}
				return setPassword(srv.account(name), password);
			case 10252:
				String old = DesProxy.decrypt(body.optString("OldPassword"), s.key);
				return u == null || u.password == null || !u.password.equals(old) ? error(NOT_FOUND, "wrong password")
						: setPassword(u, password);
			default:
				return null;
		}
		if (u == null) {
			return error(NOT_FOUND, "no such user");
		}
		s.user = u;
		return new JSONObject().put("DcFlag", 1).put("Dc", DesProxy.encrypt(u.dc, s.key))
				.put("LeadRegFlag", u.account == null ? 0 : 1).put("Balance", u.balance)
				.put("Token", u.account == null ? "" : u.account).put("SessionTime", 1800);
	}

	private static JSONObject setPassword(User u, String password) throws JSONException {
		if (u == null || password == null || password.isEmpty()) {
			return error(NOT_FOUND, "no such account");
		}
		u.password = password;
		return new JSONObject();
	}
}
