/*
 * Checks PayRequest's signing against isLegalSign, and ServerUrl.of's rewriting; the property is
 * cleared after each test so that one test's server cannot leak into the next.
 */
package com.fentenix.mpay.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ServerUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The pay request's sign rule, shared with the pay server, and the one server-address setting.
@RunWith(RobolectricTestRunner.class)
public class PayRequestTest {
	@After
	public void clearServer() {
		System.clearProperty(ServerUrl.PROPERTY);
	}

	@Test
	public void signAndCheckAgree() {
		PayRequest req = new PayRequest();
		req.addParam("appid", "10001");
		req.addParam("waresid", 3);
		// A null value is kept as an empty one, so its name still enters both the query and the
		// digest.
		req.addParam("notifyurl", (String) null);
		String signed = req.genSignedUrlParamString("key1");
		// The digest covers the parameters joined with & and has the key appended straight after
		// the last value, here "...&notifyurl=" followed by "key1".
		assertEquals("appid=10001&waresid=3&notifyurl=&sign="
				+ DesProxy.digest("appid=10001&waresid=3&notifyurl=key1"), signed);
		assertTrue(PayRequest.isLegalSign(signed, "key1"));
		int at = signed.indexOf("&sign=") + 6;
		// The sign is compared ignoring case, so an upper-cased hex sign still passes.
		assertTrue(PayRequest.isLegalSign(signed.substring(0, at) + signed.substring(at).toUpperCase(), "key1"));
	}

	@Test
	public void anAlteredOrMissingSignIsIllegal() {
		PayRequest req = new PayRequest();
		req.addParam("price", 100);
		String signed = req.genSignedUrlParamString("key1");
		// A changed value, another key, a shortened sign, a missing or empty sign, an empty string
		// and null all fail.
		assertFalse(PayRequest.isLegalSign(signed.replace("price=100", "price=1"), "key1"));
		assertFalse(PayRequest.isLegalSign(signed, "key2"));
		assertFalse(PayRequest.isLegalSign(signed.substring(0, signed.length() - 1), "key1"));
		assertFalse(PayRequest.isLegalSign("price=100", "key1"));
		assertFalse(PayRequest.isLegalSign("price=100&sign=", "key1"));
		assertFalse(PayRequest.isLegalSign("", "key1"));
		assertFalse(PayRequest.isLegalSign(null, "key1"));
	}

	@Test
	public void theServerSettingReplacesSchemeHostAndPortOfEveryUrl() {
		String gateway = "http://gateway.example:8888/passport";
		String stats = "http://payserver.example:8082/useractive";
		assertEquals(gateway, ServerUrl.of(gateway));
		assertEquals(stats, ServerUrl.of(stats));
		System.setProperty(ServerUrl.PROPERTY, "http://127.0.0.1:18080");
		// Only scheme, host and port change; the path /passport is kept.
		assertEquals("http://127.0.0.1:18080/passport", ServerUrl.of(gateway));
		assertEquals("http://127.0.0.1:18080/useractive", ServerUrl.of(stats));
		System.setProperty(ServerUrl.PROPERTY, "http://127.0.0.1:18080/");
		// A trailing slash in the setting does not double the slash before the path.
		assertEquals("http://127.0.0.1:18080/useractive", ServerUrl.of(stats));
	}
}
