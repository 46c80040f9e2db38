/*
 * Holds the helpers every page in this package is built from: each creates a standard view, gives
 * it an id by name, attaches it to the given parent and returns it typed for further setup. All
 * helpers go through add, so each view is already in its parent when it is styled, and the order
 * of calls is the order on screen. Pages start from column and nest more columns or rows inside
 * it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgrounds;

/**
 * The parts the account and pay-type layouts are built from. Each view added gets the id that
 * StringResolver.getId gives its name (none for a null name); texts are dark on the pale panels.
 */
public final class Forms {

	/** A vertical column, padded 12dp, whose children fill its width. */
	public static LinearLayout column(Context context, String id) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		// The cast truncates: 12dp is 24px at density 2 and 18px at density 1.5, the same on all
		// four sides.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		column.setPadding(pad, pad, pad, pad);
		if (id != null) {
			column.setId(StringResolver.getId(id));
		}
		return column;
	}

	/** Adds view with the parent's default size: full width in a column, else wrapped. */
	public static <T extends View> T add(ViewGroup parent, T view, String id) {
		if (id != null) {
			view.setId(StringResolver.getId(id));
		}
		// No LayoutParams are passed, so the parent's defaults apply; callers needing weights or
		// fixed sizes set them afterwards, as the pay-type item and tab pages do.
		parent.addView(view);
		return view;
	}

	public static TextView text(ViewGroup parent, String id, CharSequence text) {
		TextView view = add(parent, new TextView(parent.getContext()), id);
		// Most callers pass null, which leaves the view empty until other code fills it.
		view.setText(text);
		// Opaque ARGB dark grey, the same colour check uses for its label.
		view.setTextColor(0xff333333);
		return view;
	}

	/** A one-line field showing hint while empty; a password field hides what is typed. */
	public static EditText field(ViewGroup parent, EditText field, String id, String hint,
			boolean password) {
		add(parent, field, id);
		field.setSingleLine(true);
		field.setHint(hint);
		if (password) {
			// Without the password flag the field keeps EditText's default input type; with it the
			// typed characters are masked.
			field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		return field;
	}

	public static CheckBox check(ViewGroup parent, String id, CharSequence text) {
		CheckBox check = add(parent, new CheckBox(parent.getContext()), id);
		check.setText(text);
		check.setTextColor(0xff333333);
		return check;
	}

	/** A pay-coloured button with brown text. */
	public static Button button(ViewGroup parent, String id, CharSequence text) {
		Button button = add(parent, new Button(parent.getContext()), id);
		button.setText(text);
		// Replaces the platform's default button background with the pay-button drawable made for
		// this context.
		button.setTextColor(0xff8d5202);
		button.setBackgroundDrawable(ButtonBackgrounds.createPayButtonBackground(parent.getContext()));
		return button;
	}

	/**
	 * The agreement row "protocol_check_ly": a box "protocol_check", ticked from the start, and
	 * the link text "protocol_tv" that the form sets when it shows the row.
	 */
	public static void protocolRow(ViewGroup parent) {
		// A plain LinearLayout is horizontal by default, so the box and link text sit side by side
		// at their wrapped sizes, while the row itself spans a column parent's width.
		LinearLayout row = add(parent, new LinearLayout(parent.getContext()), "protocol_check_ly");
		// The box carries no label of its own; its text is the separate "protocol_tv" view beside
		// it.
		check(row, "protocol_check", null).setChecked(true);
		text(row, "protocol_tv", null);
	}
}
