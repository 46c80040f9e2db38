/*
 * Runs the warm-up work that must finish before a payment screen can price one wares id.
 * initPreRead checks the network and then starts a chain of blocking server calls: init registers
 * device keys when needed, begSession opens a session, dealSessionResp refreshes config,
 * userRegister or userAuth identifies the account, endSession closes the session, and appPricing
 * caches ware and activity data. Progress goes into the static PreReadFlag, and every end of the
 * chain calls PayConnect.statictiscManager. When pricingState is 1 the chain ends in pricing()
 * instead. loadWares and freshJsonPackage later read the cached data and the shared PayController.
 */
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

/**
 * Keeps state for one pre-read run: the Android context, stores created in initPreRead, and the
 * PayController taken from PaySession. Every method except the constructor and getInstance reads
 * mPayContext or the stores, so initPreRead must run first.
 */
public class PreReading
{

    /**
     * Created anew by each showProgressDialog call; nothing in this class dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Hash of the running package from PayController.getApkHash, or "" when that returns null; it
     * becomes the PaySession token and goes with event 1201 in pricing().
     */
    public String apkHash;
    public Handler handler;
    /**
     * PreReadPoller built around this instance; showPreReadProgress posts it on handler after one
     * second.
     */
    public Runnable poller;
    /**
     * Config version passed from dealSessionResp to getConfig, which stores it under "CfgVersion"
     * once the config request succeeds.
     */
    private String cfgVersion;
    /**
     * Application context taken from the activity in initPreRead; used for cache reads and writes
     * in appPricing and loadWares.
     */
    private Context context;
    private String tokenId;
    private String userId;
    private String waresId;
    /**
     * Set in begSession when the stored account id is wiped; while true, appPricing ignores the
     * cached price version and sends 0, so the server returns full ware data.
     */
    public boolean dcCleared;
    /**
     * Single shared instance, created lazily by getInstance.
     */
    public static PreReading instance;
    /**
     * Values of PreReadFlag: 0 before any run, 1 while the chain runs, 2 after any failure, 3
     * after appPricing stored its data.
     */
    public static final int READ_FLAG_INIT = 0;
    public static final int READ_FLAG_BG_EXECUTE = 1;
    public static final int READ_FLAG_FAIL = 2;
    public static final int READ_FLAG_SUCCESS = 3;
    /**
     * Static, so every caller sees one status; waitPricingFinish and freshJsonPackage only act
     * when it is READ_FLAG_SUCCESS.
     */
    public static int PreReadFlag = READ_FLAG_INIT;
    /**
     * Key for the key sequence used to encrypt the saved wares digest; checkWaresInfoValid reads
     * -1 when it is absent.
     */
    public static final String WARESINFO_KEYSEQ = "waresinfo_keyseq";
    /**
     * Key for the encrypted, lower-cased wares digest written by saveEncWaresInfo.
     */
    public static final String WARESINFO_ENCVALUE = "waresinfo_encvalue";

    /**
     * The no-argument Handler binds to the calling thread's Looper, so the instance must be built
     * on a thread that has one, normally the main thread. Context and stores are left unset until
     * initPreRead.
     */
    public PreReading(String waresId)
    {
        this.apkHash = "";
        this.dcCleared = false;
        this.handler = new Handler();
        this.poller = new PreReadPoller(this);
        this.waresId = waresId;
    }

    /**
     * Lazy singleton with no locking. The waresId argument is used only on the first call; later
     * calls return the existing instance with its first wares id.
     */
    public static PreReading getInstance(String waresId)
    {
        if (instance == null)
            instance = new PreReading(waresId);
        return instance;
    }

