/*
 * Carries each typed pay request from the UI to the network and back. A send overload stamps a
 * request id, and usually the controller's channel key, then pairs the request with a module name
 * and an empty response object of the matching type, and starts a RequestTask. On the UI thread
 * the task checks connectivity; on a worker thread it waits for pricing, refreshes the JSON
 * package, and lets exchange sign, post, parse and verify the reply into that response object.
 * Back on the UI thread, onPostExecute hands the response to the listener or shows a blocking
 * dialog whose confirm button forwards or cancels through RetryCallback. Every outcome travels in
 * RequestContext.response, and failures replace it with a small result object carrying a code.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.app.Activity;
import android.os.AsyncTask;

import com.fentenix.pay.mobile.protocol.request.ActiveRequest;
import com.fentenix.pay.mobile.protocol.request.BalanceRequest;
import com.fentenix.pay.mobile.protocol.request.BindRequest;
import com.fentenix.pay.mobile.protocol.request.ChannelRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeQueryRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.ConfigRequest;
import com.fentenix.pay.mobile.protocol.request.DeviceRequest;
import com.fentenix.pay.mobile.protocol.request.LoginRequest;
import com.fentenix.pay.mobile.protocol.request.ModifyPasswordRequest;
import com.fentenix.pay.mobile.protocol.request.NotifyRequest;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;
import com.fentenix.pay.mobile.protocol.request.PassportRequest;
import com.fentenix.pay.mobile.protocol.request.PayOrder;
import com.fentenix.pay.mobile.protocol.request.PayOrderRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.request.TenPayTokenRequest;
import com.fentenix.pay.mobile.protocol.request.PaymentOrder;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.ProductRequest;
import com.fentenix.pay.mobile.protocol.request.QueryRequest;
import com.fentenix.pay.mobile.protocol.request.SessionEndRequest;
import com.fentenix.pay.mobile.protocol.request.SessionRequest;
import com.fentenix.pay.mobile.protocol.request.UserRegisterRequest;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.response.ActiveResponse;
import com.fentenix.pay.mobile.protocol.response.BalanceResponse;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.BindResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeQueryResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.protocol.response.ConfigResponse;
import com.fentenix.pay.mobile.protocol.response.DeviceResponse;
import com.fentenix.pay.mobile.protocol.response.LoginResponse;
import com.fentenix.pay.mobile.protocol.response.NotifyResponse;
import com.fentenix.pay.mobile.protocol.response.OrderResponse;
import com.fentenix.pay.mobile.protocol.response.OrderResult;
import com.fentenix.pay.mobile.protocol.response.PassportResponse;
import com.fentenix.pay.mobile.protocol.response.PayOrderResponse;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.protocol.response.PaymentOrderResponse;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;
import com.fentenix.pay.mobile.protocol.response.ProductResponse;
import com.fentenix.pay.mobile.protocol.response.PayResultResponse;
import com.fentenix.pay.mobile.protocol.response.SessionEndResponse;
import com.fentenix.pay.mobile.protocol.response.SessionResponse;
import com.fentenix.pay.mobile.protocol.response.TokenResult;
import com.fentenix.pay.mobile.protocol.response.TransResponse;
import com.fentenix.pay.mobile.protocol.response.UserRegisterResponse;
import com.fentenix.pay.mobile.iapppaysecservice.PreReading;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.net.HttpRequester;
import com.fentenix.pay.mobile.iapppaysecservice.net.SignedResponse;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressListener;
import com.fentenix.pay.transinfo.EventReporter;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求调度控制(外部UI层和网络层间数据调度)
 * 
 */
