package stub.payserver;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.RandomUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stand-in for the pay server (tests and the start example only). HTTP on 127.0.0.1: POST /passport, /charge and
 * /account take a request's toJson() with its Body-Sign, checked by SecRequestManager's rules, and answer JSON
 * with the Body-Sign SignedResponse checks: reply 33537 with the built-in key SignIndex, 32769 with the device's
 * issued pair, none for 1025/1026 or Mode 32768, else digest(K + body + K), K the session key (empty for a wares
 * query before a session). Replies are ASCII (\\u escapes), so the client's charset cannot alter the signed body.
 * Devices, sessions, users, passwords (kept decrypted), balances, orders and top-ups live in memory; config, apps
 * and wares come from catalogue.json.
 * POST /useractive keeps the statistics reports (plain or gzip JSON); GET /apk serves a small update file.
 * A billing stand-in: pay and top-up results stay unpaid until a test calls setPaid or setChargesPaid; update
 * notices come only after noticeUpdate, SMS only through receiveSms.
 */
public final class PayServer {
	static final int FAILED = 1, NO_SESSION = 15, NOT_FOUND = 102, EXISTS = 103, SHORT = 106, NO_SMS = 113,
			PENDING = 309, BAD_SIGN = 995;
	/** A pay-result query's ResultCode. */
	static final int PAID = 0, UNPAID = 99;

	/** The private half of DesProxy's RSA key 1 (PKCS#8, base64): unwraps a device's keyA. */
	public static final String RSA_PRIVATE_KEY_1 = "MIIJrlLURMLRQlrbqluU3n4MWXRIPVEJEnFzpiHqVzHVSuOPRTcen798IS7Q3KmWvHJs+FJ6xaU8"
			+ "p/yoWyF+Q3G2fIy3vi4yO7EOS/xVUsziunAypiAGp76V72l07dFsoIsed0P2fTSfkRBQ849UtZVseWCUeDN+0esM6PQ65s1nqHz5yZ"
			+ "ZRD/RC6FKK0l+cPEmwnuG0WotaSSH9zrRaRDF2ZgXcXrJKMPZTeODCBvyLkY/5lv1UN5oQWC0rYLFbxWC0hAWejZb+DXRTM/cdjFSj"
			+ "nRme/SMfTTShs/tutTN5gx6K77iOB55G68FG9ZApjSNX+SB/KbctpFToSjQgxuZkNxj/xM4wzI/Iqx9vUSL8G9jFjWnncWpVhylM85"
			+ "0gSQf3ENF7YN87D4di2JYXRTGcrmhulldTOByvDjHg9qgnW2517gBRyQzeJ7xrHVRH882XXuINJl9N09TCJcWlOTwB+3XyElDkPDa4"
			+ "L79Yg9CFEATLTEbC/5U/jJLVrkrFLT050UrwuN8/cAn86TjFqJ/HWenwWsMpqgwNeD8ojiLgJ5etCKnmEialBDtHRnLYa2yyUlWIsv"
			+ "0tI/rt7TY3+60WH+PuSj5UkKGXTSyE+aNoUWnP5f17i5hSYkyIJeH3m804+PDczi3iruvv8ZaZPogartIDWNUTMffEuFp4uXjLfqjz"
			+ "+2LahpaoTB5oqOJ5o0pq3KKwU3uctYhh0XkERE5LwLenCLDZPLimYZyYfSSoaRHLL+4V5MVIeLyZgCarUtXk/fqPXuZ2bRX3lH2Pbt"
			+ "ZSVQk8NAhsmt4ArkGWU1ajNfzoGFNEYiek+ABbptFmpfI+zcghqjEJ2w==";

	/** A device's own pair (keyA, keyB), the pair issued to it (key, keyId), and the user it registered. */
	static final class Device { String keyA, keyB, key, keyId; User user; }
	static final class User { String id, dc = RandomUtil.randomString(16, 16), account, password; int balance; }
	static final class Session { String key; Device device; User user; }
	static final class Order { String transId, orderNo, appId, waresId, exOrderNo; int fee, count, result = UNPAID; }
	static final class TopUp { User user; int amount; boolean paid, credited; }

