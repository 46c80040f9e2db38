/*
 * Reports transaction data to the statistics endpoint while the controller's "trans_info_switch"
 * preference is "true", which is its default. writeTransFlag saves the current timestamp under
 * "trans_flag". sendTransInfo fills a TransInfo with device identifiers, package type and the
 * seconds elapsed since its beginTime, then starts a TransInfoSender thread with it. postTransInfo
 * performs an HTTP post of a JSON object and returns the status, or -1 on failure.
 */
package com.fentenix.pay.transinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormat;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ServerUrl;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 汇总所有交易信息，上报至服务器
 * 
 */
public final class TransInfoReporter {
    /**
     * Measures seconds from begin to now; -1 stays when begin fails to parse. For example, a begin
     * 25 minutes ago gives 1500, while one an hour ago gives 0.
     */
    private static long elapsedSeconds(String begin) {
        final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long second = -1L;
        long endL = 0;
        try {
            final Date d = new Date();
            endL = d.getTime();
            final Date d1 = df.parse(begin);
            long beginL = d1.getTime();
            second = (endL - beginL) / 1000;
            // only values between 0 and 1800 seconds are kept
            if (second >= 0 && second <= 1800) {
                TransInfoLog.log("TRANSINFO second: " + second);
            } else {
                second = 0;
            }
        } catch (final Exception e) {
            TransInfoLog.log(e.toString());
        }
        return second;
    }

    public static void writeTransFlag(PayController controller) {
        if (isTransInfoEnabled(controller)) {
            try {
                String flag = AmountFormat.nowTimestamp();
                // Any existing "trans_flag" entry in the app-private directory is deleted before
                // DeviceInfo.saveData stores the new timestamp.
                File flagFile = controller.activity.getDir("trans_flag", Context.MODE_PRIVATE);
                if (flagFile.exists()) {
                    flagFile.delete();
                }
                DeviceInfo.saveData(flag, "trans_flag", controller.activity);
            } catch (Exception e) {
                TransInfoLog.log(e.toString());
            }
        }
    }

    public static void sendTransInfo(PayController controller, TransInfo transInfo) {
        if (isTransInfoEnabled(controller)) {
            String begTime = transInfo.beginTime;
            // Nothing is sent when the transaction has no begin time.
            if (!TextUtils.isEmpty(begTime)) {
                long second = elapsedSeconds(begTime);
                // The elapsed time is sent as text, for example "1500", or "-1" when the begin
                // time did not parse.
                String useTime = "" + second;
                transInfo.type = 3;
                transInfo.imei = DeviceInfo.getDeviceId(controller.activity);
                transInfo.imsi = DeviceInfo.getImsi(controller.activity);
                transInfo.sdkVersion = "3.2.50";
                try {
                    String activityPackageName = controller.activity.getPackageManager().getPackageInfo(
                            controller.activity.getPackageName(), 0).packageName;
                    // "apk" when the host app is the service's own package, otherwise "jar". If
                    // the package lookup fails, packageType is left as it was.
                    if ("com.fentenix.pay.mobile.iapppaysecservice".equals(activityPackageName)) {
                        transInfo.packageType = "apk";
                    } else {
                        transInfo.packageType = "jar";
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    TransInfoLog.log(e.toString());
                }
                transInfo.macAddress = DeviceInfo.getMacAddress(controller.activity);
                transInfo.beginTime = begTime;
                transInfo.useTime = useTime;
                // start sender thread
                TransInfoSender sender = new TransInfoSender(transInfo);
                sender.start();
            }
        }
    }

    /**
     * Posts the JSON as a UTF-8 string entity with no explicit Content-Type header. Returns the
     * HTTP status, or -1 when the request throws.
     */
    static int postTransInfo(JSONObject json) {
        int resCode = -1;
        HttpPost httpPost;
        try {
            // set url
            httpPost = new HttpPost(ServerUrl.of("http://payserver.example:8082/useractive"));
            TransInfoLog.log("TRANSINFO: " + json.toString());
            StringEntity pairs = new StringEntity(json.toString(), "UTF-8");
            pairs.setContentEncoding("UTF-8");
            httpPost.setEntity(pairs);

            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse res = client.execute(httpPost);
            StatusLine status = res.getStatusLine();
            if ((resCode = status.getStatusCode()) == 200) {
                TransInfoLog.log("TRANSINFO:  success");
            } else {
                TransInfoLog.log("TRANSINFO: fail status: " + resCode);
            }
        } catch (Exception e) {
            TransInfoLog.log(e.toString());
        }
        return resCode;
    }

    private static boolean isTransInfoEnabled(PayController controller) {
        // Any stored value other than "true", in any letter case, turns off both writing the flag
        // and sending transaction info.
        return "true".equalsIgnoreCase(controller.prefs.getString("trans_info_switch", "true"));
    }
}
