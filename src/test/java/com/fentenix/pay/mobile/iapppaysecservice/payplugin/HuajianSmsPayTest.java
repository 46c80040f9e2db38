/*
 * Pays by operator-bill SMS: sendSms taps the method, confirms the notice dialog and reports a
 * sent status through the harness, and the server's result then decides the code. pay.sms() reads
 * back the SMS the app sent, so its address and text can be checked.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.telephony.SmsManager;

import com.alsatro.fentenix.PayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

/** The operator-bill SMS pay (4 unicom, 5 telecom): the SMS, its sent status, the server's result. */
@RunWith(RobolectricTestRunner.class)
public class HuajianSmsPayTest {
	private PayTestSupport pay;

	@Before
	public void start() throws Exception {
		pay = new PayTestSupport();
	}

	@After
	public void stop() {
		pay.stop();
	}

	/** Taps the method, confirms the SMS and lets Android report its status. */
	private void sendSms(String method, int status) throws Exception {
		pay.tap(method);
		pay.press("温馨提示", DialogInterface.BUTTON_POSITIVE);
		pay.smsStatus(status);
	}

	@Test
	public void sentAndPaidEndsWithTheServersSign() throws Exception {
		pay.server.offerPayMethods(4);
		pay.pay(1, 100);
		String transId = pay.server.getLastTransId();
		// Paid before the SMS goes out, so the first result query finds the order paid.
		pay.server.setPaid(transId);
		sendSms("联通话费支付", Activity.RESULT_OK);
		ShadowSmsManager.TextSmsParams sms = pay.sms();
		assertEquals("1066880100", sms.getDestinationAddress());
		// The SMS text ends with the transaction id the server issued for this pay.
		assertEquals("HJ#P100#" + transId, sms.getText());
		pay.press("支付成功", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payok_legalsign", pay.result());
	}

	@Test
	public void sentButNotPaidEndsInErrorAfterTheQueries() throws Exception {
		pay.server.offerPayMethods(5);
		pay.pay(1, 100);
		sendSms("电信话费支付", Activity.RESULT_OK);
		// Nothing marks the order paid, so the queries run out, and negative on the timeout dialog
		// gives up with payerror.
		pay.press("支付结果查询超时", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("payerror", pay.result());
	}

	@Test
	public void anSmsNotSentIsReportedAndTheUserMayLeave() throws Exception {
		pay.server.offerPayMethods(4);
		pay.pay(1, 100);
		sendSms("联通话费支付", SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		pay.press("短信发送失败", DialogInterface.BUTTON_POSITIVE);
		// A failed send keeps the method list shown, so the user can choose again or leave.
		assertTrue(pay.texts().contains("联通话费支付"));
		pay.leave();
		assertEquals("canceled", pay.result());
	}
}
