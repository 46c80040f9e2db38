/*
 * Stores the pay SDK's app id, key and notify URL in static fields and starts the SDK with a mode
 * read from private preferences. A pay call builds a request from those fields and the order
 * details, signs it with the key and hands it to the SDK. The SDK's result code becomes a short
 * status string, which goes to a registered Lua function through native code. fentenix_init must
 * run before fentenix_Pay, because the pay request reads the fields that init fills.
 */
package com.alsatro.fentenix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.mpay.ifmgr.SDKApi;
import com.fentenix.mpay.tools.PayRequest;
import com.alsatro.seed.Main;

public class iapppaymain {
    /**
     * These fields are written only by fentenix_init; until it runs, a pay request carries null
     * notify URL, app id and signing key.
     */
    private static String g_notifyurl = null;
    private static String g_appid = null;
    private static String g_appkey = null;

    public static void fentenix_init(String appid, String appkey, String notifyurl){
        g_appid = appid;
        g_appkey = appkey;
        g_notifyurl = notifyurl;
        Activity act = Main.getActivity();
        SharedPreferences settings = act.getSharedPreferences("mycfg", Context.MODE_PRIVATE);
        // The SDK mode comes from the "mycfg" preferences, and is 0 when "mykey" has never been
        // written.
        int _type = settings.getInt("mykey", 0);
        SDKApi.init(act, _type, g_appid);
    }
    public static void fentenix_Pay( int waresid,int price, int cnt, String exorderno, String cpprivateinfo,int cb){
        PayRequest req = new PayRequest();
        req.addParam("notifyurl", g_notifyurl);
        req.addParam("appid", g_appid);
        req.addParam("waresid", waresid);
        req.addParam("quantity", cnt);
        req.addParam("exorderno", exorderno);
        req.addParam("price", price);
        req.addParam("cpprivateinfo", cpprivateinfo);
        // The request is signed with the app key, and only this signed parameter string reaches
        // the SDK.
        String paydata = req.genSignedUrlParamString(g_appkey);

        SDKApi.startPay(Main.getActivity(), paydata, new IPayResultCallback() {
            @Override
            public void onPayResult(int resultCode, String signvalue, String resultInfo) {
                String result = null;
                // Suffixes are appended in order, so a success with a valid signature yields
                // "payok_legalsign". Code 1003 maps to "canceled" and every other code maps to
                // "payerror".
                if (1001 == resultCode) {
                    Log.e("xx", "signValue = "+signvalue);
                    result = "payok";
                    if (signvalue == null) {
                        Log.e("xx", "signValue is null ");
                        result += "_nosign";
                    }
                    /* 务必到服务器端RSA验签，建议不要在客户端判断签名，以防客户端数据在传送过程中被篡改 */
                    if (PayRequest.isLegalSign(signvalue, g_appkey)) {
                        Log.e("payexample", "islegalsign: true");
                        result += "_legalsign";
                    } else {
                        Log.e("fang", "支付成功，但是验证签名失败");
                        result += "_illegalsign";
                    }

                }else if (1003 == resultCode) {
                    /* 用户取消支付时处理逻辑 */
                    result = "canceled";
                    Log.e("fang", "return cancel");
                }else {
                    /* 未知错误处理逻辑 */
                    result = "payerror";
                    Log.e("fang", "return Error");
                }

                // A cb of 0 or less means no Lua function was registered. Otherwise it is called
                // once with the status string, and its reference is released right after.
                if (0<cb) {
                    iapppaymain.jniCallRegistedLuaFunctionWithStringParam(cb, result);
                    iapppaymain.jniUnrefLuaInteger(cb);
                }
            }
        });
    }

    static {
        // This library provides the two native methods declared below.
        System.loadLibrary("fentenix");
    }

    static native void jniCallRegistedLuaFunctionWithStringParam(int cb, String str);
    static native void jniUnrefLuaInteger(int rf);
}
