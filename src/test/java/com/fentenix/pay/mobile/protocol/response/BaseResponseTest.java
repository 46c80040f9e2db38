package com.fentenix.pay.mobile.protocol.response;

import static org.junit.Assert.assertEquals;

import com.fentenix.pay.mobile.protocol.bean.WaresInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseResponseTest {

    @Test
    public void parsesCodeMessageAndOwnFields() throws Exception {
        SessionResponse r = new SessionResponse();
        r.parse("{\"CommandId\":32769,\"Code\":0,\"Message\":\"ok\",\"TokenId\":\"tk\","
                + "\"UserId\":\"u1\",\"CfgVersion\":\"2.0\",\"UpdateType\":1}");
        assertEquals(32769, r.getCommandId());
        assertEquals(0, r.getCode());
        assertEquals("ok", r.getMessage());
        assertEquals("tk", r.getTokenId());
        assertEquals("u1", r.getUserId());
        assertEquals("2.0", r.getCfgVersion());
        assertEquals(1, r.getUpdateType());
    }

    @Test
    public void missingKeysLeaveDefaults() throws Exception {
        ActiveResponse r = new ActiveResponse();
        r.parse("{\"Code\":102,\"Mode\":32768}");
        assertEquals(102, r.getCode());
        assertEquals(32768, r.mode);
        assertEquals("", r.getMessage());
        assertEquals(0, r.getDcFlag());
        assertEquals("", r.token);
    }

    @Test
    public void waresReplyParsesItsItems() throws Exception {
        WaresResponse r = new WaresResponse();
        r.parse("{\"Code\":0,\"PriceVersion\":3,\"ActivityNum\":1,"
                + "\"Waresinfo\":[{\"WaresId\":\"w9\",\"Price\":100,\"Items\":["
                + "{\"PayId\":1,\"ChargePoint\":\"gold\",\"ItemPrice\":100},{\"PayId\":2}]}],"
                + "\"ActivityList\":[{\"Text\":\"news\"}]}");
        assertEquals(3, r.priceVersion);
        assertEquals(1, r.activityNum);

        ArrayList<WaresInfo> wares = WaresResponse.parseWaresInfo(r.body.getJSONArray("Waresinfo"));
        WaresInfo w = wares.get(0);
        assertEquals("w9", w.waresId);
        assertEquals(100, w.price);
        assertEquals(2, w.itemCount);
        assertEquals("gold", w.getItems().get(0).chargePoint);
        assertEquals(2, w.getItems().get(1).payId);
        assertEquals("news", WaresResponse.parseActivityList(r.body.getJSONArray("ActivityList")).get(0).text);
    }

    @Test
    public void pricingReplyParsesPayItemsAndNotices() throws Exception {
        PricingResponse r = new PricingResponse();
        r.parse("{\"Code\":0,\"TransId\":\"t7\",\"OrderNo\":\"o1\",\"FeeCount\":2,"
                + "\"PayItems\":[{\"Code\":5,\"Type\":2,\"Fee\":300,\"Name\":\"pack\",\"UserId\":\"u\"}],"
                + "\"Notices\":[{\"Text\":\"hi\"}]}");
        assertEquals("t7", r.transId);
        assertEquals("o1", r.getOrderNo());
        assertEquals(2, r.getFeeCount());
        assertEquals(300, r.getPayItems().get(0).getFee());
        assertEquals(5, r.getPayItems().get(0).code);
        assertEquals("hi", r.getNotices().get(0).text);
    }
}
