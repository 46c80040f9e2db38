/*
 * Keeps two version counters and the whole reply object. The two static helpers turn arrays, such
 * as Waresinfo and ActivityList taken from body, into typed lists.
 */
package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.model.bean.NoticeItem;
import com.fentenix.pay.mobile.protocol.bean.WaresInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to PricingInfoRequest: {PriceVersion, Waresinfo[WaresInfo], ActivityNum,
 * ActivityList[NoticeItem]}; body is the whole reply object (the caller caches its arrays).
 */
public class WaresResponse extends BaseResponse {
    public int priceVersion;
    public int activityNum;
    public JSONObject body;

    @Override
    protected void read(JSONObject o) throws JSONException {
        super.read(o);
        priceVersion = o.optInt("PriceVersion");
        activityNum = o.optInt("ActivityNum");
        // body is the very object read was given, so later changes to it show here too.
        body = o;
    }

    public static ArrayList<WaresInfo> parseWaresInfo(JSONArray a) throws JSONException {
        ArrayList<WaresInfo> list = new ArrayList<WaresInfo>();
        // a must not be null, because a.length() is called at once. An empty array gives an empty
        // list, and a non-object element makes getJSONObject throw.
        for (int i = 0; i < a.length(); i++) {
            list.add(new WaresInfo(a.getJSONObject(i)));
        }
        return list;
    }

    public static ArrayList<NoticeItem> parseActivityList(JSONArray a) throws JSONException {
        ArrayList<NoticeItem> list = new ArrayList<NoticeItem>();
        for (int i = 0; i < a.length(); i++) {
            list.add(new NoticeItem(a.getJSONObject(i)));
        }
        return list;
    }
}
