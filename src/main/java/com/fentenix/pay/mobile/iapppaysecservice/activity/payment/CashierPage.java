/*
 * Drives the cashier screen of the pay flow: it builds the page view once, binds its views, fills
 * the product, fee, price and account lines from controller.payModel, and decides which pay method
 * the main button offers. buildContent chooses between a panel from PayPanelBuilder, bound by
 * bindViews, and a layout built view by view in code, bound by bindTitleBarViews. The two binders
 * fill overlapping sets of fields, and refreshPayMethods touches fastPayLayout, firstPayTip and
 * payAccountLayout, which only the code-built path assigns, only when the dialog layout is off.
 * State is shared with the PayController through selectedPayItem, amount, chargeList and
 * fallbackCharge, and the order matters: selectedPayItem and amount are set first, then chargeList
 * is rebuilt from getAvailableCharges, then refreshPayMethods picks a single button or a grid of
 * method tiles. onRefresh repeats the account, pay-method and notice steps on views that are
 * already built.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.pay.mobile.model.bean.NoticeItem;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayChannels;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BackgroundFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgrounds;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.PayTypeGridItemLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.PayTypeSimpleItemLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.TitleBarView;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.PayPanelBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.ui.AlwaysMarqueeTextView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormat;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DebugFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.transinfo.EventReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Page shown inside a container by buildContent. controller, container, payView and currentPage
 * are not declared here and come from the PayActivity side; every method below reads and writes
 * shared pay state through controller.
 */
public final class CashierPage extends PayActivity {
    /**
     * Price and formatBalance amount texts of the code-built layout, filled by bindFeeItem and
     * bindPriceFields; the dialog layout fills priceView and aibeibiPriceView instead.
     */
    private TextView ltvPriceView;
    private TextView unitNameView;
    private TextView aibeibiView;
    private View firstPayTip;
    private View fastPayLayout;
    /**
     * Clickable fee row found by the sp_fee resource id. With more than one fee label it shows the
     * chosen label in its android.R.id.text1 child and opens FeeClickListener on tap; with one
     * label or none, bindPriceFields hides it and shows feeView in its place.
     */
    RelativeLayout feeLayout;
    /** The pay items that got a fee label, in the labels' order. */
    private final List<PayItem> feeItems = new ArrayList<PayItem>();
    /**
     * Balance line, hidden at the start of every refreshPayMethods pass and shown again only when
     * method 7 is picked because accountBalance covers its fee.
     */
    private View balanceLayout;
    private View payAccountLayout;
    private View aibeibiPriceLayout;
    private TextView chargePointView;
    private TextView priceView;
    private TextView aibeibiPriceView;
    private TextView cpPhoneLinkView;
    /**
     * Main pay button. Each refreshPayMethods pass rewrites its text, tag, size and click listener
     * through setupPayButton, or hides it in favour of the tile grid; showPayUnavailable relabels
     * it as a confirm button when nothing is payable.
     */
    private Button payButton;
    private TextView morePayView;
    private TextView accountLabelView;
    private TextView accountView;
    private ImageView chargeImage;
    private TextView balanceView;
    private ImageView payLogoView;
    private ImageView cheapImage;
    /**
     * Holds the rows of method tiles built by buildPayMethodList. It is shown instead of payButton
     * when no default method is chosen, and its children are removed before each rebuild so old
     * tiles do not pile up.
     */
    LinearLayout firstPayButtonLayout;
    /**
     * Marquee line that shows every notice text joined in list order, each followed by four
     * spaces.
     */
    private AlwaysMarqueeTextView cpTipView;
    private TextView payNameView;
    private TextView contentView;
    private TextView cpNameView;
    private TextView cpPhoneNumberView;
    private TextView feeView;
    /**
     * Expand toggle of the product block; bindTitleBarViews gives it and cpArrowImage listeners
     * built over the same three detail rows.
     */
    private View mainArrowView;
    ImageView cpArrowImage;
    boolean dirty = false;
    int tabIndex = 0;


    public CashierPage(PayController controller, ViewGroup container) {
        super(controller, container);
    }


    /**
     * Selects fee item i in the fee selector. labels[i] is shown in the view's android.R.id.text1,
     * and feeItems.get(i) becomes selectedPayItem. The prices, charge list and method buttons are then
     * rebuilt for that item, and event 1203 is reported with its code. i must be a valid index
     * into both labels and feeItems.
     */
    final void bindFeeItem(int i, String[] labels, View view) {
        // view is the fee row; its android.R.id.text1 child is the label TextView that
        // buildContent creates inside the sp_fee row.
        TextView labelView = (TextView) view
                .findViewById(android.R.id.text1);
        labelView.setText(labels[i]);

        // Must come before the price lines, which read selectedPayItem.
        controller.selectedPayItem = feeItems.get(i);
        // Type 0 items are priced by controller.amount, which bindPriceFields sets to price times
        // quantity; every other type uses the item's own fee. Example: price 300 and quantity 2
        // give amount 600 for a type-0 item, while a named item with fee 450 shows 450 whatever
        // the quantity.
        if (controller.selectedPayItem.getType() == 0) {
            ltvPriceView.setText(AmountFormat.format(controller.amount, ""));
            aibeibiView.setText(controller.formatBalance(controller.amount));
        } else {
            ltvPriceView.setText(AmountFormat.format(
                    controller.selectedPayItem.getFee(), ""));
            aibeibiView.setText(controller
                    .formatBalance(controller.selectedPayItem.getFee()));
        }

        // Charges are recomputed for the newly chosen item before the more-pay listener and pay
        // area are rebuilt, because updateDiscountVisibility and buildPayMethodList both iterate
        // controller.chargeList.
        controller.chargeList = controller.getAvailableCharges();
        setMorePayListener();
        refreshPayMethods();
        EventReporter.getInstance(controller.activity).report(1203, controller.selectedPayItem.code + "");
    }


    /**
     * Binds the PayPanelBuilder panel by resource name and fills it; only the dialog branch of
     * buildContent calls it. Unlike bindPriceFields it inspects just the first pay item, so at
     * most one fee label exists and no fee selector is set up. Each field is assigned before the
     * helper that reads it: chargeImage and the account views before refreshAccountInfo, and
     * payButton, morePayView, balanceLayout, aibeibiPriceLayout and firstPayButtonLayout before
     * refreshPayMethods.
     */
    private void bindViews(View rootView) {

        payLogoView = (ImageView) rootView.findViewById(StringResolver.getId("pay_logo"));

        // A long press on the logo is handed to VersionInfoListener, built with this page.
        payLogoView.setOnLongClickListener(new VersionInfoListener(this));

        payLogoView.setImageDrawable(StringResolver.getDrawable("pay_logo"));
        accountLabelView = (TextView) rootView.findViewById(StringResolver.getId("account_label"));
        accountView = (TextView) rootView.findViewById(StringResolver.getId("account"));
        balanceView = (TextView) rootView.findViewById(StringResolver.getId("balance"));
        this.balanceLayout = rootView.findViewById(StringResolver.getId("balance_ly"));

        chargePointView = (TextView) rootView.findViewById(StringResolver.getId("chargepoint_tv"));

        StringResolver.init(this.controller.activity);

        ((ImageView) rootView.findViewById(StringResolver.getId("app_icon")))
                .setImageResource(this.controller.activity.getApplication()
                        .getApplicationContext().getApplicationInfo().icon);

        priceView = (TextView) rootView.findViewById(StringResolver.getId("price_tv"));
        this.aibeibiPriceLayout = rootView.findViewById(StringResolver.getId("aibeibi_price_ly"));
        aibeibiPriceView = (TextView) rootView.findViewById(StringResolver.getId("price_aibeibi_tv"));

        TextView priceUnitView = (TextView) rootView
                .findViewById(StringResolver.getId("price_unit"));
        // Unit text comes from the controller; refreshAccountInfo appends the same text after the
        // balance.
        priceUnitView.setText(this.controller.getYingyongdouUnit());

        // bind purchase info and buttons
        payButton = (Button) rootView.findViewById(StringResolver.getId("pay_btn"));
        this.firstPayButtonLayout = (LinearLayout) rootView
                .findViewById(StringResolver.getId("first_pay_btn_ly"));
        morePayView = (TextView) rootView.findViewById(StringResolver.getId("more_pay"));

        cpPhoneLinkView = (TextView) rootView.findViewById(StringResolver.getId("cp_phone"));
        cheapImage = (ImageView) rootView.findViewById(StringResolver.getId("cheap"));

        // cp tip view
        cpTipView = (AlwaysMarqueeTextView) rootView.findViewById(StringResolver.getId("cp_tip"));
        chargeImage = (ImageView) rootView.findViewById(StringResolver.getId("chargeview"));

        // set cp tip info
        StringBuilder noticeText = new StringBuilder();
        // Notices are joined in list order, each followed by four spaces: texts A and B give "A
        // B    ". A null or empty list leaves the tip view's current text unchanged.
        ArrayList<NoticeItem> notices = this.controller.payModel
                .getNotices();
        if ((notices != null) && (notices.size() != 0)) {
            Iterator<NoticeItem> noticeIterator = notices.iterator();
            // The text is written once, when the iterator runs out, and the loop then breaks;
            // there is no other exit.
            while (true) {
                if (!noticeIterator.hasNext()) {
                    cpTipView.setText(noticeText.toString());
                    break;
                }
                NoticeItem notice = noticeIterator
                        .next();
                noticeText.append(notice.text);
                noticeText.append("    ");
            }
        }
        // Must run after chargeImage, accountLabelView, accountView and balanceView are bound,
        // because it sets their text, visibility and listeners.
        refreshAccountInfo();

        // set prices and purchase info
        ArrayList<String> feeLabels = new ArrayList<String>();
        // When payModel is null, feeLabels stays empty and the final else branch assigns a new
        // type-0 item as selectedPayItem.
        if (this.controller.payModel != null) {
            String cpPhoneStr = this.controller.payModel
                    .getCpPhone();
            // The phone number is wrapped in an anchor so Html.fromHtml renders it as a link; the
            // tap itself is handled by DialClickListener, which is given the raw number string.
            String fmtPhoneNumber = "<a href=\"\"> " + cpPhoneStr
                    + "</a>";
            cpPhoneLinkView.setText(Html.fromHtml(fmtPhoneNumber));
            cpPhoneLinkView.setOnClickListener(new DialClickListener(this, cpPhoneStr));
            chargePointView.setText(this.controller.payModel.getSubtitle());

            // only the first pay item is inspected here
            List<PayItem> payItems = this.controller.payModel
                    .getPayItems();
            if ((payItems != null) && (payItems.size() > 0)) {
                // selectedPayItem is set to the first item before the switch, so the type-0 branch and
                // the checks below read that item.
                this.controller.selectedPayItem = payItems.get(0);
                PayItem payItem = payItems.get(0);
                // Type 0 sets amount and labels the unit price; type 1 calls showPaySuccess and
                // adds no label; types 2 to 9, 100 and 101 label the item by its name; any other
                // type adds nothing and so also ends in the else branch below.
                switch (payItem.getType()) {
                    case 0:
                        // amount is price times quantity: price 300 and quantity 2 give 600, while
                        // the label shows the unit price 300 with the unit suffix.
                        this.controller.amount = (this.controller.price * this.controller.quantity);
                        feeLabels
                                .add(AmountFormat.format(
                                        this.controller.price, "元"));
                        break;
                    case 1:
                        // Type 1 hands off to showPaySuccess at once and yields no label, so this
                        // bind finishes with a new type-0 item.
                        controller.showPaySuccess();
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 100:
                    case 101:
                        feeLabels.add(payItem.getName());
                        break;
                }
            }
        }

        // feeLabels holds at most one entry here, and that entry came from the first pay item, so
        // this re-read assigns the same item as above.
        if (feeLabels.size() > 0) {
            this.controller.selectedPayItem = this.controller.payModel
                    .getPayItems().get(0);
            // Types 100 and 101, and a type-0 item whose amount is zero (for example quantity 0),
            // show zero prices, hide the cheap icon and turn the button into the confirm action
            // instead of building pay methods.
            if ((1 == this.controller.selectedPayItem.getType())
                    || (100 == this.controller.selectedPayItem.getType())
                    || (101 == this.controller.selectedPayItem.getType())
                    || ((this.controller.selectedPayItem.getType() == 0) && (this.controller.amount == 0))) {
                priceView.setText("0  ");
                aibeibiPriceView.setText("0 ");
                this.cheapImage.setVisibility(View.GONE);
                showPayUnavailable();
            } else {

                // Same pricing rule as bindFeeItem, written to the dialog layout's priceView and
                // aibeibiPriceView rather than ltvPriceView and aibeibiView.
                if (this.controller.selectedPayItem.getType() == 0) {
                    priceView.setText(AmountFormat.format(controller.amount, ""));
                    aibeibiPriceView.setText(this.controller
                            .formatBalance(controller.amount));
                } else {
                    priceView.setText(AmountFormat.format(
                            controller.selectedPayItem.getFee(), ""));
                    aibeibiPriceView.setText(this.controller
                            .formatBalance(controller.selectedPayItem.getFee()));
                }

                // Order matters: chargeList first, then the more-pay listener, then
                // refreshPayMethods, which reads the fresh list through updateDiscountVisibility
                // and buildPayMethodList.
                controller.chargeList = controller.getAvailableCharges();
                setMorePayListener();
                refreshPayMethods();

            }
        } else {
            // No payable item was found, so a new item is assigned and controller.selectedPayItem is
            // never left null.
            this.controller.selectedPayItem = new PayItem((byte) 0);
        }
        // The charge icon's click goes to ReloadClickListener, built with this page, in both
        // layouts.
        this.chargeImage.setOnClickListener(new ReloadClickListener(this));

    }


