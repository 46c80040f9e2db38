/*
 * A mutable holder of the current pay's wares: public fields with plain setters, read and written
 * directly by the code that prices and sends the pay.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The wares of the pay under way (PayController.wares): PreReading.loadWares fills it from the
 * cached wares list (the wares and its charge point matching the game's waresid), PreReading.pricing
 * adds the fee info and the transaction id, and the cashier's pricing reply puts in the order's
 * pay items. PreReading.freshJsonPackage copies transId into the requests that follow.
 */
public final class PayWares {
	public String waresId;
	public String waresName;
	public String waresDesc;
	public int waresType;
	public int price;
	public int chargeMode;
	public String feeId;
	public String chargePoint;
	public String itemFeeId;
	public int itemPrice;
	public ArrayList activityList;
	public String feeInfo;
	public String transId;
	/**
	 * Starts as an empty list, so the pricing reply can add to it and readers can iterate it
	 * without a null check. The other reference fields stay null, and the int fields 0, until a
	 * setter or a direct write fills them.
	 */
	public List payItems = new ArrayList();

	public void setWaresId(String waresId) {
		this.waresId = waresId;
	}

	public void setWaresName(String waresName) {
		this.waresName = waresName;
	}

	public void setWaresDesc(String waresDesc) {
		this.waresDesc = waresDesc;
	}

	public void setWaresType(int waresType) {
		this.waresType = waresType;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setChargeMode(int chargeMode) {
		this.chargeMode = chargeMode;
	}

	public void setFeeId(String feeId) {
		this.feeId = feeId;
	}

	public void setChargePoint(String chargePoint) {
		this.chargePoint = chargePoint;
	}

	public void setItemFeeId(String itemFeeId) {
		this.itemFeeId = itemFeeId;
	}

	public void setItemPrice(int itemPrice) {
		this.itemPrice = itemPrice;
	}

	/**
	 * Keeps the caller's list as given, so later changes to that list show through here.
	 */
	public void setActivityList(ArrayList activityList) {
		this.activityList = activityList;
	}
}
