/*
 * Starts a payment with the chosen method. It records the fee, amount and method on the page's
 * controller, reports an event, then branches on the method id. Ids 1, 9, 12 and 13 hand an action
 * to showRateConfirm along with the method, and 7 shows its own confirm. Ids 4 and 5 start a
 * Huajian handler, and 2, 8 and 11 open a panel page. Any other id only updates state and reports.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.protocol.request.NotifyRequest;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;
import com.fentenix.pay.mobile.protocol.request.ProductRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.query.PriceQueryHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.product.ProductPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.wap.WapPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuaJianPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.PricePanelFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.WebPanelFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.LocalPanelFactory;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DebugFlags;
import com.fentenix.pay.transinfo.EventReporter;

public final class PayDispatcher {
    /**
     * Static, so every startPay call overwrites the value left by the previous one.
     */
    public static int extraFee = 0;

    public static void startPay(final PayActivity page, final PayMethod method, String eventInfo){

        final PayController controller = page.controller;
        // The branches below read amount and the selected item from the controller, so these
        // fields must be set first.
        controller.loadLeadRegTypes();
        // extraFee comes from calcPayAmount while amount comes from getChargeFee, both for the
        // same method.
        PayDispatcher.extraFee = controller.calcPayAmount(method);
        controller.selectedCharge = method;
        controller.amount = controller.getChargeFee(method);
        int methodId = method.id;
        controller.lastPayType = method.id;
        // A non-null eventInfo is reported as event 1204; without it, event 1302 carries the
        // method id as text.
        if(eventInfo != null) {
            EventReporter.getInstance(controller.activity).report(1204, eventInfo);
        } else {
            EventReporter.getInstance(controller.activity).report(1302, "" + controller.lastPayType);
        }

        // The method name with a fixed suffix becomes the title of the panel pages for ids 2, 8
        // and 11.
        String title = method.name + "支付";
        controller.navState = page;
        switch(methodId) {
            case 1:
                controller.showRateConfirm(new AlipayPayAction(controller, page), method);
                break;
            case 2:
                WapPayHandler wapHandler;
                // The current page is pushed before it is replaced by the handler's page state,
                // keeping the previous page on the stack; ids 8 and 11 follow the same order.
                page.pageStack.push(page.currentPage);
                OrderRequest orderRequest = new OrderRequest();
                orderRequest.amount = page.controller.amount;
                orderRequest.price = page.controller.amount;
                orderRequest.userId = controller.selectedPayItem.getUserId();
                orderRequest.channelId = controller.payModel.getAppInfo();

                // DebugFlags.useLocal picks the local panel; otherwise the web panel is used, and
                // id 8 uses the price panel instead.
                if(DebugFlags.useLocal) {
                    wapHandler = new WapPayHandler(page, title, method, orderRequest, LocalPanelFactory.create(page.controller.activity));
                } else {
                    wapHandler = new WapPayHandler(page, title, method, orderRequest, WebPanelFactory.create(page.controller.activity));
                }

                wapHandler.show();
                page.currentPage = wapHandler.pageState;
                break;
            case 4:
            case 5: {
                // The method id serves as both methodId and payType, which later chooses the
                // carrier checker.
                HuaJianPayHandler huajianHandler = new HuajianPayHandler(controller, page.container, method, page.controller.amount, methodId, methodId, controller, page);

                huajianHandler.payPage = page;
                huajianHandler.startPay();
                break;
            }
            case 7:
                controller.navState = page;
                controller.showYingyongdouConfirm(true);
                break;
            case 8:
                // Id 8 builds a NotifyRequest with amount, user and app info but no price, unlike
                // ids 2 and 11.
                NotifyRequest notifyRequest = new NotifyRequest();
                notifyRequest.amount = page.controller.amount;
                notifyRequest.userId = controller.selectedPayItem.getUserId();
                notifyRequest.channelId = controller.payModel.getAppInfo();
                page.pageStack.push(page.currentPage);
                PriceQueryHandler queryHandler;
                if(DebugFlags.useLocal) {
                    queryHandler = new PriceQueryHandler(page, title, method, notifyRequest, LocalPanelFactory.create(controller.activity));
                } else {
                    queryHandler = new PriceQueryHandler(page, title, method, notifyRequest, PricePanelFactory.create(controller.activity));
                }
                queryHandler.show();
                page.currentPage = queryHandler.pageState;

                break;
            case 9:
                controller.showRateConfirm(new TenPayAction(page, controller), method);
                break;
            case 11:
                ProductPayHandler productHandler;
                ProductRequest productRequest = new ProductRequest();
                productRequest.amount = page.controller.amount;
                productRequest.price = page.controller.amount;
                productRequest.userId = controller.selectedPayItem.getUserId();
                productRequest.channelId = controller.payModel.getAppInfo();
                page.pageStack.push(page.currentPage);
                if(DebugFlags.useLocal) {
                    productHandler = new ProductPayHandler(page, title, method, productRequest, LocalPanelFactory.create(page.controller.activity));
                } else {
                    productHandler = new ProductPayHandler(page, title, method, productRequest, WebPanelFactory.create(page.controller.activity));
                }
                productHandler.show();
                page.currentPage = productHandler.pageState;
                break;
            case 12:
                controller.showRateConfirm(new ChargeCallback(controller, page), method);
                break;
            case 13:
                // Balance payment: BalanceCallback builds a type 13 order after the confirm step.
                controller.showRateConfirm(new BalanceCallback(page, controller, method), method);
        }
    }
}
