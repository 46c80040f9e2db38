/*
 * Ids for views built in code, fixed once when the class is initialised. Each constant comes from
 * StringResolver.getId, which gives every new name the next free number and the same number to
 * every later request for that name. The values therefore stay the same for the life of the
 * process. Which numbers they get depends on how many names were requested before this class was
 * first used.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

/**
 * Ids of the cashier's code-built views as constants; each is the id StringResolver.getId gives
 * for the same name.
 */
public final class Id_List {
	/**
	 * Static fields are initialised in declaration order; if no other name was requested earlier,
	 * account gets 0x00100000, account_btn 0x00100001 and so on. A view built with
	 * getId("account") and a lookup by Id_List.account meet either way.
	 */
	public static final int account = StringResolver.getId("account");
	public static final int account_btn = StringResolver.getId("account_btn");
	public static final int account_label = StringResolver.getId("account_label");
	public static final int account_ly = StringResolver.getId("account_ly");
	public static final int balance = StringResolver.getId("balance");
	public static final int balance_ly = StringResolver.getId("balance_ly");
	public static final int cheap = StringResolver.getId("cheap");
	public static final int cp_ly = StringResolver.getId("cp_ly");
	public static final int cp_phone = StringResolver.getId("cp_phone");
	public static final int cp_phone_label = StringResolver.getId("cp_phone_label");
	public static final int cp_tip = StringResolver.getId("cp_tip");
	public static final int fast_pay_ly = StringResolver.getId("fast_pay_ly");
	public static final int fee_ly = StringResolver.getId("fee_ly");
	public static final int first_pay_tip = StringResolver.getId("first_pay_tip");
	public static final int lcp_arrow = StringResolver.getId("lcp_arrow");
	public static final int lfirst_pay_btn_ly = StringResolver.getId("lfirst_pay_btn_ly");
	public static final int lmain_arrow = StringResolver.getId("lmain_arrow");
	public static final int lmain_box = StringResolver.getId("lmain_box");
	public static final int lmain_chargepoint_ly = StringResolver.getId("lmain_chargepoint_ly");
	public static final int lmain_content_ly = StringResolver.getId("lmain_content_ly");
	public static final int lmain_cp_ly = StringResolver.getId("lmain_cp_ly");
	public static final int lmain_cpphone_ly = StringResolver.getId("lmain_cpphone_ly");
	public static final int lmain_fee_ly = StringResolver.getId("lmain_fee_ly");
	public static final int lmoney_ly = StringResolver.getId("lmoney_ly");
	public static final int lpay_aibeibi_ly = StringResolver.getId("lpay_aibeibi_ly");
	public static final int lpay_fee_text = StringResolver.getId("lpay_fee_text");
	public static final int ltv_aibeibi = StringResolver.getId("ltv_aibeibi");
	public static final int ltv_content = StringResolver.getId("ltv_content");
	public static final int ltv_content_text = StringResolver.getId("ltv_content_text");
	public static final int ltv_cpname = StringResolver.getId("ltv_cpname");
	public static final int ltv_cpname_text = StringResolver.getId("ltv_cpname_text");
	public static final int ltv_cpphone = StringResolver.getId("ltv_cpphone");
	public static final int ltv_cpphone_text = StringResolver.getId("ltv_cpphone_text");
	public static final int ltv_fee = StringResolver.getId("ltv_fee");
	public static final int ltv_pay_name = StringResolver.getId("ltv_pay_name");
	public static final int ltv_pay_name_text = StringResolver.getId("ltv_pay_name_text");
	public static final int ltv_price = StringResolver.getId("ltv_price");
	public static final int ltv_unit_name = StringResolver.getId("ltv_unit_name");
	public static final int more_pay = StringResolver.getId("more_pay");
	public static final int pay_account_ly = StringResolver.getId("pay_account_ly");
	public static final int pay_logo = StringResolver.getId("pay_logo");
	public static final int t_title = StringResolver.getId("t_title");
	public static final int titlebar = StringResolver.getId("titlebar");
	public static final int tv_pname = StringResolver.getId("tv_pname");
}
