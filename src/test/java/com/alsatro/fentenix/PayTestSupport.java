/*
 * Drives a whole pay under Robolectric from a test. The constructor starts a local PayServer,
 * points ServerUrl's property at it and launches Main; pay() then calls the game's two entry
 * points and waits for the cashier page. Every wait goes through waitFor, which keeps stepping the
 * main looper with idle() until a condition holds or 20 seconds of real time pass. The outcome is
 * read back from the "Seed" log line the Lua callback writes. stop() must run after each test: it
 * ends a pay still running, stops the server and destroys Main.
 */
package com.alsatro.fentenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatro.seed.Main;
import com.fentenix.pay.mobile.iapppaysecservice.PaySession;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ServerUrl;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;

import stub.payserver.PayServer;

/**
 * One pay as the game makes it, for Robolectric tests: the pay-server stand-in on 127.0.0.1 (its URL
 * in "fentenix.server"), Main started, fentenix_init and fentenix_Pay with Lua callback 7; then taps
 * on what the pay shows, until the Lua callback's text reaches the log (engine stand-in).
 */
public final class PayTestSupport {
	/**
	 * The Lua function id passed to fentenix_Pay; callbacks() looks for log lines that carry this
	 * same id.
	 */
	public static final int CALLBACK = 7;
	/**
	 * A real-time bound for waitFor, checked with System.currentTimeMillis and not with the
	 * looper's clock.
	 */
	private static final long TIMEOUT_MS = 20000;

	public final PayServer server;
	private final ActivityController<Main> main;

	public PayTestSupport() throws Exception {
		server = new PayServer().start(0);
		System.setProperty(ServerUrl.PROPERTY, server.getBaseUrl());
		// The log is cleared before Main starts, so a callback line left by an earlier test cannot
		// make result() return at once.
		ShadowLog.clear();
		main = Robolectric.buildActivity(Main.class).setup();
	}

	/** Inits the pay SDK as the game does and pays for wares (price in fen); waits for the cashier. */
	public PayTestSupport pay(int waresId, int price) {
		iapppaymain.fentenix_init("10001", "seedgame-app-key-10001", "http://game.example/notify");
		idle();
		iapppaymain.fentenix_Pay(waresId, price, 1, "ex" + System.nanoTime(), "test", CALLBACK);
		waitFor("the cashier", () -> controller() != null && controller().navState != null
				&& controller().navState.currentPage == controller().navState.payView);
		return this;
	}

	public PayController controller() {
		return PaySession.getInstance().getPayController();
	}

	/** Runs the UI thread and lets time pass (50 ms a step) until the condition holds. */
	public void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; the page shows " + texts()
						+ "; the game got " + callbacks());
			}
			idle();
		}
	}

	/** One step: the UI thread's due tasks, 50 ms of its time, and a moment for the network threads. */
	public void idle() {
		// idleFor moves the looper clock 50 ms and runs the tasks that fall due; the real 5 ms
		// sleep lets network threads post their replies, and the second idle runs them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text the Lua callback got, waiting for it. */
	public String result() {
		waitFor("the Lua callback", () -> callbacks() != null);
		return callbacks();
	}

	private static String callbacks() {
		// For "jniCallRegistedLuaFunctionWithStringParam 7 canceled" this leaves "canceled"; the
		// first matching line wins, so a later callback is never seen.
		String prefix = "jniCallRegistedLuaFunctionWithStringParam " + CALLBACK + " ";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Seed")) {
			if (item.msg.startsWith(prefix)) {
				return item.msg.substring(prefix.length());
			}
		}
		return null;
	}

	/** The dialog on top once one shows whose text has the given part (message or title). */
	public AlertDialog dialog(String part) {
		waitFor("a dialog with " + part, () -> find(part) != null);
		return find(part);
	}

	private static AlertDialog find(String part) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// getShownDialogs keeps dialogs that were already dismissed, so isShowing filters
			// those out.
			if (d instanceof AlertDialog && d.isShowing()) {
				CharSequence message = shadowOf((AlertDialog) d).getMessage();
				CharSequence title = shadowOf((AlertDialog) d).getTitle();
				if (message != null && message.toString().contains(part)
						|| title != null && title.toString().contains(part)) {
					return (AlertDialog) d;
				}
			}
		}
		return null;
	}

	/** Presses a button (DialogInterface.BUTTON_*) of the dialog showing that text. */
	public void press(String part, int button) {
		dialog(part).getButton(button).performClick();
		idle();
	}

	/** Whether a progress dialog covers the page: a request is out whose reply may rebuild it. */
	public boolean busy() {
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
	}

	/** Taps the view of the pay page that shows this text, or its nearest clickable parent, once not busy. */
	public void tap(String text) {
		// The wait also requires that no progress dialog shows, because a reply arriving after the
		// lookup could rebuild the page and leave a detached view to be clicked.
		waitFor("a view with " + text, () -> view(root(), text) != null && !busy());
		View v = view(root(), text);
		// Climbs to the first clickable ancestor; if none is clickable, the topmost view is
		// clicked anyway.
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		idle();
	}

	private View root() {
		// Null until a controller with a nav state exists; view() and texts() both treat a null
		// root as showing nothing.
		return controller() == null || controller().navState == null ? null : controller().navState.container;
	}

	/** The texts the pay page shows, for failure messages. */
	public String texts() {
		StringBuilder out = new StringBuilder();
		texts(root(), out);
		return out.toString();
	}

	private static void texts(View v, StringBuilder out) {
		// A hidden group's children are skipped along with it, and each text is written as [text],
		// so two labels give "[a][b]".
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			out.append('[').append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static View view(View v, String text) {
		if (v == null) {
			return null;
		} else if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = view(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Installs an app (a vendor's pay app) as the package manager will report it. */
	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The back key over the pay, as the pay dialog hands it on. */
	public void back() {
		controller().onKey(null, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Leaves the pay from the cashier: back, then yes to "leave?". */
	public void leave() {
		back();
		press("确定要退出支付吗", DialogInterface.BUTTON_POSITIVE);
	}

	/** The last SMS the app sent, waiting for it. */
	public ShadowSmsManager.TextSmsParams sms() {
		waitFor("an SMS", () -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** Android reports the last SMS sent (or not, with the radio's failure code) to the app. */
	public void smsStatus(int resultCode) throws Exception {
		// The sent PendingIntent fires with resultCode as the radio would report it, for example
		// Activity.RESULT_OK for success.
		sms().getSentIntent().send(RuntimeEnvironment.getApplication(), resultCode, null);
		idle();
	}

	/** Ends the pay if a test left it running (the next pay would find one running), then the rest. */
	public void stop() {
		// A logged callback means the pay has already ended; otherwise it is finished with result
		// 1003 before the server goes down.
		if (callbacks() == null && controller() != null) {
			controller().finishWithResult(1003);
		}
		server.stop();
		System.clearProperty(ServerUrl.PROPERTY);
		main.pause().stop().destroy();
	}
}
