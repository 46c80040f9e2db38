// Stand-in for the main class of the game-community SDK's common module, which WiGameLauncher loads by the name
// in assets/widata/wiconfig.xml. It records the launcher's calls; the network state is the host's.
package com.wiyun.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class CommonModule {
	public static final List<String> calls = new ArrayList<String>();
	public static Activity activity;

	public static void bootinit(Context context) {
		calls.add("bootinit");
	}

	public static void init(Context context, String key, String secret) {
		calls.add("init " + key + " " + secret);
	}

	public static void setActivity(Activity a) {
		activity = a;
	}

	public static Boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