    /**
     * Compares payMethod with every entry of chargeList: an entry with another id and a strictly
     * smaller priority value makes cheapImage visible. Example: the button's method has priority 3
     * and another has priority 1, so the icon shows; equal priorities, or an empty list, leave it
     * GONE. The id test keeps the method from matching itself.
     */
    private void updateDiscountVisibility(PayMethod payMethod) {
        // show the cheap icon when another method has a lower priority value
        boolean cheaper = false;
        for (PayMethod pm : controller.chargeList) {
            if ((pm.id != payMethod.id) && (pm.priority < payMethod.priority)) {
                cheaper = true;
                break;
            }
        }
        if (cheaper) {
            cheapImage.setVisibility(View.VISIBLE);
        } else {
            cheapImage.setVisibility(View.GONE);
        }
    }


    /**
     * Static entry point that passes a new CashierTask for the given page to controller.runTask;
     * what the task does is decided by CashierTask.
     */
    static void reloadPage(CashierPage page) {
        page.controller.runTask(new CashierTask(page));
    }


    /**
     * Binds the layout that buildContent builds in code, looking views up by Id_List constants or
     * resource names, then fills notices, account info and prices. It assigns every field that
     * refreshPayMethods and bindPriceFields read, including fastPayLayout, firstPayTip and
     * payAccountLayout, which bindViews never sets, so bindPriceFields has to stay last. Apart
     * from the logo, the lookups search the whole rootView, not just the title bar.
     */
    private void bindTitleBarViews(View rootView) {
        // The logo is searched inside the title bar view, so the TitleBarView content added by
        // buildContent has to provide the pay_logo id.
        View titleBar = rootView.findViewById(StringResolver.getId("titlebar"));
        ImageView logoView = (ImageView) titleBar.findViewById(StringResolver.getId("pay_logo"));
        logoView.setImageDrawable(StringResolver.getDrawable("pay_logo"));

        logoView.setOnLongClickListener(new VersionInfoListener(this));

        accountLabelView = (TextView) rootView.findViewById(StringResolver.getId("account_label"));
        accountView = (TextView) rootView.findViewById(StringResolver.getId("account"));
        balanceView = (TextView) rootView.findViewById(StringResolver.getId("balance"));
        balanceLayout = rootView.findViewById(StringResolver.getId("balance_ly"));
        // Same Id_List constant that buildContent gives the account bar, so refreshPayMethods can
        // change that bar's height through this field.
        payAccountLayout = rootView.findViewById(Id_List.pay_account_ly);
        this.payNameView = (TextView) rootView.findViewById(StringResolver.getId("ltv_pay_name"));
        this.contentView = (TextView) rootView.findViewById(StringResolver.getId("ltv_content"));
        this.cpNameView = (TextView) rootView.findViewById(StringResolver.getId("ltv_cpname"));
        this.cpPhoneNumberView = (TextView) rootView.findViewById(StringResolver.getId("ltv_cpphone"));
        this.feeView = (TextView) rootView.findViewById(StringResolver.getId("ltv_fee"));
        // Fee selector row, found by the same sp_fee resource id buildContent assigns to it.
        this.feeLayout = (RelativeLayout) rootView.findViewById(StringResolver.getId("sp_fee"));
        this.ltvPriceView = (TextView) rootView.findViewById(StringResolver.getId("ltv_price"));
        this.aibeibiView = (TextView) rootView.findViewById(StringResolver.getId("ltv_aibeibi"));
        this.unitNameView = (TextView) rootView.findViewById(StringResolver.getId("ltv_unit_name"));

        this.mainArrowView = rootView.findViewById(StringResolver.getId("lmain_arrow"));
        this.cpArrowImage = ((ImageView) rootView.findViewById(StringResolver.getId("lcp_arrow")));

        // Same pay_btn resource id that buildContent gives its button, so this field points at the
        // button created there.
        this.payButton = ((Button) rootView
                .findViewById(StringResolver.getId("pay_btn")));
        this.fastPayLayout = rootView.findViewById(StringResolver.getId("fast_pay_ly"));
        this.firstPayButtonLayout = (LinearLayout) rootView
                .findViewById(StringResolver.getId("lfirst_pay_btn_ly"));
        this.morePayView = ((TextView) rootView
                .findViewById(StringResolver.getId("more_pay")));
        this.aibeibiPriceLayout = rootView.findViewById(StringResolver.getId("lpay_aibeibi_ly"));
        this.cheapImage = ((ImageView) rootView
                .findViewById(StringResolver.getId("cheap")));
        this.firstPayTip = rootView.findViewById(StringResolver.getId("first_pay_tip"));
        this.chargeImage = ((ImageView) rootView
                .findViewById(StringResolver.getId("chargeview")));

        View contentLayout = rootView.findViewById(StringResolver.getId("lmain_content_ly"));
        final View cpLayout = rootView.findViewById(StringResolver.getId("lmain_cp_ly"));
        final View cpPhoneLayout = rootView
                .findViewById(StringResolver.getId("lmain_cpphone_ly"));

        // Both toggles get their own MainArrowClickListener built over the same content, merchant
        // and phone rows.
        this.mainArrowView.setOnClickListener(new MainArrowClickListener(this, contentLayout,
                cpLayout, cpPhoneLayout));

        this.cpArrowImage.setOnClickListener(new MainArrowClickListener(this, contentLayout,
                cpLayout, cpPhoneLayout));

        // set cp tip info
        cpTipView = (AlwaysMarqueeTextView) rootView.findViewById(StringResolver.getId("cp_tip"));
        // Same joining as in bindViews: each notice text followed by four spaces, with the text
        // set only after the last one.
        StringBuilder noticeText = new StringBuilder();
        ArrayList<NoticeItem> notices = this.controller.payModel
                .getNotices();
        if ((notices != null) && (notices.size() != 0)) {
            Iterator<NoticeItem> noticeIterator = notices.iterator();
            while (true) {
                if (noticeIterator.hasNext()) {
                    NoticeItem notice = noticeIterator.next();
                    noticeText.append(notice.text);
                    noticeText.append("    ");
                    continue;
                }
                cpTipView.setText(noticeText.toString());
                break;
            }
        }

        // show account info
        refreshAccountInfo();

        // set prices and purchase info
        bindPriceFields();

        this.chargeImage
                .setOnClickListener(new ReloadClickListener(this));
    }


    /**
     * Wires payButton to payMethod and appends a discount suffix to the text the caller has just
     * set, so callers write the name text first and each call starts from that fresh text. The
     * size is reset to 23 and drops to 18 when the discount is not 0 or 100; the cheap icon is
     * refreshed at the end.
     */
    private void setupPayButton(PayMethod payMethod) {
        // The tag carries the method id on the button, next to the PayButtonClickListener built
        // with the same method.
        payButton.setTag(payMethod.id);
        payButton.setOnClickListener(new PayButtonClickListener(this, payMethod));
        // discounts below 100 are shown on the button, values above 100 are
        // formatted by the controller
        int discount = payMethod.getDiscount();
        CharSequence payText = payButton.getText();
        String buttonText = payText.toString();
        payButton.setTextSize(23f); // default text size
        // The discount is a percentage: 80 ends in 0, so 80 / 10 gives the whole number 8 in the
        // suffix; 85 gives 85 / 10.0 = 8.5, printed with one decimal. A discount of 0, 100 or
        // below 0 adds no suffix and keeps size 23.
        if ((discount > 0) && (discount < 100)) {
            payButton.setTextSize(18f);
            // whole tenths are printed without a decimal
            String discountText = "" + discount;
            if (discountText.endsWith("0"))
                payButton.setText(buttonText
                        + String.format("(%d折)", discount / 10));
            else
                payButton.setText(buttonText
                        + String.format("(%2.1f折)", discount / 10.0d));
        } else if (discount > 100) {
            // Method 7 goes to formatChargeWithUnit and every other id to formatChargeAmount; the
            // button text stays as the caller set it, only the size changes.
            if (payMethod.id == 7)
                controller.formatChargeWithUnit(payMethod);
            else
                controller.formatChargeAmount(payMethod);
            payButton.setText(buttonText);
            payButton.setTextSize(18f);
        }
        // Runs on each call, so the cheap icon follows whichever method was last put on the
        // button.
        updateDiscountVisibility(payMethod);
    }


