/*
 * Drives the start of a payment. init checks the stored key and either sends a device key request
 * first (InitCallback) or goes straight to beginSession. beginSession sends a session request
 * whose type and loginState depend on whether a stored account id still matches this device's id
 * and IMSI. BeginSessionListener takes the reply and, for a login, calls handleSession, which
 * keeps the token, loads a newer config in the background, then registers a new user or
 * authenticates. loginState and randomKey, set by beginSession, are read later by handleSession,
 * authenticate and the callbacks, so beginSession must run first.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.bean.ClientInfo;
import com.fentenix.pay.mobile.protocol.request.DeviceRequest;
import com.fentenix.pay.mobile.protocol.request.SessionEndRequest;
import com.fentenix.pay.mobile.protocol.request.SessionRequest;
import com.fentenix.pay.mobile.protocol.request.ActiveRequest;
import com.fentenix.pay.mobile.protocol.request.UserRegisterRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.SessionResponse;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.RandomUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SecurityCheck;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;

public final class StartTask {

	/**
	 * Both are set from the session reply in handleSession; tokenId is also copied to
	 * payContext.channelKey.
	 */
	String tokenId;
	String userId;

	// 版本号，初始取自本地帮助信息，会话建立后由服务端返回值更新
	String version;

	// 本地缓存的版本,用客户保存服务端传过来的商务配置文件更新过来后的版本号
	String cfgVersion;

	/**
	 * Holds CfgVersion, local_cache_flag and the config entries. It is cleared when a stored
	 * account id turns out invalid or when the cache flag is missing.
	 */
	PrefStore localStore;// 本地缓存及配置
	PayController payContext;
	private PrefStore helpStore;
	/**
	 * Holds user_id, which authenticate reads for a type 8 login; user_id is emptied before the
	 * mode 32768 restart.
	 */
	PrefStore userStore;

	/**
	 * beginSession sets this from the package name, and BeginSessionListener reads it to choose
	 * which update dialog to show. handleSession also sets loginState to 3 after storing user_id.
	 */
	boolean isService = true;// 是否SERVICE服务，默认为SERVICE
	// 1: 无有效userDC，需匹配或注册 2: userDC有效 3: 使用本地user_id登录
	public int loginState;

	public StartTask(PayController payController) {
		if (payContext == null) {
			this.payContext = payController;
			this.localStore = new PrefStore(this.payContext.activity);
			// 存储帮助相关信息
			this.helpStore = new PrefStore(this.payContext.activity, "HelpInfo");
			// 存储免注册登录相关信息
			this.userStore = new PrefStore(this.payContext.activity, "pay_tmpkeyfile");
			String helpVersion = "1.0";
			try {
				helpVersion = this.helpStore.getString("help_version", "1.0");
			} catch (Exception e) {
			}
			// help_version seeds version, with 1.0 as the default; a read failure keeps 1.0, and a
			// null value becomes 0.0.
			this.version = helpVersion == null ? "0.0" : helpVersion;
		}
	}

	/**
	 * 生成token，
	 */
	final void beginSession(final ResultCallback callback, final boolean login) {

		Logger.log("StartTask", "begSession()", "begSession start");
		// A fresh 24-character key is made for each session. It is sent encrypted with the stored
		// session key and IV, and it is the DES key for the IMSI below, for the account id that
		// UserRegisterCallback decrypts and for the value sent by authenticate.
		payContext.randomKey = RandomUtil.randomString(24, 24);
		final SessionRequest request = new SessionRequest();
		final ClientInfo clientInfo = new ClientInfo();
		request.setClientId(DeviceInfo.getDeviceId(payContext.activity));
		String encryptKey = SessionStore.getInstance().getEncryptKey();
		String encryptIv = SessionStore.getInstance().getEncryptIv();
		String encryptedKey = DesProxy.encryptWithKey(payContext.randomKey, encryptKey, encryptIv);
		request.setEncKey(encryptedKey);
		String userDC = "";
		try {
			userDC = SessionStore.getInstance().getAccountId();
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(userDC)) {
			if (TextUtils.isEmpty(DeviceInfo.getImsi(payContext.activity))) {
				// 取不到imsi号无法匹配用户信息，需要注册
				clientInfo.setImsi(DesProxy.encrypt("NOIMSI", payContext.randomKey));
			} else {
				clientInfo.setImsi(DesProxy.encrypt(DeviceInfo.getImsi(payContext.activity), payContext.randomKey));
			}
			// No stored account id: type 4 with loginState 1, which makes handleSession register
			// the user when the server returns no user id.
			request.setType(4);
			loginState = 1;
			// 需要通过服务端匹配当前用户信息

		} else {
			Logger.log("StartTask", "begSession()", "UserDC is Exist");
			// 本地已存在userDC
			boolean valid = false;
			// Validity depends on whether an IMSI is readable now. A 2-part id passes only with no
			// IMSI and a matching device id; a 3-part id passes only with an IMSI and a matching
			// device id and IMSI. For example, a device that gains a SIM card makes its 2-part id
			// invalid, and any other part count is invalid.
			String infos[] = userDC.split("\\|");
			// 先校验userdc是否有效
			switch (infos.length) {
			case 2: // userDC=deviceId|userDC
				if (TextUtils.isEmpty(DeviceInfo.getImsi(payContext.activity))) {
					// 无IMSI时校验设备号
					if (DeviceInfo.getDeviceId(payContext.activity).equals(infos[0])) {
						valid = true;
					}
				}
				break;
			case 3: // userDC=deviceId|imsi|userDC
				if (!TextUtils.isEmpty(DeviceInfo.getImsi(payContext.activity))) {
					if (infos[0].equals(DeviceInfo.getDeviceId(payContext.activity)) && infos[1].equals(DeviceInfo.getImsi(payContext.activity))) {
						valid = true;
					}
				}
				break;
			default:
				valid = false;
				break;
			}
			// An invalid id is erased and saved, and the local cache is cleared. The request then
			// falls back to type 4 like a first login, but with loginState 3, so handleSession
			// stores the returned user id and authenticate can log in by user_id.
			if (!valid) {
				Logger.log("StartTask", "begSession()", "UserDC is Exist, but it is invalid and clear UserDC");
				SessionStore.getInstance().setAccountId("");
				SessionStore.getInstance().save(payContext.activity);
				this.localStore.clear();// 清空本地缓存
				// userDC无效时按IMSI重新匹配
				if (TextUtils.isEmpty(DeviceInfo.getImsi(payContext.activity))) {
					// 取不到imsi号无法匹配用户信息，需要注册
					clientInfo.setImsi(DesProxy.encrypt("NOIMSI", payContext.randomKey));
				} else {
					clientInfo.setImsi(DesProxy.encrypt(DeviceInfo.getImsi(payContext.activity), payContext.randomKey));
				}
				request.setType(4);
				loginState = 3;
			} else {
				// A valid id gives type 3 and loginState 2, which makes handleSession authenticate
				// with the stored account id.
				request.setType(3);
				loginState = 2;
			}

		}

		// 客户端类型
		clientInfo.setClientType("2");
		clientInfo.setScreenMode("0");
		try {
			// The package name picks the client version and isService; if the lookup fails,
			// isService keeps its previous value and no client version is set.
			PackageInfo packageInfo = payContext.activity.getPackageManager().getPackageInfo(payContext.activity.getPackageName(), 0);
			if ("com.fentenix.pay.mobile.iapppaysecservice".equals(packageInfo.packageName)) {
				isService = true;
				clientInfo.setClientVersion("AndroidService_3.2.50");
			} else {
				isService = false;
				clientInfo.setClientVersion("AndroidPlug_3.2.50");
			}
		} catch (PackageManager.NameNotFoundException e1) {
			Logger.log("StartTask", "begSession()", "NameNotFoundException = " + e1.toString());
		}

		request.setClientInfo(clientInfo);

		// BeginSessionListener carries on from the reply; with login true it ends in
		// handleSession.
		SecRequestManager.getInstance().send(payContext, request, new BeginSessionListener(this, login, callback));
	}

	/**
	 * A ResultCallback that shows a non-cancelable progress dialog at once, unless the activity is
	 * finishing, and dismisses it on either callback while the activity is alive. onResponse is
	 * left overridable.
	 */
	public static class LoadingDialog implements ResultCallback {
		private Activity activity;
		private ProgressDialog dialog;

		public LoadingDialog(Activity activity, String msg) {
			if (activity != null) {
				this.activity = activity;
				dialog = new ProgressDialog(this.activity);
				dialog.setCancelable(false);
				dialog.setMessage(msg);
				if (!this.activity.isFinishing()) {
					dialog.show();
				}
			}
		}

		@Override
		public final void onCancel() {
			if (activity != null && !activity.isFinishing()) {
				dismissDialog();
			}
		}

		@Override
		public void onResponse(BaseResponse result) {
			if (activity != null && !activity.isFinishing()) {
				dismissDialog();
			}
		}

		/**
		 * It checks isShowing, so a second call, or a call when the dialog never showed, does
		 * nothing.
		 */
		public final void dismissDialog() {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	public interface ResultCallback {
		public void onCancel();

		public void onResponse(BaseResponse result);
	}

	public final void endSession() {
		Logger.log("StartTask", "endSession()", "endSession...");
		SessionEndRequest request = new SessionEndRequest();
		// EndSessionCallback receives the reply to the end request.
		SecRequestManager.getInstance().send(payContext, request, new EndSessionCallback(this));

	}

	public final void init(final ResultCallback callback) {

		Logger.log("StartTask", "init()", "init start");
		Activity activity = payContext.activity;
		// 检查密钥合法性
		boolean legal = SecurityCheck.isLegal(activity);
		Logger.log("StartTask", "init()", "key seq is lelagal = " + legal);
		// With an illegal key, the RSA key id, device id, DES key sequence and type, and the
		// provider's pair and keyB go into a DeviceRequest. InitCallback gets the same provider
		// and the caller's callback. A legal key skips this and begins a login session at once.
		if (!legal) {
			int rsaKeyId = DesProxy.getRsaKeyId();
			String deviceId = DeviceInfo.getDeviceId(payContext.activity);
			DesProxy.DesKeyInfo keyInfo = DesProxy.getKeyInfo();
			int keySeq = keyInfo.getKeySeq();
			int keyType = keyInfo.getKeyType();
			DesProxy.DesKeyProvider keyProvider = DesProxy.getKeyProvider();
			String pair = keyProvider.getPair();
			String keyB = keyProvider.getKeyB();

			String clientVersion = null;
			try {
				PackageInfo packageInfo = payContext.activity.getPackageManager().getPackageInfo(payContext.activity.getPackageName(), 0);
				if ("com.fentenix.pay.mobile.iapppaysecservice".equals(packageInfo.packageName)) {
					clientVersion = "AndroidService_3.2.50";
				} else {
					isService = false;
					clientVersion = "AndroidPlug_3.2.50";
				}

				DeviceRequest request = new DeviceRequest(deviceId, rsaKeyId, keySeq, keyType, pair, keyB, clientVersion);
				SecRequestManager.getInstance().send(payContext, request, new InitCallback(this, callback, keyProvider));
				Logger.log("StartTask", "init()", "init end");
			} catch (PackageManager.NameNotFoundException e1) {
				Logger.log("StartTask", "init()", "NameNotFoundException" + toString());
			}
		} else {
			Logger.log("StartTask", "init()", "init end");
			beginSession(callback, true);
		}
	}

	/**
	 * 用户登录接口
	 * 
	 */
	final void authenticate(final ResultCallback callback) {

		Logger.log("StartTask", "userAuth()", "userAuth start");
		ActiveRequest request = new ActiveRequest();
		String userDC = "";
		try {
			userDC = SessionStore.getInstance().getAccountId();
		} catch (Exception e) {
		}
		// Type 5 sends the DES-encrypted last part of the stored account id; for example,
		// id|imsi|dc sends dc. With no stored id and loginState 3, type 8 sends the plain user_id
		// from userStore. Otherwise the request goes out with neither type nor value set.
		if (!TextUtils.isEmpty(userDC)) {
			String parts[] = userDC.split("\\|");
			String dc = null;
			if (2 == parts.length) {
				dc = parts[1];
			} else if (3 == parts.length) {
				dc = parts[2];
			}

			Logger.log("StartTask", "userAuth()", "AuthType = 5   UserDC Login");
			request.setType(5);
			request.setDclValue(DesProxy.encrypt(dc, payContext.randomKey));
		} else if (3 == loginState) {
			Logger.log("StartTask", "userAuth()", "AuthType = 8   userID Login");
			request.setType(8);
			String userId = "";
			try {
				userId = userStore.getString("user_id", "");
			} catch (Exception e) {
			}
			request.setDclValue(userId);
		}

		// UserAuthCallback receives the reply together with the caller's callback.
		SecRequestManager.getInstance().send(payContext, request, new UserAuthCallback(this, callback));
	}

	/**
	 * The update notice: a forced update has one button, which downloads the named APK and opens
	 * the installer; an optional one also lets the user go on with the session (response).
	 */
	static void showUpdate(StartTask owner, String url, boolean forced, ResultCallback callback,
			SessionResponse response, boolean login) {
		Activity activity = owner.payContext.activity;
		StringResolver.init(activity);
		if (forced) {
			new DialogBuilder(activity).setMessage(StringResolver.getString("pay_important_update")).setNotCancelable()
					.setOnConfirmListener(new UpdateDialogAction(owner, url, callback)).show();
		} else {
			new ConfirmDialog(activity).setMessage(StringResolver.getString("pay_client_update")).setNotCancelable()
					.setOnConfirmListener(new UpdateDialogAction(owner, url, callback))
					.setOnCancelListener(new DelayedResult(owner, callback, response, login)).show();
		}
	}

	/**
	 * Goes on with a begun session (BeginSessionListener's reply, or an optional update declined):
	 * keeps the token, loads a changed config, then registers the user or authenticates.
	 */
	static void handleSession(StartTask owner, SessionResponse response, ResultCallback callback) {
		owner.payContext.pricingReady = false;
		owner.userId = response.getUserId();
		owner.tokenId = response.getTokenId();
		owner.version = response.getVersion();
		owner.payContext.channelKey = owner.tokenId;
		// Without local_cache_flag, the local cache is wiped once and the flag is written, so
		// later sessions keep their cached config.
		if (!"local_cache_flag".equals(owner.localStore.getString("local_cache_flag", ""))) {
			owner.localStore.clear();
			owner.localStore.putString("local_cache_flag", "local_cache_flag");
		}
		// A missing CfgVersion reads as 1.0 and a null one as 0.0. A background config load starts
		// only when the server sends a non-empty version that differs, for example cached 1.0 and
		// server 1.2.
		String cached = owner.localStore.getString("CfgVersion", "1.0");
		owner.cfgVersion = cached == null ? "0.0" : cached;
		String newVersion = response.getCfgVersion();
		if (!owner.cfgVersion.equals(newVersion) && !TextUtils.isEmpty(newVersion)) {
			new ConfigLoadThread(owner, response).start();
		}
		// Unless the stored account id was valid (state 2), an empty user id from the server means
		// registration: loginState becomes 1, and UserRegisterCallback later saves the new account
		// id and calls the callback. Otherwise, states 1 and 3 store user_id and become 3 before
		// authenticating, while state 2 authenticates with the account id.
		if (2 != owner.loginState && TextUtils.isEmpty(owner.userId)) {
			owner.loginState = 1;
			Logger.log("StartTask", "userRegisterByFenteNix()", "userRegister start");
			UserRegisterRequest request = new UserRegisterRequest();
			request.setDefaultParams();
			request.setDeviceParams();
			SecRequestManager.getInstance().send(owner.payContext, request, new UserRegisterCallback(owner, callback));
		} else {
			if (1 == owner.loginState || 3 == owner.loginState) {
				owner.userStore.putString("user_id", owner.userId);
				owner.loginState = 3;
			}
			owner.authenticate(callback);
		}
	}
}