	final JSONObject data;
	final Map<String, Device> devices = new HashMap<>();
	final Map<String, Session> sessions = new HashMap<>();
	final List<User> users = new ArrayList<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	final Map<String, TopUp> topUps = new LinkedHashMap<>();
	/** SMS received: "REG#" + user id, or "RESETPWD#" + the device's user id to the account to reset. */
	final Map<String, String> sms = new HashMap<>();
	private final List<JSONObject> reports = new ArrayList<>();
	private int seq = 100000;
	private int updateType = -1;
	private int[] offered;
	private HttpServer http;

	/**
	 * Each PayServer starts with no devices, sessions, users, orders or top-ups, since none are
	 * saved anywhere; a client that kept keys from an earlier server fails its session request (1)
	 * with Mode 32768 and registers its device again.
	 */
	public PayServer() throws IOException, JSONException {
		try (InputStream in = PayServer.class.getResourceAsStream("catalogue.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Starts on 127.0.0.1 at port, 0 for any free one. */
	public PayServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	/** "http://127.0.0.1:port": the modules and /useractive lie under it. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Marks an order paid, by trans id or order no. */
	public synchronized void setPaid(String transIdOrOrderNo) {
		order(transIdOrOrderNo).result = PAID;
	}

	/** The latest priced order's trans id, or null. */
	public synchronized String getLastTransId() {
		return orders.isEmpty() ? null : new ArrayList<>(orders.keySet()).get(orders.size() - 1);
	}

	/** Marks the user's top-ups paid (user id or account name). */
	public synchronized void setChargesPaid(String user) {
		for (TopUp t : topUps.values()) {
			t.paid |= t.user == user(user);
		}
	}

	public synchronized void setBalance(String user, int balance) {
		user(user).balance = balance;
	}

	/** The pay methods the next pricing replies offer, by id in the catalogue's order; none given: all. */
	public synchronized void offerPayMethods(int... ids) {
		offered = ids.length == 0 ? null : ids;
	}

	/** The catalogue's pay methods that are offered. */
	JSONArray payMethods() throws JSONException {
		JSONArray all = data.getJSONArray("PayMethods"), out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			for (int id : offered == null ? new int[] {all.getJSONObject(i).getInt("Id")} : offered) {
				if (id == all.getJSONObject(i).getInt("Id")) {
					out.put(all.getJSONObject(i));
				}
			}
		}
		return out;
	}

	/**
	 * Device and session replies carry an update notice (our /apk): 0 optional, on the next reply only; 1 required
	 * (overdue), on every reply from then on.
	 */
	public synchronized void noticeUpdate(int updateType) {
		this.updateType = updateType;
	}

	/** The SMS text the client sent: "<code>#REG#<appId>#<user_id>" or "<prefix>#RESETPWD#<account>#<user_id>". */
	public synchronized void receiveSms(String text) {
		String[] p = text.split("#");
		if (p.length == 4 && p[1].matches("REG|RESETPWD")) {
			sms.put(p[1] + "#" + p[3], p[2]);
		}
	}

	/** The statistics reports received, oldest first. */
	public synchronized List<JSONObject> getReports() {
		return new ArrayList<>(reports);
	}

	String next() {
		return String.valueOf(++seq);
	}

	/** A user by id or account name, or null. */
	User user(String idOrAccount) {
		for (User u : users) {
			if (u.id.equals(idOrAccount)) {
				return u;
			}
		}
		return account(idOrAccount);
	}

	/** A user by account name, or null. */
	User account(String name) {
		for (User u : users) {
			if (name.equals(u.account)) {
				return u;
			}
		}
		return null;
	}

	User newUser() {
		User u = new User();
		u.id = next();
		users.add(u);
		return u;
	}

	/** An order by order no, trans id, or trans id with a pay item code appended (PayOrderRequest). */
	Order order(String id) {
		for (Order o : orders.values()) {
			if (!id.isEmpty() && (id.equals(o.orderNo) || id.startsWith(o.transId))) {
				return o;
			}
		}
		return null;
	}

	/** The pending update notice's URL ("" for none) and type. */
	Object[] takeUpdate() {
		Object[] notice = {updateType < 0 ? "" : getBaseUrl() + "/apk", Math.max(updateType, 0)};
		updateType = -1;
		return notice;
	}

	static JSONObject error(int code, String message) throws JSONException {
		return new JSONObject().put("Code", code).put("Message", message);
	}

	/** The paid order's result for the game, signed as PayRequest.isLegalSign checks it with the app key. */
	String signValue(Order o) throws JSONException {
		String s = "exorderno=" + o.exOrderNo + "&transid=" + o.transId + "&appid=" + o.appId + "&waresid="
				+ o.waresId + "&count=" + o.count + "&money=" + o.fee + "&result=0";
		return s + "&sign=" + DesProxy.digest(s + data.getJSONObject("Apps").getJSONObject(o.appId).getString("AppKey"));
	}

	static String unwrap(String keyData) {
		try {
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE_KEY_1))));
			return new String(rsa.doFinal(HexFormat.of().parseHex(keyData)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			byte[] in = ex.getRequestBody().readAllBytes();
			String[] reply = {"{}", null};
			if ("/apk".equals(path)) {
				// The update is this short ASCII text, not an APK archive, so a client that
				// downloads it gets no package it can install.
				reply[0] = "stand-in update package";
			} else if ("/useractive".equals(path)) {
				InputStream body = new ByteArrayInputStream(in);
				JSONObject report = new JSONObject(new String((in.length > 1 && in[0] == 0x1f
						? new GZIPInputStream(body) : body).readAllBytes(), StandardCharsets.UTF_8));
				synchronized (this) {
					reports.add(report);
				}
			} else if (path.matches("/(passport|charge|account)")) {
				reply = answer(path.substring(1), new String(in, StandardCharsets.UTF_8),
						ex.getRequestHeaders().getFirst("Body-Sign"));
			} else {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			if (reply[1] != null) {
				ex.getResponseHeaders().set("Body-Sign", reply[1]);
			}
			byte[] out = reply[0].getBytes(StandardCharsets.US_ASCII);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
		} catch (JSONException e) {
			ex.sendResponseHeaders(400, -1);
		}
	}

	/** The reply and its Body-Sign (null: unsigned) to a module's request. */
	synchronized String[] answer(String module, String body, String sign) throws JSONException {
		JSONObject req = new JSONObject(body);
		int cmd = req.optInt("CommandId");
		String given = sign == null ? "" : sign.trim();
		Session s = sessions.get(req.optString("TokenId", req.optString("ChannelKey")));
		// a known device's pre-read queries the wares before a session, signed with the empty key
		String key = cmd == 257 && DesProxy.digest(body).equals(given) ? "" : s == null ? null : s.key;
		JSONObject rep;
		if ((cmd == 1 || cmd == 769) && "passport".equals(module)) {
			rep = PassportModule.open(this, cmd, req, DesProxy.digest(body), given);
			s = sessions.get(rep.optString("TokenId"));
		} else if (key == null) {
			rep = error(NO_SESSION, "no such session").put("Mode", 32768);
		} else if (!DesProxy.digest(key + body + key).equals(given)) {
			rep = error(BAD_SIGN, "Body-Sign check failed");
		} else {
			rep = "passport".equals(module) ? PassportModule.answer(this, s, cmd, req)
					: "charge".equals(module) ? ChargeModule.answer(this, s, cmd, req) : AccountModule.answer(this, s, cmd, req);
			rep = rep != null ? rep : error(FAILED, "unknown command " + cmd);
		}
		rep.put("CommandId", cmd | 0x8000);
		rep.put("Code", rep.optInt("Code"));
		StringBuilder text = new StringBuilder();
		for (char c : rep.toString().toCharArray()) {
			text.append(c < 0x7f ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		}
		String t = text.toString(), digest = DesProxy.digest(t);
		return new String[] {t, cmd == 1025 || cmd == 1026 || rep.optInt("Mode") == 32768 ? null
				: cmd == 769 ? DesProxy.encryptBySeq(digest, rep.getInt("SignIndex"))
				: cmd == 1 ? DesProxy.signWithSessionKey(digest, s.device.key, s.device.keyId)
				: DesProxy.digest(key + t + key)};
	}
}
