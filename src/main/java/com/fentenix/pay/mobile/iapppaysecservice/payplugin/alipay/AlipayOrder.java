/*
 * Holds the fields of one Alipay order and writes them as the string the app is given.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

/**
 * An order handed to the Alipay app: the merchant (partner, seller), the amount in yuan ("12.34"),
 * the trade number and what is bought.
 */
public class AlipayOrder {
	public String partner;
	public String seller;
	public String amount;
	public String outTradeNo;
	public String subject;

	/** The order as the app takes it: key="value" pairs joined by '&'. */
	@Override
	public String toString() {
		// Each field goes in unchanged between quotes; a field never set prints as null.
		return "partner=\"" + partner + "\"&seller=\"" + seller + "\"&out_trade_no=\"" + outTradeNo
				+ "\"&subject=\"" + subject + "\"&total_fee=\"" + amount + "\"";
	}
}
