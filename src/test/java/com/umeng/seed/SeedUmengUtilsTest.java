package com.umeng.seed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.alsatro.seed.Main;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeedUmengUtilsTest {
	@Test
	public void everyCallReachesTheAgent() {
		Robolectric.buildActivity(Main.class).setup();
		SeedUmengUtils.init_umeng();
		SeedUmengUtils.onResume(null);
		SeedUmengUtils.log_event("start");
		SeedUmengUtils.log_event("win", "1");
		SeedUmengUtils.log_event("tap", false);
		SeedUmengUtils.log_event("tap", "2", false);
		SeedUmengUtils.log_event("boss", true);
		SeedUmengUtils.log_event("stage", "3", true);
		assertEquals(new HashSet<String>(asList("boss", "stage 3")), MobclickAgent.open);
		SeedUmengUtils.end_timed_event("boss");
		SeedUmengUtils.end_timed_event("stage", "3");

		SeedUmengUtils.put_params("coins", "5");
		SeedUmengUtils.log_event_params("buy");
		SeedUmengUtils.put_params("item", "sword");
		SeedUmengUtils.log_event_params("shop", "s", true);
		assertTrue(SeedUmengUtils.params.isEmpty());
		assertEquals(Collections.singleton("shop s"), MobclickAgent.open);
		SeedUmengUtils.end_timed_event_params("shop", "s");
		SeedUmengUtils.put_params("ad", "1");
		SeedUmengUtils.log_event_params("bonus", "b", false);
		SeedUmengUtils.onPause(null);

		assertTrue(MobclickAgent.open.isEmpty());
		assertEquals(asList(asList("setDebugMode", true), asList("onResume"), asList("onEvent", "start"),
				asList("onEvent", "win", "1"), asList("onEvent", "tap"), asList("onEvent", "tap", "2"),
				asList("onEventBegin", "boss"), asList("onEventBegin", "stage", "3"),
				asList("onEventEnd", "boss"), asList("onEventEnd", "stage", "3"),
				asList("onEvent", "buy", Collections.singletonMap("coins", "5")),
				asList("onKVEventBegin", "shop", Collections.singletonMap("item", "sword"), "s"),
				asList("onKVEventEnd", "shop", "s"),
				asList("onEvent", "bonus", Collections.singletonMap("ad", "1")), asList("onPause")),
				MobclickAgent.calls);
	}
}
