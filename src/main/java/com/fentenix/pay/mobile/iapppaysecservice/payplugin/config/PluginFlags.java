/*
 * One process-wide switch read when the pay order is made.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.config;

public final class PluginFlags {
	// The pay order takes the pricing transId as it is, without the first pay item's code.
	public static boolean directMode;
}
