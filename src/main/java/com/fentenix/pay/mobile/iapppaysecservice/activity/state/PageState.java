/*
 * Holds one page's view, state code, text and close handler, as saved on the cashier page stack;
 * the state starts at -1 until a caller sets it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.state;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.CloseCallback;

public final class PageState {
	public View view;
	public int state;
	public String text;
	public CloseCallback handler;

	public PageState() {
		state = -1;
	}
}
