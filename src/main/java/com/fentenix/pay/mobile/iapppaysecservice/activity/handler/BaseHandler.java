/*
 * Provides the common frame for pages shown in the pay container. The constructor wraps the
 * content in a titled panel and stores it in a new PageState linked back to the handler. show()
 * binds the content, swaps the panel into the container and then calls onShow(). Subclasses fill
 * in the bind and lifecycle hooks.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.CloseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.state.PageState;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BackgroundFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.TitleBarView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DebugFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtils;

/**
 * A page shown over the cashier in its container: a panel with the title bar and the page's content.
 * The caller pushes host.currentPage, calls show() and makes pageState current; back closes the
 * page (onClose) through the host's page stack. pageState.state tells the page to the back-key
 * events (1301 pay types, 2201 account, 2301 top-up ...).
 */
public abstract class BaseHandler implements CloseCallback {
	public final PayActivity host;
	public final PageState pageState;
	protected final View content;

	protected BaseHandler(PayActivity host, String title, View content) {
		this.host = host;
		this.content = content;
		pageState = new PageState();
		pageState.text = title;
		// The page state points back to its handler, so whatever holds the page state can reach
		// this page's hooks.
		pageState.handler = this;
		// The panel is built eagerly in the constructor, but the content's views are not bound
		// until show().
		pageState.view = buildPanel(title, content);
	}

	private View buildPanel(String title, View content) {
		LinearLayout panel = new LinearLayout(host.controller.activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundDrawable(BackgroundFactory.createPanelBackground(host.controller.activity));
		View titleBar = TitleBarView.inflate(host.controller.activity);
		((TextView) titleBar.findViewById(StringResolver.getId("t_title"))).setText(title);
		panel.addView(titleBar);
		panel.addView(content);
		// The same place as the cashier: its width in the dialog layout, else the container's
		// with a margin.
		int width = DebugFlags.useDialogLayout && host.controller.cashierWidth > 0
				? host.controller.cashierWidth : ViewGroup.LayoutParams.MATCH_PARENT;
		// With the dialog layout and a known cashier width of 600, the width is 600. With a width
		// of 0, or without the dialog layout, the panel fills its parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int margin = DensityUtils.dpToPx(10.0f, host.controller.activity);
		params.setMargins(margin, margin, margin, margin);
		// The -1 here is RelativeLayout.TRUE, which turns the centring rule on.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		panel.setLayoutParams(params);
		return panel;
	}

	/** Binds the page's content and puts the page into the host's container. */
	public void show() {
		// Binding happens before the panel enters the container, so the hooks see views that are
		// already set up when the page appears.
		bindViews(content);
		// The container holds only one page at a time. Pages underneath survive only through the
		// page stack, not as views.
		host.container.removeAllViews();
		host.container.addView(pageState.view);
		// onShow runs last, after the panel is attached.
		onShow();
	}

	/** Finds the content's views and sets them up; runs as the page shows. */
	protected void bindViews(View content) {
	}

	/** The page has been put into the container. */
	public void onShow() {
	}

	/** The page shows again after the one over it has closed. */
	public void onResume() {
	}

	/** The page is closed. */
	@Override
	public void onClose() {
	}
}
