/*
 * Runs one payment at a time for a host activity. startpay stores the host callback and query
 * string and attaches a new PayController to the shared PaySession. onCreate then checks
 * PayConnect.CALL_FLAG, refuses concurrent payments through the static payInProgress flag, parses
 * the query string into a map and hands it to the controller. Lifecycle calls go to that same
 * controller, and onActivityResult routes external charge and payment results to it. The
 * controller answers through onPayResult, which clears payInProgress and relays the outcome to the
 * host; init must run first so activity, mContext and CALL_FLAG are set.
 */
package com.fentenix.pay.api.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.fentenix.mpay.ifmgr.IPayManager;
import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.pay.mobile.iapppaysecservice.PaySession;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DebugFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class PayProxy implements IPayManager, IPayResultCallback {

	public static final String KEY_PAY_URL = "pay_url";
	private String paramString;
	private Map params;
	/**
	 * Static, so it is shared by every PayProxy. It is set when onCreate hands a payment to the
	 * controller and cleared by onPayResult and onDestroy.
	 */
	private static boolean payInProgress = false;
	private Activity activity;
	public IPayResultCallback mIPayResultCallback;
	public Context mContext;

	@Override
	public void init(Activity activity, String appId) {
		this.activity = activity;
		mContext = activity.getApplicationContext();
		// 初始操作
		PayConnect.getInstance(activity).init(appId);
	}

	/**
	 * Same as the two-argument init, except that type 0 turns on the global
	 * DebugFlags.useDialogLayout and any other value turns it off.
	 */
	@Override
	public void init(Activity activity, String appId, int type) {
		this.activity = activity;
		mContext = activity.getApplicationContext();
		// 初始操作
		PayConnect.getInstance(activity).init(appId);
		if (type == 0) {
			DebugFlags.useDialogLayout = true;
		} else {
			DebugFlags.useDialogLayout = false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		PayController controller = PaySession.getInstance().getPayController();
		Logger.log("PayActivity", "onActivityResult()", "");

		switch (requestCode) {
		case 599:
			controller.lastIntentData = data;
			int handleChargeResult = controller.handleHanXinCallback();
			Logger.log("PayActivity", "onActivityResult()",
					"HanXin CallBack Result = " + handleChargeResult
							+ "(0:SUCCESS 99:User cancel  other:fail)");
			if (handleChargeResult == 0) {
				Logger.log("PayActivity", "onActivityResult()",
						"charge success");
				// The charged amount is added to the balance before chargeCallback runs, so the
				// callback already sees the new balance.
				controller.accountBalance += controller.cardChargeAmount;
				if (controller.chargeCallback != null) {
					controller.chargeCallback.onAction();
				}
			} else if (handleChargeResult == 99) {
				Logger.log("PayActivity", "onActivityResult()",
						"user cancel charge");
			} else {
				Logger.log("PayActivity", "onActivityResult()",
						"charge fail");
				Activity context = controller.activity;
				StringResolver.init(controller.activity);
				Toast
						.makeText(
								context,
								StringResolver
										.getString("pay_card_charge_fail"),
								Toast.LENGTH_SHORT).show();
			}
			break;

		case 699:
			controller.lastIntentData = data;
			int handlePayResult = controller.handleHanXinCallback();
			if (handlePayResult == 0) {
				Logger.log("PayActivity", "onActivityResult()", "pay success");
				controller.showPaySuccess();
			} else if (handlePayResult == 99) {
				Logger.log("PayActivity", "onActivityResult()",
						"user cancel pay");
				// A cancelled payment finishes the controller with result code 1002.
				controller.finishWithResult(1002);
			} else {
				Logger.log("PayActivity", "onActivityResult()", "pay fail");
				controller.showPayFailed();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		PaySession.getInstance().getPayController();
		Logger.log("PayActivity", "onConfigurationChanged()", "");
	}

	/**
	 * Returns false when init did not succeed or another payment is running, leaving payInProgress
	 * untouched; startpay then reports -1 to the host.
	 */
	public boolean onCreate() {

		if (PayConnect.CALL_FLAG != 2) {
			StringResolver.init(activity);
			String message = StringResolver.getString("pay_init_error");
			// CALL_FLAG 0 keeps the generic init error message; only 1 switches to the wares-id
			// message.
			if (PayConnect.CALL_FLAG == 1) {
				StringResolver.init(mContext);
				message = StringResolver.getString("pay_warsid_error");
			}
			DialogBuilder builder = new DialogBuilder(activity);
			builder.setMessage(message).setNotCancelable()
					.setOnConfirmListener(new PayProxyDismissListener(this)).show();
			return false;
		}

		Logger.log("PayProxyActivity", "onCreate()", "");

		Logger.log("PayProxyActivity", "onCreate()",
				"Service URL = http://payserver.example:8888/");

		if (payInProgress) {
			Logger.log("PayProxyActivity", "onCreate()", "Frequent operation");
			return false;
		}
		// Set before startPay so that a second startpay arriving while this payment runs is
		// refused at once.
		payInProgress = true;

		// Parses "&"-joined key=value pairs. For example, "a=1&b=2&c&d=&x=1=2" gives {a=1, b=2}:
		// "c" and "d=" split into one part and "x=1=2" into three, so all three are dropped. A
		// repeated key keeps its last value.
		Map map = new HashMap();
		if (paramString != null && !"".equals(paramString.trim())) {
			String[] params = paramString.split("&");
			for (String param : params) {
				if (param == "" || param == null)
					continue;
				String[] p = param.split("=");
				if (p.length == 2) {
                    map.put(p[0], p[1]);
				}
			}
		}

		params = map;
		PaySession.getInstance().getPayController().startPay(params, this);

		return true;
	}

	@Override
	public Dialog onCreateDialog(int id) {
		PayController controller = PaySession.getInstance().getPayController();
		return controller.createDialog(id);
	}

	@Override
	public void onDestroy() {
		// Clearing the flag here as well as in onPayResult lets a new payment start even when the
		// activity is destroyed before any result arrives.
		payInProgress = false;
		PaySession.getInstance().getPayController().reportPayResult();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return PaySession.getInstance().getPayController().handleBackKey(keyCode,
				event);
	}

	@Override
	public void onPause() {
		PaySession.getInstance().getPayController();
		Logger.log("PayActivity", "onPause()", "");
	}

	/**
	 * 支付结果回调
	 * 
	 * @param code
	 *            ,支付结果代码
	 * @param signValue
	 *            ,签名
	 * @param resultInfo
	 *            ,结果信息
	 * 
	 */
	@Override
	public void onPayResult(int code, String signValue, String resultInfo) {
		Logger.log("PayProxyActivity", "onActivityResult()", "");
		payInProgress = false;

		// Only code 1001 passes signValue and resultInfo through to the host; every other code
		// reaches it with two empty strings.
		if (code == 1001) {
			Logger.log("PayProxyActivity", "onActivityResult()", "signValue = "
					+ signValue);
			Logger.log("PayProxyActivity", "onActivityResult()", "resultInfo = "
					+ resultInfo);
			Logger.log("PayProxyActivity", "onActivityResult()", "Result = 1001");
			if (mIPayResultCallback != null) {
				mIPayResultCallback.onPayResult(code, signValue, resultInfo);
			}
			return;
		}
		Logger.log("PayProxyActivity", "onActivityResult()", "Result = "
				+ code);
		if (mIPayResultCallback != null) {
			mIPayResultCallback.onPayResult(code, "", "");
		}
	}

	@Override
	public void onRestart() {
		PaySession.getInstance().getPayController();
		Logger.log("PayActivity", "onRestart()", "");
	}

	@Override
	public void onResume() {
		PaySession.getInstance().getPayController();
		Logger.log("PayActivity", "onResume()", "");
	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		PaySession.getInstance().getPayController();
		Logger.log("PayActivity", "onSaveInstanceState()", "");
	}

	@Override
	public void onStart() {
		PaySession.getInstance().getPayController();
		Logger.log("PayActivity", "onStart()", "");
	}

	@Override
	public void onStop() {
		PaySession.getInstance().getPayController();
		Logger.log("PPayActivity", "onStop()", "");
	}

	@Override
	public void startpay(Activity activity, String paramString,
			IPayResultCallback callback) {
		// A pay already running keeps its callback and controller: the new one is refused at once.
		if (payInProgress) {
			callback.onPayResult(-1, "", "");
			return;
		}
		// Stored before onCreate runs, so the host callback receives both the controller's later
		// result and the -1 refusal below.
		mIPayResultCallback = callback;

		this.paramString = paramString;
		// Each payment gets a new controller on the shared PaySession, and onCreate and the
		// lifecycle methods later fetch it from there.
		PayController controller = new PayController();
		controller.activity = activity;

		PaySession.getInstance().attach(controller);

		if (!onCreate()) {
			if (mIPayResultCallback != null) {
				mIPayResultCallback.onPayResult(-1, "", "");
			}
		}
	}
}