public final class SecRequestManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no lazy check and never returns
     * null.
     */
    private static SecRequestManager instance = new SecRequestManager();
    /**
     * Shared by all tasks through the singleton; exchange opens it the first time it signs a
     * command 1 request and keeps it from then on.
     */
    private PrefStore keyStore = null;
    /**
     * Shared by all tasks and reassigned by every RequestTask constructor and by the
     * SessionEndRequest and DeviceRequest overloads, so it holds the store opened for whichever
     * activity set it last.
     */
    private PrefStore tmpKeyFile = null;

    public static synchronized SecRequestManager getInstance() {
        return instance;
    }

    /**
     * Private so the eager instance is the only one.
     */
    private SecRequestManager() {

    }

    /**
     * Activity中发出的请求数据上下文封装
     */
    static final class RequestContext {
        /**
         * Supplies the activity used for dialogs, preferences and the network check, plus the
         * channel key and random key read when a request is built.
         */
        public PayController controller;
        /**
         * 模块标志 account/passport/charge
         */
        public String module;
        /**
         * 请求数据
         */
        public BaseRequest payload;
        /**
         * 响应数据
         */
        public BaseResponse response;
        /**
         * 请求监听
         */
        public ProgressListener listener;
        /**
         * Copied from the flags argument of the PayRequest and QueryRequest overloads; every other
         * overload leaves it at 0.
         */
        public int flags = 0; // 通用标记

        /**
         * response must be a fresh object of the type the server reply is parsed into; exchange
         * fills it in place and may replace it with a failure result.
         */
        public RequestContext(PayController controller, String module,
                BaseRequest payload, BaseResponse response,
                ProgressListener listener) {
            super();
            this.controller = controller;
            this.module = module;
            this.payload = payload;
            this.response = response;
            this.listener = listener;
        }
    }

    /**
     * 请求任务(在工作线程中发送请求)
     */
    final class RequestTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Shared across threads: the worker thread may replace context.response, and the UI thread
         * reads it afterwards in onPostExecute or in a dialog callback.
         */
        RequestContext context;
        /**
         * Copied from the controller when the task is built, so a later change to
         * controller.randomKey does not alter how this task signs its body or checks the reply.
         */
        private String randomKey;
        /**
         * Set in onPreExecute on the UI thread before doInBackground starts; when false, the
         * worker skips exchange and onPostExecute returns at once, leaving delivery to
         * NetworkInvalidCallback.
         */
        private boolean netOk = false;

        /**
         * Runs on the caller's thread and reopens the singleton's shared tmpKeyFile store for this
         * activity each time a task is built.
         */
        public RequestTask(RequestContext context) {
            this.context = context;
            tmpKeyFile = new PrefStore(this.context.controller.activity,
                    "pay_tmpkeyfile");
            randomKey = this.context.controller.randomKey;
        }

        /**
         * Runs on the worker thread. If the pricing wait does not finish, the task ends with a
         * PricingTimeoutResult of code 9999, which onPostExecute shows as a network error and
         * RetryCallback turns into a cancel. Otherwise the JSON package is refreshed from the
         * payload, even without a network, and exchange runs only when netOk is true.
         */
        private Void performRequest() {
            // step.4: 等待计费信息就绪
            boolean ready = PreReading.waitPricingFinish();
            if (!ready) {
                context.response = new PricingTimeoutResult(this);
                context.response.setCode(9999);
                return null;
            }

            // step.5: json包建立和更新
            PreReading.freshJsonPackage(context.payload);

            // step.6: 执行网络请求
            if (netOk) {
                exchange();
            }
            return null;
        }

        /**
         * step.1-5: signs the request, posts it, parses the reply and checks its sign; leaves the
         * reply, or the failure, in context.response. ServiceGateway runs it on its own thread.
         */
        final Void exchange() {
            {
                HttpRequester requester = null;
                // Declared outside the inner try so the null check after signing can tell a send
                // that threw or returned nothing from a real reply.
                SignedResponse response = null;

                try {
                    requester = new HttpRequester(context.controller.activity);
                    // step.1: 序列化json
                    String req = null;
                    try {
                        req = context.payload.toJson();
                    } catch (Exception e) {
                        Logger.log("YeepayManager", "doInBackground()",
                                e.toString());
                    }

                    Logger.log("YeepayManager", "doInBackground()",
                            "request CommandID = " + context.payload.commandId
                                    + "  and this is response CommandID = "
                                    + context.response.getCommandId());

                    // step.2: 计算des key并加签
                    try {
                        // A new header table is built per request, and only Body-Sign is put into
                        // it.
                        Hashtable<String, String> header = new Hashtable<String, String>();
                        String bodySign;
                        // The signing rule depends on the command id. Command 1 signs the JSON
                        // digest with the session sign key and IV from SessionStore. Command 769
                        // signs the digest with the key carried on the DeviceRequest itself. Any
                        // other command sends a digest of the JSON wrapped on both sides by
                        // randomKey: with randomKey "k" and body "{}", the digest input is "k{}k".
                        if (1 == context.payload.commandId) {
                            String digest = DesProxy.digest(req);
                            if (null == keyStore) {
                                keyStore = new PrefStore(
                                        context.controller.activity);
                            }
                            bodySign = DesProxy.signWithSessionKey(digest,
                                    SessionStore.getInstance().getSignKey(),
                                    SessionStore.getInstance().getSignIv());
                        } else if (769 == context.payload.commandId) {
                            // The cast expects a command 769 payload to be a DeviceRequest; any
                            // other type throws here, the catch below logs it, nothing is sent,
                            // and the task ends with a NoResponseResult.
                            DeviceRequest deviceRequest = (DeviceRequest) context.payload;
                            String digest = DesProxy.digest(req);
                            bodySign = DesProxy.signWithKey(digest, deviceRequest.signKey); // 加签
                        } else {
                            if (null == tmpKeyFile) {
                                tmpKeyFile = new PrefStore(
                                        context.controller.activity,
                                        "pay_tmpkeyfile");
                            }
                            bodySign = DesProxy.digest(randomKey + req + randomKey);
                        }

                        // The signature travels only in this header, separate from the JSON string
                        // passed as the body argument.
                        header.put("Body-Sign", bodySign);

                        // step.3: 发送请求并获取响应数据
                        response = requester.request(context.module, req,
                                header, context.payload.commandId);
                    } catch (Exception e) {
                        // Any failure while signing or sending is only logged here; response stays
                        // null and is handled below as no reply.
                        Logger.log("YeepayManager", "doInBackground()",
                                e.toString());
                    }
                    // step.4: 尝试获取应答数据
                    if (null != response) {
                        String result = response.getBody();
                        Logger.log("YeepayManager", "doInBackground()",
                                "respones CommandID = "
                                        + context.response.getCommandId()
                                        + "  and this is request CommandID = "
                                        + context.payload.commandId);
                        // parse fills the preselected response object in place, so the concrete
                        // type chosen by the send overload decides how the body is read; from here
                        // on, its command id and code come from the reply.
                        context.response.parse(result);
                        // The sign mode follows the reply's command id and has to be set before
                        // checkSign runs below.
                        response.setSignMode(context.response.getCommandId());

                        // Replies with these three command ids return here with whatever code they
                        // parsed and skip signature verification.
                        if ((33793 == context.response.getCommandId())
                                || (33794 == context.response.getCommandId())
                                || (32785 == context.response.getCommandId())) {
                            return null;
                        }

                        // step.5: 验证应答的签名
                        if (0 == context.response.getCode()) {
                            // For command 32787 the raw body is also kept on the response,
                            // alongside the parsed fields.
                            if (32787 == context.response.getCommandId()) {
                                context.response.setRawData(result);
                            }

                            // checkSign uses the same randomKey that signed the request; on a
                            // mismatch the parsed reply is dropped and replaced by a
                            // SignatureErrorResult of code 996, which onPostExecute shows with its
                            // own fixed message.
                            if (!response.checkSign(randomKey)) {
                                context.response = new SignatureErrorResult(
                                        this);
                                context.response.setCode(996);
                            }
                        }
                    } else {
                        // A missing reply reports event 1102 to EventReporter and becomes a
                        // NoResponseResult with code -1.
                        EventReporter
                                .getInstance(context.controller.activity)
                                .report(1102);
                        Logger.log("YeepayManager", "doInBackground()",
                                "no response!!");
                        context.response = new NoResponseResult(this);
                        context.response.setCode(-1);
                    }
                } catch (Exception e) {
                    // Catches anything thrown outside the inner try, such as building the
                    // HttpRequester or parsing the body; the task then ends with a
                    // RequestFailedResult of code -1, shown the same way as a network error.
                    context.response = new RequestFailedResult(this);
                    context.response.setCode(-1);
                }
            }

            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // AsyncTask runs this on a worker thread, after onPreExecute has returned on the UI
            // thread.
            return performRequest();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Without a network, the dialog from onPreExecute and its NetworkInvalidCallback own
            // delivery, so nothing reaches the listener from here.
            if (!netOk) {
                return;
            }
            if (null == context) {
                return;
            }
            if (null == context.listener) {
                return;
            }
            int code = context.response.getCode();
            if (code == 0) {
                context.listener.onResponse(context.response);
            } else {
                Logger.log("YeepayManager", "onPostExecute()",
                        "retCode = " + code);
                // These non-zero codes go straight to the listener without a dialog, so the caller
                // decides how to present them; any other non-zero code gets a dialog first.
                // Example: a reply with code 108 reaches onResponse at once, while code 996
                // becomes a dialog.
                if (code == 309
                        || code == 1
                        || code == 108
                        || code == 115
                        || code == 116
                        || code == 113
                        || code == 15
                        || code == 103
                        || code == 102
                        || code == 4) {
                    context.listener.onResponse(context.response);
                } else {
                    // A dialog needs a real Activity; otherwise nothing is shown and the listener
                    // is not called for this task. The dialog cannot be dismissed without
                    // confirming, and confirming runs RetryCallback, which either forwards the
                    // failed response or cancels the pay flow.
                    if (context.controller.activity instanceof Activity) {
                        String message;
                        // Codes -1 and 9999, set for no reply, a failed request and the pricing
                        // timeout, share one fixed message. Code 996, set for a failed signature
                        // check, has another. Any other code shows the server's message, or a
                        // fixed fallback text when that message is null or empty.
                        if ((-1 == context.response.getCode())
                                || (9999 == context.response.getCode())) {
                            message = "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5...";
                        } else if (996 == context.response.getCode()) {
                            message = "\u5e94\u7b54\u5305\u7b7e\u540d\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5...";
                        } else {
                            Logger.log("YeepayManager", "onPostExecute()",
                                    "return code = "
                                            + context.response.getCode());
                            message = (null == context.response.getMessage() || ""
                                    .equals(context.response.getMessage()))
                                    ? "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5..."
                                    : context.response.getMessage();
                        }
                        // 退出时不产生对话框，也不产生回调。
                        if (!context.controller.activity.isFinishing())
                            new DialogBuilder(context.controller.activity)
                                    .setMessage(message)
                                    .setNotCancelable()
                                    .setOnConfirmListener(new RetryCallback(this))
                                    .show();
                    }
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Connectivity is checked here on the UI thread so the worker can read netOk; without
            // a network, a non-cancelable dialog appears whose confirm button delivers a code -2
            // result through NetworkInvalidCallback.
            netOk = DeviceInfo.isNetworkAvailable(context.controller.activity);
            if (!netOk) {
                DialogBuilder builder = new DialogBuilder(context.controller.activity);
                // StringResolver is initialised with this activity before the message is looked up
                // by name.
                StringResolver.init(context.controller.activity);
                builder.setMessage(
                        StringResolver.getString("pay_network_unconnent"))
                        .setNotCancelable()
                        .setOnConfirmListener(new NetworkInvalidCallback(this))
                        .show();
            } else {
                // Event 1102 is reported once the network is found available, before the request
                // runs.
                EventReporter.getInstance(context.controller.activity).report(1102);
                if ((null != context) && (null != context.listener)) {
                    ProgressListener listener = context.listener;
                }
            }
        }
    }

    /**
     * Shared by all send calls; starts at 1 and is kept within 1 to 10000 by nextRequestId.
     */
    private static AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * Synchronized so the range check, reset and increment happen as one step. Ids run 1, 2, ...
     * 10000; the next call sees 10001, resets to 1 and returns 1. A value at or below zero is also
     * reset to 1, so every id is between 1 and 10000.
     */
    static synchronized int nextRequestId() {
        if (idCounter.get() > 10000 || idCounter.get() <= 0) {
            idCounter.set(1);
        }
        return idCounter.getAndIncrement();
    }

    /**
     * Like every overload, this must be called on the UI thread, as AsyncTask.execute requires,
     * and it returns at once while the listener hears later. Unlike most, it sets no channel key
     * on the request.
     */
    public final void send(PayController controller, SessionRequest req,
            ProgressListener listener) {
        req.setRequestId(nextRequestId());

        RequestContext ctx = new RequestContext(controller, "passport",
                req, new SessionResponse(), listener);
        new RequestTask(ctx).execute();
    }

    public final void send(PayController controller, ConfigRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        new RequestTask(new RequestContext(controller, "passport",
                req, new ConfigResponse(), listener)).execute();
    }

    /**
     * When the controller has no channel key (null or empty), nothing is sent and the listener is
     * never called, although a request id has already been taken.
     */
    public final void send(PayController controller, SessionEndRequest req,
            ProgressListener listener) {
        tmpKeyFile = new PrefStore(controller.activity, "pay_tmpkeyfile");
        req.requestId = nextRequestId();
        req.channelKey = controller.channelKey;
        if (null == req.channelKey || "".equals(req.channelKey)) {
            return;
        }
        RequestContext ctx = new RequestContext(controller, "passport",
                req, new SessionEndResponse(), listener);
        new RequestTask(ctx).execute();
    }

    public final void send(PayController controller, ProductRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "account",
                req, new ProductResponse(), listener);
        new RequestTask(ctx).execute();
    }

    public final void send(PayController controller, BalanceRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());

        RequestContext ctx = new RequestContext(controller, "account",
                req, new BalanceResponse(), listener);
        new RequestTask(ctx).execute();
    }

    public final void send(PayController controller, ChargeRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());

        RequestContext ctx = new RequestContext(controller, "account",
                req, new ChargeResponse(), listener);
        new RequestTask(ctx).execute();
    }

    /**
     * ChannelRequest replies are parsed into a TransResponse.
     */
    public final void send(PayController controller, ChannelRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "account",
                req, new TransResponse(), listener);
        new RequestTask(ctx).execute();
    }

    /**
     * No channel key is set here; the request carries its own signKey, which exchange uses when
     * the command id is 769.
     */
    public final void send(PayController controller, DeviceRequest req,
            ProgressListener listener) {
        tmpKeyFile = new PrefStore(controller.activity, "pay_tmpkeyfile");
        req.setRequestId(nextRequestId());

        RequestContext ctx = new RequestContext(controller, "passport",
                req, new DeviceResponse(), listener);
        new RequestTask(ctx).execute();
    }

    public final void send(PayController controller, PayOrderRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "account",
                req, new PayOrderResponse(), listener);
        new RequestTask(ctx).execute();
    }

    /**
     * ChargeQueryRequest, PricingRequest and QueryRequest go to the charge module; the rest of the
     * non-passport overloads use account.
     */
    public final void send(PayController controller, ChargeQueryRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "charge",
                req, new ChargeQueryResponse(), listener);
        new RequestTask(ctx).execute();
    }

    /**
     * The flag is always set to "0", overwriting whatever the caller put there.
     */
    public final void send(PayController controller, BindRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        req.setFlag("0");
        RequestContext ctx = new RequestContext(controller, "account",
                req, new BindResponse(), listener);
        new RequestTask(ctx).execute();
    }

    public final void send(PayController controller, PaymentOrder req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "account",
                req, new PaymentOrderResponse(), listener);
        new RequestTask(ctx).execute();
    }

    public final void send(PayController controller, PricingRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "charge",
                req, new PricingResponse(), listener);
        new RequestTask(ctx).execute();
    }

    /**
     * flags is stored on the context, and the reply is parsed into a PayResponse.
     */
    public final void send(PayController controller, PayRequest req,
            ProgressListener listener, int flags) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "account",
                req, new PayResponse(), listener);
        ctx.flags = flags;
        new RequestTask(ctx).execute();
    }

    /**
     * Parsed into a PayResultResponse; flags is stored on the context as for PayRequest.
     */
    public final void send(PayController controller, QueryRequest req,
            ProgressListener listener, int flags) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "charge",
                req, new PayResultResponse(), listener);
        ctx.flags = flags;
        new RequestTask(ctx).execute();
    }

    public final void send(PayController controller, OrderRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "account",
                req, new OrderResponse(), listener);
        new RequestTask(ctx).execute();
    }

    /**
     * TenPayTokenRequest replies are parsed into a TokenResult.
     */
    public final void send(PayController controller, TenPayTokenRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "account",
                req, new TokenResult(), listener);
        new RequestTask(ctx).execute();
    }

    /**
     * This and the next three overloads go to the passport module with the channel key set, each
     * parsing into its own response type.
     */
    public final void send(PayController controller, LoginRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "passport",
                req, new LoginResponse(), listener);
        new RequestTask(ctx).execute();
    }

    public final void send(PayController controller, ActiveRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "passport",
                req, new ActiveResponse(), listener);
        new RequestTask(ctx).execute();
    }

    public final void send(PayController controller, UserRegisterRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());

        RequestContext ctx = new RequestContext(controller, "passport",
                req, new UserRegisterResponse(), listener);
        new RequestTask(ctx).execute();
    }

    public final void send(PayController controller, PassportRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "passport",
                req, new PassportResponse(), listener);
        new RequestTask(ctx).execute();
    }

    /**
     * PayOrder replies are parsed into an OrderResult under the account module.
     */
    public final void send(PayController controller, PayOrder req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "account",
                req, new OrderResult(), listener);
        new RequestTask(ctx).execute();
    }

    /**
     * A non-zero notify reply follows the same pass-through or dialog handling in onPostExecute as
     * any other request.
     */
    public final void send(PayController controller, NotifyRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "account",
                req, new NotifyResponse(), listener);
        new RequestTask(ctx).execute();
    }

    // The reply is unsigned and carries only a code and a message.
    public final void send(PayController controller, ModifyPasswordRequest req,
            ProgressListener listener) {
        req.setChannelKey(controller.channelKey);
        req.setRequestId(nextRequestId());
        RequestContext ctx = new RequestContext(controller, "passport",
                req, new BaseResponse(), listener);
        new RequestTask(ctx).execute();
    }
}
