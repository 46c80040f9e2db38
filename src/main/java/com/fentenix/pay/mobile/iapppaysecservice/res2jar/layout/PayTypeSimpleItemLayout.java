/*
 * Builds one pay-type entry as a clickable horizontal row with the button background: a fixed-size
 * icon, a text column that takes all leftover width, and a discount tag pinned to the right. Sizes
 * are dp values multiplied by the screen density and truncated, and the ids let handlers find each
 * part.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BackgroundFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgrounds;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.Forms;

/**
 * One pay type in the grid, itself the button "pay_btn": its icon "pay_btn_img", a text column
 * holding the name "pay_btn_text", and the discount tag "pay_btn_discount".
 */
public final class PayTypeSimpleItemLayout {

	public static View inflate(Activity activity) {
		float density = activity.getResources().getDisplayMetrics().density;
		LinearLayout button = new LinearLayout(activity);
		button.setId(StringResolver.getId("pay_btn"));
		button.setGravity(Gravity.CENTER_VERTICAL);
		button.setClickable(true);
		// At density 2 the row is at least 112px high, so it keeps that height even when its texts
		// are empty.
		button.setMinimumHeight((int) (56 * density));
		button.setBackgroundDrawable(ButtonBackgrounds.getButtonBackground(activity));
		ImageView icon = Forms.add(button, new ImageView(activity), "pay_btn_img");
		// A fixed 40x20dp box (80x40px at density 2), independent of the image drawn into it.
		icon.setLayoutParams(new LinearLayout.LayoutParams((int) (40 * density), (int) (20 * density)));
		LinearLayout texts = Forms.add(button, new LinearLayout(activity), null);
		texts.setOrientation(LinearLayout.VERTICAL);
		// Width 0 with weight 1 gives this column all the width the icon and tag leave, which
		// pushes the tag to the right edge.
		texts.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Forms.text(texts, "pay_btn_text", null);
		TextView discount = Forms.text(button, "pay_btn_discount", null);
		// Opaque white text, drawn on the tag background set below.
		discount.setTextColor(0xffffffff);
		discount.setBackgroundDrawable(BackgroundFactory.getTagBackground(activity));
		return button;
	}
}
