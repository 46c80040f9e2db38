/*
 * Builds a horizontal title bar from any Context: the logo at its natural size, then the title
 * text, both centred vertically.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.Forms;

/** The page's title bar: the logo "pay_logo", then the title "t_title". */
public final class TitleBarView {

	public static View inflate(Context context) {
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Forms.add(bar, new ImageView(context), "pay_logo");
		// The float setTextSize takes sp units, so the title scales with the user's font setting.
		Forms.text(bar, "t_title", null).setTextSize(18);
		return bar;
	}
}
