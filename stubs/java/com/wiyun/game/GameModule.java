// Stand-in for the main class of the game-community SDK's game module, which WiGameLauncher loads by the name
// in assets/widata/wiconfig.xml. It records the launcher's calls.
package com.wiyun.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameModule {
	public static final List<String> calls = new ArrayList<String>();

	public static void bootinit(Context context) {
		calls.add("bootinit");
	}

	public static void init(Context context, String key, String secret, String channel) {
		calls.add("init " + key + " " + secret + " " + channel);
	}

	/** The module keeps the launcher's own activities. */
	public static HashMap exchangeActivities(HashMap activities) {
		return activities;
	}
}
