/*
 * Reads a pay method from JSON, with absent numbers as 0 and absent strings as empty, and tells
 * whether a method id has a handling flow.
 */
package com.fentenix.pay.mobile.protocol.model;

import org.json.JSONObject;

/**
 * A pay method: {Id, Name, Priority, Discount, FastPayFlag, ServiceFee}. Id is the method number
 * (1 Alipay, 2 WAP, 4/5 SMS, 7 balance, 8 card, 9 TenPay, 11 product, 12 charge plugin, 13 fast
 * pay); Discount is a percentage (85 = 8.5折); FastPayFlag 1 allows paying a larger denomination.
 */
public class PayMethod {
    public int id;
    public String name;
    public int priority;
    private int discount;
    public int fastPayFlag;
    public int serviceFee;

    public PayMethod(JSONObject o) {
        id = o.optInt("Id");
        name = o.optString("Name");
        priority = o.optInt("Priority");
        discount = o.optInt("Discount");
        fastPayFlag = o.optInt("FastPayFlag");
        serviceFee = o.optInt("ServiceFee");
    }

    public int getDiscount() {
        return discount;
    }

    /** Whether PayDispatcher has a flow for this method id. */
    public static boolean isSupported(int id) {
        // Ids 3, 6 and 10, and every id outside the list, give false, so a method the server
        // offers with such an id has no flow.
        switch (id) {
            case 1: case 2: case 4: case 5: case 7: case 8: case 9: case 11: case 12: case 13:
                return true;
            default:
                return false;
        }
    }
}
