package com.fentenix.pay.mobile.iapppaysecservice.utils;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RandomUtilTest {
	@Test
	public void lettersAndDigitsWithinTheLengths() {
		for (int i = 0; i < 200; i++) {
			assertTrue(RandomUtil.randomString(24, 24).matches("[A-Za-z0-9]{24}"));
			assertTrue(RandomUtil.randomString(4, 6).matches("[A-Za-z0-9]{4,6}"));
		}
		assertNotEquals(RandomUtil.randomString(24, 24), RandomUtil.randomString(24, 24));
	}
}