    /**
     * Resets per-run state, loads saved key material, builds the three PrefStores, and then starts
     * the chain only when a network is reachable. With a network the flag becomes 1 before
     * PreReadThread starts and before init() runs on the calling thread, so any code reading the
     * flag sees the run as active.
     */
    public void initPreRead(Activity context)
    {
        this.dcCleared = false;
        this.context = context.getApplicationContext();
        // The PayController is shared through PaySession, so the account fields cleared here are
        // also what the payment screens read.
        this.mPayContext = PaySession.getInstance().getPayController();
        this.mPayContext.activity = context;
        this.mPayContext.leadRegister = false;
        this.mPayContext.accountName = "";
        this.mPayContext.accountBalance = 0;
        this.mPayContext.randomKey = "";
        // SessionStore must be loaded before init, because checkUserDCValid and begSession read
        // the account id and encrypt key from it.
        SessionStore.getInstance()
                .load(context);
        this.apkHash =
                PayController.getApkHash(context);
        if (this.apkHash == null)
            this.apkHash =
                    "";
        PaySession.getInstance().setToken(this.apkHash);
        this.localStore =
                new PrefStore(this.context);
        this.userStore =
                new PrefStore(this.mPayContext.activity, "pay_tmpkeyfile");
        this.waresInfoStore =
                new PrefStore(this.mPayContext.activity, "encode_waresinfo");
        if (DeviceInfo.isNetworkAvailable(context.getApplicationContext()))
        {
            PreReadFlag = READ_FLAG_BG_EXECUTE;
            String clientVersion =
                    this.localStore.getString("client_version", "");
            // Any stored client_version other than "3.2.50", including the empty default on a
            // first run, wipes the local cache. getConfig writes the value back only after it
            // receives a non-empty config map.
            if (!"3.2.50".equals(clientVersion))
            {
                this.localStore.clear();
            }
            new PreReadThread(this).start();
            init();
        }
        else
        {
            // With no network the run fails at once and still reports through statictiscManager,
            // the same call made at every other end of the chain.
            PreReadFlag = READ_FLAG_FAIL;
            PayConnect.getInstance(context).statictiscManager(this.waresId);
        }
    }

    /**
     * StringResolver is initialised before the lookup so the "pay_networking" text resolves
     * against the activity. The poller runs one second after the dialog appears.
     */
    public void showPreReadProgress()
    {
        StringResolver.init(this.mPayContext.activity);
        showProgressDialog(StringResolver.getString("pay_networking"));
        this.handler.postDelayed(this.poller, 1000L);
    }

