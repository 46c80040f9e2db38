/*
 * Makes a marquee run without real focus by always reporting the view as focused.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.widget.TextView;

/** A TextView whose MARQUEE ellipsis scrolls all the time, not only while it has focus. */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		// The marquee still needs the caller to set single line and MARQUEE ellipsizing.
		return true;
	}
}
