/*
 * Fills a two-column grid of pay-method buttons on the payment screen from
 * host.controller.chargeList. bindViews keeps the supported methods in items and sets the warning
 * and tip texts. It then picks one of two builders by DebugFlags.debug: buildGrid inflates
 * prepared item layouts, while setDebugLayout assembles the id-7 item from views in code. Both
 * builders put two items per horizontal row and give each button its own listener, and every
 * listener calls PayDispatcher.startPay with host and its PayMethod. The id-7 item shows a price
 * and host.controller.accountBalance; the others show the method's name, and any item may show a
 * discount badge.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BackgroundFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgrounds;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.PayTypeGridItemLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.PayTypeSimpleItemLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.PayTypeLayoutFactory;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DebugFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 支付方式选择
 */
public final class PayTypeGridHandler extends BaseHandler {
	/**
	 * Container for the rows: both builders add one horizontal LinearLayout per pair of items to
	 * it. bindViews finds it by the id pay_type_grid.
	 */
	LinearLayout gridLayout;
	/**
	 * bindViews sets warnText to the pay_type_warn1 string and clears tipText; nothing else here
	 * changes either one.
	 */
	TextView warnText;
	TextView tipText;
	/**
	 * Pay methods to show. bindViews fills it from host.controller.chargeList, keeps their order and
	 * drops any type that PayMethod.isSupported rejects.
	 */
	ArrayList items;

	/**
	 * The title comes from "pay_pay_type". items is created here, so it is non-null by the time
	 * bindViews fills it.
	 */
	public PayTypeGridHandler(PayActivity host) {
		// The layout from PayTypeLayoutFactory.create is passed to BaseHandler with the title, and
		// host.controller.activity supplies its context.
		super(host, StringResolver.getString("pay_pay_type"), PayTypeLayoutFactory
				.create(host.controller.activity));
		items = new ArrayList();
	}

	@Override
	public final void onShow() {

	}

	@Override
	protected final void bindViews(View rootView) {
		// gridLayout has to be found before a builder runs, since both add their rows to it.
		gridLayout = (LinearLayout) rootView
				.findViewById(StringResolver.getId("pay_type_grid"));
		// If chargeList is null or empty, items stays empty, and the grid gets no rows and no filler
		// cell.
		if ((host.controller.chargeList != null) && (!host.controller.chargeList.isEmpty())) {
			// Appends to items without clearing it first, so a second bindViews on the same
			// handler would list each supported method twice; the order follows chargeList.
			Iterator iterator = host.controller.chargeList.iterator();
			while (iterator.hasNext()) {
				PayMethod pm = (PayMethod) iterator.next();
				// Only ids that PayMethod.isSupported accepts get a cell; the rest are dropped
				// without any message.
				if (PayMethod.isSupported(pm.id)) {
					items.add(pm);
				}
			}
		}
		warnText = ((TextView) rootView.findViewById(StringResolver
				.getId("pay_type_warn")));
		warnText.setText(StringResolver.getString("pay_type_warn1"));
		tipText = ((TextView) rootView.findViewById(StringResolver
				.getId("pay_type_tip")));
		tipText.setText("");
		// The flag picks the builder once. Both builders read the items just filled, so the loop
		// above has to run first.
		if (DebugFlags.debug) {
			setDebugLayout();
		} else {
			buildGrid();
		}

	}

