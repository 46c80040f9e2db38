/*
 * Fills the account field with a generated name: "m" followed by the last eight characters of the
 * Android id, or by eight random characters when no id is available.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.TextUtils;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.RandomUtil;

final class AutoFillClickListener implements View.OnClickListener {

	final AccountFormPanel owner;
	
	AutoFillClickListener(AccountFormPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		String androidId = DeviceInfo.getAndroidId(owner.activity.controller.activity);
		if (TextUtils.isEmpty(androidId)) {
			int maxLength = 8;
			int minLength = 8;
			String rndCode = RandomUtil.randomString(minLength, maxLength);
			owner.accountInput.setText("m" + rndCode);
		} else {
			owner.accountInput.setText("m"
					+ androidId.substring(Math.max(0, androidId.length() - 8),
							androidId.length()));
		}
	}
	
}
