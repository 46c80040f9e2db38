/*
 * Drives an SMS payment. startPay picks a channel for the amount, then fetches a charge transId,
 * offers a fast-pay top-up, or points to account management. Once requestOrder's reply arrives,
 * FirstSmsTransIdCallback builds smsBody and calls firstSend, which registers the send receiver
 * and asks the user to confirm. SendFirstSmsAction then sends the SMS and calls
 * getFirstSmsSendStatus. That method polls the HUAJIAN_SMS_SEND_STATUS preference through
 * retryHandler until it reads 1 and hands off to the subclass's queryPayResult, or it reports
 * failure. The cleanup paths unregister the receiver that firstSend registered.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.protocol.request.ChannelRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayChannels;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormat;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefStore;
import com.fentenix.pay.transinfo.EventReporter;

import java.util.List;

/**
 * 华建支付处理类
 * 
 */
public abstract class HuaJianPayHandler {

	PayController payContext;

	ProgressDialog progressDialog;

	PrefStore prefStore;

	IntentFilter sendFilter;

	HuaJianSendReceiver sendReceiver;

	private ViewGroup viewContainer;

	/**
	 * Compared directly with channel denominations, which firstSend divides by 100 for display, so
	 * it is in hundredths of the shown unit.
	 */
	int amount;
	private int statusCode = 0;
	/**
	 * Polls left; firstSend sets 30 and each 500 ms retry takes one, so about 15 seconds in all.
	 */
	int retryCount;
	private int productId;
	/**
	 * Set only by ChargeTransIdCallback; while it is null, requestOrder sends the user id.
	 */
	String transId;
	private boolean fastPayEnabled = true;
	public PayChannels.PayChannel selectedChannel;
	boolean useUnitName = false;

	String smsBody;
	String smsChannelName;

	public PayActivity payPage;

	private List channelList;

	/**
	 * Denomination minus amount when fast pay is chosen; passed as text to queryPayResult, and
	 * stays 0 otherwise.
	 */
	int topUpAmount = 0;

	Handler retryHandler = new SmsStatusHandler(this);

	/**
	 * A value above 100 turns off fast pay in startPay and adds the operator-fee line in
	 * firstSend.
	 */
	int serviceFee = 0;

	public HuaJianPayHandler(PayController newContext, ViewGroup container,
			PayMethod pay, int amount, int productId, boolean useUnitName) {
		this.payContext = newContext;
		this.amount = amount;
		this.productId = productId;
		this.viewContainer = container;
		this.useUnitName = useUnitName;
		if (pay != null) {
			// Fast pay stays on when pay is null; otherwise only fastPayFlag 1 enables it.
			this.fastPayEnabled = pay.fastPayFlag == 1;
			serviceFee = pay.serviceFee;
		}

		progressDialog = new ProgressDialog(newContext.activity);
		progressDialog.setMessage("正在处理中,请稍候...");
		progressDialog.setCancelable(false);
		prefStore = new PrefStore(newContext.activity);
		sendFilter = new IntentFilter("HUAJIAN_SMS_SEND_ACTIOIN");
		sendReceiver = new HuaJianSendReceiver();

	}

	// 查询首条短信的发送状态，未得到结果时延时重试
	void getFirstSmsSendStatus() {
		// Status 1 takes the success path and 2 the failure path; any other value, including the
		// default 0, counts as not yet known.
		int sendStatus = prefStore.getInt(
				"HUAJIAN_SMS_SEND_STATUS", 0);
		Logger.log("HuaJianPayHandler",
				"getFirstSMSSendStatus()", " first sms send status ="
						+ sendStatus);
		if (sendStatus == 1) {
			// Clears the stored result so a later payment starts from pending.
			prefStore.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			resetSmsStatus();
			unregisterSendReceiver();
			Logger.log("HuaJianPayHandler",
					"getFirstSMSSendStatus()", "huajian sms pay finish and start query PayResult");

			if (transId != null) {
				queryPayResult(transId, "" + topUpAmount);
			} else {
				queryPayResult(null, "" + topUpAmount);
			}

		} else if (retryCount == 0 || sendStatus == 2) {
			// Reached when no retries are left or the status is 2; the failure message's confirm
			// runs the cleanup through DismissAction.
			EventReporter.getInstance(payContext.activity)
					.report(1508);
			StringResolver.init(payContext.activity);
			showMessage(StringResolver
					.getString("pay_liandong_send_sms_fail"));
		} else {
			// Schedules the next poll through retryHandler and uses up one retry.
			retryHandler.sendEmptyMessageDelayed(1, 500);
			retryCount--;
		}
	}

	final void showMessage(String msg) {
		try {
			DialogBuilder b = new DialogBuilder(payContext.activity);
			b.setMessage(msg).setNotCancelable().setOnConfirmListener(new DismissAction(this)).show();
		} catch (Exception e) {
		}
	}

	/**
	 * The user id is sent only while no charge order id exists.
	 */
	final void requestOrder(String payModelId, int payAmount, int chargeAmount) {
		// The reply goes to FirstSmsTransIdCallback; payAmount and chargeAmount differ only on the
		// fast-pay path.
		ChannelRequest request = new ChannelRequest();
		request.payModelId = payModelId;
		request.productId = productId;
		if (transId == null) {
			request.userId = payContext.selectedPayItem.getUserId();
		}
		request.payAmount = payAmount;
		request.chargeAmount = chargeAmount;
		StringResolver.init(payContext.activity);
		SecRequestManager.getInstance()
				.send(
						payContext,
						request,
						new FirstSmsTransIdCallback(this, payContext.activity,
								StringResolver.getString("pay_huajian_getting_trans_id")));

	}

	final void resetSmsStatus() {
		prefStore.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
	}

