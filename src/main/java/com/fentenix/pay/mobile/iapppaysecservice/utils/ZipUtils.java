/*
 * Walks every file entry of a zip and hands each one, under its bare file name, to
 * StringResolver.load.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;

public final class ZipUtils {

	/**
	 * Unpacks a resource zip into StringResolver: its strings.properties and NAME.png files, at
	 * any folder depth, replace the shipped texts and images of the same names. A zip that cannot
	 * be read changes nothing.
	 */
	public static void unzip(String path) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(path);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (!entry.isDirectory()) {
					// File.getName drops the folders, so res/img/logo.png arrives as logo.png;
					// directory entries are skipped because they carry no data.
					StringResolver.load(new File(entry.getName()).getName(), zip.getInputStream(entry));
				}
			}
		} catch (IOException e) {
			Log.w("ZipUtils", "unzip " + path, e);
		} finally {
			// The zip is closed on every path, and a failure while closing is dropped.
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
