/*
 * Looks up the pay channels' entries by key, in two layers: the value the preferences hold under
 * that key and, when they hold none, the same key in the shipped JSON table. Every lookup reads
 * the preferences again and builds new channel and product lists, so a config stored later shows
 * on the next call. Only the shipped table is kept, parsed once per process and shared by every
 * instance. The channel and product searches walk the lists in table order and parse each
 * denomination or limit as an int.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.app.Activity;
import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.TimeChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The pay channels' table: the SMS channels of the operator bill pay (4 unicom, 5 telecom), the
 * WiGame fast-pay products, the TenPay merchant id, the account's SMS services (register and
 * password reset, each its own code and number) and the customer service. Each entry comes from the config the server sent (the pre-read keeps
 * it in the local preferences, one key per entry) or, when the server sent none, from
 * paychannels.json shipped with this package. The SMS channels serve both operators: the server
 * tells them apart by the order's product id (the pay method), so a channel is chosen by its
 * denomination alone.
 */
public final class PayChannels {
	/**
	 * The parsed shipped table, null until the first lookup that needs it; only shipped() reads or
	 * sets it.
	 */
	private static JSONObject shipped;

	private final PrefStore config;

	/**
	 * Each instance has its own PrefStore over the context and caches nothing else.
	 */
	private PayChannels(Context context) {
		config = new PrefStore(context);
	}

	/** The table as the context's config has it. */
	public static PayChannels getInstance(Context context) {
		// A new instance every call; that costs little because nothing is loaded here.
		return new PayChannels(context);
	}

	/** One SMS channel: the SMS channelCode#productCode#order goes to smsNumber and pays denomination (fen). */
	public static final class PayChannel {
		public String channelCode;
		public String productCode;
		public String smsNumber;
		public String denomination;
	}

	/** One WiGame product: buying productId pays limit (fen) into the account. */
	public static final class WiGameProduct {
		public String productId;
		public String limit;
	}

	/** The SMS channel whose denomination is the amount for the pay method productId (4/5), or null. */
	public PayChannel findChannel(int amount, int productId) {
		// The first channel in table order whose denomination equals amount wins: with 500, 1000
		// and 2000, an amount of 1000 gives the second; a denomination that isn't a number throws
		// NumberFormatException.
		for (PayChannel channel : channels()) {
			if (Integer.parseInt(channel.denomination) == amount) {
				return channel;
			}
		}
		return null;
	}

	/** The SMS channels, in the table's order (smallest denomination first). */
	public List<PayChannel> getChannels(Context context) {
		return channels();
	}

	/**
	 * Keys an entry lacks become "" through optString.
	 */
	private List<PayChannel> channels() {
		List<PayChannel> channels = new ArrayList<PayChannel>();
		JSONArray list = list("huajian_channels");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			PayChannel channel = new PayChannel();
			channel.channelCode = o.optString("ChannelCode");
			channel.productCode = o.optString("ProductCode");
			channel.smsNumber = o.optString("SmsNumber");
			channel.denomination = o.optString("Denomination");
			channels.add(channel);
		}
		return channels;
	}

	/** Whether the SMS pay can pay price: a channel of that denomination or a larger one to top up. */
	public boolean isAvailable(Activity activity, int price) {
		// True as soon as a denomination reaches price: 500, 1000 against a price of 800 is true
		// at 1000; an empty table gives false.
		for (PayChannel channel : channels()) {
			if (Integer.parseInt(channel.denomination) >= price) {
				return true;
			}
		}
		return false;
	}

	/** The WiGame product of that denomination (fen), or null. */
	public WiGameProduct getWiGameProduct(int denomination) {
		for (WiGameProduct product : getWiGameProducts()) {
			if (Integer.parseInt(product.limit) == denomination) {
				return product;
			}
		}
		return null;
	}

	/**
	 * The WiGame product that pays amount: the smallest denomination that covers it, else the
	 * largest there is.
	 */
	public WiGameProduct productFor(int amount) {
		// Each product is kept until one covers the amount, so with limits 1000, 3000, 5000 an
		// amount of 2000 gives 3000 and 9000 gives 5000 (the last); an empty list gives null. It
		// is the smallest covering one only when the table is in ascending order.
		WiGameProduct chosen = null;
		for (WiGameProduct product : getWiGameProducts()) {
			chosen = product;
			if (Integer.parseInt(product.limit) >= amount) {
				break;
			}
		}
		return chosen;
	}

	private List<WiGameProduct> getWiGameProducts() {
		List<WiGameProduct> products = new ArrayList<WiGameProduct>();
		JSONArray list = list("wigame_products");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			WiGameProduct product = new WiGameProduct();
			product.productId = o.optString("ProductId");
			product.limit = o.optString("Limit");
			products.add(product);
		}
		return products;
	}

	public String getTenPayBargainorId() {
		return value("tenpay_bargainor_id");
	}

	/** The code the register SMS "<code>#REG#<appId>#<user_id>" starts with. */
	public String getRegisterSmsCode() {
		return value("sms_reg_code");
	}

	/** Where the register SMS goes. */
	public String getSmsPort() {
		return value("sms_reg_port");
	}

	/** The prefix of the password-reset SMS "<prefix>#RESETPWD#<account>#<user_id>". */
	public String getSmsPrefix() {
		return value("sms_reset_prefix");
	}

	/** Where the password-reset SMS goes. */
	public String getSmsNumber() {
		return value("sms_reset_number");
	}

	public String getServiceEmail() {
		return value("service_email");
	}

	public String getServicePhone() {
		return value("service_phone");
	}

	/** The time-out of a unicom SMS pay's result query, with the operator's notice from the config. */
	public TimeChecker unicomChecker(Activity activity) {
		// Both texts default to "" when the config lacks them; unlike value(), the shipped table
		// is not consulted.
		return new TimeChecker(activity, config.getString("huajian_unicom_fail_msg", ""),
				config.getString("huajian_unicom_fail_addr", ""));
	}

	/** The same for a telecom SMS pay. */
	public TimeChecker telecomChecker(Activity activity) {
		return new TimeChecker(activity, config.getString("huajian_telecom_fail_msg", ""),
				config.getString("huajian_telecom_fail_addr", ""));
	}

	/**
	 * A key the preferences hold wins even if its value is empty; a key neither side has gives "".
	 */
	private String value(String key) {
		return config.getString(key, shipped().optString(key));
	}

	/**
	 * A list the server sent is kept as JSON text.
	 */
	private JSONArray list(String key) {
		try {
			// The null default tells a missing key from a stored one.
			String sent = config.getString(key, null);
			// A stored value that doesn't parse, or a shipped table without the key, gives an
			// empty list; a stored value never falls back to the shipped one.
			return sent != null ? new JSONArray(sent) : shipped().getJSONArray(key);
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	/**
	 * Synchronized so two first calls cannot both read the resource; a read or parse failure
	 * throws IllegalStateException and leaves shipped null, so the next call tries again.
	 */
	private static synchronized JSONObject shipped() {
		if (shipped == null) {
			try (InputStream in = PayChannels.class.getResourceAsStream("paychannels.json")) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				// The table is decoded as UTF-8.
				shipped = new JSONObject(new String(out.toByteArray(), "UTF-8"));
			} catch (IOException | JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return shipped;
	}
}
