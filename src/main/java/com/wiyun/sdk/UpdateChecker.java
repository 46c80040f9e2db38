/*
 * start writes System.currentTimeMillis under "lastcheck" and commits at once;
 * WiGameLauncher.appContext must be set before it runs, or the call fails on a null context.
 */
package com.wiyun.sdk;

import android.content.Context;

/**
 * The SDK's update check. No update server is set for this app, so a check records when it ran
 * ("lastcheck"), which WiGameLauncher reads before it starts the next one.
 */
public class UpdateChecker {

	public static final String PREFS_NAME = "wiyun_update";

	public static void start() {
		WiGameLauncher.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putLong("lastcheck", System.currentTimeMillis()).commit();
	}
}
