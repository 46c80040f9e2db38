/*
 * Builds a two-tab page: an unnamed horizontal row with the tab texts "tab_1" and "tab_2" above an
 * empty vertical "frame" that other code fills with the chosen tab's page.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BackgroundFactory;

/**
 * Two tabs, "tab_1" (selected at first) and "tab_2", over the column "frame" that shows the
 * chosen tab's page.
 */
public final class TabPanel {

	public static View create(Activity activity) {
		LinearLayout root = Forms.column(activity, null);
		// The row has no id; it is reached only through its tabs.
		LinearLayout tabs = Forms.add(root, new LinearLayout(activity), null);
		TextView tab1 = Forms.text(tabs, "tab_1", null);
		TextView tab2 = Forms.text(tabs, "tab_2", null);
		for (TextView tab : new TextView[] { tab1, tab2 }) {
			// Width 0 with weight 1 each splits the row's width equally, half per tab, with the
			// labels centred.
			tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			tab.setGravity(Gravity.CENTER);
		}
		// Only tab_1 starts with the tab background, which marks it as the selected one.
		tab1.setBackgroundDrawable(BackgroundFactory.createTabBackground(activity));
		// A plain LinearLayout rather than column, so the frame adds no padding inside the root's
		// 12dp.
		Forms.add(root, new LinearLayout(activity), "frame").setOrientation(LinearLayout.VERTICAL);
		return root;
	}
}
