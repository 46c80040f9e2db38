/*
 * On a background thread, unzips the resource archive if its file exists. It then asks the owner
 * to fetch the resource zip, whether or not the unzip ran.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import java.io.File;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ZipUtils;

final class ResourceLoadThread extends Thread {
	final PayController owner;

	ResourceLoadThread(PayController owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Logger.log("PayActivity", "onCreate()", "get res start");
		File file = new File(StringResolver.getZipPath());
		if (file.exists()) {
			ZipUtils.unzip(StringResolver.getZipPath());
		}
		owner.fetchResourceZip();
	}
}
