/*
 * Builds the pay-type page: a warning line, an empty grid column that pay-type rows are added into
 * later, and a tip line.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/** The pay-type page: the warning line, the grid column the rows go into, the tip line. */
public final class PayTypeLayoutFactory {

	public static View create(Activity activity) {
		LinearLayout root = Forms.column(activity, null);
		Forms.text(root, "pay_type_warn", null);
		// The grid's own 12dp padding is reset to 0 so rows line up with the lines above and below
		// it.
		Forms.add(root, Forms.column(activity, null), "pay_type_grid").setPadding(0, 0, 0, 0);
		Forms.text(root, "pay_type_tip", null);
		return root;
	}
}