    /**
     * Fills the product, content and merchant texts, and builds one fee label per pay item for the
     * code-built layout. controller.selectedPayItem ends up pointing at the first labelled pay item, or at
     * a new PayItem((byte) 0) when no label was produced.
     */
    private void bindPriceFields() {
        // set prices and purchase info
        ArrayList<String> feeLabels = new ArrayList<String>();
        // With no payModel the label list stays empty and the free-item branch at the end runs.
        if (this.controller.payModel != null) {
            // Subtitle goes to the product line, title to the content line, and cpName and the
            // phone to the merchant rows.
            this.payNameView.setText(this.controller.payModel.getSubtitle());
            this.contentView.setText(this.controller.payModel.getTitle());
            this.cpNameView.setText(this.controller.payModel.cpName);
            this.cpPhoneNumberView.setText(this.controller.payModel.getCpPhone());
            this.unitNameView.setText(this.controller.getYingyongdouUnit());

            List<PayItem> payItems = this.controller.payModel
                    .getPayItems();
            if ((payItems != null) && (payItems.size() > 0)) {
                // Starting value only: every path below assigns selectedPayItem again once the
                // labels are known.
                this.controller.selectedPayItem = payItems.get(0);
                // Cleared before the refill so a repeated bind does not leave old entries that
                // would no longer line up with the labels.
                feeItems.clear();
                for (PayItem payItem : payItems) {
                    // Same type rules as bindViews, applied to every item. Example: items of types
                    // 0, 1 and 2 give labels [unit price, name of the third item] and feeItems
                    // [first item, third item], while the second item calls showPaySuccess.
                    switch (payItem.getType()) {
                        case 0:
                            // Several type-0 items would each store the same amount, since it
                            // depends only on price and quantity.
                            this.controller.amount = (this.controller.price * this.controller.quantity);
                            feeLabels
                                    .add(AmountFormat.format(
                                            this.controller.price, "元"));
                            break;
                        case 1:

                            controller.showPaySuccess();
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 100:
                        case 101:
                            feeLabels.add(payItem.getName());
                            break;
                    }
                    // Each switch adds at most one label, so a size difference means this item
                    // produced one; this keeps feeItems.get(i) as the item behind label i.
                    if (feeLabels.size() > feeItems.size()) {
                        feeItems.add(payItem);
                    }
                }
            }
        }

        if (feeLabels.size() > 0) {
            // With several labels, the fee row acts as a selector starting at index 0. bindFeeItem
            // maps label index i to feeItems.get(i), the item that added that label.
            if (feeLabels.size() > 1) {

                // The labels are copied into an array that bindFeeItem and FeeClickListener both
                // index.
                String[] labels = new String[feeLabels.size()];
                for (int i = 0; i < feeLabels.size(); i++) {
                    labels[i] = feeLabels.get(i);
                }
                // bindFeeItem is handed feeLayout, whose android.R.id.text1 child shows the label;
                // FeeClickListener keeps the same array for later choices.
                this.bindFeeItem(0, labels, feeLayout);
                feeLayout.setOnClickListener(new FeeClickListener(this, labels));

            } else {
                // One label: the selector row is hidden and the plain fee text takes its place;
                // buildContent anchors both to the right of the same fee title.
                this.feeLayout.setVisibility(View.GONE);
                this.feeView.setVisibility(View.VISIBLE);
                // only one fee item, shown as plain text
                this.feeView.setText(feeLabels.get(0));
                this.controller.selectedPayItem = feeItems.get(0);
                // Reported here because bindFeeItem, which reports this event in the multi-label
                // case, is not called on this path.
                EventReporter.getInstance(controller.activity).report(1203,
                        controller.selectedPayItem.code + "");

                // Same zero-price test as bindViews: types 1, 100 and 101, or type 0 with amount
                // 0, show zero and get the confirm button instead of pay methods.
                if ((1 == this.controller.selectedPayItem.getType())
                        || (100 == this.controller.selectedPayItem.getType())
                        || (101 == this.controller.selectedPayItem.getType())
                        || ((this.controller.selectedPayItem.getType() == 0) && (this.controller.amount == 0))) {
                    this.ltvPriceView.setText("0  ");
                    this.aibeibiView.setText("0 ");
                    showPayUnavailable();

                } else {
                    // Type 0 shows amount (price times quantity); other types show the item's fee,
                    // both through AmountFormat and formatBalance.
                    if (controller.selectedPayItem.getType() == 0) {
                        this.ltvPriceView.setText(AmountFormat.format(
                                controller.amount, ""));
                        this.aibeibiView.setText(this.controller
                                .formatBalance(controller.amount));
                    } else {
                        this.ltvPriceView.setText(AmountFormat.format(
                                controller.selectedPayItem.getFee(), ""));
                        this.aibeibiView.setText(this.controller
                                .formatBalance(controller.selectedPayItem.getFee()));
                    }

                    // The method list depends on selectedPayItem and amount, so it is rebuilt only after
                    // both are final.
                    controller.chargeList = controller.getAvailableCharges();
                    setMorePayListener();
                    refreshPayMethods();
                }
            }
        } else {
            // no pay items, no fee view
            this.feeLayout.setVisibility(View.GONE);
            this.feeView.setVisibility(View.VISIBLE);
            this.feeView.setText("本商品暂时免费");
            // A new type-0 item keeps selectedPayItem non-null for code that reads its type, such
            // as buildPayMethodList.
            this.controller.selectedPayItem = new PayItem((byte) 0);
        }
    }


    /**
     * Shows either the account name or a login link, plus the balance. Each branch sets the
     * account click listener and the charge icon visibility, so repeated calls switch cleanly
     * between the two states.
     */
    private void refreshAccountInfo() {
        {
            // pay_now_charge is formatted with the pay_account_user string as its argument, and
            // the result labels the account line.
            StringResolver.init(this.controller.activity);
            String accountUser = StringResolver.getString("pay_account_user");
            StringResolver.init(this.controller.activity);
            String accountLabel = StringResolver.getString("pay_now_charge", accountUser);
            this.accountLabelView.setText(accountLabel);
        }
        // set account target text view
        if (this.controller.leadRegister) {
            String accountLink = "<a href=\"\">"
                    + this.controller.accountName + "</a>";
            this.accountView.setText(Html.fromHtml(accountLink));
            this.accountView.setClickable(true);
            this.chargeImage.setVisibility(View.VISIBLE);
            this.accountView.setOnClickListener(new AccountClickListener(this));

        } else {

            String login = StringResolver.getString("pay_login_50");

            // Login text from pay_login_50, wrapped in an anchor the same way as the account name.
            String accountLink = "<a href=\"\">" + login + "</a>";
            this.accountView.setText(Html.fromHtml(accountLink));
            this.accountView.setClickable(true);
            this.chargeImage.setVisibility(View.GONE);
            this.accountView.setOnClickListener(new AccountFormClickListener(this));
        }

        // show balance
        String balance = this.controller
                .formatBalance(this.controller.accountBalance);
        String balanceText = "<Font color=\"#ff9933\">" + balance + "</Font>"
                + this.controller.getYingyongdouUnit();
        this.balanceView.setText(Html.fromHtml(balanceText));
    }


    /**
     * Used when the item needs no pay method: hides more-pay with INVISIBLE, so its space in the
     * layout is kept, relabels payButton with the pay_btn_sure string and points it at
     * SubmitClickListener. It leaves chargeList and the tile grid unchanged.
     */
    private void showPayUnavailable() {
        morePayView.setVisibility(View.INVISIBLE);
        payButton.setText(StringResolver.getString("pay_btn_sure"));
        payButton.setOnClickListener(new SubmitClickListener(this));
    }


    /**
     * Replaces the more-pay click handler with a new PaymentTypeClickListener; callers run it
     * right after chargeList is rebuilt.
     */
    private void setMorePayListener() {
        morePayView.setOnClickListener(new PaymentTypeClickListener(this));
    }


