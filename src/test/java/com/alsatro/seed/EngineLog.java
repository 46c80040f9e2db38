/*
 * Collects the "Seed" log lines that start with "jni", in log order; count tallies those that
 * begin with a prefix, such as "jniOnEnterFrame" for frames drawn.
 */
package com.alsatro.seed;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** What the engine stand-in received: its reports reach the log through Main.print_jstr. */
final class EngineLog {
	private EngineLog() {}

	static List<String> calls() {
		List<String> out = new ArrayList<>();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("Seed"))
			if(item.msg.startsWith("jni"))
				out.add(item.msg);
		return out;
	}

	static long count(String prefix) {
		return calls().stream().filter(c -> c.startsWith(prefix)).count();
	}
}
