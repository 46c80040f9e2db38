/*
 * Builds a payment panel for an Activity entirely in code and returns its root view. createPanel
 * fills a vertical LinearLayout from top to bottom with a rounded header (account and balance
 * block, logo, phone line), a divider image, an app icon row, a bottom area (price line, pay
 * button, more-pay button and badge) and a scrolling tip row. Views are tagged with ids from
 * StringResolver.getId by name, and strings and drawables are also fetched from StringResolver by
 * name. RelativeLayout rules point at siblings through those same name-based ids, so a name must
 * match exactly in both places. Several sub-views start GONE, and nothing in this method makes
 * them visible.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BackgroundFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgrounds;
import com.fentenix.pay.mobile.iapppaysecservice.ui.AlwaysMarqueeTextView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtils;

/**
 * Holds no fields, so each createPanel call builds a fresh, independent view tree with nothing
 * shared between calls.
 */
public final class PayPanelBuilder {

	/**
	 * The caller owns the returned root. No click listeners are attached here; later code reaches
	 * child views through the StringResolver ids set below.
	 */
	public static View createPanel(Activity activity) {
		LinearLayout rootContainer = new LinearLayout(activity);
		ViewGroup.LayoutParams rootContainerParams = new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootContainer.setLayoutParams(rootContainerParams);
		rootContainer.setOrientation(LinearLayout.VERTICAL);
		rootContainer.setBackgroundDrawable(BackgroundFactory
				.createPanelBackground(activity));

		RelativeLayout top_layout = new RelativeLayout(activity);
		// The header gets a fixed height rather than WRAP_CONTENT, so its logo and phone line must
		// fit inside DensityUtils.dpToPx(80).
		int top_layout_height = DensityUtils.dpToPx(80.0f, activity);
		LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, top_layout_height);
		// These margins are raw pixels, not converted through dpToPx, so the 4-pixel inset looks
		// thinner on denser screens.
		topLayoutParams.setMargins(4, 4, 4, 0);

		// The three colors are spread evenly from top to bottom by the TOP_BOTTOM gradient.
		int[] defaultColors = new int[] { Color.parseColor("#c5e4f9"),
				Color.parseColor("#d6e9f7"), Color.parseColor("#e7f0f5") };

