/*
 * Action that returns the Huajian handler's pay page to its main view when run.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

final class HuajianCloseCallback implements ActionCallback {
    final HuajianPayHandler owner;


    HuajianCloseCallback(HuajianPayHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        this.owner.page.backToMain();
    }
}
