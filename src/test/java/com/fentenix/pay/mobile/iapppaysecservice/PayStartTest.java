/*
 * Exercises the start of a pay end to end against a local PayServer held by PayTestSupport, which
 * each test creates fresh and stops afterwards. Tests either go through pay(), which waits for the
 * cashier, or through startPay, which idles only once after each call so that an early error
 * dialog can still be pressed. Outcomes are read three ways: the Lua callback text, the reports
 * the server received keyed by msgtype, and lines under the "EventReporter" log tag.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.alsatro.fentenix.PayTestSupport;
import com.alsatro.fentenix.iapppaymain;
import com.alsatro.seed.Main;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ServerUrl;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Pay init (P1), the pay session up to the cashier (P2), the update and overdue prompts (P18) and the
 * reporting (P20), from iapppaymain through the SDK to the pay-server stand-in; then the error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class PayStartTest {
	private PayTestSupport pay;

	@Before
	public void start() throws Exception {
		pay = new PayTestSupport();
	}

	@After
	public void stop() {
		pay.stop();
	}

	/** fentenix_init and fentenix_Pay as the game calls them, without waiting for the cashier. */
	private void startPay(String appId) {
		iapppaymain.fentenix_init(appId, "seedgame-app-key-10001", "http://game.example/notify");
		pay.idle();
		iapppaymain.fentenix_Pay(1, 100, 1, "ex" + System.nanoTime(), "test", PayTestSupport.CALLBACK);
		pay.idle();
	}

	private boolean reported(int msgtype) {
		// optInt defaults to -1, so a report without msgtype never matches type 0.
		return pay.server.getReports().stream().anyMatch(r -> r.optInt("msgtype", -1) == msgtype);
	}

	private boolean event(String line) {
		return ShadowLog.getLogsForTag("EventReporter").stream().anyMatch(i -> i.msg.equals(line));
	}

	@Test
	public void initReportsHardwareSoftwareAndAppInfo() {
		iapppaymain.fentenix_init("10001", "seedgame-app-key-10001", "http://game.example/notify");
		// Init alone, without any pay, sends reports of msgtype 0, 1 and 2.
		pay.waitFor("the statistics reports", () -> reported(0) && reported(1) && reported(2));
		JSONObject app = pay.server.getReports().stream().filter(r -> r.optInt("msgtype") == 2).findFirst().get();
		// The app report carries the app id under the waresid key.
		assertEquals("10001", app.optString("waresid"));
	}

	@Test
	public void emptyAppIdShowsTheErrorDialog() {
		startPay("");
		pay.press("应用编号为空", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payerror", pay.result());
	}

	@Test
	public void cashierShowsTheServersOrderAndTheEndIsReported() {
		pay.pay(1, 100);
		String page = pay.texts();
		// Each part must appear in the joined page texts, which shows that the order the server
		// sent reaches the cashier.
		for (String part : new String[] {"100金币", "1.00", "010-12345678", "支付宝支付", "充值满100元送10元"}) {
			assertTrue(part + " in " + page, page.contains(part));
		}
		assertTrue(event("1102"));
		pay.leave();
		assertEquals("canceled", pay.result());
		// Leaving sends the transaction report, msgtype 3, from a background thread after the
		// callback, so it has to be waited for.
		pay.waitFor("the transaction report", () -> reported(3));
	}

	/** On a mobile network with a system proxy, the pay's requests go through that proxy. */
	@Test
	public void onAMobileNetworkThePayGoesThroughTheSystemProxy() throws Exception {
		URL stub = new URL(pay.server.getBaseUrl());
		// The proxy is the local server itself, reached through the standard http.proxyHost and
		// http.proxyPort properties.
		System.setProperty("http.proxyHost", stub.getHost());
		System.setProperty("http.proxyPort", "" + stub.getPort());
		System.setProperty(ServerUrl.PROPERTY, "http://127.0.0.1:1"); // nothing listens here: only the proxy answers
		try {
			pay.pay(1, 100);
		} finally {
			// These are cleared in finally so that a failed pay cannot leave later tests routed
			// through the proxy.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		pay.leave();
		assertEquals("canceled", pay.result());
	}

	@Test
	public void payWhileAPayRunsIsRefused() {
		pay.pay(1, 100);
		PayController first = pay.controller();
		iapppaymain.fentenix_Pay(1, 100, 1, "ex2", "test", PayTestSupport.CALLBACK);
		// The refused call answers its own callback with payerror at once, and the running pay
		// keeps its controller.
		assertEquals("payerror", pay.result());
		assertEquals(first, pay.controller());
		pay.leave();
		// The first pay still ends, with its callback line ending in canceled; result() would
		// return only the earlier payerror line.
		assertTrue(ShadowLog.getLogsForTag("Seed").stream().anyMatch(i -> i.msg.endsWith(" canceled")));
	}

	@Test
	public void overdueNoticeFromThePayCall() {
		pay.server.noticeUpdate(1);
		startPay("10001");
		// The overdue dialog's button leads to the failure dialog, and that dialog's button ends
		// the pay.
		pay.press("当前版本已过期", DialogInterface.BUTTON_POSITIVE);
		pay.press("支付失败", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payerror", pay.result());
	}

	@Test
	public void updateDialogDownloadsAndOpensTheInstaller() throws Exception {
		PayController controller = new PayController();
		controller.activity = Main.getActivity();
		StartTask.showUpdate(new StartTask(controller), pay.server.getBaseUrl() + "/apk", true, null, null, true);
		pay.idle();
		pay.press("重要更新", DialogInterface.BUTTON_POSITIVE);
		Intent[] started = new Intent[1];
		// The lambda stores the intent in a one-element array because it cannot assign to a local
		// variable.
		pay.waitFor("the installer", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", started[0].getType());
		// The opened file holds exactly the body the server served for /apk.
		assertEquals("stand-in update package", Files.readString(new File(started[0].getData().getPath()).toPath()));
	}

	@Test
	public void serverUnreachableEndsThePay() {
		// Nothing listens on port 1, so init's request fails and the event records code -1.
		System.setProperty(ServerUrl.PROPERTY, "http://127.0.0.1:1");
		startPay("10001");
		pay.press("网络连接失败", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payerror", pay.result());
		assertTrue(event("1103 init#-1"));
	}

	@Test
	public void replyWithABadSignEndsThePay() throws Exception {
		HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// A relay that copies the request and its Body-Sign header to the server, then replaces
		// the first character of the reply's Body-Sign with x, so "ab12" would become "xb12".
		proxy.createContext("/", ex -> {
			HttpURLConnection c = (HttpURLConnection) new URL(pay.server.getBaseUrl() + ex.getRequestURI()).openConnection();
			c.setDoOutput(true);
			String sign = ex.getRequestHeaders().getFirst("Body-Sign");
			if (sign != null) {
				c.setRequestProperty("Body-Sign", sign);
			}
			c.getOutputStream().write(ex.getRequestBody().readAllBytes());
			byte[] body = c.getInputStream().readAllBytes();
			sign = c.getHeaderField("Body-Sign");
			if (sign != null) {
				ex.getResponseHeaders().set("Body-Sign", "x" + sign.substring(1));
			}
			// The body is passed on unchanged, so only the sign check can fail, which gives event
			// 1103 init#996.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		proxy.start();
		try {
			System.setProperty(ServerUrl.PROPERTY, "http://127.0.0.1:" + proxy.getAddress().getPort());
			startPay("10001");
			pay.press("应答包签名异常", DialogInterface.BUTTON_POSITIVE);
			assertEquals("payerror", pay.result());
			assertTrue(event("1103 init#996"));
		} finally {
			proxy.stop(0);
		}
	}

	@Test
	public void unknownUserIsAuthenticatedAnew() {
		pay.pay(1, 100).leave();
		// The last |-separated field of the stored account id is replaced and saved, so the next
		// pay finds an unknown user and must authenticate again.
		String[] dc = SessionStore.getInstance().getAccountId().split("\\|");
		dc[dc.length - 1] = "nobody";
		SessionStore.getInstance().setAccountId(String.join("|", dc));
		SessionStore.getInstance().save(Main.getActivity());
		pay.pay(1, 100);
		assertFalse(SessionStore.getInstance().getAccountId().endsWith("|nobody"));
	}

	@Test
	public void pricingTimeOutAsksToLeave() throws Exception {
		pay.server.offerPayMethods(2);
		pay.pay(1, 100);
		pay.controller().pricingState = 1;
		pay.tap("银行卡支付");
		pay.tap("提交订单");
		// 19 seconds of real time pass without the looper being stepped; the network failure
		// dialog and then the leave dialog follow, and the pay ends as canceled.
		Thread.sleep(19000);
		pay.press("网络连接失败", DialogInterface.BUTTON_POSITIVE);
		pay.press("确定要退出支付吗", DialogInterface.BUTTON_POSITIVE);
		assertEquals("canceled", pay.result());
	}
}