    /**
     * Uses mPayContext.activity, so it can only run after initPreRead. The dialog cannot be
     * cancelled by the user.
     */
    public void showProgressDialog(String message)
    {
        this.progressDialog =
                new ProgressDialog(this.mPayContext.activity);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setMessage(message);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    /**
     * True when a non-empty "CfgVersion" is stored in the default PrefStore of the given context.
     * getConfig writes that key into localStore.
     */
    private boolean checkConfigValid(Context context)
    {
        PrefStore store =
                new PrefStore(context);
        String cache =
                store.getString("CfgVersion", "");
        if (TextUtils.isEmpty(cache))
            return false;
        return true;
    }

    /**
     * The marker's stored value is the same text as its key; dealSessionResp writes it after its
     * first cache clear.
     */
    private boolean hasCacheFlag()
    {
        String cacheflag =
                this.localStore.getString("local_cache_flag", "");
        if ("local_cache_flag".equals(cacheflag))
            return true;
        return false;
    }

    /**
     * Registers this device's key pair with the server unless SecurityCheck already marks the app
     * legal, then picks the next step. A background run with a matching stored account and cached
     * config goes straight to appPricing; otherwise a new session is opened. A foreground run
     * continues only while pricingState is 1.
     */
    public void init()
    {
        Activity activity =
                this.mPayContext.activity;
        boolean legal =
                SecurityCheck.isLegal(activity);
        if (!legal)
        {
            // The DeviceRequest carries the RSA key id, device id, DES key sequence and type, the
            // provider's pair and key B, and the plugin version text.
            int rsaKeyId =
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
            String pair =
                    provider.getPair();
            String keyB =
                    provider.getKeyB();
            DeviceRequest deviceReq =
                    new DeviceRequest(clientId, rsaKeyId, keySeq, keyType, pair, keyB, "AndroidPlug_3.2.50");
            DeviceResponse deviceResp =
                    ServiceGateway.getInstance().registerDevice(this.context, deviceReq);
            // A non-empty updateNotice counts as a failure, the same as no response. pricingState
            // is moved from 1 to 2, so waitPricingFinish stops waiting.
            if (deviceResp == null || !TextUtils.isEmpty(deviceResp.updateNotice))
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
                // The legal mark is set before the keys are saved. Key A and key B become the sign
                // key and IV, and the server's deviceKey and deviceKeyId become the encrypt key
                // and IV that begSession uses to wrap its random key.
                SecurityCheck.markLegal(this.mPayContext.activity);
                int keyseq =
                        DesProxy.currentKeySeq();
                SessionStore.getInstance().setKeySeq(keyseq);
                SessionStore.getInstance().setSignKey(provider.getKeyA());
                SessionStore.getInstance().setSignIv(provider.getKeyB());
                SessionStore.getInstance().setEncryptKey(deviceResp.deviceKey);
                SessionStore.getInstance().setEncryptIv(deviceResp.deviceKeyId);
                SessionStore.getInstance().save(this.mPayContext.activity);
                // Both checks must pass to skip the session: the stored account must match this
                // device and SIM, and a config version must already be cached.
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

    /**
     * Opens a server session under a fresh random key, sent encrypted with the device encrypt key
     * and IV. A stored account matching this device gives type 3 and loginState 2. Otherwise the
     * account id, local cache and DeviceInfo cache are wiped, dcCleared is set, and type 4 is sent
     * with the encrypted IMSI and loginState 1.
     */
    private void begSession()
    {
        // The key must exist before anything is encrypted; userRegister, userAuth and pricing
        // later decrypt server replies with the same randomKey.
        this.genRandomKey();
        SessionRequest request =
                new SessionRequest();
        String clientId =
                DeviceInfo.getDeviceId(this.mPayContext.activity);
        request.setClientId(clientId);
        String encryptKey =
                SessionStore.getInstance().getEncryptKey();
        String encryptIv =
                SessionStore.getInstance().getEncryptIv();
        String encKey =
                DesProxy.encryptWithKey(this.mPayContext.randomKey, encryptKey, encryptIv);
        request.setEncKey(encKey);
        ClientInfo clientInfo =
                new ClientInfo();
        if (checkUserDCValid(this.context))
        {
            request.setType(3);
            this.loginState = 2;
        }
        else
        {
            SessionStore.getInstance().setAccountId("");
            SessionStore.getInstance()
                    .save(this.mPayContext.activity);
            this.localStore.clear();
            this.dcCleared = true;
            DeviceInfo.clearCache(this.mPayContext.activity);
            // With no IMSI the literal "NOIMSI" is encrypted under the random key, so the field is
            // always present for a type 4 session.
            if (TextUtils.isEmpty(DeviceInfo.getImsi(this.mPayContext.activity)))
            {
                String encImsi =
                        DesProxy.encrypt("NOIMSI", this.mPayContext.randomKey);
                clientInfo.setImsi(encImsi);
            }
            else
            {
                String encImsi =
                        DesProxy.encrypt(DeviceInfo.getImsi(this.mPayContext.activity), this.mPayContext.randomKey);
                clientInfo.setImsi(encImsi);
            }
            request.setType(4);
            this.loginState = 1;
        }
        // Fixed client values: type "2", screen mode "0" and the plugin version text also sent in
        // DeviceRequest and PricingInfoRequest.
        clientInfo.setClientType("2");
        clientInfo.setScreenMode("0");
        clientInfo.setClientVersion("AndroidPlug_3.2.50");
        request.setClientInfo(clientInfo);
        SessionResponse sessionResp =
                ServiceGateway.getInstance().beginSession(this.mPayContext.activity, request);
        // As in init, a non-empty update text counts as a failure, and a pending pricing request
        // (state 1) is marked failed (state 2).
        if (sessionResp == null || !TextUtils.isEmpty(sessionResp.getUpdateInfo()))
        {
            PreReadFlag = READ_FLAG_FAIL;
            PayConnect.getInstance(this.mPayContext.activity).statictiscManager(this.waresId);
            if (PaySession.getInstance().getPayController().pricingState == 1)
            {
                PaySession.getInstance().getPayController().pricingState = 2;
            }
            return;
        }
        dealSessionResp(sessionResp);
    }

    /**
     * Saves the session ids, refreshes config when the server version differs from the cached one,
     * and then registers or authenticates the user. The token becomes mPayContext.channelKey,
     * which freshJsonPackage copies into later requests.
     */
    private void dealSessionResp(SessionResponse sessionResp)
    {
        this.userId =
                sessionResp.getUserId();
        this.tokenId =
                sessionResp.getTokenId();
        this.mPayContext.channelKey =
                this.tokenId;
        if (!(TextUtils.isEmpty(this.userId)))
        {
            this.userStore.putString("user_id", this.userId);
        }
        // The first session after the marker is missing clears localStore once and then sets the
        // marker, so later sessions keep their cached config.
        boolean flagged =
                hasCacheFlag();
        if (!(flagged))
        {
            this.localStore.clear();
            this.localStore.putString("local_cache_flag", "local_cache_flag");
        }
        // The old version defaults to "1.0" when nothing is stored or the read throws, and becomes
        // "0.0" if the store returns null. Example: stored "1.0" and server "1.2" fetch config
        // 1.2; an empty server version never fetches.
        String newcfgVer =
                sessionResp.getCfgVersion();
        String oldcfgVer;
        try
        {
            oldcfgVer =
                    this.localStore.getString("CfgVersion", "1.0");
        }
        catch (Exception e)
        {
            oldcfgVer =
                    "1.0";
        }
        if (oldcfgVer == null)
            this.cfgVersion =
                    "0.0";
        else
            this.cfgVersion =
                    oldcfgVer;
        boolean needUpdate =
                (!(this.cfgVersion.equals(newcfgVer)) && !(TextUtils.isEmpty(newcfgVer)));

        if (needUpdate)
        {
            this.cfgVersion =
                    sessionResp.getCfgVersion();
            // getConfig returns nothing, so registration or authentication below runs whatever the
            // config request did.
            getConfig();
        }
        // A new user is registered only when the server sent no user id and the session was not a
        // type 3 (known-account) session.
        if (TextUtils.isEmpty(this.userId) && 2 != this.loginState)
        {
            userRegister();
        }
        else
        {
            userAuth();
        }
    }

    /**
     * Registers a new user and stores the returned user id. The account secret, decrypted with the
     * session random key, is saved as "deviceId|secret" or "deviceId|imsi|secret", the format
     * checkUserDCValid checks. PreferenceStore is reset to no lead-register flag, balance 0 and
     * the user id as account name.
     */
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
        this.userStore.putString("user_id", userRegResp.getUserId());
        String dc =
                DesProxy.decrypt(userRegResp.getAccountId(), this.mPayContext.randomKey);
        String accountId;
        if (TextUtils.isEmpty(DeviceInfo.getImsi(this.mPayContext.activity)))
            accountId =
                    DeviceInfo.getDeviceId(this.mPayContext.activity) + "|" + dc;
        else
            accountId =
                    DeviceInfo.getDeviceId(this.mPayContext.activity) + "|" + DeviceInfo.getImsi(this.mPayContext.activity) + "|" + dc;
        SessionStore.getInstance().setAccountId(accountId);
        SessionStore.getInstance()
                .save(this.mPayContext.activity);
        PreferenceStore.getInstance().load(this.mPayContext.activity);
        PreferenceStore.getInstance().setLeadRegFlag(0);
        PreferenceStore.getInstance().setBalance(0);
        PreferenceStore.getInstance().setAccountName(userRegResp.getUserId());
        PreferenceStore.getInstance()
                .save(this.mPayContext.activity);
        // A background run closes the session and goes on to appPricing; a foreground run prices
        // directly only while pricingState is 1.
        if (PreReadFlag == READ_FLAG_BG_EXECUTE)
        {
            endSession();
        }
        else if (PaySession.getInstance().getPayController().pricingState == 1)
        {
            pricing();
        }
    }

    /**
     * Checks that the stored account id belongs to this device and SIM. Two parts are valid only
     * when the device has no IMSI and part one equals the device id. Three parts need an IMSI,
     * with parts one and two matching device id and IMSI. Example: "D1|I9|X" is valid on device D1
     * with IMSI I9, but "D1|X" becomes invalid once a SIM with an IMSI appears.
     */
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
        // String.split drops trailing empty strings, so an id ending in "|" with an empty secret
        // yields one part fewer.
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

    /**
     * Replaces the shared randomKey with RandomUtil.randomString(24, 24); any value encrypted
     * under the previous key can no longer be decrypted with the new one.
     */
    public void genRandomKey()
    {
        this.mPayContext.randomKey = RandomUtil.randomString(24, 24);
    }

    /**
     * Requests config for cfgVersion. On success the version is stored even when the map is empty,
     * and every returned entry is copied into localStore as a string pair.
     */
    private void getConfig()
    {
        ConfigRequest configreq =
                new ConfigRequest();
        configreq.setCfgVersion(cfgVersion);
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
        localStore.putString("CfgVersion", cfgVersion);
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
                localStore.putString(entry.getKey(), entry.getValue());
            }
            // client_version is written only with a non-empty map, so initPreRead keeps clearing
            // the cache until one arrives.
            localStore.putString("client_version", "3.2.50");
        }
    }

