/*
 * Shows or masks the password on AccountFormHandler's form when its checkbox changes, switching
 * the input type between visible and hidden password text.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.InputType;
import android.widget.CompoundButton;

import com.fentenix.pay.transinfo.EventReporter;

final class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

	final AccountFormHandler owner;
	
	PasswordToggleListener(AccountFormHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The length is read before the type change so the cursor can be put back at the end of
		// the text afterwards.
		int length = owner.passwordEdit.getText().toString().length();
		if (isChecked){
			//显示密码 设置为普通文本模式
			EventReporter.getInstance(owner.host.controller.activity).report(2203);
			owner.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			owner.passwordEdit.setSelection(length);
			AccountFormHandler.setupInput(owner.passwordEdit, owner.passwordEdit.getInputType());
		}else{
			//不显示密码 设置为密码模式
			owner.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			owner.passwordEdit.setSelection(length);
			AccountFormHandler.setupInput(owner.passwordEdit, owner.passwordEdit.getInputType());
		}
	}

}
