/*
 * Reads the pricing reply: scalar keys go into fields, mostly behind getters, and three arrays
 * become lists of PayItem, NoticeItem and PayMethod, each element built from its own JSON object.
 * The lists are final and only ever appended to, so reading a second reply into the same instance
 * adds to the items already there. The list getters return these same lists, not copies, so a
 * caller's changes show here.
 */
package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.model.bean.NoticeItem;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.model.PayMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to PricingRequest: {TransId, FeeInfo, OrderNo (empty: nothing to pay, the fee is recorded),
 * AppRespKey, AppModKey (both encrypted with the session key), FeeType, FeeCount, FeeDate,
 * Title (app name), Subtitle (goods name), AppInfo (channel id), CpName, CpPhone, PartnerId,
 * SellerId (Alipay), PayModelId, PayItems[PayItem], Notices[NoticeItem], PayMethods[PayMethod] (the
 * methods the order may be paid with)}.
 */
public class PricingResponse extends BaseResponse {
    /**
     * transId, feeInfo and cpName are public fields; every other value is read through a getter.
     */
    public String transId;
    public String feeInfo;
    private String orderNo;
    private String appRespKey;
    private String appModKey;
    private int feeType;
    private int feeCount;
    private String feeDate;
    private String title;
    private String subtitle;
    private String appInfo;
    public String cpName;
    private String cpPhone;
    private String partnerId;
    private String sellerId;
    private String payModelId;
    private final List<PayItem> payItems = new ArrayList<PayItem>();
    private final ArrayList<NoticeItem> notices = new ArrayList<NoticeItem>();
    private final List<PayMethod> payMethods = new ArrayList<PayMethod>();

    @Override
    protected void read(JSONObject o) throws JSONException {
        super.read(o);
        transId = o.optString("TransId");
        feeInfo = o.optString("FeeInfo");
        // An empty OrderNo, which marks nothing to pay, is also what a missing key yields, so the
        // two cases cannot be told apart.
        orderNo = o.optString("OrderNo");
        // Both keys are stored exactly as received; no decryption is done here.
        appRespKey = o.optString("AppRespKey");
        appModKey = o.optString("AppModKey");
        feeType = o.optInt("FeeType");
        feeCount = o.optInt("FeeCount");
        feeDate = o.optString("FeeDate");
        title = o.optString("Title");
        subtitle = o.optString("Subtitle");
        appInfo = o.optString("AppInfo");
        cpName = o.optString("CpName");
        cpPhone = o.optString("CpPhone");
        partnerId = o.optString("PartnerId");
        sellerId = o.optString("SellerId");
        payModelId = o.optString("PayModelId");
        // A missing array leaves a null, and the a != null test ends the loop at once. An element
        // that is not an object makes getJSONObject throw, and by then the fields above are set
        // and earlier items already added.
        JSONArray a = o.optJSONArray("PayItems");
        for (int i = 0; a != null && i < a.length(); i++) {
            payItems.add(new PayItem(a.getJSONObject(i)));
        }
        // The same variable is reused for each array, so each optJSONArray result is tested inside
        // its own loop condition.
        a = o.optJSONArray("Notices");
        for (int i = 0; a != null && i < a.length(); i++) {
            notices.add(new NoticeItem(a.getJSONObject(i)));
        }
        a = o.optJSONArray("PayMethods");
        for (int i = 0; a != null && i < a.length(); i++) {
            payMethods.add(new PayMethod(a.getJSONObject(i)));
        }
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAppRespKey() {
        return appRespKey;
    }

    public String getAppModKey() {
        return appModKey;
    }

    public int getFeeType() {
        return feeType;
    }

    public int getFeeCount() {
        return feeCount;
    }

    public String getFeeDate() {
        return feeDate;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public String getCpPhone() {
        return cpPhone;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getPayModelId() {
        return payModelId;
    }

    public List<PayItem> getPayItems() {
        return payItems;
    }

    public ArrayList<NoticeItem> getNotices() {
        return notices;
    }

    public List<PayMethod> getPayMethods() {
        return payMethods;
    }
}
