package stub.payserver;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.protocol.body.AccountBody;
import com.fentenix.pay.mobile.protocol.body.PasswordBody;
import com.fentenix.pay.mobile.protocol.request.ActiveRequest;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.request.DeviceRequest;
import com.fentenix.pay.mobile.protocol.request.ModifyPasswordRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.QueryRequest;
import com.fentenix.pay.mobile.protocol.request.SessionRequest;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in's replies pass the client's sign rules (DesProxy), and it bills nothing by itself. */
@RunWith(RobolectricTestRunner.class)
public class PayServerTest {
	private static final String K = "the-session-key-24chars!";
	private PayServer server;
	private String token;

	private String[] post(String module, String json, String sign) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/" + module).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Body-Sign", sign);
		c.getOutputStream().write(json.getBytes(UTF_8));
		return new String[] {new String(c.getInputStream().readAllBytes(), UTF_8), c.getHeaderField("Body-Sign")};
	}

	/** Sends signed with the session key and checks the reply's sign the same way (1025: unsigned). */
	private JSONObject send(String module, BaseRequest req) throws Exception {
		req.tokenId = token;
		String json = req.toJson();
		String[] r = post(module, json, DesProxy.digest(K + json + K));
		assertEquals(req.commandId == 1025 ? null : DesProxy.digest(K + r[0] + K), r[1]);
		return new JSONObject(r[0]);
	}

	private int active(int type, String account, String password) throws Exception {
		ActiveRequest req = new ActiveRequest();
		req.setType(type);
		AccountBody body = new AccountBody();
		body.setAccount(account);
		body.setPassword(DesProxy.encrypt(password, K));
		req.setBody(body);
		return send("passport", req).getInt("Code");
	}

	@Test
	public void repliesAreSignedAndOrdersStayUnpaid() throws Exception {
		server = new PayServer().start(0);
		try {
			DesProxy.DesKeyProvider keys = DesProxy.getKeyProvider();
			String json = new DeviceRequest("client-1", 1, DesProxy.currentKeySeq(), 3, keys.getPair(), keys.getKeyB(),
					"AndroidPlug_3.2.50").toJson();
			assertEquals(PayServer.BAD_SIGN, new JSONObject(post("passport", json, "00")[0]).getInt("Code"));
			String[] r = post("passport", json, DesProxy.signWithKey(DesProxy.digest(json), keys.getKeyB()));
			JSONObject device = new JSONObject(r[0]);
			assertEquals(DesProxy.digest(r[0]), DesProxy.deriveSign(r[1] + " ", device.getInt("SignIndex")));

			SessionRequest sr = new SessionRequest();
			sr.setClientId("client-1");
			sr.setEncKey(DesProxy.encryptWithKey(K, device.getString("DeviceKey"), device.getString("DeviceKeyId")));
			sr.setType(4);
			json = sr.toJson();
			r = post("passport", json, DesProxy.signWithSessionKey(DesProxy.digest(json), keys.getKeyA(), keys.getKeyB()));
			assertEquals(DesProxy.digest(r[0]),
					DesProxy.makeSign(r[1] + " ", device.getString("DeviceKey"), device.getString("DeviceKeyId")));
			token = new JSONObject(r[0]).getString("TokenId");

			// register -> login -> modify password -> login with the new one
			assertEquals(0, active(2, "player01", "secret1"));
			assertEquals(102, active(6, "player01", "wrong1"));
			ModifyPasswordRequest mp = new ModifyPasswordRequest();
			mp.setType(2);
			PasswordBody pb = new PasswordBody();
			pb.oldPassword = DesProxy.encrypt("secret1", K);
			pb.newPassword = DesProxy.encrypt("secret2", K);
			mp.setBody(pb);
			assertEquals(0, send("passport", mp).getInt("Code"));
			assertEquals(0, active(6, "player01", "secret2"));

			PricingRequest pr = new PricingRequest();
			pr.setAppId("10001");
			pr.setWaresId("1");
			pr.setQuantity(2);
			pr.setExOrderNo("ex-1");
			assertEquals(200, send("charge", pr).getJSONArray("PayItems").getJSONObject(0).getInt("Fee"));
			QueryRequest q = new QueryRequest();
			q.transId = server.getLastTransId();
			assertEquals(99, send("charge", q).getInt("ResultCode"));
			server.setPaid(q.transId);
			JSONObject paid = send("charge", q);
			assertEquals(0, paid.getInt("ResultCode"));
			String[] signed = paid.getString("SignValue").split("&sign=");
			assertEquals(DesProxy.digest(signed[0] + "seedgame-app-key-10001"), signed[1]);
		} finally {
			server.stop();
		}
	}
}
