/*
 * Immutable query for one ware: the four values come only through the constructor, so asking again
 * with another cached priceVersion or area code takes a new instance. fill writes them unchanged,
 * and a null waresId, areaCode or version leaves its key out.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/** Queries the wares: {WaresId, PriceVersion (the cached one), AreaCode, Version}. */
public class PricingInfoRequest extends BaseRequest {
    private final String waresId;
    private final int priceVersion;
    private final String areaCode;
    private final String version;

    public PricingInfoRequest(String waresId, int priceVersion, String areaCode, String version) {
        super(257);
        this.waresId = waresId;
        this.priceVersion = priceVersion;
        this.areaCode = areaCode;
        this.version = version;
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("WaresId", waresId);
        o.put("PriceVersion", priceVersion);
        o.put("AreaCode", areaCode);
        o.put("Version", version);
    }
}
