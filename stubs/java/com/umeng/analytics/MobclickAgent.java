// Stand-in for the analytics SDK's agent (com.umeng.analytics.MobclickAgent): only the members
// com.umeng.seed.SeedUmengUtils calls. It sends nothing; it records what it is given.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MobclickAgent {
	/** Every call in order: the method name, then the arguments after the context. */
	public static final List<List<Object>> calls = new ArrayList<List<Object>>();
	/** Timed events begun and not yet ended: the id, or the id and label joined by a space. */
	public static final Set<String> open = new LinkedHashSet<String>();

	private static void record(Object... call) {
		calls.add(Arrays.asList(call));
	}

	public static void setDebugMode(boolean debug) {
		record("setDebugMode", debug);
	}

	/**
	 * Recorded only: Umeng's onResume and onPause time the activity's session for its statistics,
	 * and here no time is taken.
	 */
	public static void onPause(Context context) {
		record("onPause");
	}

	public static void onResume(Context context) {
		record("onResume");
	}

	public static void onEvent(Context context, String id) {
		record("onEvent", id);
	}

	public static void onEvent(Context context, String id, String label) {
		record("onEvent", id, label);
	}

	public static void onEvent(Context context, String id, HashMap<String, String> map) {
		record("onEvent", id, map);
	}

	public static void onEventBegin(Context context, String id) {
		record("onEventBegin", id);
		open.add(id);
	}

	public static void onEventBegin(Context context, String id, String label) {
		record("onEventBegin", id, label);
		open.add(id + " " + label);
	}

	public static void onEventEnd(Context context, String id) {
		record("onEventEnd", id);
		open.remove(id);
	}

	public static void onEventEnd(Context context, String id, String label) {
		record("onEventEnd", id, label);
		open.remove(id + " " + label);
	}

	public static void onKVEventBegin(Context context, String id, HashMap<String, String> map, String label) {
		record("onKVEventBegin", id, map, label);
		open.add(id + " " + label);
	}

	public static void onKVEventEnd(Context context, String id, String label) {
		record("onKVEventEnd", id, label);
		open.remove(id + " " + label);
	}
}
