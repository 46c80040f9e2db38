/*
 * Background step of PreReading: it unzips the archive at StringResolver's zip path when the file
 * exists. It then always calls onPreReadFinished, so a missing archive still ends the pre-read.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import java.io.File;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ZipUtils;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;

/**
 * 预读线程：文件存在时先处理，再通知预读完成
 *
 */
final class PreReadThread extends Thread {
	final PreReading reading;

	PreReadThread(PreReading preReading) {
		reading = preReading;
	}

	@Override
	public final void run() {
		File zip = new File(StringResolver.getZipPath());
		if (zip.exists()) {
			ZipUtils.unzip(StringResolver.getZipPath());
		}
		reading.mPayContext.onPreReadFinished();
	}
}
