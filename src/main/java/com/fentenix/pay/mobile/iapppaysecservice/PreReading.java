package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import codec.base64.core.Base64Codec;

import com.fentenix.pay.api.android.PayConnect;
import com.fentenix.pay.mobile.protocol.bean.ClientInfo;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.bean.WaresInfo;
import com.fentenix.pay.mobile.protocol.bean.WaresItem;
import com.fentenix.pay.mobile.protocol.request.ActiveRequest;
import com.fentenix.pay.mobile.protocol.request.BalanceRequest;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.request.BindRequest;
import com.fentenix.pay.mobile.protocol.request.ChannelRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.ConfigRequest;
import com.fentenix.pay.mobile.protocol.request.DeviceRequest;
import com.fentenix.pay.mobile.protocol.request.NotifyRequest;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;
import com.fentenix.pay.mobile.protocol.request.PayOrder;
import com.fentenix.pay.mobile.protocol.request.PayOrderRequest;
import com.fentenix.pay.mobile.protocol.request.TenPayTokenRequest;
import com.fentenix.pay.mobile.protocol.request.PricingInfoRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.ProductRequest;
import com.fentenix.pay.mobile.protocol.request.QueryRequest;
import com.fentenix.pay.mobile.protocol.request.SessionEndRequest;
import com.fentenix.pay.mobile.protocol.request.SessionRequest;
import com.fentenix.pay.mobile.protocol.request.UserRegisterRequest;
import com.fentenix.pay.mobile.protocol.response.ActiveResponse;
import com.fentenix.pay.mobile.protocol.response.ConfigResponse;
import com.fentenix.pay.mobile.protocol.response.DeviceResponse;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;
import com.fentenix.pay.mobile.protocol.response.SessionResponse;
import com.fentenix.pay.mobile.protocol.response.UserRegisterResponse;
import com.fentenix.pay.mobile.protocol.response.WaresResponse;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.config.PluginFlags;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.service.ServiceGateway;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.RandomUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SecurityCheck;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.StringUtils;
import com.fentenix.pay.transinfo.EventReporter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreReading
{

    public ProgressDialog m_pDialog;
    public String acid;
    public Handler pHandler;
    public Runnable pRunnable;
    private String CfgVersion;
    private Context context;
    private String TokenId;
    private String UserId;
    private String waresId;
    public boolean isDcValid;
    public static PreReading mPreReading;
    public static final int READ_FLAG_INIT = 0;
    public static final int READ_FLAG_BG_EXECUTE = 1;
    public static final int READ_FLAG_FAIL = 2;
    public static final int READ_FLAG_SUCCESS = 3;
    public static int PreReadFlag = READ_FLAG_INIT;
    public static final String WARESINFO_KEYSEQ = "waresinfo_keyseq";
    public static final String WARESINFO_ENCVALUE = "waresinfo_encvalue";

    public PreReading(String waresId)
    {
        this.acid = "";
        this.isDcValid = false;
        this.pHandler = new Handler();
        this.pRunnable = new PreReadPoller(this);
        this.waresId = waresId;
    }

    public static PreReading getInstance(String waresId)
    {
        if (mPreReading == null)
            mPreReading = new PreReading(waresId);
        return mPreReading;
    }

    public void initPreRead(Activity context)
    {
        this.isDcValid = false;
        this.context = context.getApplicationContext();
        this.mPayContext = PaySession.getInstance().getPayController();
        this.mPayContext.activity = context;
        this.mPayContext.leadRegister = false;
        this.mPayContext.accountName = "";
        this.mPayContext.accountBalance = 0;
        this.mPayContext.randomKey = "";
        SessionStore.getInstance()
                .load(context);
        this.acid =
                PayController.getApkHash(context);
        if (this.acid == null)
            this.acid =
                    "";
        PaySession.getInstance().setToken(this.acid);
        this.mHelper =
                new PrefStore(this.context);
        this.mTmpHelper =
                new PrefStore(this.mPayContext.activity, "pay_tmpkeyfile");
        this.mWaresInfoHelper =
                new PrefStore(this.mPayContext.activity, "encode_waresinfo");
        if (DeviceInfo.isNetworkAvailable(context.getApplicationContext()))
        {
            PreReadFlag = READ_FLAG_BG_EXECUTE;
            String client_version =
                    this.mHelper.getString("client_version", "");
            String versionInfo =
                    "client_version =3.2.50 cache=" + client_version;
            if (!"3.2.50".equals(client_version))
            {
                this.mHelper.clear();
            }
            new PreReadThread(this).start();
            init();
        }
        else
        {
            PreReadFlag = READ_FLAG_FAIL;
            PayConnect.getInstance(context).statictiscManager(this.waresId);
        }
    }

    public void preRead_State_1()
    {
        StringResolver.init(this.mPayContext.activity);
        updateContext(StringResolver.getString("pay_networking", new Object[0]));
        this.pHandler.postDelayed(this.pRunnable, 1000L);
    }

    public void updateContext(String message)
    {
        this.m_pDialog =
                new ProgressDialog(this.mPayContext.activity);
        this.m_pDialog.setProgressStyle(0);
        this.m_pDialog.setMessage(message);
        this.m_pDialog.setIndeterminate(false);
        this.m_pDialog.setCancelable(false);
        this.m_pDialog.show();
    }

    private boolean checkConfigValid(Context context)
    {
        PrefStore sto =
                new PrefStore(context);
        String cache =
                sto.getString("CfgVersion", "");
        if (TextUtils.isEmpty(cache))
            return false;
        return true;
    }

    private boolean isKeySeqChanged()
    {
        String cacheflag =
                this.mHelper.getString("local_cache_flag", "");
        if ("local_cache_flag".equals(cacheflag))
            return true;
        return false;
    }

    public void init()
    {
        Activity activity =
                this.mPayContext.activity;
        boolean isLelagal =
                SecurityCheck.isLegal(activity);
        String legalInfo =
                "isLelagal = " + isLelagal;
        if (!isLelagal)
        {
            int rsaKey =
                    DesProxy.getRsaKeyId();
            String clientId =
                    DeviceInfo.getDeviceId(this.mPayContext.activity);
            DesProxy.DesKeyInfo keyInfo =
                    DesProxy.getKeyInfo();
            int keySeq =
                    keyInfo.getKeySeq();
            int keyType =
                    keyInfo.getKeyType();
            DesProxy.DesKeyProvider provider =
                    DesProxy.getKeyProvider();
            String constStr =
                    provider.getPair();
            String keyStr =
                    provider.getKeyB();
            DeviceRequest deviceReq =
                    new DeviceRequest(clientId, rsaKey, keySeq, keyType, constStr, keyStr, "AndroidPlug_3.2.50");
            DeviceResponse deviceresp =
                    ServiceGateway.getInstance().registerDevice(this.context, deviceReq);
            if (deviceresp == null || !TextUtils.isEmpty(deviceresp.updateNotice))
            {
                PreReadFlag = READ_FLAG_FAIL;
                PayConnect.getInstance(this.mPayContext.activity).statictiscManager(this.waresId);
                if (PaySession.getInstance().getPayController().pricingState == 1)
                {
                    PaySession.getInstance().getPayController().pricingState = 2;
                }
            }
            else
            {
                SecurityCheck.markLegal(this.mPayContext.activity);
                int keyseq =
                        DesProxy.currentKeySeq();
                SessionStore.getInstance().setKeySeq(keyseq);
                SessionStore.getInstance().setKeyId(provider.getKeyA());
                SessionStore.getInstance().setKey(provider.getKeyB());
                SessionStore.getInstance().setDeviceKey(deviceresp.deviceKey);
                SessionStore.getInstance().setDeviceKeyId(deviceresp.deviceKeyId);
                SessionStore.getInstance().save(this.mPayContext.activity);
                if (PreReadFlag == READ_FLAG_BG_EXECUTE)
                {
                    if (checkUserDCValid(this.context) && checkConfigValid(this.context))
                    {
                        appPricing();
                    }
                    else
                    {
                        begSession();
                    }
                }
                else if (PaySession.getInstance().getPayController().pricingState == 1)
                {
                    begSession();
                }
            }
        }
        else if (PreReadFlag == READ_FLAG_BG_EXECUTE)
        {
            if (checkUserDCValid(this.context) && checkConfigValid(this.context))
            {
                appPricing();
            }
            else
            {
                begSession();
            }
        }
        else if (PaySession.getInstance().getPayController().pricingState == 1)
        {
            begSession();
        }
    }

    private void begSession()
    {
        this.genRandomKey();
        SessionRequest request =
                new SessionRequest();
        String cachedId =
                DeviceInfo.getDeviceId(this.mPayContext.activity);
        request.setClientId(cachedId);
        String str1 =
                SessionStore.getInstance().getEncryptKey();
        String str2 =
                SessionStore.getInstance().getEncryptIv();
        String areaEnc =
                DesProxy.encryptWithKey(this.mPayContext.randomKey, str1, str2);
        request.setEncKey(areaEnc);
        ClientInfo clientInfo =
                new ClientInfo();
        if (checkUserDCValid(this.context))
        {
            request.setType(3);
            this.mUnknownUser = 2;
        }
        else
        {
            SessionStore.getInstance().setAccountId("");
            SessionStore.getInstance()
                    .save(this.mPayContext.activity);
            this.mHelper.clear();
            this.isDcValid = true;
            DeviceInfo.clearCache(this.mPayContext.activity);
            if (TextUtils.isEmpty(DeviceInfo.getImsi(this.mPayContext.activity)))
            {
                String encImei =
                        DesProxy.encrypt("NOIMSI", this.mPayContext.randomKey);
                clientInfo.setImsi(encImei);
            }
            else
            {
                String encImei =
                        DesProxy.encrypt(DeviceInfo.getImsi(this.mPayContext.activity), this.mPayContext.randomKey);
                clientInfo.setImsi(encImei);
            }
            request.setType(4);
            this.mUnknownUser = 1;
        }
        clientInfo.setClientType("2");
        clientInfo.setScreenMode("0");
        clientInfo.setClientVersion("AndroidPlug_3.2.50");
        request.setClientInfo(clientInfo);
        SessionResponse sessionresp =
                ServiceGateway.getInstance().beginSession(this.mPayContext.activity, request);
        if (sessionresp == null || !TextUtils.isEmpty(sessionresp.getUpdateInfo()))
        {
            PreReadFlag = READ_FLAG_FAIL;
            PayConnect.getInstance(this.mPayContext.activity).statictiscManager(this.waresId);
            if (PaySession.getInstance().getPayController().pricingState == 1)
            {
                PaySession.getInstance().getPayController().pricingState = 2;
            }
            return;
        }
        dealSessionResp(sessionresp);
    }

    private void dealSessionResp(SessionResponse sessionresp)
    {
        this.UserId =
                sessionresp.getUserId();
        this.TokenId =
                sessionresp.getTokenId();
        String tokenInfo =
                "tokenId: " + this.TokenId;
        this.mPayContext.channelKey =
                this.TokenId;
        if (!(TextUtils.isEmpty(this.UserId)))
        {
            this.mTmpHelper.putString("user_id", this.UserId);
        }
        boolean isChanged =
                isKeySeqChanged();
        if (!(isChanged))
        {
            this.mHelper.clear();
            this.mHelper.putString("local_cache_flag", "local_cache_flag");
        }
        String newcfgVer =
                sessionresp.getCfgVersion();
        String oldcfgVer;
        try
        {
            oldcfgVer =
                    this.mHelper.getString("CfgVersion", "1.0");
        }
        catch (Exception e)
        {
            oldcfgVer =
                    "1.0";
        }
        if (oldcfgVer == null)
            this.CfgVersion =
                    "0.0";
        else
            this.CfgVersion =
                    oldcfgVer;
        boolean needUpdate =
                (!(this.CfgVersion.equals(newcfgVer)) && !(TextUtils.isEmpty(newcfgVer)));

        if (needUpdate)
        {
            this.CfgVersion =
                    sessionresp.getCfgVersion();
            getConfig();
        }
        if (TextUtils.isEmpty(this.UserId) && 2 != this.mUnknownUser)
        {
            userRegister();
        }
        else
        {
            userAuth();
        }
    }

    private void userRegister()
    {
        UserRegisterRequest userRegReq =
                new UserRegisterRequest();
        userRegReq.setDefaultParams();
        userRegReq.setDeviceParams();
        UserRegisterResponse userRegResp =
                ServiceGateway.getInstance().register(this.mPayContext.activity, userRegReq);
        if (userRegResp == null)
        {
            PreReadFlag = READ_FLAG_FAIL;
            PayConnect.getInstance(this.mPayContext.activity).statictiscManager(this.waresId);
            if (PaySession.getInstance().getPayController().pricingState == 1)
            {
                PaySession.getInstance().getPayController().pricingState = 2;
            }
            return;
        }
        this.mTmpHelper.putString("user_id", userRegResp.getUserId());
        String accountId_1 =
                DesProxy.decrypt(userRegResp.getAccountId(), this.mPayContext.randomKey);
        String accountId_2;
        if (TextUtils.isEmpty(DeviceInfo.getImsi(this.mPayContext.activity)))
            accountId_2 =
                    DeviceInfo.getDeviceId(this.mPayContext.activity) + "|" + accountId_1;
        else
            accountId_2 =
                    DeviceInfo.getDeviceId(this.mPayContext.activity) + "|" + DeviceInfo.getImsi(this.mPayContext.activity) + "|" + accountId_1;
        SessionStore.getInstance().setAccountId(accountId_2);
        SessionStore.getInstance()
                .save(this.mPayContext.activity);
        PreferenceStore.getInstance().load(this.mPayContext.activity);
        PreferenceStore.getInstance().setLeadRegFlag(0);
        PreferenceStore.getInstance().setBalance(0);
        PreferenceStore.getInstance().setAccountName(userRegResp.getUserId());
        PreferenceStore.getInstance()
                .save(this.mPayContext.activity);
        if (PreReadFlag == READ_FLAG_BG_EXECUTE)
        {
            endSession();
        }
        else if (PaySession.getInstance().getPayController().pricingState == 1)
        {
            pricing();
        }
    }

    public boolean checkUserDCValid(Context context)
    {
        boolean isValid =
                false;
        String accountId;
        try
        {
            accountId =
                    SessionStore.getInstance().getAccountId();
        }
        catch (Exception e)
        {
            return isValid;
        }
        if (TextUtils.isEmpty(accountId))
        {
            return isValid;
        }
        String[] splits =
                accountId.split("\\|");
        int len =
                splits.length;
        if (len == 2)
        {
            if (TextUtils.isEmpty(DeviceInfo.getImsi(context)))
            {
                if (DeviceInfo.getDeviceId(context).equals(splits[0]))
                {
                    isValid = true;
                    return isValid;
                }
                return isValid;
            }
            return isValid;
        }
        if ((len == 3) && (!(TextUtils.isEmpty(DeviceInfo.getImsi(context)))))
        {
            if ((splits[0].equals(DeviceInfo.getDeviceId(context))) && (splits[1].equals(DeviceInfo.getImsi(context)))) {
                isValid = true;
            }
        }
        return isValid;
    }

    public void genRandomKey()
    {
        this.mPayContext.randomKey = RandomUtil.randomString(24, 24);
    }

    private void getConfig()
    {
        ConfigRequest configreq =
                new ConfigRequest();
        configreq.setCfgVersion(CfgVersion);
        ConfigResponse configresp =
                ServiceGateway.getInstance().getConfig(this.mPayContext.activity, configreq);
        if (configresp == null)
        {
            PreReadFlag = READ_FLAG_FAIL;
            PayConnect.getInstance(this.mPayContext.activity).statictiscManager(this.waresId);
            if (PaySession.getInstance().getPayController().pricingState == 1)
            {
                PaySession.getInstance().getPayController().pricingState = 2;
            }
            return;
        }
        mHelper.putString("CfgVersion", CfgVersion);
        Map<String, String> configMap =
                configresp.getConfigMap();
        if (configMap != null && configMap.size() > 0)
        {
            Iterator<Map.Entry<String, String>> itr =
                    configMap.entrySet().iterator();
            while (itr.hasNext())
            {
                Map.Entry<String, String> entry =
                        itr.next();
                mHelper.putString(entry.getKey(), entry.getValue());
            }
            mHelper.putString("client_version", "3.2.50");
        }
    }

    private void userAuth()
    {
        ActiveRequest activeReq =
                new ActiveRequest();
        String accountId =
                "";
        try
        {
            accountId =
                    SessionStore.getInstance().getAccountId();
        }
        catch (Exception e)
        {
        }
        if (!(TextUtils.isEmpty(accountId)))
        {
            String[] splits =
                    accountId.split("\\|");
            String imsiId =
                    null;
            if (2 == splits.length)
                imsiId =
                        splits[1];
            else if (3 == splits.length)
                imsiId =
                        splits[2];
            int dclType =
                    5;
            activeReq.setType(dclType);
            String enImsiId =
                    DesProxy.encrypt(imsiId, this.mPayContext.randomKey);
            activeReq.setDclValue(enImsiId);
        }
        else
        {
            int dclType =
                    8;
            activeReq.setType(dclType);
            String userId =
                    "";
            try
            {
                userId =
                        this.mTmpHelper.getString("user_id", "");
            }
            catch (Exception e)
            {
            }
            activeReq.setDclValue(userId);
        }
        ActiveResponse activeResp =
                ServiceGateway.getInstance().activate(this.mPayContext.activity, activeReq);
        if (activeResp == null)
        {
            PreReadFlag = READ_FLAG_FAIL;
            PayConnect.getInstance(this.mPayContext.activity).statictiscManager(this.waresId);
            if (PaySession.getInstance().getPayController().pricingState == 1)
            {
                PaySession.getInstance().getPayController().pricingState = 2;
            }
        }
        else
        {
            if ((15 == activeResp.getCode()) || (102 == activeResp.getCode()))
            {
                SessionStore.getInstance().clear();
                SessionStore.getInstance()
                        .clearSaved(this.mPayContext.activity);
                this.mTmpHelper.putString("user_id", "");
                init();
            }
            else
            {
                if (1 == activeResp.getDcFlag())
                {
                    String accountId_1 =
                            DesProxy.decrypt(activeResp.getDc(), this.mPayContext.randomKey);
                    String accountId_2;
                    if (TextUtils.isEmpty(DeviceInfo.getImsi(this.mPayContext.activity)))
                        accountId_2 =
                                DeviceInfo.getDeviceId(this.mPayContext.activity) + "|" + accountId_1;
                    else
                        accountId_2 =
                                DeviceInfo.getDeviceId(this.mPayContext.activity) + "|" + DeviceInfo.getImsi(this.mPayContext.activity) + "|" + accountId_1;
                    SessionStore.getInstance().setAccountId(accountId_2);
                    SessionStore.getInstance()
                            .save(this.mPayContext.activity);
                }
                if (activeResp.leadRegFlag == 1)
                {
                    this.mPayContext.leadRegister = true;
                    SimpleDateFormat simpleFormat =
                            new SimpleDateFormat("yyyy-MM-dd");
                    String curdate =
                            simpleFormat.format(new Date());
                    this.mHelper.putString("lead_reg_time", curdate);
                }
                else
                {
                    this.mPayContext.leadRegister = false;
                }
                int balance =
                        0;
                if (activeResp.balance >= 0)
                {
                    this.mPayContext.accountBalance = activeResp.balance;
                    balance =
                            activeResp.balance;
                }
                PreferenceStore.getInstance().load(this.mPayContext.activity);
                PreferenceStore.getInstance().setLeadRegFlag(activeResp.leadRegFlag);
                PreferenceStore.getInstance().setBalance(balance);
                if (activeResp.token == null ||
                        activeResp.token.equals(""))
                {
                    PreferenceStore.getInstance().setAccountName("");
                }
                else
                {
                    this.mPayContext.accountName =
                            activeResp.token;
                    PreferenceStore.getInstance()
                            .setAccountName(activeResp.token);
                }
                PreferenceStore.getInstance()
                        .save(this.mPayContext.activity);
                if (PreReadFlag == READ_FLAG_BG_EXECUTE)
                {
                    endSession();
                }
                else if (PaySession.getInstance().getPayController().pricingState == 1)
                {
                    pricing();
                }
            }
        }
    }

    private void endSession()
    {
        SessionEndRequest endSessionreq =
                new SessionEndRequest();
        if (ServiceGateway.getInstance().endSession(this.mPayContext.activity, endSessionreq) == null)
        {
            PreReadFlag = READ_FLAG_FAIL;
            PayConnect.getInstance(this.mPayContext.activity).statictiscManager(this.waresId);
        }
        else
        {
            appPricing();
        }
    }

    public void appPricing()
    {
        int waresPriceVersion =
                0;
        String pver =
                DeviceInfo.readData(this.context, "waresinfo");
        if (!(TextUtils.isEmpty(pver)) && !(this.isDcValid))
        {
            String deWaresPver =
                    Base64Codec.decode(pver);
            try
            {
                JSONObject jo =
                        new JSONObject(deWaresPver);
                if (!(jo.isNull("PriceVersion")))
                    waresPriceVersion =
                            jo.getInt("PriceVersion");
            }
            catch (JSONException e)
            {

            }
        }
        String areaCode =
                "";
        if (!(TextUtils.isEmpty(DeviceInfo.getImsi(this.mPayContext.activity))))
            areaCode =
                    DeviceInfo.getImsi(this.mPayContext.activity);
        else if (!(TextUtils.isEmpty(DeviceInfo.getAlternateId(this.mPayContext.activity))))
            areaCode =
                    DeviceInfo.getAlternateId(this.mPayContext.activity);
        PricingInfoRequest pricingInfoRequest =
                new PricingInfoRequest(this.waresId, waresPriceVersion, areaCode, "AndroidPlug_3.2.50");
        WaresResponse pricingInfoResponse =
                ServiceGateway.getInstance().queryWares(this.mPayContext.activity, pricingInfoRequest);
        if (pricingInfoResponse == null)
        {
            PreReadFlag = READ_FLAG_FAIL;
            PayConnect.getInstance(this.mPayContext.activity).statictiscManager(this.waresId);
        }
        else
        {
            try
            {

                if (waresPriceVersion != pricingInfoResponse.priceVersion)
                {
                    DeviceInfo.clearCache(this.context);
                    JSONObject jo =
                            new JSONObject();
                    jo.put("PriceVersion", pricingInfoResponse.priceVersion);
                    jo.put("Waresinfo", pricingInfoResponse.body.getJSONArray("Waresinfo"));
                    if (jo.toString() != null)
                    {
                        String key =
                                Base64Codec.encode(jo.toString()).replace("\r\n", "");
                        DeviceInfo.saveData(key, "waresinfo", this.context);
                        key =
                                DesProxy.digest(key);
                        if (!saveEncWaresInfo(key))
                        {
                            PreReadFlag = READ_FLAG_FAIL;
                            PayConnect.getInstance(this.mPayContext.activity).statictiscManager(this.waresId);
                            return;
                        }
                    }
                }
                if (pricingInfoResponse.activityNum > 0)
                {
                    File list =
                            this.context.getDir("activitylist", Context.MODE_PRIVATE);
                    if (list != null && list.exists())
                        list.delete();
                    JSONObject jo =
                            new JSONObject();
                    jo.put("ActivityNum", pricingInfoResponse.activityNum);
                    jo.put("ActivityList", pricingInfoResponse.body.getJSONArray("ActivityList"));
                    if (jo.toString() != null)
                    {
                        String key =
                                Base64Codec.encode(jo.toString()).replace("\r\n", "");
                        DeviceInfo.saveData(key, "activitylist", this.context);
                    }
                }
            }
            catch (JSONException e)
            {
                PreReadFlag = READ_FLAG_FAIL;
                PayConnect.getInstance(this.mPayContext.activity).statictiscManager(this.waresId);
                return;
            }
            PreReadFlag = READ_FLAG_SUCCESS;
            PayConnect.getInstance(this.mPayContext.activity).statictiscManager(this.waresId);
        }
    }

    public void pricing()
    {
        PricingRequest pricingReq =
                new PricingRequest();
        pricingReq.setAppId(PaySession.getInstance().getPayController().appId);
        pricingReq.setWaresId(PaySession.getInstance().getPayController().waresId);
        pricingReq.setQuantity(PaySession.getInstance().getPayController().quantity);
        pricingReq.setPrice(PaySession.getInstance().getPayController().price);
        pricingReq.setExOrderNo(PaySession.getInstance().getPayController().exOrderNo);
        pricingReq.setNotifyUrl(PaySession.getInstance().getPayController().notifyUrl);
        pricingReq.setCpPrivateInfo(PaySession.getInstance().getPayController().cpPrivateInfo);
        pricingReq.setPayType(PaySession.getInstance().getPayController().payType);
        if (!(TextUtils.isEmpty(PaySession.getInstance().getPayController().appUserId)))
        {
            pricingReq.setAppUserId(PaySession.getInstance().getPayController().appUserId);
        }
        if (!(TextUtils.isEmpty(PaySession.getInstance().getPayController().channelId)))
        {
            pricingReq.setChannelId(PaySession.getInstance().getPayController().channelId);
        }
        if (!(TextUtils.isEmpty(DeviceInfo.getImsi(this.mPayContext.activity))))
        {
            pricingReq.setEncImsi(DesProxy.encrypt(DeviceInfo.getImsi(this.mPayContext.activity),
                    PaySession.getInstance().getPayController().randomKey));
        }
        else if (!(TextUtils.isEmpty(DeviceInfo.getAlternateId(this.mPayContext.activity))))
        {
            pricingReq.setEncImsi(DesProxy.encrypt(DeviceInfo.getAlternateId(this.mPayContext.activity),
                    PaySession.getInstance().getPayController().randomKey));
        }
        PricingResponse pricingResp =
                ServiceGateway.getInstance().pricing(this.mPayContext.activity, pricingReq);
        if (pricingResp == null)
        {
            if (PaySession.getInstance().getPayController().pricingState == 1)
            {
                PaySession.getInstance().getPayController().pricingState = 2;
            }
            return;
        }
        String respKey =
                pricingResp.getAppRespKey();
        String modKey =
                pricingResp.getAppModKey();
        if (!(TextUtils.isEmpty(respKey)))
        {
            String decRespKey =
                    DesProxy.decrypt(respKey, PaySession.getInstance().getPayController().randomKey);
            this.mTmpHelper.putString("AppRespKey", decRespKey);
        }
        if (!(TextUtils.isEmpty(modKey)))
        {
            String decModKey =
                    DesProxy.decrypt(modKey, PaySession.getInstance().getPayController().randomKey);
            this.mTmpHelper.putString("AppModKey", decModKey);
        }
        PaySession.getInstance().getPayController().wares.feeInfo = pricingResp.feeInfo;
        PaySession.getInstance().getPayController().wares.transId = pricingResp.transId;
        PaySession.getInstance().getPayController().pricingState = 3;
        EventReporter.getInstance(this.mPayContext.activity).report(1201, this.acid);
    }

    private boolean checkWaresInfoValid(String inputWaresValue)
    {
        boolean wares_valid =
                false;
        int savedWaresKeyseq =
                this.mWaresInfoHelper.getInt(WARESINFO_KEYSEQ, -1);
        String savedWaresValue =
                this.mWaresInfoHelper.getString(WARESINFO_ENCVALUE, "");
        if (savedWaresKeyseq != -1)
        {
            String decodedWaresValue =
                    DesProxy.decryptBySeq(savedWaresValue, savedWaresKeyseq);
            if (!(StringUtils.isEmpty(decodedWaresValue)))
                if (decodedWaresValue.equalsIgnoreCase(inputWaresValue))
                {
                    wares_valid = true;
                }
        }
        return wares_valid;
    }

    public static boolean waitPricingFinish()
    {
        boolean wares_valid =
                true;
        if (PreReadFlag == READ_FLAG_SUCCESS)
        {
            int state =
                    PaySession.getInstance().getPayController().pricingState;
            if (state != 3 && state == 1)
            {
                int timeCount =
                        0;
                while (timeCount < 20)
                {
                    if (PaySession.getInstance().getPayController().pricingState == 2)
                    {
                        wares_valid =
                                false;
                        break;
                    }
                    if (PaySession.getInstance().getPayController().pricingState == 3)
                    {
                        timeCount = 0;
                        wares_valid =
                                true;
                        break;
                    }
                    try
                    {
                        Thread.sleep(1000L);
                        ++timeCount;
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
                if (timeCount >= 20)
                    wares_valid =
                            false;
            }
        }
        return wares_valid;
    }

    private boolean saveEncWaresInfo(String deWaresInfo)
    {
        this.mWaresInfoHelper.clear();
        boolean r =
                false;
        int keySeq =
                DesProxy.currentKeySeq();
        try
        {
            DesProxy.DesKeyInfo keyInfo =
                    DesProxy.getKeyInfo();
            int newSeq =
                    keyInfo.getKeyType();
            if ((keySeq < keyInfo.getKeySeq()) && (keySeq > newSeq))
                return r;
        }
        catch (Exception e)
        {
            return r;
        }
        String encWaresInfo =
                DesProxy.encryptBySeq(deWaresInfo, keySeq);
        if (!(StringUtils.isEmpty(encWaresInfo)))
        {
            this.mWaresInfoHelper.putInt(WARESINFO_KEYSEQ, keySeq);
            this.mWaresInfoHelper.putString(WARESINFO_ENCVALUE, encWaresInfo.toLowerCase());
            r = true;
        }
        return r;
    }

    public PrefStore mHelper;
    public PrefStore mTmpHelper;
    PayController mPayContext;
    public PrefStore mWaresInfoHelper;
    public int mUnknownUser;

    public boolean showMainDialog(int payId)
    {
        WaresResponse localWaresResp;
        boolean ret =
                false;
        boolean success =
                false;
        WaresInfo mWaresInfo =
                new WaresInfo();
        String pchnlinfo =
                DeviceInfo.readData(this.context, "waresinfo");
        if (!(TextUtils.isEmpty(pchnlinfo)) && checkWaresInfoValid(DesProxy.digest(pchnlinfo)))
        {
            String dePchnlinfo =
                    Base64Codec.decode(pchnlinfo);
            ArrayList<WaresInfo> mWaresInfoList =
                    null;
            try
            {
                JSONObject jo =
                        new JSONObject(dePchnlinfo);
                if (jo.has("Waresinfo"))
                {
                    JSONArray jArray =
                            jo.getJSONArray("Waresinfo");
                    localWaresResp =
                            new WaresResponse();
                    mWaresInfoList =
                            WaresResponse.parseWaresInfo(jArray);
                }
            }
            catch (Exception e)
            {
                String errorInfo =
                        "\u5546\u54c1\u4fe1\u606f\u629b\u51fa\u5f02\u5e38\u8bfb\u53d6\u5931\u8d25, e = " + e.toString();
                return ret;
            }
            mWaresInfo =
                    mWaresInfoList.get(0);
        }
        else
        {
            return ret;
        }

        PaySession.getInstance()
                .getPayController().wares.setWaresId(mWaresInfo.waresId);
        PaySession.getInstance()
                .getPayController().wares.setWaresName(mWaresInfo.waresName);
        PaySession.getInstance()
                .getPayController().wares.setWaresDesc(mWaresInfo.waresDesc);
        PaySession.getInstance()
                .getPayController().wares.setWaresType(mWaresInfo.waresType);
        PaySession.getInstance()
                .getPayController().wares.setPrice(mWaresInfo.price);
        PaySession.getInstance()
                .getPayController().wares.setChargeMode(mWaresInfo.chargeMode);
        PaySession.getInstance()
                .getPayController().wares.setFeeId(mWaresInfo.feeId);
        int loop =
                0;
        while (loop < mWaresInfo.itemCount)
        {
            WaresItem mWaresItem =
                    (WaresItem) (mWaresInfo.getItems().get(loop));
            if (mWaresItem.payId == payId)
            {
                success =
                        true;
                PaySession.getInstance()
                        .getPayController().wares.setChargePoint(((WaresItem) (mWaresInfo.getItems().get(loop))).chargePoint);
                PaySession.getInstance()
                        .getPayController().wares.setItemFeeId(((WaresItem) (mWaresInfo.getItems().get(loop))).itemFeeId);
                PaySession.getInstance()
                        .getPayController().wares.setItemPrice(((WaresItem) (mWaresInfo.getItems().get(loop))).itemPrice);
                break;
            }
            ++loop;
        }
        if (!(success))
        {
            PaySession.getInstance().getPayController().wares =
                    null;
            return ret ;
        }
        String pactivity =
                DeviceInfo.readData(this.context, "activitylist");
        if (!(TextUtils.isEmpty(pactivity)))
        {
            String decActivity =
                    Base64Codec.decode(pactivity);
            try
            {
                JSONObject jo =
                        new JSONObject(decActivity);
                if (jo.has("ActivityList"))
                {
                    JSONArray jArray =
                            jo.getJSONArray("ActivityList");
                    localWaresResp =
                            new WaresResponse();
                    ArrayList advList =
                            WaresResponse.parseActivityList(jArray);
                    PaySession.getInstance()
                            .getPayController().wares.setActivityList(advList);
                }
            }
            catch (JSONException e)
            {
                String errorInfo =
                        "\u6d3b\u52a8\u516c\u544a\u629b\u51fa\u5f02\u5e38\u8bfb\u53d6\u5931\u8d25, e = " + e.toString();
                PaySession.getInstance().getPayController().wares = null;
                return ret ;
            }
        }
        if (PreferenceStore.getInstance().load(this.mPayContext.activity))
        {
            if (PreferenceStore.getInstance().getLeadRegFlag() == 1)
            {
                PaySession.getInstance().getPayController().leadRegister = true;
                PaySession.getInstance().getPayController().accountName = PreferenceStore.getInstance().getAccountName();
                PaySession.getInstance().getPayController().accountBalance = PreferenceStore.getInstance().getBalance();
            }
            else
            {
                PaySession.getInstance().getPayController().leadRegister = false;
                PaySession.getInstance().getPayController().accountName = "";
                PaySession.getInstance().getPayController().accountBalance = PreferenceStore.getInstance().getBalance();
            }
            PaySession.getInstance().getPayController().updatePayInfo();
            ret = true;
        }
        return ret ;
    }

    public static void freshJsonPackage(BaseRequest baseReq)
    {
        if (PreReadFlag == READ_FLAG_SUCCESS)
        {
            if (1 != baseReq.commandId && 769 != baseReq.commandId)
                baseReq.tokenId = PaySession.getInstance().getPayController().channelKey;
            if (513 == baseReq.commandId)
            {
                BindRequest bReq =
                        (BindRequest) baseReq;
                if (TextUtils.isEmpty(bReq.transId))
                    bReq.transId = PaySession.getInstance().getPayController().wares.transId;
            }
            else if (272 == baseReq.commandId)
            {
                QueryRequest qReq =
                        (QueryRequest) baseReq;
                if (TextUtils.isEmpty(qReq.transId))
                    qReq.transId = PaySession.getInstance().getPayController().wares.transId;
            }
            else if (533 == baseReq.commandId)
            {
                OrderRequest or =
                        (OrderRequest) baseReq;
                if (TextUtils.isEmpty(or.transId))
                    or.transId = PaySession.getInstance().getPayController().wares.transId;
            }
            else if (533 == baseReq.commandId)
            {
                OrderRequest or =
                        (OrderRequest) baseReq;
                if (TextUtils.isEmpty(or.transId))
                    or.transId = PaySession.getInstance().getPayController().wares.transId;
            }
            else if (534 == baseReq.commandId)
            {
                ChannelRequest cr =
                        (ChannelRequest) baseReq;
                if (TextUtils.isEmpty(cr.transId))
                    cr.transId = PaySession.getInstance().getPayController().wares.transId;
            }
            else if (536 == baseReq.commandId)
            {
                ChargeRequest cr =
                        (ChargeRequest) baseReq;
                if (TextUtils.isEmpty(cr.transId))
                    cr.transId = PaySession.getInstance().getPayController().wares.transId;
            }
            else if (537 == baseReq.commandId)
            {
                NotifyRequest nr =
                        (NotifyRequest) baseReq;
                if (TextUtils.isEmpty(nr.transId))
                    nr.transId = PaySession.getInstance().getPayController().wares.transId;
            }
            else if (544 == baseReq.commandId)
            {
                TenPayTokenRequest pr =
                        (TenPayTokenRequest) baseReq;
                if (TextUtils.isEmpty(pr.transId))
                    pr.transId = PaySession.getInstance().getPayController().wares.transId;
            }
            else if (545 == baseReq.commandId)
            {
                BalanceRequest br =
                        (BalanceRequest) baseReq;
                if (TextUtils.isEmpty(br.transId))
                    br.transId = PaySession.getInstance().getPayController().wares.transId;
            }
            else if (546 == baseReq.commandId)
            {
                ProductRequest pr =
                        (ProductRequest) baseReq;
                if (TextUtils.isEmpty(pr.transId))
                    pr.transId = PaySession.getInstance().getPayController().wares.transId;
            }
            else if (548 == baseReq.commandId)
            {
                PayOrder po =
                        (PayOrder) baseReq;
                if (TextUtils.isEmpty(po.transId))
                    po.transId = PaySession.getInstance().getPayController().wares.transId;
            }
            else if (547 == baseReq.commandId)
            {
                PayOrderRequest poReq =
                        (PayOrderRequest) baseReq;
                if (PluginFlags.directMode)
                {
                    if (TextUtils.isEmpty(poReq.transId))
                        poReq.transId = PaySession.getInstance().getPayController().wares.transId;
                }
                else if (TextUtils.isEmpty(poReq.transId))
                {
                    PayItem mPayItem = (PayItem) (PaySession.getInstance().getPayController().wares.payItems.get(0));
                    poReq.transId = PaySession.getInstance().getPayController().wares.transId + mPayItem.code;
                }
            }
        }
    }
}
