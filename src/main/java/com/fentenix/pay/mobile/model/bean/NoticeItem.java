/*
 * Reads a cashier notice from JSON; a missing Text key gives an empty string, not null.
 */
package com.fentenix.pay.mobile.model.bean;

import org.json.JSONObject;

/** A notice shown on the cashier page: {Text}. */
public class NoticeItem {
    public String text;

    public NoticeItem(JSONObject o) {
        text = o.optString("Text");
    }
}
