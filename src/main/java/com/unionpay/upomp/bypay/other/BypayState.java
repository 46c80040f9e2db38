/*
 * Holds process-wide state for a bank-card payment flow as public static fields, with no methods
 * of its own. Any class can read and write these fields directly, so every value is shared across
 * the process. Values persist from one payment to the next until something reassigns them. The
 * fields cover the host activity and context, order and merchant details, bank and card selection
 * arrays, device identifiers, protocol and version strings, login and binding status, and keyboard
 * settings. They also hold timing and retry counters and references to the callback, dialog and
 * flow objects.
 */
package com.unionpay.upomp.bypay.other;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class BypayState {
    /**
     * Held statically, so the Activity stays reachable until this field is reassigned or set to
     * null.
     */
    public static Activity activity;
    public static boolean autoSubmit = true;
    /**
     * Raw ArrayList, so the element type is not checked here. Like the other unassigned reference
     * fields, it is null until set.
     */
    public static ArrayList cardList;
    /**
     * Created when the class loads, so it is non-null unless something reassigns it.
     */
    public static PayParams params = new PayParams();
    public static boolean showKeyboard = true;
    public static int inputLength = 0;
    public static boolean cancelled = false;
    public static String sessionToken;
    public static String[] bankNames;
    public static String[] bankCodes;
    /**
     * Starts at -1, which is never a valid array index, to mark that nothing has been selected
     * yet; selectedCardIndex follows the same convention.
     */
    public static int selectedBankIndex = -1;
    public static int selectedCardIndex = -1;
    public static String[] cardArray;
    public static String[] cardTypes;
    public static String[] cardNumbers;
    public static String[] amounts;
    public static String[] cvvCodes;
    public static String[] phoneNumbers;
    public static String[] cardHolders;
    public static boolean initialized;
    public static String[] expiryDates;
    public static String[] bankTitles;
    public static int stepIndex;
    /**
     * Starts as an empty string rather than null, unlike the array fields above, which stay null
     * until assigned.
     */
    public static String pendingInput = "";
    public static EditText inputField = null;
    public static Button confirmButton = null;
    public static String cardNo = "";
    public static String phoneNo = "";
    /**
     * Boxed Boolean, so it can hold null, and unboxing null in a condition throws
     * NullPointerException; these boxed flags therefore start at false.
     */
    public static Boolean isBound = false;
    public static Boolean isLogged = false;
    public static String userId = "";
    public static int errorCode = 0;
    public static boolean isVisible = true;
    public static String sessionKey;
    public static String tokenValue = "";
    public static String signValue = "";
    public static String nonce = "";
    public static String keySeed = "X7fyntm7";
    public static String encodedKey = "7v5qahEtY1C82ghqvP73GQ==";
    public static Context context;
    public static String configName = "config";
    public static String telTypeName = "telnormal";
    public static String lastMessage = "";
    public static boolean paused = false;
    public static String resultCode = "";
    public static String apiVersion = "1";
    public static String bindId = "";
    public static String appId = "";
    public static String merchantName = "";
    public static String transType = "";
    public static String orderNo = "";
    public static String orderAmount = "";
    public static String channel = "";
    public static String orderInfo = "";
    /**
     * Fields are not final, so these request and version defaults can be overwritten at runtime by
     * any caller.
     */
    public static String pluginInitRequest = "PluginInit.Req";
    public static String pluginVersion = "1.0.1";
    public static String deviceId = "";
    public static String imei = "";
    public static String macAddress = "";
    public static String simSerial = "";
    public static String osVersion = "";
    public static String model = "";
    public static String brand = "";
    public static String pluginType = "1";
    public static String protocolType = "2";
    public static String sdkVersion = "02-02-1.0.0";
    public static String packageName = "";
    public static String messageType = "3";
    public static String encryptType = "1";
    public static String sessionTime = "";
    public static String requestTime = "";
    public static String responseTime = "";
    public static String tradeDate = "";
    public static String tradeTime = "";
    public static String sequenceNo = "";
    public static String reservedValue = "";
    public static String traceNo = "";
    public static String referenceNo = "";
    public static String authCode = "";
    public static String pinBlock = "";
    public static String cardSeqNo = "";
    public static String expiryCode = "";
    public static String serviceCode = "";
    public static String bankCardType = "";
    public static String issuerCode = "";
    public static String acquirerCode = "";
    public static String mobileNo = "";
    public static String verifyCode = "";
    public static String smsCode = "";
    public static String tokenId = "";
    public static String cardMode = "1";
    public static String cardHolder = "";
    public static String idNumber = "";
    public static String defaultPin = "88888888";
    public static String loginName = "";
    public static int loginStep = 0;
    public static String loginToken = "";
    public static String signMode = "1";
    public static String payMode = "1";
    public static String remark = "";
    public static String terminalType = "1";
    public static String terminalId = "";
    public static String merchantOrderId = "";
    public static boolean isOfflinePay = false;
    public static String accountType = "1";
    public static String bankName = "";
    public static String bankBranch = "";
    public static String cardLast4 = "";
    public static String cardBinPrefix = "";

    public static boolean isRegistered = false;
    public static boolean isSigned = false;
    public static boolean isAuthorized = false;
    public static Boolean rememberCard = false;

    /**
     * The page index is kept as the string "1", while pageSize further down is the int 1.
     */
    public static String pageIndex = "1";
    public static String lastError = null;
    public static Boolean isAutoFill = false;

    public static String recordNo = "";
    public static int pageSize = 1;

    public static String receiptTitle = "";
    public static String receiptNote = "";
    public static String phoneRegion = "";
    public static String smsTemplate = "";
    public static String notifyUrl = "";
    public static String returnUrl = "";
    /**
     * Both retry counters start at 0, and nothing here sets an upper bound for them.
     */
    public static int retryCount = 0;
    public static int retryTimes = 0;

    public static String lastCardNo = "";
    public static String lastAmount = "";

    public static boolean isSandbox = false;

    public static boolean useSystemKeyboard = true;

    public static int keyboardType = 0;
    public static int inputMode = 0;
    public static int sceneCode = 0;

    /**
     * -1 marks that no request is pending; pendingResponseId uses the same sentinel for responses.
     */
    public static int pendingRequestId = -1;

    public static int loginAttempts = 0;

    public static int bindStatus = 0;

    public static int pendingResponseId = -1;
    public static int timeoutSeconds = 0;
    public static int pendingCount = 0;

    public static Boolean isKeyboardShown = false;

    public static String customerName = "";
    public static String customerPhone = "";
    public static String customerEmail = "";

    /**
     * Twelve labels, each zero-padded to two characters, from "01" to "12".
     */
    public static String[] monthLabels = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * Ten fixed years from 2011 through 2020, with defaultYear equal to the first entry. The list
     * gains no entries as time passes.
     */
    public static String[] yearLabels = {"2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020"};
    public static String defaultYear = "2011";
    /**
     * Eight names, each sharing the "upomp_bypay_" prefix.
     */
    public static String[] actionNames = {
        "upomp_bypay_add_card",
        "upomp_bypay_card_balance",
        "upomp_bypay_edit_pass",
        "upomp_bypay_get_pass",
        "upomp_bypay_keyboard_dialog",
        "upomp_bypay_login",
        "upomp_bypay_pay_it",
        "upomp_bypay_register"
    };
    /**
     * These three references are null until assigned, so any code using them before setup gets a
     * NullPointerException.
     */
    public static PayCallback callback;
    public static PayDialog dialog;
    public static PayFlow flow;

    public static String[] optionLabels;
    public static String[] labels;
    /**
     * Holds one empty string rather than being an empty array, so its length is 1. dynamicEntries
     * and cardBindings start as null instead.
     */
    public static String[] defaultEntries = {""};
    public static List cardBindings = null;
    public static String[] dynamicEntries = null;

    public static int statusCode = 0;
    public static int sequence = 0;
    /**
     * The byte fields default to 0; the status, result and error flags below also start at 0.
     */
    public static byte keyType = 0;
    /**
     * 20000 milliseconds is 20 seconds. This is separate from timeoutSeconds, which starts at 0.
     */
    public static int timeoutMillis = 20000;
    public static String lastResponse = "";
    public static Boolean isProcessing = false;
    public static Boolean isCancelled = false;
    public static byte statusFlag = 0;
    public static byte resultFlag = 0;
    public static byte errorFlag = 0;
    public static Boolean isEnabled = true;
    public static String signedData = "nUKcggNKzGGqHX1+WhLNDQ==";
    /**
     * Starts at 0 and is not changed anywhere in this class.
     */
    public static int counter = 0;
}
