package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.api.android.PayProxy;
import com.fentenix.pay.api.android.StatictiscManager;
import com.fentenix.pay.mobile.iapppaysecservice.PreReading;
import com.fentenix.pay.mobile.iapppaysecservice.StartTask;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.RequestHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.CashierPage;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.state.PageState;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormat;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DebugFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.TimeChecker;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.protocol.request.BalanceRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeQueryRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.QueryRequest;
import com.fentenix.pay.mobile.protocol.response.ChannelResponse;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;
import com.fentenix.pay.transinfo.TransInfo;
import com.fentenix.pay.transinfo.TransInfoReporter;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One pay of the game, from PayProxy.startpay to the result code handed back to the game
 * (1001 paid, 1002 failed, 1003 cancelled). There is no activity of the SDK's own: {@link #activity}
 * is the game's activity, and the cashier (CashierPage, built on a ViewGroup) with the pages pushed
 * over it lives in a full-screen Dialog that the controller owns and shows over the game.
 *
 * The flow: startPay keeps the game's order and starts ResourceLoadThread; fetchResourceZip then runs
 * the pre-read (PreReading.initPreRead: device, session, config, register or auth, end session, wares)
 * and PreReadingThread (this order's session and pricing) off the UI thread. Once PreReadThread has the
 * resources in, onPreReadFinished starts the page flow (ActivityRunnable, initPayFlow), which shows the
 * pre-read's progress (showPreReadProgress) until the read and the pricing are done, then asks the server
 * for the order (requestRemotePricing); the reply (RemotePricingCallback) shows the cashier
 * (showMainView). Amounts are kept in fen.
 *
 * The sign handed to the game with 1001 is {@link #resultSign}: the server's signed result, as it
 * comes in the "SignValue" of the reply that confirms the pay (the pay-result query, the balance pay, the
 * confirm of a free order, or the pricing reply of an order with nothing to pay). The client holds no
 * key to make one. A plug-in pay confirmed by its vendor sets it from its own server reply.
 */
public final class PayController implements DialogInterface.OnKeyListener {
	// One 应用豆 is a tenth of a yuan: 10 fen.
	static final int FEN_PER_BEAN = 10;
	// How often a pending pay or charge result is asked again before the user is asked to choose.
	static final int MAX_QUERY_TIMES = 10;

	public Activity activity;

	// The game's order, from the pay's parameters (appid, waresid, quantity, price, exorderno,
	// notifyurl, cpprivateinfo); intentParams keeps them all.
	public Map intentParams;
	public String appId;
	public String waresId;
	public int quantity;
	public int price;
	public String exOrderNo;
	public String notifyUrl;
	public String cpPrivateInfo;
	public String appUserId;
	public String channelId;
	public int payType;

	// The session: its token and the random DES key the session request hands the server, which
	// signs and encrypts what follows (SecRequestManager, PreReading, the account pages).
	public String channelKey;
	public String randomKey;
	// 1 waiting for PreReading.pricing, 2 failed, 3 done; each request waits for it.
	public volatile int pricingState;
	public boolean pricingReady;
	public PayWares wares;

	// The account: lead registration (the server asks to lead the user to set account info; the
	// cashier then shows the account name), the name, the balance in fen, whether the user has set a
	// name and password, the session time, the apk's id.
	public boolean leadRegister;
	public String accountName;
	public int accountBalance;
	public boolean hasAccount;
	public int timeout;
	public int accountCount;
	public String accountId;

	// The local cache and the server's config map; the session's temporary keys.
	public PrefStore prefs;
	public PrefStore tmpPrefs;

	// The priced order and what the cashier shows of it.
	public PricingResponse payModel;
	public PayItem selectedPayItem;
	public int amount;
	public List<PayMethod> chargeList = new ArrayList<PayMethod>();
	public ArrayList<String> chargeItems = new ArrayList<String>();
	public PayMethod fallbackCharge;
	public PayMethod selectedCharge;
	public int lastPayType;
	public boolean pendingFirstLoad;
	public int feeType;
	public int feeCount;
	public String feeDate;
	// The cashier's width in the dialog layout (CashierPage sets it).
	public int cashierWidth;
	public PayActivity navState;

	// Result queries: PayTaskHandler resends the pending request (1 charge, 2 pay result).
	public RequestHandler queryHandler;
	public int queryRetries;
	public int maxQueryTimes = MAX_QUERY_TIMES;
	public Date startDate;
	public Date endDate;
	public String cardOrderId;
	public ChannelResponse channelInfo;
	// A top-up started because the balance was short goes on to the balance pay.
	public boolean syncPayFlag;

	// A card charge (599): the amount chosen and what to do once it is paid.
	public int cardChargeAmount;
	public ActionCallback chargeCallback;
	// The data of the last card-pay result (PayProxy.onActivityResult).
	public Intent lastIntentData;
	public boolean tenPayInstallStarted;

	// The end of the pay.
	public boolean exitAllowed;
	public int lastResultCode;
	public String resultSign;

	private PayProxy payProxy;
	private Dialog cashierDialog;
	private RelativeLayout cashierContainer;
	private PricingResponse shownModel;
	private Dialog tipDialog;
	private List<PayMethod> allCharges = new ArrayList<PayMethod>();

	/** The apk's id as the statistics report it. */
	public static String getApkHash(Activity activity) {
		return StatictiscManager.getAcid(activity);
	}

	/**
	 * Starts the pay of the game's order (the "k=v&..." pay string split into params). The result
	 * goes to proxy.onPayResult. Runs on the game's UI thread.
	 */
	public void startPay(Map params, PayProxy proxy) {
		payProxy = proxy;
		intentParams = params;
		appId = (String) params.get("appid");
		waresId = (String) params.get("waresid");
		quantity = toInt(params.get("quantity"));
		price = toInt(params.get("price"));
		exOrderNo = (String) params.get("exorderno");
		notifyUrl = (String) params.get("notifyurl");
		cpPrivateInfo = (String) params.get("cpprivateinfo");
		StringResolver.init(activity);
		prefs = new PrefStore(activity);
		tmpPrefs = new PrefStore(activity, "pay_tmpkeyfile");
		accountId = getApkHash(activity);
		wares = new PayWares();
		pendingFirstLoad = true;
		queryHandler = new PayTaskHandler(this);
		TransInfoReporter.writeTransFlag(this);
		// This order's pricing is waited for, and the pre-read of this pay is under way from here on:
		// the page flow waits for both, whatever an earlier pay left in the flag.
		pricingState = 1;
		PreReading.getInstance(appId);
		PreReading.PreReadFlag = PreReading.READ_FLAG_BG_EXECUTE;
		new ResourceLoadThread(this).start();
	}

	private static int toInt(Object value) {
		try {
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Runs on ResourceLoadThread once the kept resource zip is in: fetches the pay's data, first the
	 * pre-read, then, when it succeeded, this order's session and pricing (PreReadingThread). The
	 * network calls stay off the UI thread. Without a network the pre-read starts no PreReadThread,
	 * so the page flow is started here.
	 */
	public void fetchResourceZip() {
		PreReading.getInstance(appId).initPreRead(activity);
		if (!DeviceInfo.isNetworkAvailable(activity.getApplicationContext())) {
			activity.runOnUiThread(new ActivityRunnable(this, intentParams));
		}
		if (PreReading.PreReadFlag == PreReading.READ_FLAG_SUCCESS) {
			PreReadingThread pricing = new PreReadingThread(this);
			pricing.start();
			try {
				pricing.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// a pricing pass that ended without a result counts as failed
		if (pricingState == 1) {
			pricingState = 2;
		}
	}

	/**
	 * PreReadThread has unpacked the kept resource zip while the pre-read goes on: the page flow
	 * starts on the UI thread.
	 */
	public void onPreReadFinished() {
		activity.runOnUiThread(new ActivityRunnable(this, intentParams));
	}

	/**
	 * Moves the pay on once the pre-read and this order's pricing have ended; until then their
	 * progress shows, and its poll (PreReadPoller) calls here again. With the wares found in the
	 * pre-read's cache the order is priced; if the pre-read failed, the session is begun anew
	 * (StartTask) and pricing follows its reply.
	 */
	public void initPayFlow(Map params) {
		PreReading reading = PreReading.getInstance(appId);
		if (PreReading.PreReadFlag == PreReading.READ_FLAG_BG_EXECUTE
				|| PreReading.PreReadFlag == PreReading.READ_FLAG_SUCCESS && pricingState == 1) {
			reading.showPreReadProgress();
			return;
		}
		StringResolver.init(activity);
		if (PreReading.PreReadFlag == PreReading.READ_FLAG_SUCCESS && pricingState == 3
				&& reading.loadWares(toInt(params.get("waresid")))) {
			requestRemotePricing(true);
		} else {
			new StartTask(this).init(new PayStartCallback(this, activity,
					StringResolver.getString("pay_networking")));
		}
	}

	/** The account and balance have changed (the pre-read's cache): the cashier shows them. */
	public void updatePayInfo() {
		if (navState != null) {
			navState.onRefresh();
		}
	}

	/**
	 * Asks the server for the game's order. The reply shows the cashier; with retryOnFail false a
	 * failed reply is only reported (the cashier stays as it is).
	 */
	public void requestRemotePricing(boolean retryOnFail) {
		PricingRequest request = new PricingRequest();
		request.setAppId(appId);
		request.setWaresId(waresId);
		request.setQuantity(quantity);
		request.setPrice(price);
		request.setExOrderNo(exOrderNo);
		request.setNotifyUrl(notifyUrl);
		request.setCpPrivateInfo(cpPrivateInfo);
		request.setPayType(payType);
		if (!TextUtils.isEmpty(appUserId)) {
			request.setAppUserId(appUserId);
		}
		if (!TextUtils.isEmpty(channelId)) {
			request.setChannelId(channelId);
		}
		if (!TextUtils.isEmpty(DeviceInfo.getImsi(activity))) {
			request.setEncImsi(DesProxy.encrypt(DeviceInfo.getImsi(activity), randomKey));
		} else if (!TextUtils.isEmpty(DeviceInfo.getSimSerialNumber(activity))) {
			request.setEncImsi(DesProxy.encrypt(DeviceInfo.getSimSerialNumber(activity), randomKey));
		}
		StringResolver.init(activity);
		SecRequestManager.getInstance().send(this, request, new RemotePricingCallback(this, activity,
				StringResolver.getString("pay_networking"), retryOnFail));
	}

	/** The pay methods the priced order may be paid with, as its reply lists them. */
	public static void initChargeList(PayController controller) {
		controller.allCharges = new ArrayList<PayMethod>(controller.payModel.getPayMethods());
		controller.chargeList = controller.getAvailableCharges();
		controller.pendingFirstLoad = false;
	}

	/** The order's pay methods that the SDK has a flow for, in the server's order. */
	public List<PayMethod> getAvailableCharges() {
		List<PayMethod> charges = new ArrayList<PayMethod>();
		for (PayMethod method : allCharges) {
			if (PayMethod.isSupported(method.id)) {
				charges.add(method);
			}
		}
		return charges;
	}

	/** chargeList by method id; a single method is the default one (fallbackCharge). */
	public Map<Integer, PayMethod> buildChargeMap() {
		Map<Integer, PayMethod> map = new LinkedHashMap<Integer, PayMethod>();
		for (PayMethod method : chargeList) {
			map.put(Integer.valueOf(method.id), method);
		}
		if (chargeList.size() == 1) {
			fallbackCharge = chargeList.get(0);
		}
		return map;
	}

	// The price of the chosen item in fen: price x quantity for a type-0 item, else its fee.
	private int itemPrice() {
		if (selectedPayItem == null || selectedPayItem.getType() == 0) {
			return price * quantity;
		}
		return selectedPayItem.getFee();
	}

	/** What the item costs paid with this method: a discount of 1 to 99 percent applies. */
	public int getChargeFee(PayMethod method) {
		int fee = itemPrice();
		int discount = method.getDiscount();
		if (discount > 0 && discount < 100) {
			fee = Math.max(1, fee * discount / 100);
		}
		return fee;
	}

	/** The method's extra fee: a discount above 100 is a surcharge of the part over 100 percent. */
	public int calcPayAmount(PayMethod method) {
		int discount = method.getDiscount();
		if (discount <= 100) {
			return 0;
		}
		return Math.max(1, itemPrice() * (discount - 100) / 100);
	}

	/** The extra fee in yuan, e.g. "0.50元". */
	public String formatChargeAmount(PayMethod method) {
		return AmountFormat.format(calcPayAmount(method), "元");
	}

	/** The extra fee in 应用豆 with the unit. */
	public String formatChargeWithUnit(PayMethod method) {
		return formatBalance(calcPayAmount(method)) + getYingyongdouUnit();
	}

	/** An amount in fen as 应用豆, e.g. 250 gives "25" and 255 "25.5". */
	public String formatBalance(int fen) {
		if (fen % FEN_PER_BEAN == 0) {
			return String.valueOf(fen / FEN_PER_BEAN);
		}
		return String.format("%.1f", fen / (double) FEN_PER_BEAN);
	}

	public String getYingyongdouUnit() {
		StringResolver.init(activity);
		return StringResolver.getString("pay_unit_name");
	}

	/**
	 * A method with an extra fee asks first; the callback runs on confirm, at once when there is
	 * no fee.
	 */
	public void showRateConfirm(ActionCallback callback, PayMethod method) {
		if (calcPayAmount(method) <= 0) {
			callback.onAction();
			return;
		}
		StringResolver.init(activity);
		new ConfirmDialog(activity)
				.setMessage(StringResolver.getString("pay_rate_confirm", method.name, formatChargeAmount(method)))
				.setNotCancelable().setOnConfirmListener(new PayCallbackAction(this, callback)).show();
	}

	/** The lead-registration flag as the last auth reply stored it, read again as a pay starts. */
	public void loadLeadRegTypes() {
		if (PreferenceStore.getInstance().load(activity)) {
			leadRegister = PreferenceStore.getInstance().getLeadRegFlag() == 1;
		}
	}

	/**
	 * Shows the cashier over the game's activity, built for the priced order: anew when the order
	 * was priced (again) since it was built, else brought back to the front with its sub-pages
	 * closed. Without a priced order there is nothing to show: the order is priced again.
	 */
	public void showMainView() {
		if (payModel == null) {
			requestRemotePricing(true);
			return;
		}
		// The priced order's transaction and items are the ones the following requests carry.
		if (!TextUtils.isEmpty(payModel.transId)) {
			wares.transId = payModel.transId;
		}
		wares.payItems = payModel.getPayItems();
		if (cashierDialog == null) {
			cashierContainer = new RelativeLayout(activity);
			cashierContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			if (!DebugFlags.useDialogLayout) {
				cashierContainer.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
			}
			cashierDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
			cashierDialog.setContentView(cashierContainer);
			cashierDialog.setCancelable(false);
			cashierDialog.setOnKeyListener(this);
		}
		cashierDialog.show();
		if (navState == null || shownModel != payModel) {
			shownModel = payModel;
			navState = new CashierPage(this, cashierContainer);
			navState.buildContent();
			navState.currentPage = navState.payView;
		} else {
			navState.backToMain();
		}
	}

	/** The cashier's page over a view built for it. */
	public static PageState buildPayView(View view, String title, CashierPage page) {
		PageState state = new PageState();
		state.view = view;
		state.text = title;
		state.handler = page;
		return state;
	}

	/**
	 * The back key while the pay runs: a sub-page closes; on the cashier (or before it shows) the
	 * pay exits. Other keys, and any key once the pay has ended, are left to the game.
	 */
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK || payProxy == null) {
			return false;
		}
		if (navState == null || !navState.onBackPressed()) {
			exitPay();
		}
		return true;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			handleBackKey(keyCode, event);
		}
		return true;
	}

	/**
	 * Leaving the pay: after a pay that went through the game gets 1001; otherwise the user is
	 * asked, and leaving then cancels (ExitConfirmAction) while staying shows the cashier again.
	 */
	public void exitPay() {
		if (exitAllowed) {
			finishWithResult(1001);
			return;
		}
		lastResultCode = navState != null && navState.currentPage != null ? navState.currentPage.state : -1;
		StringResolver.init(activity);
		new ConfirmDialog(activity).setMessage(StringResolver.getString("pay_exit_confirm"))
				.setNotCancelable().setOnConfirmListener(new ExitConfirmAction(this))
				.setOnCancelListener(new ShowMainViewListener(this)).show();
	}

	/** A plug-in pay that ended in error closes the pay. */
	public void closePay() {
		finishWithResult(1002);
	}

	/**
	 * The pay went through. If the server asks to lead this user to set account info, the user is
	 * offered that first; the success screen follows either way.
	 */
	public void checkLeadRegistration() {
		exitAllowed = true;
		if (leadRegister && !hasAccount && navState != null) {
			StringResolver.init(activity);
			new ConfirmDialog(activity).setMessage(StringResolver.getString("pay_lead_reg"))
					.setNotCancelable()
					.setConfirmButton(StringResolver.getString("pay_set_account_info"), new LeadRegisterListener(this))
					.setCancelButton(StringResolver.getString("pay_lead_reg_skip"), new PaySuccessListener(this)).show();
		} else {
			showPaySuccess();
		}
	}

	/** The success screen; its button leaves the pay with 1001. */
	public void showPaySuccess() {
		exitAllowed = true;
		if (lastPayType > 0) {
			prefs.putInt("last_pay_type", lastPayType);
		}
		StringResolver.init(activity);
		new DialogBuilder(activity).setMessage(StringResolver.getString("pay_success")).setNotCancelable()
				.setOnConfirmListener(new ExitListener(this)).show();
	}

	/**
	 * The failure screen: acknowledging it ends the pay with 1002; over the cashier the user may go
	 * back to it and pay another way.
	 */
	public void showPayFailed() {
		StringResolver.init(activity);
		String message = StringResolver.getString("pay_fail");
		if (navState != null) {
			new ConfirmDialog(activity).setMessage(message).setNotCancelable()
					.setConfirmButton(StringResolver.getString("pay_btn_sure"), new PayFailAction(this))
					.setCancelButton(StringResolver.getString("pay_back"), new ShowMainViewListener(this)).show();
		} else {
			new DialogBuilder(activity).setMessage(message).setNotCancelable()
					.setOnConfirmListener(new PayFailAction(this)).show();
		}
	}

	/**
	 * Closes the cashier and hands the result to the game: with 1001 the server's signed result
	 * (resultSign) and the transaction id. PayProxy.onDestroy then ends the pay there (the next pay
	 * may start) and has the result reported (reportPayResult).
	 */
	public void finishWithResult(int code) {
		if (queryHandler != null) {
			queryHandler.removeMessages(1);
			queryHandler.removeMessages(2);
		}
		if (cashierDialog != null) {
			cashierDialog.dismiss();
		}
		if (tipDialog != null) {
			tipDialog.dismiss();
		}
		// The result goes to the game once.
		PayProxy proxy = payProxy;
		payProxy = null;
		String info = payModel != null ? payModel.transId : "";
		if (proxy != null) {
			proxy.onPayResult(code, code == 1001 ? resultSign : "", info);
			proxy.onDestroy();
		}
	}

	/** Reports the pay's transaction (its time from startPay) to the statistics server. */
	public void reportPayResult() {
		TransInfo transInfo = new TransInfo();
		transInfo.beginTime = DeviceInfo.readData(activity, "trans_flag");
		TransInfoReporter.sendTransInfo(this, transInfo);
	}

	/**
	 * The tip dialog (1001, shown through the host's showDialog): the order has nothing to pay; a
	 * "don't remind" box keeps it from showing again, and its button leaves with 1001.
	 */
	public Dialog createDialog(int id) {
		if (id != 1001) {
			return null;
		}
		StringResolver.init(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(activity);
		message.setText(StringResolver.getString("pay_tip_no_pay"));
		layout.addView(message);
		CheckBox noRemind = new CheckBox(activity);
		noRemind.setText(StringResolver.getString("pay_tip_no_remind"));
		layout.addView(noRemind);
		Button ok = new Button(activity);
		ok.setText(StringResolver.getString("pay_btn_sure"));
		ok.setOnClickListener(new TipCheckListener(this, noRemind));
		layout.addView(ok);
		tipDialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(false).create();
		return tipDialog;
	}

	/**
	 * The result of a card pay (599 charge, 699 pay), from the data the card plug-in hands back:
	 * its int extra "result_code", 0 paid, 99 cancelled, any other failed; no data is a cancel.
	 */
	public int handleHanXinCallback() {
		if (lastIntentData == null) {
			return 99;
		}
		return lastIntentData.getIntExtra("result_code", 1);
	}

	/** The balance pay (method 7): asks to pay from the balance, or offers a top-up if it is short. */
	public void showYingyongdouConfirm(boolean ask) {
		StringResolver.init(activity);
		syncPayFlag = accountBalance < amount;
		if (!syncPayFlag) {
			if (!ask) {
				// after a top-up made for this pay
				submitPayOrder();
				return;
			}
			new ConfirmDialog(activity)
					.setMessage(StringResolver.getString("pay_balance_confirm", formatBalance(amount),
							getYingyongdouUnit(), formatBalance(accountBalance)))
					.setNotCancelable().setOnConfirmListener(new BalancePayListener(this))
					.setOnCancelListener(new BalancePayCancelListener(this)).show();
		} else {
			new ConfirmDialog(activity)
					.setMessage(StringResolver.getString("pay_balance_short", formatBalance(accountBalance),
							getYingyongdouUnit(), AmountFormat.format(amount - accountBalance, "元")))
					.setNotCancelable()
					.setConfirmButton(StringResolver.getString("pay_charge"), new TopUpListener(this))
					.setOnCancelListener(new BalancePayCancelListener(this)).show();
		}
	}

	/** Pays the order from the account balance. */
	public void submitPayOrder() {
		StringResolver.init(activity);
		BalanceRequest request = new BalanceRequest();
		request.transId = payModel != null ? payModel.transId : null;
		SecRequestManager.getInstance().send(this, request, new BalanceQueryCallback(this, activity,
				StringResolver.getString("pay_paying")));
	}

	/** Confirms an order that costs nothing. */
	public void startConfirmPay(PayRequest request) {
		StringResolver.init(activity);
		SecRequestManager.getInstance().send(this, request, new SimpleResultCallback(this, activity,
				StringResolver.getString("pay_paying")), 0);
	}

	/** The balance has changed: the cashier shows the new one. */
	public void updateBalance(int balance) {
		accountBalance = balance;
		if (navState != null) {
			navState.onRefresh();
		}
	}

	/** Runs a cashier task on the UI thread. */
	public void runTask(Runnable task) {
		activity.runOnUiThread(task);
	}

	/**
	 * Asks for the result of the charge of cardOrderId until it is known; the callback runs once it
	 * is paid. The checker ends the wait on its time-out.
	 */
	public void queryChargeResult(int payType, TimeChecker checker, ActionCallback callback) {
		ChargeQueryRequest request = new ChargeQueryRequest();
		request.transId = cardOrderId;
		StringResolver.init(activity);
		ChargeResultCallback task = new ChargeResultCallback(this, activity,
				StringResolver.getString("pay_querying"), payType, callback, checker);
		startQuery(request, task);
		SecRequestManager.getInstance().send(this, request, task);
	}

	/**
	 * Asks for the order's pay result until it is known; extraAmount, a top-up paid along with it,
	 * goes to the balance once it is paid.
	 */
	public void queryPayResult(int payType, TimeChecker checker, int extraAmount) {
		QueryRequest request = new QueryRequest();
		request.transId = payModel != null ? payModel.transId : null;
		StringResolver.init(activity);
		PayResultQueryCallback task = new PayResultQueryCallback(this, activity,
				StringResolver.getString("pay_querying"), checker, payType, extraAmount);
		startQuery(request, task);
		SecRequestManager.getInstance().send(this, request, task, queryHandler.requestId);
	}

	// The request and its listener are kept for PayTaskHandler's resends; the retries start afresh.
	private void startQuery(Object request, com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressListener task) {
		queryHandler.setRequest(request);
		queryHandler.setTask(task);
		queryRetries = maxQueryTimes;
		startDate = new Date();
	}
}