    /**
     * Authenticates the user. With a stored account id, type 5 is sent with its last part (the
     * secret) encrypted under the random key. Without one, type 8 is sent with the saved user id
     * in plain text, or "" when none is stored. The reply then sets the secret, lead-register
     * state, balance and account name.
     */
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
            String dc =
                    null;
            if (2 == splits.length)
                dc =
                        splits[1];
            else if (3 == splits.length)
                dc =
                        splits[2];
            int dclType =
                    5;
            activeReq.setType(dclType);
            String encDc =
                    DesProxy.encrypt(dc, this.mPayContext.randomKey);
            activeReq.setDclValue(encDc);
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
                        this.userStore.getString("user_id", "");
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
            // Codes 15 and 102 wipe the session store, its saved copy and the stored user id, then
            // restart the whole chain from init().
            if ((15 == activeResp.getCode()) || (102 == activeResp.getCode()))
            {
                SessionStore.getInstance().clear();
                SessionStore.getInstance()
                        .clearSaved(this.mPayContext.activity);
                this.userStore.putString("user_id", "");
                init();
            }
            else
            {
                // With dcFlag 1 the server sends a new secret, and the account id is rebuilt in
                // the same two- or three-part form userRegister uses.
                if (1 == activeResp.getDcFlag())
                {
                    String dc =
                            DesProxy.decrypt(activeResp.getDc(), this.mPayContext.randomKey);
                    String newAccountId;
                    if (TextUtils.isEmpty(DeviceInfo.getImsi(this.mPayContext.activity)))
                        newAccountId =
                                DeviceInfo.getDeviceId(this.mPayContext.activity) + "|" + dc;
                    else
                        newAccountId =
                                DeviceInfo.getDeviceId(this.mPayContext.activity) + "|" + DeviceInfo.getImsi(this.mPayContext.activity) + "|" + dc;
                    SessionStore.getInstance().setAccountId(newAccountId);
                    SessionStore.getInstance()
                            .save(this.mPayContext.activity);
                }
                // When lead register is flagged, today's date in yyyy-MM-dd form is stored under
                // "lead_reg_time".
                if (activeResp.leadRegFlag == 1)
                {
                    this.mPayContext.leadRegister = true;
                    SimpleDateFormat simpleFormat =
                            new SimpleDateFormat("yyyy-MM-dd");
                    String curdate =
                            simpleFormat.format(new Date());
                    this.localStore.putString("lead_reg_time", curdate);
                }
                else
                {
                    this.mPayContext.leadRegister = false;
                }
                // A negative balance is stored as 0 in PreferenceStore and leaves
                // mPayContext.accountBalance at its earlier value, 0 after initPreRead.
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
                // A null or empty token clears the stored account name but leaves
                // mPayContext.accountName as set in initPreRead.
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

    /**
     * Closes the session. On failure the run stops with flag 2 and pricingState is left as it is;
     * on success ware pricing follows.
     */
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

    /**
     * Sends the cached price version (0 when there is no cache, the JSON cannot be read, or
     * dcCleared is set) with an area code taken from the IMSI, else the SIM serial, else "".
     * Example: cached version 4 and server version 5 replace the ware cache; 4 and 4 keep it. The
     * flag ends at 3 only if every write succeeds.
     */
    public void appPricing()
    {
        int waresPriceVersion =
                0;
        String cachedWares =
                DeviceInfo.readData(this.context, "waresinfo");
        if (!(TextUtils.isEmpty(cachedWares)) && !(this.dcCleared))
        {
            // The cache is Base64 text of a JSON object holding "PriceVersion" and "Waresinfo",
            // the form written below.
            String waresJson =
                    Base64Codec.decode(cachedWares);
            try
            {
                JSONObject jo =
                        new JSONObject(waresJson);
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
        else if (!(TextUtils.isEmpty(DeviceInfo.getSimSerialNumber(this.mPayContext.activity))))
            areaCode =
                    DeviceInfo.getSimSerialNumber(this.mPayContext.activity);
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

                // When the version changes, DeviceInfo.clearCache runs first, then the new object
                // is written and its digest saved through saveEncWaresInfo. loadWares refuses the
                // cache unless that digest matches.
                if (waresPriceVersion != pricingInfoResponse.priceVersion)
                {
                    DeviceInfo.clearCache(this.context);
                    JSONObject jo =
                            new JSONObject();
                    jo.put("PriceVersion", pricingInfoResponse.priceVersion);
                    jo.put("Waresinfo", pricingInfoResponse.body.getJSONArray("Waresinfo"));
                    if (jo.toString() != null)
                    {
                        // CRLF pairs from the encoder are removed, and the digest is taken over
                        // this same stored text, which loadWares digests again after reading it
                        // back.
                        String encoded =
                                Base64Codec.encode(jo.toString()).replace("\r\n", "");
                        DeviceInfo.saveData(encoded, "waresinfo", this.context);
                        encoded =
                                DesProxy.digest(encoded);
                        // A digest that cannot be saved fails the run, even though the new blob is
                        // already written; loadWares will reject that blob.
                        if (!saveEncWaresInfo(encoded))
                        {
                            PreReadFlag = READ_FLAG_FAIL;
                            PayConnect.getInstance(this.mPayContext.activity).statictiscManager(this.waresId);
                            return;
                        }
                    }
                }
                // The activity list is refreshed only when the server reports at least one
                // activity; the directory returned by getDir("activitylist") is deleted before the
                // new Base64 blob is saved.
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
                        String encoded =
                                Base64Codec.encode(jo.toString()).replace("\r\n", "");
                        DeviceInfo.saveData(encoded, "activitylist", this.context);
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

    /**
     * Builds a pricing request from the order fields held in the shared PayController, adding the
     * app user id and channel id only when they are non-empty. The IMSI, or else the SIM serial,
     * is encrypted under the random key. Success stores the decrypted response and mod keys in
     * userStore, copies fee info and trans id into wares, sets pricingState to 3 and reports event
     * 1201.
     */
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
        else if (!(TextUtils.isEmpty(DeviceInfo.getSimSerialNumber(this.mPayContext.activity))))
        {
            pricingReq.setEncImsi(DesProxy.encrypt(DeviceInfo.getSimSerialNumber(this.mPayContext.activity),
                    PaySession.getInstance().getPayController().randomKey));
        }
        PricingResponse pricingResp =
                ServiceGateway.getInstance().pricing(this.mPayContext.activity, pricingReq);
        // A null reply marks a pending request failed (1 to 2) so waitPricingFinish returns false.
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
            this.userStore.putString("AppRespKey", decRespKey);
        }
        if (!(TextUtils.isEmpty(modKey)))
        {
            String decModKey =
                    DesProxy.decrypt(modKey, PaySession.getInstance().getPayController().randomKey);
            this.userStore.putString("AppModKey", decModKey);
        }
        // wares is written without a null check, so it must exist before pricing runs.
        PaySession.getInstance().getPayController().wares.feeInfo = pricingResp.feeInfo;
        PaySession.getInstance().getPayController().wares.transId = pricingResp.transId;
        PaySession.getInstance().getPayController().pricingState = 3;
        EventReporter.getInstance(this.mPayContext.activity).report(1201, this.apkHash);
    }

    /**
     * True only when a digest was saved (key sequence not -1) and it decrypts to a non-empty value
     * equal to the given digest. Case is ignored, as saveEncWaresInfo stores the value
     * lower-cased.
     */
    private boolean checkWaresInfoValid(String inputWaresValue)
    {
        boolean valid =
                false;
        int savedWaresKeyseq =
                this.waresInfoStore.getInt(WARESINFO_KEYSEQ, -1);
        String savedWaresValue =
                this.waresInfoStore.getString(WARESINFO_ENCVALUE, "");
        if (savedWaresKeyseq != -1)
        {
            String decodedWaresValue =
                    DesProxy.decryptBySeq(savedWaresValue, savedWaresKeyseq);
            if (!(StringUtils.isEmpty(decodedWaresValue)))
                if (decodedWaresValue.equalsIgnoreCase(inputWaresValue))
                {
                    valid = true;
                }
        }
        return valid;
    }

    /**
     * Blocks only when pre-read succeeded and pricingState is 1, polling once a second for up to
     * 20 polls (about 20 seconds); in every other case it returns true at once. It sleeps, so it
     * must not run on the main thread. Example: state turns 3 during the sixth poll, so the result
     * is true; a state of 2 or a timeout gives false.
     */
    public static boolean waitPricingFinish()
    {
        boolean ready =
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
                        ready =
                                false;
                        break;
                    }
                    if (PaySession.getInstance().getPayController().pricingState == 3)
                    {
                        // The counter is reset on success so the timeout check after the loop
                        // cannot turn the result into false.
                        timeCount = 0;
                        ready =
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
                    ready =
                            false;
            }
        }
        return ready;
    }

