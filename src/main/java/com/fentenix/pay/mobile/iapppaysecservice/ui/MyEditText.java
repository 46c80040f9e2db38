/*
 * Adds nothing to EditText: only its type differs.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.widget.EditText;

/** The SDK's own text field type, which layouts build and handlers look up. */
public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
	}
}