		GradientDrawable topBgDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, defaultColors);
		topBgDrawable.setShape(GradientDrawable.RECTANGLE);
		float radius = DensityUtils.dpToPx(15, activity);

		// setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left.
		// Filling only the first four values rounds the top corners and leaves the bottom square,
		// so the header meets the divider below with a straight edge.
		float[] radii = { radius, radius, radius, radius, 0, 0, 0, 0 };
		topBgDrawable.setCornerRadii(radii);
		top_layout.setBackgroundDrawable(topBgDrawable);
		top_layout.setLayoutParams(topLayoutParams);

		LinearLayout accountBlock = new LinearLayout(activity);
		RelativeLayout.LayoutParams accountBlockParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountBlock.setLayoutParams(accountBlockParams);
		accountBlock.setOrientation(LinearLayout.VERTICAL);
		int padding_5dp = DensityUtils.dpToPx(5.0f, activity);
		accountBlock.setPadding(0, padding_5dp, 0, 0);

		// ALIGN_PARENT_LEFT together with LEFT_OF pay_logo bounds the block between the left edge
		// and the logo. RelativeLayout resolves the pay_logo id at layout time, so the rule works
		// even though pay_logo is added later.
		accountBlockParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		accountBlockParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		accountBlockParams.addRule(RelativeLayout.LEFT_OF, StringResolver
				.init(activity).getId("pay_logo"));
		// The same 10dp value is assigned to margin_10dp again before the app row is built.
		int margin_10dp = DensityUtils.dpToPx(10.0f, activity);
		accountBlockParams.setMargins(margin_10dp, 0, margin_10dp, 0);

		// Row holding the account label, the account text and the charge image side by side.
		LinearLayout account_ly = new LinearLayout(activity);
		account_ly.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		account_ly.setOrientation(LinearLayout.HORIZONTAL);
		account_ly.setId(StringResolver.init(activity).getId("account_ly"));
		accountBlock.addView(account_ly);

		TextView account_label = new TextView(activity);
		account_label.setId(StringResolver.init(activity).getId("account_label"));
		LayoutParams accountLabelParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountLabelParams.setMargins(0, 0, DensityUtils.dpToPx(3.0f, activity),
				0);
		account_label.setLayoutParams(accountLabelParams);
		account_label.setTextSize(16);
		account_label.setTextColor(Color.parseColor("#575757"));
		account_ly.addView(account_label);

		TextView account = new TextView(activity);
		account.setId(StringResolver.init(activity).getId("account"));
		account.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Single line, END ellipsizing and the 150dp max width work together: a long account
		// string is cut with an ellipsis instead of pushing chargeview out of the row.
		account.setSingleLine(true);
		account.setEllipsize(TruncateAt.END);
		account.setBackgroundDrawable(ButtonBackgrounds.createLinkBackground());
		// Clickable lets the link background show its pressed state; this method attaches no
		// listener.
		account.setClickable(true);
		account.setLinkTextColor(Color.parseColor("#0066cc"));
		account.setTextColor(Color.parseColor("#0c5798"));
		account.setTextSize(16.0f);
		// 设置TextView的宽度
		account.setMaxWidth(DensityUtils.dpToPx(150.0f, activity));
		account_ly.addView(account);

		int chargeview_width = DensityUtils.dpToPx(65.0f, activity);
		int chargeview_height = DensityUtils.dpToPx(28.0f, activity);

		ImageView chargeview = new ImageView(activity);
		chargeview.setId(StringResolver.init(activity).getId("chargeview"));

		Drawable drawableImage = ButtonBackgrounds.createChargeImage();
		chargeview.setImageDrawable(drawableImage);
		// The charge image has a fixed size of 65x28dp and sits 5dp to the right of the account
		// text.
		LayoutParams chargeviewParams = new LayoutParams(chargeview_width,
				chargeview_height);
		chargeviewParams.setMargins(padding_5dp, 0, 0, 0);
		chargeview.setLayoutParams(chargeviewParams);
		account_ly.addView(chargeview);

		LinearLayout balance_ly = new LinearLayout(activity);
		balance_ly.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		balance_ly.setOrientation(LinearLayout.HORIZONTAL);
		// Starts GONE, so only the account row takes space at first. The vertically centered
		// accountBlock grows when this row is shown.
		balance_ly.setVisibility(View.GONE);
		balance_ly.setId(StringResolver.init(activity).getId("balance_ly"));

		TextView balance_label = new TextView(activity);
		balance_label.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		balance_label.setTextSize(16);
		balance_label.setTextColor(Color.parseColor("#575757"));
		balance_label.setText(StringResolver.init(activity)
				.getString("pay_money_name"));
		balance_ly.addView(balance_label);

		TextView balance = new TextView(activity);
		balance.setId(StringResolver.init(activity).getId("balance"));
		LayoutParams balanceParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The 3 here is raw pixels, unlike the dp-based right margin on account_label.
		balanceParams.setMargins(0, 0, 3, 0);
		balance.setLayoutParams(balanceParams);
		balance.setTextSize(16.0f);
		balance.setTextColor(Color.parseColor("#575757"));
		balance_ly.addView(balance);

		// Styled like the account link. It has its own GONE state inside the already hidden
		// balance_ly, so showing balance_ly alone still leaves it hidden.
		TextView account_btn = new TextView(activity);
		account_btn.setVisibility(View.GONE);
		LayoutParams accountBtnParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountBtnParams.setMargins(margin_10dp, 0, 0, 0);
		account_btn.setId(StringResolver.init(activity).getId("account_btn"));
		account_btn.setLayoutParams(accountBtnParams);
		account_btn.setSingleLine(true);
		account_btn.setEllipsize(TruncateAt.END);
		account_btn.setBackgroundDrawable(ButtonBackgrounds.createLinkBackground());
		account_btn.setClickable(true);
		account_btn.setLinkTextColor(Color.parseColor("#0066cc"));
		account_btn.setTextColor(Color.parseColor("#0c5798"));
		account_btn.setTextSize(16.0f);
		account_btn.setText(StringResolver.init(activity).getString("pay_charge"));
		balance_ly.addView(account_btn);

		accountBlock.addView(balance_ly);
		// accountBlock is complete only here, after balance_ly was appended under account_ly.
		top_layout.addView(accountBlock);

		// Pinned to the header's top-right corner at 164x55dp. Its id is what accountBlock's
		// LEFT_OF rule and cp_phone_ly's BELOW rule refer to.
		ImageView pay_logo = new ImageView(activity);
		pay_logo.setId(StringResolver.init(activity).getId("pay_logo"));
		int payLogoWidth = DensityUtils.dpToPx(164f, activity);
		int payLogoHeight = DensityUtils.dpToPx(55f, activity);
		RelativeLayout.LayoutParams payLogoParams = new RelativeLayout.LayoutParams(
				payLogoWidth, payLogoHeight);
		pay_logo.setLayoutParams(payLogoParams);
		pay_logo.setClickable(true);

		pay_logo.setImageDrawable(StringResolver.init(activity)
				.getDrawable("pay_logo"));
		payLogoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		payLogoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		// marginRight (10dp) is reused for cp_phone_ly, so the phone line's right edge lines up
		// with the logo's right edge.
		int marginLeft = DensityUtils.dpToPx(2.0f, activity);
		int marginRight = DensityUtils.dpToPx(10.0f, activity);
		payLogoParams.setMargins(marginLeft, 0, marginRight, 0);
		top_layout.addView(pay_logo);

		LinearLayout cp_phone_ly = new LinearLayout(activity);
		RelativeLayout.LayoutParams cpPhoneLyParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Places the phone row under the logo. With an 80dp header and a 55dp logo, about 25dp
		// remain for this 14sp line before the header clips it.
		cpPhoneLyParams.addRule(RelativeLayout.BELOW, StringResolver
				.init(activity).getId("pay_logo"));
		cpPhoneLyParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		cpPhoneLyParams.setMargins(0, 0, marginRight, 0);
		cp_phone_ly.setLayoutParams(cpPhoneLyParams);
		cp_phone_ly.setOrientation(LinearLayout.HORIZONTAL);
		top_layout.addView(cp_phone_ly);

		TextView cp_phone_label = new TextView(activity);
		cp_phone_label.setId(StringResolver.init(activity).getId("cp_phone_label"));
		cp_phone_label.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		cp_phone_label.setTextSize(14);
		cp_phone_label.setTextColor(Color.parseColor("#575757"));
		cp_phone_label.setText(StringResolver.init(activity)
				.getString("apay_cp_phone_label"));
		cp_phone_ly.addView(cp_phone_label);

		// cp_phone gets no text here, so until text is set through its id the row shows only the
		// label.
		TextView cp_phone = new TextView(activity);
		cp_phone.setId(StringResolver.init(activity).getId("cp_phone"));
		cp_phone.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		cp_phone.setTextSize(14f);
		cp_phone.setBackgroundDrawable(ButtonBackgrounds.createLinkBackground());
		cp_phone.setLinkTextColor(Color.parseColor("#666666"));
		cp_phone.setTextColor(Color.parseColor("#575757"));
		cp_phone_ly.addView(cp_phone);

		// The order of addView calls on rootContainer fixes the vertical order: header, divider,
		// app row, bottom area, tip row.
		rootContainer.addView(top_layout);

		ImageView apay_divid = new ImageView(activity);
		apay_divid.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Drawable apay_divid_drawable = StringResolver.init(activity)
				.getDrawable("apay_hub_divid");
		apay_divid.setImageDrawable(apay_divid_drawable);
		// CENTER_CROP scales the divider image to fill the full width and crops whatever
		// overflows.
		apay_divid.setScaleType(ScaleType.CENTER_CROP);
		rootContainer.addView(apay_divid);

		LinearLayout app_ly = new LinearLayout(activity);
		RelativeLayout.LayoutParams appLyParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		app_ly.setLayoutParams(appLyParams);
		app_ly.setOrientation(LinearLayout.HORIZONTAL);

		ImageView app_icon = new ImageView(activity);
		app_icon.setId(StringResolver.init(activity).getId("app_icon"));

		// The icon is a 65dp square; picture_height simply copies the width.
		int picture_width = DensityUtils.dpToPx(65.0f, activity);
		int picture_height = picture_width;
		int margin_35dp = DensityUtils.dpToPx(35.0f, activity);
		margin_10dp = DensityUtils.dpToPx(10.0f, activity);
		int margin_top = DensityUtils.dpToPx(5.0f, activity);

		LayoutParams appIconParams = new LayoutParams(picture_width,
				picture_height);
		app_icon.setLayoutParams(appIconParams);
		app_icon.setScaleType(ScaleType.CENTER_CROP);
		GradientDrawable icon_background_dr = new GradientDrawable();
		icon_background_dr.setShape(GradientDrawable.RECTANGLE);
		float radius_7dp = DensityUtils.dpToPx(7, activity);
		icon_background_dr.setCornerRadius(radius_7dp);
		// The alpha byte 00 makes this background fully transparent, so the 7dp rounded shape
		// draws no visible fill.
		icon_background_dr.setColor(Color.parseColor("#00ffffff"));
		app_icon.setBackgroundDrawable(icon_background_dr);

		Drawable app_icon_drawable = StringResolver.init(activity)
				.getDrawable("pay_icon");
		app_icon.setImageDrawable(app_icon_drawable);
		// The 35dp left margin lines the icon up with fee_ly's 35dp left inset in the bottom area.
		appIconParams.setMargins(margin_35dp, margin_top, margin_10dp, 0);
		app_ly.addView(app_icon);

		TextView chargepoint_tv = new TextView(activity);
		chargepoint_tv.setId(StringResolver.init(activity).getId("chargepoint_tv"));
		LayoutParams chargepointTvParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		chargepointTvParams.setMargins(margin_10dp, margin_10dp, 0, 0);
		chargepoint_tv.setLayoutParams(chargepointTvParams);
		// The single-argument setTextSize is in scaled pixels, so 23 follows the user's font-size
		// setting.
		chargepoint_tv.setTextSize(23);
		chargepoint_tv.setTextColor(Color.parseColor("#333333"));
		app_ly.addView(chargepoint_tv);

		rootContainer.addView(app_ly);

		RelativeLayout bottom_layout = new RelativeLayout(activity);
		// The 90dp height exactly fits fee_ly (30dp at the top) plus pay_btn (60dp below it). The
		// 5dp bottomMargin lies outside that height.
		int bottom_layout_height = DensityUtils.dpToPx(90.0f, activity);

		LayoutParams bottomLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, bottom_layout_height);
		bottomLayoutParams.bottomMargin = DensityUtils.dpToPx(5.0f, activity);
		bottom_layout.setLayoutParams(bottomLayoutParams);

		LinearLayout fee_ly = new LinearLayout(activity);
		fee_ly.setId(StringResolver.init(activity).getId("fee_ly"));

		int fee_ly_height = DensityUtils.dpToPx(30.0f, activity);
		int margin_left = DensityUtils.dpToPx(35.0f, activity);
		int margin_right = DensityUtils.dpToPx(20.0f, activity);

		// Spans the width between a 35dp left inset and a 20dp right inset, with a fixed 30dp
		// height for the price line.
		RelativeLayout.LayoutParams feeLyParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, fee_ly_height);

		feeLyParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		feeLyParams.setMargins(margin_left, 0, margin_right, 0);
		fee_ly.setLayoutParams(feeLyParams);

		fee_ly.setOrientation(LinearLayout.HORIZONTAL);
		bottom_layout.addView(fee_ly);

		// The price line reads as a label, the price_tv value (set elsewhere through its id) and a
		// second label.
		TextView apay_price_1 = new TextView(activity);
		apay_price_1.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		apay_price_1.setTextSize(20);
		apay_price_1.setTextColor(Color.parseColor("#666666"));
		apay_price_1
				.setText(StringResolver.init(activity)
						.getString("apay_price_tv_1"));
		fee_ly.addView(apay_price_1);

		TextView price_tv = new TextView(activity);
		price_tv.setId(StringResolver.init(activity).getId("price_tv"));
		price_tv.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		price_tv.setTextSize(23);
		price_tv.setTextColor(Color.parseColor("#ff7800"));
		fee_ly.addView(price_tv);

		TextView apay_price_2 = new TextView(activity);
		apay_price_2.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		apay_price_2.setTextSize(20);
		apay_price_2.setTextColor(Color.parseColor("#666666"));
		apay_price_2
				.setText(StringResolver.init(activity)
						.getString("apay_price_tv_2"));
		fee_ly.addView(apay_price_2);

		// A hidden group appended after apay_price_2 inside the same 30dp row, so showing it
		// lengthens the line to the right.
		LinearLayout aibeibi_price_ly = new LinearLayout(activity);
		aibeibi_price_ly.setId(StringResolver.init(activity).getId(
				"aibeibi_price_ly"));
		aibeibi_price_ly.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		aibeibi_price_ly.setVisibility(View.GONE);
		aibeibi_price_ly.setOrientation(LinearLayout.HORIZONTAL);
		fee_ly.addView(aibeibi_price_ly);
		TextView aibeibi_price_label = new TextView(activity);
		aibeibi_price_label.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		aibeibi_price_label.setTextSize(20);
		aibeibi_price_label.setTextColor(Color.parseColor("#666666"));
		aibeibi_price_label.setText(StringResolver.init(activity)
				.getString("apay_price_tv_3"));
		aibeibi_price_ly.addView(aibeibi_price_label);

		TextView price_aibeibi_tv = new TextView(activity);
		price_aibeibi_tv
				.setId(StringResolver.init(activity).getId("price_aibeibi_tv"));
		price_aibeibi_tv.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		price_aibeibi_tv.setTextSize(23);
		price_aibeibi_tv.setTextColor(Color.parseColor("#ff7800"));
		aibeibi_price_ly.addView(price_aibeibi_tv);

		TextView price_unit = new TextView(activity);
		price_unit.setId(StringResolver.init(activity).getId("price_unit"));
		price_unit.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		price_unit.setTextSize(20);
		price_unit.setTextColor(Color.parseColor("#666666"));
		price_unit.setText(StringResolver.init(activity)
				.getString("price_unit"));
		aibeibi_price_ly.addView(price_unit);

		Button pay_btn = new Button(activity);
		pay_btn.setId(StringResolver.init(activity).getId("pay_btn"));
		int pay_btn_height = DensityUtils.dpToPx(60.0f, activity);
		int btn_margin_right = DensityUtils.dpToPx(15.0f, activity);

		// MATCH_PARENT width is bounded by ALIGN_PARENT_LEFT and LEFT_OF more_pay, so the button
		// stretches from 20dp off the left edge to 15dp short of more_pay.
		RelativeLayout.LayoutParams payBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, pay_btn_height);
		payBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		// BELOW fee_ly puts the 60dp button in the remaining space: from 30dp down to the 90dp
		// bottom.
		payBtnParams.addRule(RelativeLayout.BELOW, StringResolver.init(activity)
				.getId("fee_ly"));
		payBtnParams.addRule(RelativeLayout.LEFT_OF,
				StringResolver.init(activity).getId("more_pay"));
		payBtnParams.setMargins(margin_right, 0, btn_margin_right, 0);

		pay_btn.setLayoutParams(payBtnParams);

		pay_btn.setBackgroundDrawable(ButtonBackgrounds.createPayButtonBackground(activity));

		pay_btn.setTextColor(Color.parseColor("#8d5202"));
		pay_btn.setTextSize(23);
		pay_btn.setGravity(Gravity.CENTER);
		bottom_layout.addView(pay_btn);

		// Uses the same size, rules and margins as pay_btn, so it occupies exactly the same slot
		// and hidden alternative content can replace the button there.
		LinearLayout first_pay_btn_ly = new LinearLayout(activity);

		RelativeLayout.LayoutParams firstPayBtnLyParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, pay_btn_height);
		firstPayBtnLyParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		firstPayBtnLyParams.addRule(RelativeLayout.BELOW, StringResolver.init(
				activity).getId("fee_ly"));
		firstPayBtnLyParams.addRule(RelativeLayout.LEFT_OF,
				StringResolver.init(activity).getId("more_pay"));
		first_pay_btn_ly.setId(StringResolver.init(activity).getId(
				"first_pay_btn_ly"));
		first_pay_btn_ly.setLayoutParams(firstPayBtnLyParams);
		first_pay_btn_ly.setVisibility(View.GONE);
		// The margins are set after setLayoutParams, but they change the same params object before
		// any layout pass, so they still take effect.
		firstPayBtnLyParams.setMargins(margin_right, 0, btn_margin_right, 0);

		first_pay_btn_ly.setOrientation(LinearLayout.HORIZONTAL);
		bottom_layout.addView(first_pay_btn_ly);

		Button more_pay = new Button(activity);
		more_pay.setId(StringResolver.init(activity).getId("more_pay"));
		// A 50dp square anchored bottom-right. In the 90dp area with a 5dp bottom margin it spans
		// from 35dp to 85dp vertically, inside pay_btn's vertical range.
		int more_pay_height_width = DensityUtils.dpToPx(50.0f, activity);
		RelativeLayout.LayoutParams morePayParams = new RelativeLayout.LayoutParams(
				more_pay_height_width, more_pay_height_width);
		morePayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		morePayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		int padding_right = margin_right;
		int padding_bottom = DensityUtils.dpToPx(5.0f, activity);
		morePayParams.setMargins(0, 0, padding_right, padding_bottom);
		// Zero horizontal padding leaves the full 50dp width for the two-line text.
		int paddingLR = 0;
		more_pay.setLayoutParams(morePayParams);
		more_pay.setPadding(paddingLR, 0, paddingLR, 0);
		more_pay.setTextColor(Color.parseColor("#4e7085"));

		more_pay.setTextSize(16);
		// The newline splits the label over two lines so it fits the square button.
		more_pay.setText("更多\n支付");

		more_pay.setBackgroundDrawable(ButtonBackgrounds
				.createMorePayBackground(activity));
		bottom_layout.addView(more_pay);

		ImageView cheap = new ImageView(activity);
		cheap.setId(StringResolver.init(activity).getId("cheap"));
		int cheap_picture_height_width = DensityUtils.dpToPx(25.0f, activity);
		RelativeLayout.LayoutParams cheapParams = new RelativeLayout.LayoutParams(
				cheap_picture_height_width, cheap_picture_height_width);
		// ALIGN_RIGHT and ABOVE more_pay place the 25dp badge flush with more_pay's right edge,
		// directly on top of it. Its top sits at 35 minus 25 = 10dp from the top of the bottom
		// area.
		cheapParams.addRule(RelativeLayout.ALIGN_RIGHT, StringResolver.init(
				activity).getId("more_pay"));
		cheapParams.addRule(RelativeLayout.ABOVE,
				StringResolver.init(activity).getId("more_pay"));
		cheap.setLayoutParams(cheapParams);
		cheap.setVisibility(View.GONE);

		Drawable cheap_drawable = StringResolver.init(activity)
				.getDrawable("apay_cheap");
		cheap.setImageDrawable(cheap_drawable);

		bottom_layout.addView(cheap);
		rootContainer.addView(bottom_layout);

		LinearLayout cp_tip_ly = new LinearLayout(activity);
		LayoutParams cpTipLyParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cp_tip_ly.setLayoutParams(cpTipLyParams);
		cp_tip_ly.setOrientation(LinearLayout.HORIZONTAL);

		ImageView pay_tips_iv = new ImageView(activity);
		// The tip icon is a 20dp square inset 25dp from the left.
		int pay_tip_picture_width_height = DensityUtils.dpToPx(20.0f, activity);
		LayoutParams payTipPictureParams = new LinearLayout.LayoutParams(
				pay_tip_picture_width_height, pay_tip_picture_width_height);
		payTipPictureParams.leftMargin = DensityUtils
				.dpToPx(25.0f, activity);
		pay_tips_iv.setLayoutParams(payTipPictureParams);
		Drawable pay_tips_drawable = StringResolver.init(activity)
				.getDrawable("pay_tips");
		pay_tips_iv.setImageDrawable(pay_tips_drawable);
		cp_tip_ly.addView(pay_tips_iv);

		AlwaysMarqueeTextView cp_tip = new AlwaysMarqueeTextView(activity);
		cp_tip.setId(StringResolver.init(activity).getId("cp_tip"));
		LayoutParams cpTipParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cp_tip.setLayoutParams(cpTipParams);
		// leftMargin is changed after setLayoutParams on the same params object, which is still
		// read at the next layout pass.
		cpTipParams.leftMargin = DensityUtils.dpToPx(5.0f, activity);
		cp_tip.setTextSize(14);
		// MARQUEE ellipsizing only applies in single-line mode, which the next lines set, so an
		// overflowing tip scrolls instead of wrapping.
		cp_tip.setEllipsize(TruncateAt.MARQUEE);
		cp_tip.setText(StringResolver.init(activity).getString(
				"pay_bbs"));
		cp_tip.setSingleLine(true);
		cp_tip.setTextColor(Color.parseColor("#0066cc"));
		cp_tip_ly.addView(cp_tip);
		rootContainer.addView(cp_tip_ly);

		// All children are attached before returning, so the caller receives a complete tree ready
		// to be added to a window or dialog.
		return rootContainer;
	}

}
