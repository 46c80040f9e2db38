/*
 * Holds one price string as given, with no parsing or checking.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.item;

/** An amount a top-up offers: its price in fen, as a numeric string. */
public class PayItem {
	public String price;

	public PayItem(String price) {
		this.price = price;
	}
}