    /**
     * Chooses what the pay area shows, in this order: a fallbackCharge set by buildChargeMap, then
     * method 7 when the balance covers its fee, then the last used method from prefs if it still
     * passes its check, else the tile grid. The first three put one method on payButton through
     * setupPayButton; the grid hides payButton and shows firstPayButtonLayout. Every area is first
     * reset to the single-button state, so repeated calls start from the same place.
     */
    private void refreshPayMethods() {
        // fastPayLayout, firstPayTip and payAccountLayout are assigned only by bindTitleBarViews,
        // so they are touched only when the code-built layout is in use.
        if (!DebugFlags.useDialogLayout) {
            fastPayLayout.setVisibility(View.VISIBLE);
            morePayView.setVisibility(View.VISIBLE);
            firstPayTip.setVisibility(View.GONE);
            // The account bar is reset to 45dp; it grows to 60dp further down only when the
            // balance line is shown.
            payAccountLayout.getLayoutParams().height = DensityUtils.dpToPx(
                    45.0f, controller.activity);
        }
        balanceLayout.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
        firstPayButtonLayout.setVisibility(View.GONE);
        aibeibiPriceLayout.setVisibility(View.GONE);
        // -1 means no stored method; the checks below also set it to -1 to drop a stored method
        // that fails.
        int lastPayType = controller.prefs.getInt("last_pay_type", -1);
        // clear current
        controller.fallbackCharge = null;
        final Map<Integer, PayMethod> methods = controller.buildChargeMap();
        if (controller.fallbackCharge != null) {
            // check if fallback charge exists
            payButton.setText(controller.fallbackCharge.name + "支付");
            setupPayButton(controller.fallbackCharge);
            // show aibeibi at buttom
            if (controller.fallbackCharge.id == 7)
                aibeibiPriceLayout.setVisibility(View.VISIBLE);
        } else {
            // check balance
            if (methods.containsKey(7)) {
                // Balance path: accountBalance must be above zero and at least the fee from
                // getChargeFee. Example: balance 500 and fee 480 select method 7; balance 0 never
                // does, even if the fee is 0.
                PayMethod pm = methods.get(7);
                int price = controller.getChargeFee(pm);
                if ((controller.accountBalance > 0)
                        && (controller.accountBalance >= price)) {
                    // balance is enough, use balance to pay
                    controller.fallbackCharge = methods.get(7);
                    payButton
                            .setText(methods.get(Integer.valueOf(7)).name
                                    + "支付");
                    // set button pay additional info
                    setupPayButton(controller.fallbackCharge);
                    aibeibiPriceLayout.setVisibility(View.VISIBLE);
                    // show balance under button
                    balanceLayout.setVisibility(View.VISIBLE);
                    // In the code-built layout the account bar grows to 60dp so the balance line
                    // fits.
                    if (!DebugFlags.useDialogLayout) {
                        payAccountLayout.getLayoutParams().height = DensityUtils
                                .dpToPx(60.0f, controller.activity);
                    }
                    // Returns early, skipping the stored-method and grid steps.
                    return;
                }
            }
            // try to use previous pay method
            if ((methods.containsKey(5) && (lastPayType == 5))
                    || (methods.containsKey(4) && (lastPayType == 4))) {
                // lastPayType is 5 or 4 here, and that key is present in methods, so get returns a
                // method.
                PayMethod pm = methods.get(lastPayType);
                int price = controller.getChargeFee(pm);
                // PayChannels is asked whether it can take this fee; if not, the stored method is
                // dropped and the later steps treat the user as having none.
                if (!PayChannels.getInstance(controller.activity).isAvailable(
                        controller.activity, price))
                    lastPayType = -1;

            } else if (methods.containsKey(1) && (lastPayType == 1)) {// ali pay
                // check alipay is installed
                if (!DeviceInfo.isPackageInstalled(controller.activity,
                        "com.alipay.android.app")) {
                    // alipay is not installed
                    lastPayType = -1;
                }
            } else if (methods.containsKey(9) && (lastPayType == 9)) {// tenpay
                if (!DeviceInfo.isPackageInstalled(controller.activity,
                        "com.tenpay.android.service")) {
                    // tenpay is not installed
                    lastPayType = -1;
                }
            }
            // Example: stored 1 with its package missing becomes -1 and falls through to the grid;
            // a stored 3 that is a key of the map is used directly.
            if ((lastPayType != -1) && methods.containsKey(lastPayType)) {
                // fallback charge found, choose this method;
                controller.fallbackCharge = methods.get(lastPayType);
                payButton.setText(methods.get(lastPayType).name + "支付");
                setupPayButton(controller.fallbackCharge);

            } else {
                // No default method: the tile grid replaces the single button.
                firstPayButtonLayout.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.GONE);

                if (DebugFlags.useDialogLayout) {
                    // In the dialog layout the grid is emptied here and a PayTypeLayoutListener is
                    // registered on the ViewTreeObserver, so filling happens after a global layout
                    // pass rather than in this call.
                    controller.fallbackCharge = null;
                    firstPayButtonLayout.removeAllViews();
                    ViewTreeObserver vto = firstPayButtonLayout
                            .getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new PayTypeLayoutListener(
                            this));
                } else {
                    if (!DebugFlags.useDialogLayout) {
                        firstPayTip.setVisibility(View.VISIBLE);
                    }
                    // The fast-pay row and more-pay link are hidden while the grid is shown; the
                    // first-pay tip above the grid becomes visible.
                    fastPayLayout.setVisibility(View.GONE);
                    morePayView.setVisibility(View.GONE);

                    controller.fallbackCharge = null;
                    // Old tiles are removed first so the rebuild does not append a second grid.
                    firstPayButtonLayout.removeAllViews();

                    buildPayMethodList();
                }

            }
        }
    }


    /**
     * Builds the tile grid in firstPayButtonLayout from chargeList, two tiles per horizontal row.
     * Method 7 gets a grid tile with the payable amount and the account balance and a
     * PayTypeRemoveListener; every other method gets a simple tile with name, icon and discount
     * and a PayTypeClearListener. An odd count is padded with an empty view so the last tile keeps
     * half the width. Callers clear the layout before calling it; an empty chargeList adds
     * nothing.
     */
    private void buildPayMethodList() {
        LinearLayout tableRowWrapper = null;
        int itemMargin = DensityUtils.dpToPx(1.0f, controller.activity);
        int tableRowItemCount = 0;
        // build dynamic button list
        for (PayMethod payMethod : controller.chargeList) {
            // prepare a new table row to hold 2 buttons

            if (tableRowItemCount % 2 == 0) {

                int margin = DensityUtils.dpToPx(1.0f, controller.activity);

                // Each row is a horizontal LinearLayout filling the width, with 1dp above and
                // below, added straight to firstPayButtonLayout.
                tableRowWrapper = new LinearLayout(controller.activity);
                LinearLayout.LayoutParams paramsButtonGroup = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsButtonGroup.setMargins(0, margin, 0, margin);
                tableRowWrapper.setLayoutParams(paramsButtonGroup);
                tableRowWrapper.setOrientation(LinearLayout.HORIZONTAL);
                firstPayButtonLayout.addView(tableRowWrapper);

            }

            View itemLayout;

            int discount = payMethod.getDiscount();
            String name = payMethod.name;

            if (payMethod.id == 7) {
                // special handling for balance pays

                itemLayout = PayTypeGridItemLayout.inflate(controller.activity);

                View btn_pay = itemLayout.findViewById(StringResolver.getId("pay_btn"));
                ImageView btn_img = (ImageView) itemLayout
                        .findViewById(StringResolver.getId("pay_btn_img"));
                TextView btn_img_discouont = (TextView) itemLayout
                        .findViewById(StringResolver.getId("pay_btn_discount"));
                TextView btn_text_account = (TextView) itemLayout
                        .findViewById(StringResolver.getId("account"));

                // Icon name is built from the id: method 7 looks up pay_type_7new.
                btn_img.setImageDrawable(StringResolver.getDrawable("pay_type_"
                        + payMethod.id + "new"));

                // Same discount label rule as setupPayButton, without brackets: 75 shows 7.5 and
                // 90 shows the whole number 9.
                if ((discount > 0) && (discount < 100)) {
                    if (("" + discount).endsWith("0"))
                        btn_img_discouont.setText(String.format("%d折",
                                discount / 10));
                    else
                        btn_img_discouont.setText(String.format("%2.1f折",
                                discount / 10.0d));
                } else {
                    // Above 100 the unit formatter is called, but the label is hidden, as it is
                    // for 0, 100 and negative values.
                    if (discount > 100) {
                        controller.formatChargeWithUnit(payMethod);
                    }
                    btn_img_discouont.setVisibility(View.GONE);
                }

                // Payable amount scales by the discount percent with integer division: type 0 uses
                // price alone, so price 600 at discount 80 gives 480; other types use fee times
                // quantity, so fee 500, quantity 2 and discount 90 give 900.
                int payChargeBalance = 0;
                if (this.controller.selectedPayItem.getType() == 0) {
                    payChargeBalance = this.controller.price
                            * payMethod.getDiscount() / 100;
                } else {
                    if (payMethod != null) {
                        payChargeBalance = this.controller.selectedPayItem.getFee()
                                * this.controller.quantity
                                * payMethod.getDiscount() / 100;
                    }
                }
                // Results of 0 or below are raised to 1: price 1 at discount 50 truncates to 0 and
                // is shown as 1.
                if (payChargeBalance <= 0)
                    payChargeBalance = 1;
                TextView mtextView = (TextView) itemLayout
                        .findViewById(StringResolver.getId("pay_btn_text"));
                StringResolver.init(controller.activity);
                // The pay_type_aibeiLabel string, the amount in a coloured font tag and the unit
                // text are joined and rendered through Html.fromHtml.
                mtextView
                        .setText(Html.fromHtml(StringResolver
                                .getString("pay_type_aibeiLabel")
                                + "<Font color=\"#ff9933\">"
                                + controller.formatBalance(payChargeBalance)
                                + "</Font>"
                                + controller.getYingyongdouUnit()));
                StringResolver.init(controller.activity);
                // The account balance is shown with the same colour markup, after the
                // pay_type_account string.
                btn_text_account.setText(Html.fromHtml(StringResolver
                        .getString("pay_type_account")
                        + "<Font color=\"#ff9933\">"
                        + controller
                        .formatBalance(controller.accountBalance)
                        + "</Font>"
                        + controller.getYingyongdouUnit()));

                // The whole tile area, not just the icon, takes the click, through a
                // PayTypeRemoveListener built with this method.
                btn_pay.setOnClickListener(new PayTypeRemoveListener(this,
                        payMethod));

            } else {

                itemLayout = PayTypeSimpleItemLayout
                        .inflate(controller.activity);
                ImageView btn_img = (ImageView) itemLayout
                        .findViewById(StringResolver.getId("pay_btn_img"));
                TextView btn_text = (TextView) itemLayout
                        .findViewById(StringResolver.getId("pay_btn_text"));
                TextView btn_add = (TextView) itemLayout
                        .findViewById(StringResolver.getId("pay_btn_discount"));
                View ll_btn2_box = itemLayout.findViewById(StringResolver.getId("pay_btn"));

                btn_text.setText(name);
                // Icon name is pay_type_ plus the id, e.g. pay_type_5.
                btn_img.setImageDrawable(StringResolver.getDrawable("pay_type_"
                        + payMethod.id));

                if ((discount > 0) && (discount < 100)) {
                    // Same rule as above: a discount ending in 0 is shown as a whole number,
                    // others with one decimal.
                    if (("" + discount).endsWith("0"))
                        btn_add.setText(String.format("%d折", discount / 10));
                    else
                        btn_add.setText(String.format("%2.1f折",
                                discount / 10.0d));
                } else if (discount > 100) {

                    // Above 100, discount minus 100 is applied as a percentage: 105 gives 5, so
                    // price 600 at type 0 gives 600 * 5 / 100 = 30; a result of 0 or below is
                    // raised to 1. The discount label is hidden in this case.
                    int payChargePrice = 0;
                    int discountChargePrice = payMethod.getDiscount() - 100;
                    if (this.controller.selectedPayItem.getType() == 0) {
                        payChargePrice = this.controller.price
                                * discountChargePrice / 100;
                    } else {
                        if (payMethod != null) {
                            payChargePrice = this.controller.selectedPayItem.getFee()
                                    * this.controller.quantity
                                    * discountChargePrice / 100;
                        }
                    }
                    if (payChargePrice <= 0) {
                        payChargePrice = 1;
                    }

                    btn_add.setVisibility(android.view.View.GONE);
                    String payChargePriceText = AmountFormat.format(
                            payChargePrice, "元");

                } else {
                    btn_add.setVisibility(View.GONE);
                }

                // The tile area takes the click through a PayTypeClearListener built with this
                // method.
                ll_btn2_box.setOnClickListener(new PayTypeClearListener(this,
                        payMethod));
            }
            // Width 0 with weight 1 splits each row evenly between its two tiles; the 1dp inner
            // margin sits right of the left tile and left of the right tile, giving a 2dp gap.
            LinearLayout.LayoutParams itemLayoutParams = new LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            itemLayoutParams.weight = 1;

            if (tableRowItemCount % 2 == 0) {
                itemLayoutParams.setMargins(0, 0, itemMargin, 0);
            } else {
                itemLayoutParams.setMargins(itemMargin, 0, 0, 0);
            }

            itemLayout.setLayoutParams(itemLayoutParams);

            // The tile goes into the row created at the last even count.
            tableRowWrapper.addView(itemLayout);

            ++tableRowItemCount;
        }
        // Example: three methods give rows [A, B] and [C]; C's row gets a weight-1 filler with the
        // same left margin, so C keeps half the width.
        if (tableRowItemCount % 2 != 0) {
            // fill the empty half of the last row
            View filler = new View(controller.activity);

            LayoutParams paramsButton2 = new LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            paramsButton2.weight = 1;
            paramsButton2.setMargins(itemMargin, 0, 0, 0);

            filler.setLayoutParams(paramsButton2);

            tableRowWrapper.addView(filler);
        }

    }


    /**
     * Refreshes the account line and notices. The pay methods are refreshed only when the first
     * item's type is not 100, 101 or 1. payItems must not be null, because isEmpty is called on it
     * directly.
     */
    @Override
    public final void onRefresh() {
        // Rebuilds the account line first, switching between the named account and the login link
        // if leadRegister has changed.
        refreshAccountInfo();

        boolean single_price = false;
        List<PayItem> payItems = this.controller.payModel.getPayItems();
        // An empty list leaves single_price false, so pay methods are refreshed.
        if (!payItems.isEmpty()) {
            PayItem item = payItems.get(0);
            single_price = (100 == item.getType() || 101 == item.getType()
                    || 1 == item.getType());
        }
        // Skipping refreshPayMethods for these types keeps whatever the bind step left on
        // payButton, such as the confirm action from showPayUnavailable.
        if (!single_price)
            refreshPayMethods();
        // set cp tip info
        StringBuilder noticeText = new StringBuilder();
        ArrayList<NoticeItem> notices = this.controller.payModel
                .getNotices();
        if ((notices != null) && (notices.size() != 0)) {
            Iterator<NoticeItem> noticeIterator = notices.iterator();
            while (true) {
                if (!noticeIterator.hasNext()) {
                    // The tip view is checked for null before use on this path.
                    if (cpTipView != null) {
                        cpTipView.setText(noticeText.toString());
                    }
                    break;
                }
                NoticeItem notice = noticeIterator.next();
                noticeText.append(notice.text);
                noticeText.append("    ");
            }
        }
    }


    /**
     * Builds the page view on the first call and caches it in payView; later calls keep the cached
     * view and call its handler's onClose instead of building again. Either way the container is
     * emptied and given payView.view. DebugFlags.useDialogLayout selects the PayPanelBuilder panel
     * bound by bindViews, otherwise a layout built here view by view and bound by
     * bindTitleBarViews.
     */
    @Override
    public final void buildContent() {
        if (payView == null) {
            if (DebugFlags.useDialogLayout) {
                // dialog layout
                View layout = PayPanelBuilder
                        .createPanel(controller.activity);
                // The dialog width is 480dp, converted to pixels. The value is stored on the
                // controller as cashierWidth.
                controller.cashierWidth = DensityUtils.dpToPx(480.0f,
                        controller.activity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        controller.cashierWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                // The panel fills the parent height, is centred, and has 15dp above and below.
                int margin = DensityUtils.dpToPx(15.0f, controller.activity);
                params.setMargins(0, margin, 0, margin);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                layout.setLayoutParams(params);
                // buildPayView wraps the panel with this page and the title text; bindViews then
                // works on the wrapped view, so it has to run after.
                payView = PayController.buildPayView(layout, "收银台", this);
                bindViews(payView.view);
            } else {
                Activity activity = controller.activity;
                // Root panel: a vertical stack of the title bar and a scroll view, with its
                // background from BackgroundFactory.
                LinearLayout panel = new LinearLayout(activity);
                panel.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                panel.setBackgroundDrawable(BackgroundFactory
                        .createPanelBackground(activity));
                panel.setOrientation(LinearLayout.VERTICAL);
                // title bar
                {
                    LinearLayout titleBar = new LinearLayout(activity);
                    panel.addView(titleBar);
                    // The title bar gets Id_List.titlebar, which is used at the end to find its
                    // title text view.
                    titleBar.setId(Id_List.titlebar);

                    LayoutParams paramsTitleBar = new LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    titleBar.setOrientation(LinearLayout.VERTICAL);
                    titleBar.setLayoutParams(paramsTitleBar);
                    // TitleBarView supplies the bar's content, including the t_title and pay_logo
                    // views looked up later.
                    titleBar.addView(TitleBarView.inflate(activity));
                }
                // content window
                ScrollView sw = new ScrollView(activity);
                // A ScrollView holds only one direct child, so every row below goes into the
                // single vertical content layout added to it.
                sw.setLayoutParams(new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                panel.addView(sw);
                LinearLayout content = new LinearLayout(activity);
                content.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                content.setOrientation(LinearLayout.VERTICAL);
                sw.addView(content);
                // account info
                {
                    // hint bar
                    {
                        RelativeLayout hubBarLayout = new RelativeLayout(
                                activity);
                        // Account bar: same Id_List id that bindTitleBarViews uses for
                        // payAccountLayout; its 45dp height is the one refreshPayMethods resets.
                        hubBarLayout.setId(Id_List.pay_account_ly);

                        int payAccountLayoutHeight = DensityUtils.dpToPx(
                                45.0f, activity);
                        hubBarLayout.setLayoutParams(new LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                payAccountLayoutHeight));
                        hubBarLayout.setBackgroundDrawable(StringResolver
                                .init(activity)
                                .getDrawable("pay_top_line_bg"));
                        content.addView(hubBarLayout);

                        RelativeLayout.LayoutParams paramsAccount = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        LinearLayout llaccount = new LinearLayout(activity);

                        // Account text keeps 15dp from the left edge and 5dp from the right.
                        int accountLeftMargin = DensityUtils.dpToPx(15.0f, activity);
                        int accountRightMargin = DensityUtils.dpToPx(5.0f, activity);

                        paramsAccount.leftMargin = accountLeftMargin;
                        paramsAccount.rightMargin = accountRightMargin;
                        // The 5 here is a raw pixel padding, unlike the dp-converted margins
                        // around it.
                        llaccount.setPadding(0, 5, 0, 0);
                        llaccount.setLayoutParams(paramsAccount);
                        llaccount.setOrientation(LinearLayout.VERTICAL);

                        hubBarLayout.addView(llaccount);

                        // first line
                        {

                            LinearLayout lownbanlance = new LinearLayout(
                                    activity);
                            LayoutParams paramslownbanlance = new LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            // First line of the account bar: label, then account name, side by
                            // side.
                            lownbanlance.setId(Id_List.account_ly);
                            lownbanlance.setLayoutParams(paramslownbanlance);
                            lownbanlance.setOrientation(LinearLayout.HORIZONTAL);
                            llaccount.addView(lownbanlance);

                            // add label
                            TextView tvAccountLabel = new TextView(activity);

                            tvAccountLabel.setId(Id_List.account_label);
                            LayoutParams paramsAccountLabel = new LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            int payWidth = DensityUtils.dpToPx(3.0f,
                                    activity);
                            // 3dp gap between the account label and the account name.
                            paramsAccountLabel.rightMargin = payWidth;
                            tvAccountLabel.setLayoutParams(paramsAccountLabel);

                            tvAccountLabel.setTextSize(16);
                            tvAccountLabel.setTextColor(Color
                                    .parseColor("#575757"));
                            lownbanlance.addView(tvAccountLabel);
                            // end label

                            // add account info
                            TextView tvAccountText = new TextView(activity);

                            tvAccountText.setId(Id_List.account);
                            tvAccountText
                                    .setLayoutParams(new LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                            tvAccountText.setTextSize(16);
                            tvAccountText.setTextColor(Color
                                    .parseColor("#0066cc"));
                            tvAccountText.setLinkTextColor(Color
                                    .parseColor("#0066cc"));
                            tvAccountText.setSingleLine(true);
                            tvAccountText
                                    .setEllipsize(TextUtils.TruncateAt.END);

                            int payAccMaxWidth = DensityUtils.dpToPx(
                                    140f, activity);
                            // The account text stays on one line, with a cap of 140dp and an
                            // ellipsis at the end, so a long name cannot push into the charge
                            // icon.
                            tvAccountText.setMaxWidth(payAccMaxWidth);
                            tvAccountText.setClickable(true);
                            tvAccountText.setBackgroundDrawable(ButtonBackgrounds
                                    .createLinkBackground());
                            lownbanlance.addView(tvAccountText);

                            // end account info view

                            int payLeft5 = DensityUtils.dpToPx(5.0f,
                                    activity);

                            int payWith = DensityUtils.dpToPx(65f,
                                    activity);
                            int payHeight = DensityUtils.dpToPx(28f,
                                    activity);

                            // charge view
                            ImageView btrefresh = new ImageView(activity);
                            // The charge icon gets the chargeview resource id that
                            // bindTitleBarViews looks up; it sits at the right edge of the bar,
                            // centred vertically, 65 by 28dp with 5dp on each side.
                            StringResolver.init(activity);
                            btrefresh.setId(StringResolver.getId("chargeview"));
                            btrefresh.setImageDrawable(ButtonBackgrounds
                                    .createChargeImage());
                            RelativeLayout.LayoutParams paramsBTAccRecharge = new RelativeLayout.LayoutParams(
                                    payWith, payHeight);
                            paramsBTAccRecharge.setMargins(payLeft5, 0,
                                    payLeft5, 0);
                            paramsBTAccRecharge.addRule(
                                    RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                            paramsBTAccRecharge.addRule(
                                    RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                            btrefresh.setLayoutParams(paramsBTAccRecharge);

                            hubBarLayout.addView(btrefresh);
                            // end charge view
                        }

                        // second line
                        {

                            LinearLayout loabnace_tips = new LinearLayout(
                                    activity);
                            LayoutParams paramsLEbalance = new LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            // Second line of the account bar, holding the balance label, value and
                            // recharge text; it starts hidden.
                            loabnace_tips.setId(Id_List.balance_ly);
                            loabnace_tips.setLayoutParams(paramsLEbalance);
                            loabnace_tips.setOrientation(LinearLayout.HORIZONTAL);
                            loabnace_tips
                                    .setVisibility(android.view.View.GONE);
                            llaccount.addView(loabnace_tips);
                            // end second line

                            // add balance tip label
                            TextView tvBalanceLabel = new TextView(
                                    activity);

                            tvBalanceLabel
                                    .setLayoutParams(new LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                            tvBalanceLabel.setTextSize(16);
                            tvBalanceLabel.setTextColor(Color
                                    .parseColor("#575757"));
                            // Fixed balance label written here, not taken from StringResolver.
                            tvBalanceLabel.setText("账户余额: ");

                            loabnace_tips.addView(tvBalanceLabel);
                            // end add tip label

                            // add balance view
                            TextView tvBalanceText = new TextView(
                                    activity);

                            tvBalanceText.setId(Id_List.balance);

                            LayoutParams paramsBalanceText = new LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            int paywidth3 = DensityUtils.dpToPx(3.0f,
                                    activity);
                            paramsBalanceText.rightMargin = paywidth3;
                            tvBalanceText
                                    .setLayoutParams(paramsBalanceText);

                            tvBalanceText.setTextSize(16);
                            tvBalanceText.setTextColor(Color
                                    .parseColor("#575757"));

                            loabnace_tips.addView(tvBalanceText);

                            // end add balance tip

                            // add recharge button
                            TextView tvRecharge = new TextView(activity);

                            // The recharge text starts hidden and is styled as a link.
                            tvRecharge.setId(Id_List.account_btn);
                            tvRecharge
                                    .setVisibility(android.view.View.GONE);

                            LinearLayout.LayoutParams paramsIntenalCH = new LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            int payLeft10 = DensityUtils.dpToPx(10.0f,
                                    activity);
                            paramsIntenalCH.leftMargin = payLeft10;

                            tvRecharge.setLayoutParams(paramsIntenalCH);
                            tvRecharge.setTextSize(16);
                            tvRecharge.setSingleLine(true);

                            tvRecharge
                                    .setBackgroundDrawable(ButtonBackgrounds
                                            .createLinkBackground());
                            tvRecharge.setText("充值");
                            tvRecharge.setClickable(true);
                            tvRecharge.setTextColor(Color
                                    .parseColor("#0066cc"));
                            tvRecharge.setLinkTextColor(Color
                                    .parseColor("#0066cc"));

                            loabnace_tips.addView(tvRecharge);
                            // end recharge button
                        }

                        // last line , show CP info
                        {
                            // Merchant phone line: below the Id_List.pay_logo view at the right
                            // edge of the bar, 10dp in from the right, and hidden at first.
                            LinearLayout cpinfo_tp = new LinearLayout(
                                    activity);
                            cpinfo_tp.setId(Id_List.cp_ly);

                            RelativeLayout.LayoutParams ViewLeft = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            ViewLeft.addRule(
                                    RelativeLayout.BELOW,
                                    Id_List.pay_logo);

                            ViewLeft.addRule(
                                    RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                            int payRightMargin = DensityUtils.dpToPx(
                                    10.0f, activity);
                            ViewLeft.rightMargin = payRightMargin;
                            cpinfo_tp.setLayoutParams(ViewLeft);

                            cpinfo_tp.setOrientation(LinearLayout.HORIZONTAL);
                            cpinfo_tp.setVisibility(View.GONE);
                            hubBarLayout.addView(cpinfo_tp);
                            // end cp info

                            // add cp tip label
                            TextView tvCPLabel = new TextView(activity);

                            tvCPLabel.setId(Id_List.cp_phone_label);
                            tvCPLabel
                                    .setLayoutParams(new LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                            tvCPLabel.setTextSize(14);
                            // Fixed label text before the merchant phone view.
                            tvCPLabel.setText("客服: ");
                            tvCPLabel.setTextColor(Color
                                    .parseColor("#575757"));
                            cpinfo_tp.addView(tvCPLabel);
                            // end cp tip label

                            // add cp phone view
                            TextView tvCPPhone = new TextView(activity);
                            tvCPPhone.setId(Id_List.cp_phone);
                            tvCPPhone
                                    .setLayoutParams(new LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                            tvCPPhone.setTextSize(14);
                            tvCPPhone.setBackgroundDrawable(ButtonBackgrounds
                                    .createLinkBackground());
                            tvCPPhone.setTextColor(Color
                                    .parseColor("#575757"));
                            tvCPPhone.setLinkTextColor(Color
                                    .parseColor("#666666"));
                            cpinfo_tp.addView(tvCPPhone);

                            // end

                        }

                    }

                    // add main box
                    {
                        // main box start

                        LinearLayout mainbox = new LinearLayout(activity);
                        // Main box: the expandable product rows, the fee row and the price line on
                        // a light grey background, padded 13dp top and left and 10dp right.
                        mainbox.setId(Id_List.lmain_box);
                        LayoutParams paramsMainBox = new LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        mainbox.setLayoutParams(paramsMainBox);
                        mainbox.setOrientation(LinearLayout.VERTICAL);
                        int padding13 = DensityUtils.dpToPx(13.0f,
                                activity);
                        int padding10 = DensityUtils.dpToPx(10.0f,
                                activity);

                        // sizes shared by the blocks below
                        final int margin5 = DensityUtils.dpToPx(5.0f,
                                activity);
                        int payright15 = DensityUtils.dpToPx(15.0f,
                                activity);
                        int magin20 = DensityUtils.dpToPx(20f, activity);
                        int payRLW25 = DensityUtils.dpToPx(25f, activity);

                        mainbox.setPadding(padding13, padding13,
                                padding10, 0);
                        mainbox.setBackgroundColor(Color
                                .parseColor("#f1f1f1"));
                        content.addView(mainbox);

                        // Holds the product row plus three detail rows that start hidden; the
                        // whole block is clickable.
                        LinearLayout mainArrowLayout = new LinearLayout(activity);
                        mainArrowLayout.setId(Id_List.lmain_arrow);
                        mainArrowLayout.setLayoutParams(new LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        mainArrowLayout.setClickable(true);
                        mainArrowLayout.setOrientation(LinearLayout.VERTICAL);

                        mainbox.addView(mainArrowLayout);

                        // add charge point
                        {
                            final int magin = DensityUtils.dpToPx(5.0f,
                                    activity);
                            RelativeLayout rlTV1 = new RelativeLayout(
                                    activity);
                            rlTV1.setId(Id_List.lmain_chargepoint_ly);
                            LayoutParams paramsRLTV1 = new LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Rows in this block get 5dp margins on top, bottom and left, and none
                            // on the right.
                            paramsRLTV1.setMargins(magin, magin, 0, magin);

                            rlTV1.setLayoutParams(paramsRLTV1);

                            mainArrowLayout.addView(rlTV1);

                            // add label
                            TextView tv_title = new TextView(activity);
                            tv_title.setId(Id_List.ltv_pay_name_text);
                            RelativeLayout.LayoutParams paramsTV1 = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            paramsTV1
                                    .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            tv_title.setLayoutParams(paramsTV1);
                            tv_title.setTextSize(16);
                            tv_title.setTextColor(Color.parseColor("#a9a9a9"));
                            tv_title.setText("商品名称: ");

                            rlTV1.addView(tv_title);
                            // end add label

                            // add view
                            TextView Paynametext = new TextView(activity);
                            Paynametext.setId(Id_List.ltv_pay_name);
                            RelativeLayout.LayoutParams paramsPaynameText = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Product name sits between its label and the arrow, so a long name
                            // does not run under the arrow.
                            paramsPaynameText.addRule(RelativeLayout.LEFT_OF,
                                    Id_List.lcp_arrow);
                            paramsPaynameText.addRule(RelativeLayout.RIGHT_OF,
                                    Id_List.ltv_pay_name_text);
                            Paynametext.setLayoutParams(paramsPaynameText);
                            Paynametext.setTextSize(18);
                            Paynametext.setTextColor(Color
                                    .parseColor("#000000"));
                            rlTV1.addView(Paynametext);
                            // end view

                            int imageW = DensityUtils.dpToPx(13f,
                                    activity);
                            int imageH = DensityUtils.dpToPx(11f,
                                    activity);

                            // Small 13 by 11dp arrow at the right edge of the product row,
                            // clickable on its own.
                            final ImageView cpArrowView = new ImageView(activity);
                            cpArrowView.setId(Id_List.lcp_arrow);

                            RelativeLayout.LayoutParams paramsCPArrows = new RelativeLayout.LayoutParams(
                                    imageW, imageH);
                            cpArrowView.setLayoutParams(paramsCPArrows);
                            cpArrowView.setClickable(true);

                            cpArrowView
                                    .setBackgroundDrawable(StringResolver
                                            .init(activity)
                                            .getDrawable("lpay_arrow_down"));

                            paramsCPArrows
                                    .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            paramsCPArrows.rightMargin = magin;
                            rlTV1.addView(cpArrowView);

                        }

                        // add content
                        {
                            RelativeLayout rlContent = new RelativeLayout(
                                    activity);
                            final int magin = DensityUtils.dpToPx(5.0f,
                                    activity);

                            // Content row, hidden at first, like the merchant and phone rows
                            // below.
                            rlContent.setId(Id_List.lmain_content_ly);
                            LayoutParams paramsERLTV1 = new LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            paramsERLTV1.setMargins(magin, magin, 0, magin);
                            rlContent.setLayoutParams(paramsERLTV1);
                            rlContent
                                    .setVisibility(android.view.View.GONE);
                            mainArrowLayout.addView(rlContent);

                            // add content label
                            TextView tv_title1 = new TextView(activity);
                            tv_title1.setId(Id_List.ltv_content_text);
                            RelativeLayout.LayoutParams paramsContentTV1 = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            paramsContentTV1
                                    .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            tv_title1.setLayoutParams(paramsContentTV1);
                            tv_title1.setTextSize(16);
                            tv_title1.setTextColor(Color
                                    .parseColor("#a9a9a9"));
                            tv_title1.setText("应用名称: ");
                            rlContent.addView(tv_title1);
                            // end label

                            // add content text
                            TextView tvcontent = new TextView(activity);
                            tvcontent.setId(Id_List.ltv_content);

                            // Value columns are fixed at 170dp, so long text wraps within that
                            // width instead of widening the row.
                            int contentViewWidth = DensityUtils.dpToPx(
                                    170.0f, activity);

                            RelativeLayout.LayoutParams paramscontentTV1 = new RelativeLayout.LayoutParams(
                                    contentViewWidth,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            paramscontentTV1.addRule(RelativeLayout.RIGHT_OF,
                                    Id_List.ltv_content_text);

                            tvcontent.setLayoutParams(paramscontentTV1);

                            tvcontent.setTextSize(17);
                            tvcontent.setTextColor(Color
                                    .parseColor("#575757"));
                            rlContent.addView(tvcontent);

                            // end content view

                        }

                        {
                            // add cp info
                            RelativeLayout rl_cpinfo_ly = new RelativeLayout(
                                    activity);
                            final int magin = DensityUtils.dpToPx(5.0f,
                                    activity);

                            // Merchant block, hidden at first; it holds the merchant name row and
                            // the phone row nested inside it.
                            rl_cpinfo_ly.setId(Id_List.lmain_cp_ly);

                            LayoutParams paramsERLCPINFO = new LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            paramsERLCPINFO.setMargins(magin, magin, 0, magin);

                            rl_cpinfo_ly.setLayoutParams(paramsERLCPINFO);
                            rl_cpinfo_ly
                                    .setVisibility(android.view.View.GONE);
                            mainArrowLayout.addView(rl_cpinfo_ly);

                            // add cp info title
                            {
                                TextView tv_title2 = new TextView(activity);
                                tv_title2.setId(Id_List.ltv_cpname_text);
                                RelativeLayout.LayoutParams paramsCPInfoTV1 = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                paramsCPInfoTV1
                                        .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                tv_title2.setLayoutParams(paramsCPInfoTV1);

                                tv_title2.setTextSize(16);
                                tv_title2.setTextColor(Color
                                        .parseColor("#a9a9a9"));
                                tv_title2.setText("商户名称: ");
                                rl_cpinfo_ly.addView(tv_title2);
                                // end label title

                                // add cpinfo text view
                                TextView tv_cpinfo = new TextView(activity);

                                tv_cpinfo.setId(Id_List.ltv_cpname);
                                int cpViewWidth = DensityUtils.dpToPx(
                                        170.0f, activity);

                                RelativeLayout.LayoutParams paramsCPInfoTV2 = new RelativeLayout.LayoutParams(
                                        cpViewWidth,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                                paramsCPInfoTV2
                                        .addRule(RelativeLayout.RIGHT_OF,
                                                Id_List.ltv_cpname_text);

                                tv_cpinfo.setLayoutParams(paramsCPInfoTV2);

                                tv_cpinfo.setTextSize(17);
                                tv_cpinfo
                                        .setTextColor(Color
                                                .parseColor("#575757"));
                                rl_cpinfo_ly.addView(tv_cpinfo);
                                // end cpinfo text view
                            }

                            // add cp phone info
                            {
                                RelativeLayout rl_cpphone_ly = new RelativeLayout(
                                        activity);
                                // The phone row is nested in the merchant block, so it stays out
                                // of view while that block is hidden.
                                final int magin1 = DensityUtils.dpToPx(
                                        5.0f, activity);
                                rl_cpphone_ly
                                        .setId(Id_List.lmain_cpphone_ly);

                                LayoutParams paramsERLCPPHONE = new LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                                paramsERLCPPHONE.setMargins(magin1, magin1,
                                        0, magin1);

                                rl_cpphone_ly
                                        .setLayoutParams(paramsERLCPPHONE);
                                rl_cpphone_ly
                                        .setVisibility(android.view.View.GONE);

                                mainArrowLayout.addView(rl_cpphone_ly);
                                // end

                                {
                                    // service cp info

                                    TextView tv_title5 = new TextView(
                                            activity);
                                    tv_title5.setId(Id_List.ltv_cpphone_text);
                                    RelativeLayout.LayoutParams paramsCPPhoneInfoTV1 = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    paramsCPPhoneInfoTV1
                                            .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    tv_title5
                                            .setLayoutParams(paramsCPPhoneInfoTV1);

                                    tv_title5.setTextSize(16);
                                    tv_title5.setTextColor(Color
                                            .parseColor("#a9a9a9"));
                                    tv_title5.setText("客服电话: ");

                                    rl_cpphone_ly.addView(tv_title5);

                                    TextView tv_cpinfo_phone = new TextView(
                                            activity);

                                    tv_cpinfo_phone
                                            .setId(Id_List.ltv_cpphone);

                                    int cpViewWidth2 = DensityUtils
                                            .dpToPx(170.0f, activity);

                                    RelativeLayout.LayoutParams paramsCPInfoTV5 = new RelativeLayout.LayoutParams(
                                            cpViewWidth2,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);

                                    paramsCPInfoTV5
                                            .addRule(RelativeLayout.RIGHT_OF,
                                                    Id_List.ltv_cpphone_text);

                                    tv_cpinfo_phone
                                            .setLayoutParams(paramsCPInfoTV5);

                                    tv_cpinfo_phone.setTextSize(17);
                                    // Linkify marks phone numbers in this text as tappable links.
                                    tv_cpinfo_phone
                                            .setAutoLinkMask(Linkify.PHONE_NUMBERS);
                                    tv_cpinfo_phone
                                            .setTextColor(Color
                                                    .parseColor("#575757"));
                                    rl_cpphone_ly.addView(tv_cpinfo_phone);

                                    // end service cp info
                                }

                            }

                        }
                        {
                            // fee info
                            RelativeLayout rlFee = new RelativeLayout(
                                    activity);
                            // Fee row: a title on the left and, to its right, either the clickable
                            // selector or the plain fee value, with 5dp margins on every side.
                            rlFee.setId(Id_List.lmain_fee_ly);
                            LayoutParams paramsRLFee = new LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            paramsRLFee.setMargins(margin5, margin5, margin5,
                                    margin5);
                            rlFee.setLayoutParams(paramsRLFee);

                            mainbox.addView(rlFee);
                            // end
                            {
                                // add title
                                TextView tv_title2 = new TextView(activity);

                                // The title gets Id_List.lpay_fee_text, which both the selector
                                // and the plain value anchor to with RIGHT_OF.
                                tv_title2.setId(Id_List.lpay_fee_text);
                                RelativeLayout.LayoutParams paramsFeeTV1 = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                paramsFeeTV1
                                        .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                paramsFeeTV1
                                        .addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                paramsFeeTV1
                                        .addRule(RelativeLayout.CENTER_VERTICAL);
                                tv_title2.setLayoutParams(paramsFeeTV1);

                                tv_title2.setTextSize(16);
                                tv_title2.setTextColor(Color
                                        .parseColor("#a9a9a9"));
                                tv_title2.setText("资        费: ");
                                rlFee.addView(tv_title2);
                                // end add title

                                RelativeLayout rlFeeSpecial = new RelativeLayout(
                                        activity);
                                rlFee.addView(rlFeeSpecial);

                                // The selector gets the sp_fee resource id that bindTitleBarViews
                                // uses for feeLayout, and is clickable so FeeClickListener can
                                // receive taps.
                                rlFeeSpecial.setClickable(true);
                                StringResolver.init(activity);
                                rlFeeSpecial.setId(StringResolver
                                        .getId("sp_fee"));

                                RelativeLayout.LayoutParams paramsSpin = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                paramsSpin
                                        .addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                paramsSpin
                                        .addRule(RelativeLayout.CENTER_VERTICAL);
                                paramsSpin.addRule(RelativeLayout.RIGHT_OF,
                                        Id_List.lpay_fee_text);
                                rlFeeSpecial
                                        .setLayoutParams(paramsSpin);
                                // Transparent background, so only the label and the arrow icon are
                                // visible.
                                rlFeeSpecial
                                        .setBackgroundResource(android.R.color.transparent);
                                TextView tv_spin = new TextView(
                                        activity);

                                RelativeLayout.LayoutParams paramsTV6 = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                paramsTV6
                                        .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                // The label stays left of the arrow icon (android.R.id.icon1) and
                                // runs as a single-line marquee, so long labels do not overlap the
                                // icon.
                                paramsTV6
                                        .addRule(RelativeLayout.LEFT_OF,
                                                android.R.id.icon1);
                                paramsTV6
                                        .addRule(RelativeLayout.CENTER_VERTICAL);

                                paramsTV6.setMargins(0, 0, margin5, 0);
                                tv_spin.setLayoutParams(paramsTV6);
                                // android.R.id.text1 is the id bindFeeItem looks up to write the
                                // chosen label.
                                tv_spin.setId(android.R.id.text1);
                                tv_spin.setGravity(Gravity.LEFT);
                                tv_spin.setSingleLine(true);
                                tv_spin.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                                tv_spin.setTextColor(Color
                                        .parseColor("#0c5798"));
                                tv_spin.setTextSize(17);
                                rlFeeSpecial.addView(tv_spin);

                                ImageView spinIcon = new ImageView(activity);
                                // The icon copies the row's pressed and other states, so its
                                // background can react to taps on the row.
                                spinIcon.setDuplicateParentStateEnabled(true);
                                rlFeeSpecial.addView(spinIcon);
                                spinIcon.setId(android.R.id.icon1);

                                int imageWidth = DensityUtils.dpToPx(17f,
                                        activity);

                                RelativeLayout.LayoutParams paramsICon = new RelativeLayout.LayoutParams(
                                        imageWidth, imageWidth);
                                spinIcon.setLayoutParams(paramsICon);
                                // Margins and rules are set on paramsICon after setLayoutParams;
                                // the view keeps that same params object, so they apply at the
                                // next layout.
                                paramsICon.setMargins(0, 0, margin5, 0);
                                paramsICon
                                        .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                paramsICon
                                        .addRule(RelativeLayout.CENTER_VERTICAL);

                                spinIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                spinIcon.setBackgroundDrawable(ButtonBackgrounds
                                        .arrowBackground(activity));
                            }

                            // add value
                            TextView tv_value2 = new TextView(activity);
                            // Plain fee value, hidden until bindPriceFields finds one label or
                            // none.
                            tv_value2.setId(Id_List.ltv_fee);
                            RelativeLayout.LayoutParams paramsValueTV2 = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            paramsValueTV2
                                    .addRule(RelativeLayout.RIGHT_OF,
                                            Id_List.lpay_fee_text);
                            paramsValueTV2
                                    .addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            paramsValueTV2
                                    .addRule(RelativeLayout.CENTER_VERTICAL);

                            tv_value2.setLayoutParams(paramsValueTV2);
                            tv_value2.setTextSize(17);

                            tv_value2
                                    .setVisibility(android.view.View.GONE);
                            tv_value2.setTextColor(Color
                                    .parseColor("#0c5798"));

                            rlFee.addView(tv_value2);
                            // end value view

                        }
                        {

                            // add top line
                            View topLine = new View(activity);
                            // Two 1px lines, grey then white, separate the fee row from the price
                            // line.
                            LinearLayout.LayoutParams paramsTopLine = new LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            paramsTopLine.setMargins(margin5, 0, margin5, 0);
                            topLine.setLayoutParams(paramsTopLine);

                            topLine.setBackgroundColor(Color
                                    .parseColor("#c2c2c2"));
                            mainbox.addView(topLine);
                            // end line

                            // add bottom line
                            View view1px = new View(activity);
                            LinearLayout.LayoutParams paramsbottomLine = new LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            paramsbottomLine
                                    .setMargins(margin5, 0, margin5, 0);
                            view1px.setLayoutParams(paramsbottomLine);
                            view1px.setBackgroundColor(Color.parseColor("#ffffff"));
                            mainbox.addView(view1px);

                        }

                        {
                            // Price line: label, price, unit, then an optional block with the
                            // formatBalance amount and its unit, all in one horizontal row.
                            LinearLayout moneyLayout = new LinearLayout(activity);
                            moneyLayout.setId(Id_List.lmoney_ly);
                            LayoutParams paramsMoney = new LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            paramsMoney.setMargins(margin5, 0, margin5, margin5);
                            moneyLayout.setLayoutParams(paramsMoney);
                            moneyLayout.setOrientation(LinearLayout.HORIZONTAL);
                            mainbox.addView(moneyLayout);

                            final TextView tv_namepr = new TextView(activity);
                            tv_namepr.setId(Id_List.tv_pname);

                            tv_namepr
                                    .setLayoutParams(new LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                            tv_namepr.setTextSize(16);
                            tv_namepr.setTextColor(Color
                                    .parseColor("#a9a9a9"));
                            tv_namepr.setText("应付金额: ");

                            moneyLayout.addView(tv_namepr);

                            final TextView tvPrice = new TextView(activity);
                            // Price value, written by bindFeeItem and bindPriceFields through
                            // ltvPriceView.
                            tvPrice.setId(Id_List.ltv_price);
                            tvPrice.setLayoutParams(new LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            tvPrice.setTextSize(20);
                            tvPrice.setTextColor(Color
                                    .parseColor("#ff7800"));
                            moneyLayout.addView(tvPrice);

                            // add price unit
                            TextView tv_yuan = new TextView(activity);

                            tv_yuan.setLayoutParams(new LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            tv_yuan.setTextSize(17);
                            tv_yuan.setText("元");
                            tv_yuan.setSingleLine(true);

                            tv_yuan.setTextColor(Color.parseColor("#575757"));
                            moneyLayout.addView(tv_yuan);
                            // end add price unit

                            // aibeibi price
                            LinearLayout aibeibiLayout = new LinearLayout(activity);
                            // Hidden by default; refreshPayMethods hides the aibeibi price layout
                            // again on each pass.
                            aibeibiLayout.setId(Id_List.lpay_aibeibi_ly);

                            aibeibiLayout.setLayoutParams(new LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            aibeibiLayout.setVisibility(android.view.View.GONE);
                            aibeibiLayout.setOrientation(LinearLayout.HORIZONTAL);
                            moneyLayout.addView(aibeibiLayout);

                            // end aibeibi price

                            // add yingyongdou
                            TextView tv_huo = new TextView(activity);
                            tv_huo.setLayoutParams(new LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            tv_huo.setTextSize(17);

                            tv_huo.setText("或");
                            tv_huo.setSingleLine(true);
                            tv_huo.setTextColor(Color.parseColor("#575757"));
                            aibeibiLayout.addView(tv_huo);

                            TextView tvAIBI = new TextView(activity);
                            tvAIBI.setId(Id_List.ltv_aibeibi);
                            tvAIBI.setLayoutParams(new LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));

                            tvAIBI.setTextSize(20);
                            tvAIBI.setTextColor(Color.parseColor("#ff7800"));
                            aibeibiLayout.addView(tvAIBI);

                            // add yingyongdou unit
                            TextView tv_unit = new TextView(activity);

                            // Unit view of the hidden block; bindPriceFields writes the
                            // getYingyongdouUnit text into unitNameView.
                            tv_unit.setId(Id_List.ltv_unit_name);
                            tv_unit.setLayoutParams(new LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            tv_unit.setTextSize(17);

                            tv_unit.setSingleLine(true);
                            tv_unit.setTextColor(Color.parseColor("#575757"));
                            aibeibiLayout.addView(tv_unit);
                            // end add unit

                            // divider
                            ImageView imageView = new ImageView(activity);
                            LinearLayout.LayoutParams linearLayoutDivid = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            imageView.setLayoutParams(linearLayoutDivid);
                            imageView.setImageDrawable(StringResolver.init(activity)
                                    .getDrawable("apay_hub_divid"));
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Margins of 4 are raw pixels, set on the params after
                            // setLayoutParams; the shared params object carries them into layout.
                            linearLayoutDivid.rightMargin = 4;
                            linearLayoutDivid.leftMargin = 4;
                            content.addView(imageView);
                            // end
                        }

                        // pay buttons
                        {
                            RelativeLayout pr_ly = new RelativeLayout(activity);
                            // Fast pay area: fixed 80dp high, holding payButton on the left and
                            // the more-pay button at the bottom right.
                            pr_ly.setId(Id_List.fast_pay_ly);
                            LayoutParams paramsPR = new LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    DensityUtils.dpToPx(80f, activity));

                            paramsPR.bottomMargin = margin5;
                            pr_ly.setLayoutParams(paramsPR);

                            content.addView(pr_ly);

                            // add pay button
                            {
                                // This local payButton shadows the field; the field is assigned
                                // later by the pay_btn lookup in bindTitleBarViews.
                                final Button payButton = new Button(activity);
                                StringResolver.init(activity);
                                payButton.setId(StringResolver.getId("pay_btn"));
                                payButton.setTextSize(20);
                                payButton.setGravity(Gravity.CENTER);
                                payButton.setTextColor(Color
                                        .parseColor("#cc6600"));
                                payButton.setBackgroundDrawable(ButtonBackgrounds
                                        .createPayButtonBackground(activity));

                                int payButtonHeight = DensityUtils.dpToPx(60f,
                                        activity);

                                RelativeLayout.LayoutParams paramsButton1 = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        payButtonHeight);

                                // 20dp from the left and top and 15dp from the right; LEFT_OF
                                // keeps the pay button from running under the more-pay button.
                                paramsButton1.setMargins(magin20, magin20,
                                        payright15, 0);
                                paramsButton1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                                paramsButton1.addRule(RelativeLayout.LEFT_OF,
                                        Id_List.more_pay);
                                paramsButton1.addRule(RelativeLayout.BELOW,
                                        Id_List.fee_ly);

                                pr_ly.addView(payButton, paramsButton1);
                            }

                            // add more pay button
                            {
                                // More-pay button: 50dp square with a two-line label and no
                                // padding, 20dp from the right edge.
                                Button morePayButton = new Button(activity);
                                morePayButton.setId(Id_List.more_pay);
                                morePayButton.setTextSize(14);
                                morePayButton.setTextColor(Color
                                        .parseColor("#0066cc"));
                                morePayButton.setText("更多\n支付");
                                morePayButton.setPadding(0, 0, 0, 0);
                                morePayButton.setGravity(Gravity.CENTER);

                                int morePayBSize = DensityUtils.dpToPx(50f,
                                        activity);
                                RelativeLayout.LayoutParams more_pay_layout = new RelativeLayout.LayoutParams(
                                        morePayBSize, morePayBSize);
                                more_pay_layout.setMargins(0, 0, magin20, margin5);
                                morePayButton
                                        .setBackgroundDrawable(ButtonBackgrounds
                                                .createMorePayBackground(activity));
                                more_pay_layout
                                        .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                more_pay_layout
                                        .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                more_pay_layout.addRule(
                                        RelativeLayout.LEFT_OF,
                                        Id_List.more_pay);
                                more_pay_layout.addRule(
                                        RelativeLayout.BELOW,
                                        Id_List.fee_ly);

                                pr_ly.addView(morePayButton, more_pay_layout);
                            }

                            // cheap icon above the more pay button
                            ImageView cheap = new ImageView(activity);
                            cheap.setId(Id_List.cheap);

                            cheap.setVisibility(View.GONE);

                            RelativeLayout.LayoutParams paramsspcheap = new RelativeLayout.LayoutParams(
                                    payRLW25, payRLW25);

                            cheap.setImageDrawable(StringResolver.init(activity).getDrawable("apay_cheap"));
                            paramsspcheap
                                    .addRule(RelativeLayout.ABOVE,
                                            Id_List.more_pay);
                            paramsspcheap.addRule(RelativeLayout.ALIGN_RIGHT,
                                    Id_List.more_pay);

                            pr_ly.addView(cheap, paramsspcheap);

                            // end buttton layout
                        }

                        // first pay tip
                        {
                            // First-pay tip, hidden at first, placed above the method list with a
                            // 20dp left margin.
                            TextView tvFirstPay = new TextView(activity);
                            tvFirstPay.setId(Id_List.first_pay_tip);
                            tvFirstPay.setVisibility(View.GONE);
                            LinearLayout.LayoutParams paramfirstpayTips = new LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            paramfirstpayTips.leftMargin = magin20;
                            paramfirstpayTips.topMargin = padding10;
                            tvFirstPay.setLayoutParams(paramfirstpayTips);

                            tvFirstPay.setTextSize(15);
                            tvFirstPay.setSingleLine(true);
                            tvFirstPay.setTextColor(Color.parseColor("#666666"));
                            tvFirstPay.setText("请选择支付方式:");

                            content.addView(tvFirstPay);
                        }

                        // pay method list
                        {
                            // Method list container, vertical so each row added by
                            // buildPayMethodList stacks below the last; its 20dp side margins are
                            // set on the params after setLayoutParams.
                            LinearLayout pr_button_ly = new LinearLayout(
                                    activity);
                            pr_button_ly.setId(Id_List.lfirst_pay_btn_ly);

                            LayoutParams paramsBL1 = new LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            pr_button_ly.setLayoutParams(paramsBL1);
                            paramsBL1.leftMargin = magin20;
                            paramsBL1.rightMargin = magin20;

                            pr_button_ly.setVisibility(android.view.View.GONE);
                            pr_button_ly
                                    .setOrientation(LinearLayout.VERTICAL);
                            content.addView(pr_button_ly);
                        }

                        // cp tip or newest message
                        {
                            // Notice line: a 20dp icon 25dp in from the left, then the marquee tip
                            // text.
                            LinearLayout ll_01 = new LinearLayout(activity);

                            ll_01.setLayoutParams(new LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            ll_01.setOrientation(LinearLayout.HORIZONTAL);

                            content.addView(ll_01);

                            ImageView imgtip = new ImageView(activity);

                            LinearLayout.LayoutParams CPTipIcon = new LinearLayout.LayoutParams(
                                    magin20, magin20);
                            CPTipIcon.leftMargin = payRLW25;

                            imgtip.setImageDrawable(StringResolver.init(activity)
                                    .getDrawable("pay_tips"));

                            ll_01.addView(imgtip, CPTipIcon);

                            AlwaysMarqueeTextView tvCpTip = new AlwaysMarqueeTextView(
                                    activity);

                            tvCpTip.setId(Id_List.cp_tip);

                            // these params are never applied to the view
                            LinearLayout.LayoutParams TipText = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            TipText.leftMargin = margin5;
                            tvCpTip.setTextSize(14);
                            tvCpTip.setTextColor(Color.parseColor("#0066cc"));
                            tvCpTip.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                            tvCpTip.setSingleLine(true);
                            // Default text shown until a non-empty notice list replaces it.
                            tvCpTip.setText("没有最新公告");

                            ll_01.addView(tvCpTip);

                        }
                        {
                            // padding end

                            View paddingLine = new View(activity);
                            // Zero-width view 10dp tall that leaves space after the notice line.
                            LinearLayout.LayoutParams emLayout = new LinearLayout.LayoutParams(
                                    0, padding10);
                            paddingLine.setLayoutParams(emLayout);

                            content.addView(paddingLine);
                            // padding end
                        }
                    }

                }

                // create final dashboard
                {
                    // The panel fills the parent minus 10dp on each side and is centred.
                    RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    int margin = DensityUtils.dpToPx(10.0f, controller.activity);
                    panelParams.setMargins(margin, margin,
                            margin, margin);
                    panelParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    panel.setLayoutParams(panelParams);
                    // buildPayView wraps the panel and supplies the title text, which is written
                    // into the title bar's t_title view; bindTitleBarViews must follow because it
                    // searches payView.view.
                    payView = PayController.buildPayView(panel, "收银台", this);
                    ((TextView) panel.findViewById(Id_List.titlebar)
                            .findViewById(Id_List.t_title)).setText(payView.text);
                    bindTitleBarViews(payView.view);
                }
            }
        } else {
            // Existing page: the cached view is reused and its handler's onClose is called; no
            // views are rebuilt or rebound.
            payView.handler.onClose();
        }
        // attach inflated dashboard to activity body
        container.removeAllViews();
        // Runs after the container was emptied, which also detaches payView.view if it was already
        // there; adding a view that still has a parent would throw.
        container.addView(payView.view);
    }


    /**
     * Reports one event chosen by currentPage.state: each of 1301, 2301, 1601, 1701 and 2201 maps
     * to its own fixed code, and any other state reports nothing. It then hands the back press to
     * the superclass and returns that result.
     */
    @Override
    public final boolean onBackPressed() {
        if (currentPage.state == 1301) {
            EventReporter.getInstance(controller.activity).report(1303);
        } else if (currentPage.state == 2301) {
            EventReporter.getInstance(this.controller.activity).report(2303);
        } else if (currentPage.state == 1601) {
            EventReporter.getInstance(this.controller.activity).report(1603);
        } else if (currentPage.state == 1701) {
            EventReporter.getInstance(this.controller.activity).report(1703);
        } else if (currentPage.state == 2201) {
            EventReporter.getInstance(this.controller.activity).report(2205);
        }

        return super.onBackPressed();
    }

}