	final void unregisterSendReceiver() {
		Logger.log("HuaJianPayHandler", "getFirstSMSSendStatus()", " unregisterReceiver huajian ");
		payContext.activity.unregisterReceiver(sendReceiver);
	}

	void firstSend() {
		Logger.log("HuaJianPayHandler", "firstSend()", "Send first sms");
		// Resets the poll budget before each prompt, because SendFirstSmsAction starts polling
		// right after sending.
		retryCount = 30;
		// Receiver export flags exist from API 33; RECEIVER_NOT_EXPORTED lets only this app's
		// broadcasts reach the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			payContext.activity.registerReceiver(sendReceiver,
					sendFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			payContext.activity.registerReceiver(sendReceiver,
					sendFilter);
		}
		Logger.log("HuaJianPayHandler", "firstSend()",
				"registerReceiver huajian");
		String message;
		// Names the channel by smsChannelName, or by pay_unit_name when useUnitName is set; the
		// denomination is shown divided by 100, so "600" becomes 6.00.
		if (!useUnitName) {
			StringResolver.init(payContext.activity);
			message = StringResolver.getString("pay_send_sms_tip",
					selectedChannel.smsNumber, smsChannelName,
					String.format("%2.2f",
							Integer.parseInt(selectedChannel.denomination) / 100.0));
		} else {
			StringResolver.init(payContext.activity);
			message = StringResolver
					.getString("pay_send_sms_tip",
							selectedChannel.smsNumber,
							StringResolver.getString("pay_unit_name"),
							String.format("%2.2f",
									Integer.parseInt(selectedChannel.denomination) / 100.0));
		}
		// The fee line is formatted from PayDispatcher.extraFee, not from serviceFee.
		if (serviceFee > 100) {/* 添加服务费显示 */
			message += "\n" + "其中运营商手续费: "
					+ AmountFormat.format(PayDispatcher.extraFee, "元");
		}
		// Confirm sends the SMS through SendFirstSmsAction; cancel runs SmsCancelAction, which
		// unregisters the receiver registered above.
		new ConfirmDialog(payContext.activity)
				.setTitle("温馨提示").setMessage(message).setOnConfirmListener(
						new SendFirstSmsAction(this)).setOnCancelListener(
						new SmsCancelAction(this)).show();
	}

	/**
	 * Called once the stored status reads 1; transId may be null, and topUpAmount is a decimal
	 * string such as "0".
	 */
	public abstract void queryPayResult(String transId, String topUpAmount);

	public final void startPay() {

		Logger.log("HuaJianPayHandler", "handler()", "Entry huajian pay");
		selectedChannel = PayChannels.getInstance(payContext.activity).findChannel(amount,
				productId);
		// Runs before the denomination search so that the fast-pay check below sees the flag.
		if (serviceFee > 100) {
			fastPayEnabled = false; // 有服务费时关闭快充功能
		}
		if (viewContainer != null && selectedChannel == null) {
			channelList = PayChannels.getInstance(payContext.activity)
					.getChannels(payContext.activity);
			boolean charge = false;
			List<PayChannels.PayChannel> channels = channelList;
			// Takes the first channel in list order whose denomination covers the amount; e.g.
			// amount 800 with 500, 1000, 2000 picks 1000.
			for (PayChannels.PayChannel channel : channels) {
				int channelAmount = Integer.parseInt(channel.denomination);
				if (channelAmount >= amount) {
					selectedChannel = channel;
					charge = true;
					break;
				}
			}
			if (charge) {
				// 处理快充的逻辑
				if (selectedChannel == null || !fastPayEnabled) {
					StringResolver.init(payContext.activity);
					String payInfo = StringResolver
							.getString("pay_deno_no_charge_to_pay");

					DialogBuilder builder = new DialogBuilder(
							payContext.activity);
					builder.setMessage(payInfo).setNotCancelable().show();

					return;
				}

				int denoFee = Integer.parseInt(selectedChannel.denomination);
				// E.g. denomination 1000 for amount 800 gives a top-up of 200.
				topUpAmount = denoFee - amount;
				String payAmount = AmountFormat.format(amount, "");
				String topUpText = AmountFormat.format(topUpAmount, "");
				String topUpUser = payContext.formatBalance(topUpAmount);
				String ydUnit = payContext.getYingyongdouUnit();

				StringResolver.init(payContext.activity);
				String payInfo = StringResolver.getString("pay_deno_fast_pay",
						AmountFormat.format(denoFee, "元"), payAmount, topUpText,
						topUpUser, ydUnit);

				new ConfirmDialog(payContext.activity)
						.setMessage(payInfo).setOnConfirmListener(
								new FastPayAction(this, denoFee)).setOnCancelListener(
								new NoOpAction(this)).show();

			} else {

				new ConfirmDialog(payContext.activity)
						.setMessage("不支持该支付方式，是否跳转到账户管理?").setOnConfirmListener(
								new ManageAccountAction(this)).show();

				return;
			}

		} else {
			// Reached when findChannel matched or there is no container; without a container a
			// charge transId is fetched first with payType 7 and chargeType 3.
			if (viewContainer == null) {
				ChargeRequest request = new ChargeRequest();
				request.amount = amount;
				request.productId = productId;
				request.payType = 7;
				request.chargeType = 3;
				request.payModelId = payContext.payModel.getPayModelId();

				StringResolver.init(payContext.activity);
				SecRequestManager
						.getInstance()
						.send(
                                payContext,
								request,
								new ChargeTransIdCallback(
										this,
										payContext.activity,
										StringResolver
												.getString("pay_getting_chr_trans_id"),
										amount));
			} else {
				requestOrder(payContext.payModel.getPayModelId(), amount, amount);
			}

		}
	}
}