	// Builds the item views in code instead of using the prepared item layouts.
	private void setDebugLayout() {
		View view = null;
		LinearLayout linearLayout = null;
		Iterator iterator = null;
		boolean isAccountItem = false;
		// Each cell gets 1dp on its inner side; with two cells in a row that leaves 2dp between
		// them.
		int marginPx = DensityUtils.dpToPx(1.0f, host.controller.activity);
		int index = 0;
		// Two cells per row: indexes 0, 2, 4 and so on start a new row, so 5 items give the rows
		// [0,1], [2,3] and [4, filler].
		for (iterator = items.iterator(); iterator.hasNext();) {
			PayMethod item = (PayMethod) iterator.next();
			// linearLayout is null before the loop, but index 0 always creates a row first, so the
			// addView at the end of the loop never sees null.
			if (index % 2 == 0) {
				int rowMargin = DensityUtils.dpToPx(1.0f,
						host.controller.activity);
				linearLayout = new LinearLayout(host.controller.activity);
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Each row has 1dp above and below, so adjacent rows sit 2dp apart.
				linearParams.setMargins(0, rowMargin, 0, rowMargin);
				linearLayout.setLayoutParams(linearParams);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				gridLayout.addView(linearLayout);
			}

			int discount = item.getDiscount();
			String label = item.name;
			// Id 7 gets the two-line item with price and balance, built in code; every other id
			// uses the simple inflated item.
			isAccountItem = (item.id == 7);
			if (isAccountItem) {
				Activity activity = host.controller.activity;
				// itemLayout is the cell. Its only child is the clickable pay_btn RelativeLayout,
				// and that is where the listener goes.
				View itemLayout = new LinearLayout(activity);
				ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				itemLayout.setLayoutParams(itemParams);

				RelativeLayout relativelayout = new RelativeLayout(activity);
				relativelayout.setId(StringResolver.init(activity).getId(
						"pay_btn"));
				// The button is 56dp tall and full width, with 1dp margins on all sides.
				int buttonHeight = DensityUtils.dpToPx(56.0f, activity);
				int buttonMargin = DensityUtils.dpToPx(1.0f, activity);

				LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
				relativelayout.setClickable(true);
				buttonParams.setMargins(buttonMargin, buttonMargin,
						buttonMargin, buttonMargin);

				relativelayout.setBackgroundDrawable(ButtonBackgrounds
						.getButtonBackground(activity));

				relativelayout.setLayoutParams(buttonParams);

				((ViewGroup) itemLayout).addView(relativelayout);

				ImageView imageview = new ImageView(activity);
				imageview.setId(StringResolver.init(activity).getId(
						"pay_btn_img"));

				int imgHSize = DensityUtils.dpToPx(75.0f, activity);
				int imgVSize = DensityUtils.dpToPx(38.0f, activity);
				int sideMargin = DensityUtils.dpToPx(7.0f, activity);

				RelativeLayout.LayoutParams imageviewparams = new RelativeLayout.LayoutParams(
						imgHSize, imgVSize);
				// -1 is RelativeLayout.TRUE, so these are on/off rules: the icon is pinned left
				// and centred vertically.
				imageviewparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				imageviewparams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				imageview.setLayoutParams(imageviewparams);

				imageview.setScaleType(ImageView.ScaleType.FIT_START);

				// Setting margins after setLayoutParams still takes effect because the view keeps
				// this same params object; the icon gets 7dp on each side.
				imageviewparams.setMargins(sideMargin, 0, sideMargin, 0);

				((ViewGroup) relativelayout).addView(imageview);

				// the text block, a RelativeLayout
				RelativeLayout textBlock = new RelativeLayout(activity);

				((ViewGroup) relativelayout).addView(textBlock);

				RelativeLayout.LayoutParams textBlockParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				textBlock.setLayoutParams(textBlockParams);
				textBlock.setId(StringResolver.init(activity).getId(
						"pay_text_ly"));

				// The text block sits between the icon and the arrow. The arrow is added later,
				// but RelativeLayout resolves sibling ids at layout time, so the forward reference
				// to pay_btn_arrow works.
				textBlockParams.addRule(RelativeLayout.LEFT_OF, StringResolver
						.init(activity).getId("pay_btn_arrow"));
				textBlockParams.addRule(RelativeLayout.RIGHT_OF, StringResolver
						.init(activity).getId("pay_btn_img"));
				textBlockParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

				TextView priceText = new TextView(activity);
				priceText.setId(StringResolver.init(activity).getId(
						"pay_btn_text"));
				RelativeLayout.LayoutParams priceParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				priceParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
				priceParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

				// Keeping the price left of the badge stops a long price from running under it.
				priceParams .addRule(RelativeLayout.LEFT_OF, StringResolver
						.init(activity).getId("pay_btn_discount"));
				priceText.setLayoutParams(priceParams);

				priceText.setTextSize(13.0f);
				priceText.setTextColor(Color.parseColor("#666666"));

				((ViewGroup) textBlock).addView(priceText);

				TextView discountBadge = new TextView(activity);

				discountBadge.setId(StringResolver.init(activity).getId(
						"pay_btn_discount"));

				RelativeLayout.LayoutParams discountParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				int textviewpaddingX = DensityUtils.dpToPx(5.0f, activity);
				int textviewpaddingY = DensityUtils.dpToPx(2.0f, activity);
				discountParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
				discountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				// Badge margins are 7dp left and 2dp top and right; its padding is 5dp left and
				// right.
				discountParams
						.setMargins(sideMargin, textviewpaddingY, textviewpaddingY, 0);
				discountBadge.setPadding(textviewpaddingX, 0, textviewpaddingX, 0);
				discountBadge.setLayoutParams(discountParams);

				discountBadge.setTextSize(13.0f);
				discountBadge.setBackgroundDrawable(BackgroundFactory
						.getTagBackground(activity));
				discountBadge.setTextColor(Color.parseColor("#ffffff"));

				((ViewGroup) textBlock).addView(discountBadge);

				TextView accountLine = new TextView(activity);

				accountLine.setId(StringResolver.init(activity).getId(
						"account"));

				RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				int rightMargin = DensityUtils.dpToPx(15.0f, activity);
				// The balance line sits under the price on one line, cut with an ellipsis at the
				// end, with 15dp free on the right.
				accountLine.setSingleLine(true);
				accountParams.setMargins(0, 0, rightMargin, 0);
				accountLine.setEllipsize(TextUtils.TruncateAt.END);

				accountParams.addRule(RelativeLayout.BELOW, StringResolver
						.init(activity).getId("pay_btn_text"));
				accountLine.setLayoutParams(accountParams);

				accountLine.setTextSize(13.0f);
				accountLine.setTextColor(Color.parseColor("#666666"));

				((ViewGroup) textBlock).addView(accountLine);

				ImageView arrow = new ImageView(activity);

				arrow.setId(StringResolver.init(activity).getId(
						"pay_btn_arrow"));

				int arrowSize = DensityUtils.dpToPx(12.0f, activity);

				RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
						arrowSize, arrowSize);

				arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				arrowParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

				arrow.setLayoutParams(arrowParams);

				arrow.setScaleType(ImageView.ScaleType.FIT_START);

				Drawable arrowDrawable = StringResolver
						.init(activity)
						.getDrawable("pay_right_arrow");
				arrow.setImageDrawable(arrowDrawable);
				// The same late margin change as for the icon, leaving 15dp to the right of the
				// arrow.
				arrowParams.setMargins(0, 0, rightMargin, 0);
				((ViewGroup) relativelayout).addView(arrow);

				// These lookups must find the ids assigned above: both go through
				// StringResolver.getId.
				View button = itemLayout.findViewById(StringResolver.getId("pay_btn"));
				ImageView iconView = (ImageView) itemLayout
						.findViewById(StringResolver.getId("pay_btn_img"));
				TextView labelView = (TextView) itemLayout
						.findViewById(StringResolver.getId("pay_btn_text"));
				// Html.fromHtml turns the Font tag into coloured text. The line is the
				// pay_type_aibeiLabel string, then the fee from getChargeFee(item) passed through
				// formatBalance, shown in orange, then the unit.
				labelView.setText(Html
						.fromHtml((new StringBuilder())
								.append(StringResolver
										.init(host.controller.activity)
										.getString("pay_type_aibeiLabel"))
								.append(
										"<Font color=\"#ff9933\">")
								.append(host.controller.formatBalance(host.controller.getChargeFee(item)))
								.append("</Font>")
								.append(host.controller.getYingyongdouUnit()).toString()));

				TextView discountView = (TextView) itemLayout
						.findViewById(StringResolver.getId("pay_btn_discount"));

				TextView accountView = (TextView) itemLayout
						.findViewById(StringResolver.getId("account"));

				// The icon name is pay_type_ plus the id plus new, so id 7 loads pay_type_7new;
				// the simple items below use pay_type_ plus the id with no suffix.
				iconView.setImageDrawable(StringResolver.getDrawable((new StringBuilder())
						.append("pay_type_").append(item.id).append(
								"new").toString()));
				// The badge shows only for 1 to 99. A multiple of 10 prints as a whole number, so
				// 80 gives 8折. Other values get one decimal: 85 gives 8.5折 and 5 gives 0.5折, with
				// the decimal mark from the default locale. For 0, 100 and above the badge is
				// hidden, and unlike buildGrid nothing more is done above 100.
				if ((discount > 0) && (discount < 100)) {
					if (((new StringBuilder()).append(discount).toString())
							.endsWith("0"))
						discountView.setText(String.format("%d折", Integer
								.valueOf(discount / 10)));
					else
						discountView.setText(String.format("%2.1f折", Double
								.valueOf((double) discount / 10D)));
				} else {
					discountView.setVisibility(View.GONE);
				}
				// The second line is the pay_type_account text, then
				// host.controller.accountBalance formatted in orange, then the unit.
				accountView.setText(Html
						.fromHtml((new StringBuilder())
								.append(StringResolver
										.init(host.controller.activity)
										.getString("pay_type_account"))
								.append(
										"<Font color=\"#ff9933\">")
								.append(host.controller
										.formatBalance(host.controller.accountBalance))
								.append("</Font>")
								.append(host.controller.getYingyongdouUnit()).toString()));

				// The listener goes on pay_btn, not on the outer cell, so taps count only on the
				// 56dp button area.
				button.setOnClickListener(new DebugAccountItemClickListener(this, item));
				view = itemLayout;
			} else {
				// For a simple item the name label, icon, badge and pay_btn all come from the
				// inflated layout.
				view = PayTypeSimpleItemLayout.inflate(host.controller.activity);
				ImageView iconView = (ImageView) view
						.findViewById(StringResolver.getId("pay_btn_img"));
				TextView labelView = (TextView) view
						.findViewById(StringResolver.getId("pay_btn_text"));
				TextView discountView = (TextView) view
						.findViewById(StringResolver.getId("pay_btn_discount"));
				View button = view.findViewById(StringResolver.getId("pay_btn"));
				labelView.setText(label);
				iconView.setImageDrawable(StringResolver
						.getDrawable((new StringBuilder())
								.append("pay_type_").append(item.id)
								.toString()));
				// Same badge rule. Above 100 the fee is formatted too, and not shown.
				if ((discount > 0) && (discount < 100)) {
					if (((new StringBuilder()).append(discount).toString())
							.endsWith("0"))
						discountView.setText(String.format("%d折", Integer
								.valueOf(discount / 10)));
					else
						discountView.setText(String.format("%2.1f折", Double
								.valueOf((double) discount / 10D)));
				} else if (discount > 100) {
					discountView.setVisibility(View.GONE);
					host.controller.formatChargeAmount(item);
				} else {
					discountView.setVisibility(View.GONE);
				}
				button.setOnClickListener(new DebugPayTypeItemClickListener(this, item));
			}
			// Width 0 with weight 1 splits the row evenly, so each cell gets half the row whatever
			// its content.
			LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);
			cellParams.weight = 1.0f;
			// An even index is the left cell and takes its 1dp on the right; an odd index is the
			// right cell and takes 1dp on the left.
			if (index % 2 == 0) {
				cellParams.setMargins(0, 0, marginPx, 0);
			} else {
				cellParams.setMargins(marginPx, 0, 0, 0);
			}
			view.setLayoutParams(cellParams);
			linearLayout.addView(view);
			index++;
		}
		// An odd count leaves the last row with one cell. An empty weighted View fills the right
		// half so that cell stays half width, using the left margin a right-hand cell would have.
		if (index % 2 != 0) {
			view = new View(host.controller.activity);
			LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);
			cellParams.weight = 1.0f;
			cellParams.setMargins(marginPx, 0, 0, 0);
			view.setLayoutParams(cellParams);
			linearLayout.addView(view);
		}
	}

	/**
	 * Uses the same two-per-row layout as setDebugLayout, but every item comes from an inflated
	 * layout: PayTypeGridItemLayout for id 7 and PayTypeSimpleItemLayout for the rest.
	 */
	private void buildGrid() {
		View gridItem = null;
		LinearLayout gridRow = null;
		Iterator iterator = null;
		int marginPx = DensityUtils.dpToPx(1.0f, host.controller.activity);
		int index = 0;
		for (iterator = items.iterator(); iterator.hasNext();) {
			PayMethod item = (PayMethod) iterator.next();
			if (index % 2 == 0) {
				// Each row has 1dp above and below, and gridRow is set at index 0 before any
				// addView reaches it.
				int rowMargin = DensityUtils.dpToPx(1.0f, host.controller.activity);
				gridRow = new LinearLayout(host.controller.activity);
				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				rowParams.setMargins(0, rowMargin, 0, rowMargin);
				gridRow.setLayoutParams(rowParams);
				gridRow.setOrientation(LinearLayout.HORIZONTAL);
				gridLayout.addView(gridRow);
			}

			int discount = item.getDiscount();
			String label = item.name;
			if (item.id == 7) {
				// Each lookup below expects the grid item layout to hold a view with that id:
				// pay_btn, pay_btn_img, pay_btn_discount, account and pay_btn_text.
				gridItem = PayTypeGridItemLayout.inflate(host.controller.activity);
				View button = gridItem.findViewById(StringResolver.getId("pay_btn"));
				ImageView img = (ImageView) gridItem.findViewById(StringResolver
						.getId("pay_btn_img"));
				TextView discountText = (TextView) gridItem
						.findViewById(StringResolver.getId("pay_btn_discount"));
				TextView accountText = (TextView) gridItem
						.findViewById(StringResolver.getId("account"));

				// The icon name is pay_type_ plus the id plus new, which gives pay_type_7new for
				// this branch.
				img.setImageDrawable(StringResolver.getDrawable((new StringBuilder())
						.append("pay_type_").append(item.id)
						.append("new").toString()));

				TextView priceLabel = (TextView) gridItem
						.findViewById(StringResolver.getId("pay_btn_text"));
				// Label prefix, then the price inside an orange Font tag, then
				// host.controller.getYingyongdouUnit(), appended after the Font tag closes.
				priceLabel
				.setText(Html
						.fromHtml((new StringBuilder())
								.append(StringResolver
										.init(host.controller.activity)
										.getString("pay_type_aibeiLabel"))
								.append(
										"<Font color=\"#ff9933\">")
								.append(host.controller.formatBalance(host.controller.getChargeFee(item)))
								.append("</Font>")
								.append(host.controller.getYingyongdouUnit()).toString()));
				// The badge rule is the same as elsewhere: 1 to 99 shows it, so 60 prints as 6折
				// and 65 as 6.5折, while 0 and 100 hide it.
				if ((discount > 0) && (discount < 100))
					if (((new StringBuilder()).append(discount).toString())
							.endsWith("0"))
						discountText.setText(String.format("%d折", Integer
								.valueOf(discount / 10)));
					else
						discountText.setText(String.format("%2.1f折", Double
								.valueOf((double) discount / 10D)));
				else if (discount > 100) {
					// Above 100, this item type hides the badge; the fee it formats is not shown.
					discountText.setVisibility(View.GONE);
					host.controller.formatChargeWithUnit(item);
				} else {
					discountText.setVisibility(View.GONE);
				}
				// The balance text is built like the price line, from
				// host.controller.accountBalance.
				accountText
				.setText(Html
						.fromHtml((new StringBuilder())
								.append(StringResolver
										.init(host.controller.activity)
										.getString("pay_type_account"))
								.append(
										"<Font color=\"#ff9933\">")
								.append(host.controller
										.formatBalance(host.controller.accountBalance))
								.append("</Font>")
								.append(host.controller.getYingyongdouUnit()).toString()));

				// Each button gets its own listener holding this handler and the item, so a tap
				// pays with that exact PayMethod.
				button.setOnClickListener(new AccountItemClickListener(this, item));
			} else {
				gridItem = PayTypeSimpleItemLayout.inflate(host.controller.activity);
				ImageView imageView = (ImageView) gridItem
						.findViewById(StringResolver.getId("pay_btn_img"));
				TextView labelText = (TextView) gridItem
						.findViewById(StringResolver.getId("pay_btn_text"));
				TextView discountText = (TextView) gridItem
						.findViewById(StringResolver.getId("pay_btn_discount"));
				View button = gridItem.findViewById(StringResolver.getId("pay_btn"));
				labelText.setText(label);
				imageView.setImageDrawable(StringResolver.getDrawable((new StringBuilder())
						.append("pay_type_").append(item.id).toString()));
				if ((discount > 0) && (discount < 100)) {
					if (((new StringBuilder()).append(discount).toString())
							.endsWith("0"))
						discountText.setText(String.format("%d折", Integer
								.valueOf(discount / 10)));
					else
						discountText.setText(String.format("%2.1f折", Double
								.valueOf((double) discount / 10D)));
				} else {
					// Every case outside 1 to 99 hides the badge; above 100 the fee is formatted
					// and not shown.
					if (discount > 100) {
						// Simple items call formatChargeAmount here, while the id-7 branch above
						// calls formatChargeWithUnit.
						host.controller.formatChargeAmount(item);
					}
					discountText.setVisibility(View.GONE);
				}
				// The simple items use PayTypeItemClickListener, which calls startPay the same way
				// as the id-7 listener.
				button.setOnClickListener(new PayTypeItemClickListener(this, item));
			}
			LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);
			gridParams.weight = 1.0f;
			// An even index is the left cell with a 1dp right margin; an odd index is the right
			// cell with a 1dp left margin.
			if (index % 2 == 0) {
				gridParams.setMargins(0, 0, marginPx, 0);
			} else {
				gridParams.setMargins(marginPx, 0, 0, 0);
			}
			gridItem.setLayoutParams(gridParams);
			gridRow.addView(gridItem);
			index++;
		}
		// With an odd count, a filler cell with a 1dp left margin keeps the last real cell at half
		// width; for 3 items the rows are [0,1] and [2, filler].
		if (index % 2 != 0) {
			gridItem = new View(host.controller.activity);
			LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);
			gridParams.weight = 1.0f;
			gridParams.setMargins(marginPx, 0, 0, 0);
			gridItem.setLayoutParams(gridParams);
			gridRow.addView(gridItem);
		}
	}
}
