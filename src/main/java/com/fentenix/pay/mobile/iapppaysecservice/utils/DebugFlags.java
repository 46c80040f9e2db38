/*
 * Process-wide switches read by the layout and pay-type code; being plain static booleans, all
 * three start false until something sets them.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

public final class DebugFlags {
	/**
	 * The pay pages show as a dialog over the game (a 480dp cashier panel, account pages without
	 * their full-screen margins) rather than as full-screen pages. PayProxy.init turns it on for
	 * type 0, the type the game passes.
	 */
	public static boolean useDialogLayout;

	// Builds the pay type grid's items in code instead of from the prepared item layouts.
	public static boolean debug;

	// Shows the card panel in place of the web panel for the WAP, price-query and product pays.
	public static boolean useLocal;
}
