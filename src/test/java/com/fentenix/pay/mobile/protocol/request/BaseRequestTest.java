package com.fentenix.pay.mobile.protocol.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fentenix.pay.mobile.protocol.bean.ClientInfo;
import com.fentenix.pay.mobile.protocol.body.AccountBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    @Test
    public void sessionRequestCarriesCommonFieldsAndItsOwn() throws Exception {
        SessionRequest req = new SessionRequest();
        req.setRequestId(7);
        req.transId = "T1";
        req.setClientId("dev");
        req.setType(4);
        ClientInfo info = new ClientInfo();
        info.setClientVersion("AndroidPlug_3.2.50");
        req.setClientInfo(info);

        JSONObject o = new JSONObject(req.toJson());
        assertEquals(1, o.getInt("CommandId"));
        assertEquals(7, o.getInt("RequestId"));
        assertEquals("T1", o.getString("TransId"));
        assertFalse(o.has("TokenId"));
        assertEquals("dev", o.getString("ClientId"));
        assertEquals(4, o.getInt("Type"));
        assertEquals("AndroidPlug_3.2.50", o.getJSONObject("ClientInfo").getString("ClientVersion"));
    }

    @Test
    public void loginNestsTheAccountBody() throws Exception {
        ActiveRequest req = new ActiveRequest();
        req.tokenId = "tok";
        req.setType(6);
        AccountBody body = new AccountBody();
        body.setAccount("player1");
        body.setPassword("enc");
        req.setBody(body);

        JSONObject o = new JSONObject(req.toJson());
        assertEquals(19, o.getInt("CommandId"));
        assertEquals("tok", o.getString("TokenId"));
        assertEquals(6, o.getInt("Type"));
        assertEquals("player1", o.getJSONObject("Body").getString("Account"));
        assertEquals("enc", o.getJSONObject("Body").getString("Password"));
    }
}