    /**
     * Encrypts the wares digest under the current DES key sequence and saves the sequence and
     * lower-cased result. The store is cleared first, so on any failure no digest is left and
     * checkWaresInfoValid later returns false. Example: current sequence 3, key-info sequence 5
     * and key type 1 make the save refuse; so does an exception while reading key info.
     */
    private boolean saveEncWaresInfo(String waresDigest)
    {
        this.waresInfoStore.clear();
        boolean saved =
                false;
        int keySeq =
                DesProxy.currentKeySeq();
        try
        {
            DesProxy.DesKeyInfo keyInfo =
                    DesProxy.getKeyInfo();
            int keyType =
                    keyInfo.getKeyType();
            if ((keySeq < keyInfo.getKeySeq()) && (keySeq > keyType))
                return saved;
        }
        catch (Exception e)
        {
            return saved;
        }
        String encWaresInfo =
                DesProxy.encryptBySeq(waresDigest, keySeq);
        if (!(StringUtils.isEmpty(encWaresInfo)))
        {
            this.waresInfoStore.putInt(WARESINFO_KEYSEQ, keySeq);
            this.waresInfoStore.putString(WARESINFO_ENCVALUE, encWaresInfo.toLowerCase());
            saved = true;
        }
        return saved;
    }

    /**
     * Default PrefStore of the application context: cache marker, config entries, client_version
     * and lead_reg_time.
     */
    public PrefStore localStore;
    /**
     * PrefStore "pay_tmpkeyfile": user_id and the decrypted AppRespKey and AppModKey.
     */
    public PrefStore userStore;
    /**
     * Shared PayController from PaySession, set in initPreRead; its activity is the context for
     * most server calls.
     */
    PayController mPayContext;
    /**
     * PrefStore "encode_waresinfo" holding the wares digest written by saveEncWaresInfo.
     */
    public PrefStore waresInfoStore;
    /**
     * Set in begSession: 2 for a known-account (type 3) session, 1 for a new-device (type 4)
     * session; dealSessionResp reads it to choose registration.
     */
    public int loginState;

