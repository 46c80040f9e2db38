/*
 * Keeps the cashier's page navigation as a stack of PageState. Opening a page pushes the current
 * one, showing a page swaps the container's child view, and both back and backToMain pop the
 * stack. The cashier itself is handled differently: showing it rebuilds and refreshes it through
 * the subclass instead of swapping views, and onClose detaches its view so buildContent can add it
 * again.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.CloseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account.AccountPanelHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.state.PageState;

import java.util.Stack;

/**
 * The pay page (the cashier, CashierPage) and the pages shown over it in its container: the one
 * showing is currentPage, the ones under it are on pageStack. A page is opened by pushing
 * currentPage, showing the page's handler and making its pageState current; back (onBackPressed)
 * closes it and shows the one under it again. The cashier's own page is payView.
 */
public abstract class PayActivity implements CloseCallback {
	public final PayController controller;
	public final ViewGroup container;
	public PageState payView;
	public final Stack<PageState> pageStack = new Stack<PageState>();
	public PageState currentPage;

	public PayActivity(PayController controller, ViewGroup container) {
		this.controller = controller;
		this.container = container;
	}

	/** Builds the cashier (once) and puts it into the container. */
	public abstract void buildContent();

	/** Shows the controller's account, balance, pay methods and notices again. */
	public abstract void onRefresh();

	/**
	 * Closes the page showing and shows the one under it; false when the cashier itself shows,
	 * which has nothing under it.
	 */
	public boolean onBackPressed() {
		if (pageStack.isEmpty()) {
			return false;
		}
		// The page being left is closed before the one under it becomes current.
		if (currentPage != null && currentPage.handler != null) {
			currentPage.handler.onClose();
		}
		currentPage = pageStack.pop();
		showPage(currentPage);
		return true;
	}

	/** Closes every page over the cashier and shows it, refreshed. */
	public void backToMain() {
		// Each page on the way down becomes current in turn and is closed before the next pop,
		// except payView; for example, with cashier and A stacked and B showing, B is closed and
		// then A.
		while (!pageStack.isEmpty()) {
			if (currentPage != null && currentPage != payView && currentPage.handler != null) {
				currentPage.handler.onClose();
			}
			currentPage = pageStack.pop();
		}
		// Set even when the stack was already empty, so the cashier always shows afterwards.
		currentPage = payView;
		showPage(payView);
	}

	private void showPage(PageState page) {
		if (page == payView) {
			buildContent();
			onRefresh();
		} else {
			// Any other page replaces the container's whole content with its own view, and a
			// BaseHandler is then resumed.
			container.removeAllViews();
			container.addView(page.view);
			if (page.handler instanceof BaseHandler) {
				((BaseHandler) page.handler).onResume();
			}
		}
	}

	/**
	 * Runs the callback once the user has an account (name and password set): at once, or after the
	 * account page (set account info or log in) that opens for it has succeeded.
	 */
	public void checkLogin(ActionCallback callback) {
		if (controller.hasAccount) {
			callback.onAction();
			return;
		}
		// The current page is pushed before the panel is shown, so back returns to it.
		pageStack.push(currentPage);
		AccountPanelHandler accountPanel = new AccountPanelHandler(this);
		accountPanel.callback = callback;
		accountPanel.show();
		currentPage = accountPanel.pageState;
	}

	/** The cashier's page leaves the container it was in, to be put back by buildContent. */
	@Override
	public void onClose() {
		// Only a view that currently has a ViewGroup parent is removed; a null payView or a
		// detached view is left alone.
		if (payView != null && payView.view.getParent() instanceof ViewGroup) {
			((ViewGroup) payView.view.getParent()).removeView(payView.view);
		}
	}
}