    /**
     * Rebuilds the wares data from the cache without the network. The blob must exist and match
     * the saved digest; the first WaresInfo entry fills wares, and the item whose payId matches
     * supplies charge point, fee id and price. With no matching item, or an unreadable activity
     * list, wares is set to null and false is returned.
     */
    public boolean loadWares(int payId)
    {
        WaresResponse localWaresResp;
        boolean loaded =
                false;
        boolean success =
                false;
        WaresInfo waresInfo =
                new WaresInfo();
        String cachedWares =
                DeviceInfo.readData(this.context, "waresinfo");
        if (!(TextUtils.isEmpty(cachedWares)) && checkWaresInfoValid(DesProxy.digest(cachedWares)))
        {
            String waresJson =
                    Base64Codec.decode(cachedWares);
            ArrayList<WaresInfo> waresInfoList =
                    null;
            try
            {
                JSONObject jo =
                        new JSONObject(waresJson);
                if (jo.has("Waresinfo"))
                {
                    JSONArray jArray =
                            jo.getJSONArray("Waresinfo");
                    localWaresResp =
                            new WaresResponse();
                    waresInfoList =
                            WaresResponse.parseWaresInfo(jArray);
                }
            }
            catch (Exception e)
            {
                return loaded;
            }
            // Only the first entry of the cached ware list is used.
            waresInfo =
                    waresInfoList.get(0);
        }
        else
        {
            return loaded;
        }

        PaySession.getInstance()
                .getPayController().wares.setWaresId(waresInfo.waresId);
        PaySession.getInstance()
                .getPayController().wares.setWaresName(waresInfo.waresName);
        PaySession.getInstance()
                .getPayController().wares.setWaresDesc(waresInfo.waresDesc);
        PaySession.getInstance()
                .getPayController().wares.setWaresType(waresInfo.waresType);
        PaySession.getInstance()
                .getPayController().wares.setPrice(waresInfo.price);
        PaySession.getInstance()
                .getPayController().wares.setChargeMode(waresInfo.chargeMode);
        PaySession.getInstance()
                .getPayController().wares.setFeeId(waresInfo.feeId);
        int loop =
                0;
        // Scans itemCount entries and stops at the first item with the requested payId.
        while (loop < waresInfo.itemCount)
        {
            WaresItem waresItem =
                    waresInfo.getItems().get(loop);
            if (waresItem.payId == payId)
            {
                success =
                        true;
                PaySession.getInstance()
                        .getPayController().wares.setChargePoint(waresInfo.getItems().get(loop).chargePoint);
                PaySession.getInstance()
                        .getPayController().wares.setItemFeeId(waresInfo.getItems().get(loop).itemFeeId);
                PaySession.getInstance()
                        .getPayController().wares.setItemPrice(waresInfo.getItems().get(loop).itemPrice);
                break;
            }
            ++loop;
        }
        if (!(success))
        {
            PaySession.getInstance().getPayController().wares =
                    null;
            return loaded ;
        }
        // A missing activity list is allowed; only a list that is present but unreadable fails the
        // load.
        String cachedActivities =
                DeviceInfo.readData(this.context, "activitylist");
        if (!(TextUtils.isEmpty(cachedActivities)))
        {
            String activityJson =
                    Base64Codec.decode(cachedActivities);
            try
            {
                JSONObject jo =
                        new JSONObject(activityJson);
                if (jo.has("ActivityList"))
                {
                    JSONArray jArray =
                            jo.getJSONArray("ActivityList");
                    localWaresResp =
                            new WaresResponse();
                    ArrayList activityList =
                            WaresResponse.parseActivityList(jArray);
                    PaySession.getInstance()
                            .getPayController().wares.setActivityList(activityList);
                }
            }
            catch (JSONException e)
            {
                PaySession.getInstance().getPayController().wares = null;
                return loaded ;
            }
        }
        // The result is true only if PreferenceStore loads; otherwise false is returned with wares
        // already filled in. Without a lead-register flag the account name is cleared but the
        // stored balance is still used.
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
            loaded = true;
        }
        return loaded ;
    }

    /**
     * Fills request fields left empty, and only after a successful pre-read. Every command other
     * than 1 and 769 gets the session token as tokenId. The listed commands get wares.transId when
     * their own transId is empty; command 547 outside direct mode gets the trans id plus the first
     * pay item's code, so "T1" and code "05" give "T105".
     */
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
