package com.fentenix.pay.mobile.iapppaysecservice.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final StringBuilder calls = new StringBuilder();

	private ActionListener record(final String name) {
		return new ActionListener() {
			@Override
			public void onClick() {
				calls.append(name);
			}
		};
	}

	private AlertDialog press(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void theButtonClosesTheDialogAndCallsTheListener() {
		new DialogBuilder(activity).setMessage("网络未连接").setNotCancelable()
				.setOnConfirmListener(record("ok")).show();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("网络未连接", shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("ok", calls.toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void eachConfirmButtonCallsItsOwnListener() {
		new ConfirmDialog(activity).setMessage("重试？").setConfirmButton("重发", record("retry"))
				.setCancelButton("取消", record("cancel")).show();
		assertEquals("重发", press(DialogInterface.BUTTON_NEGATIVE)
				.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		new ConfirmDialog(activity).setMessage("继续？").setOnConfirmListener(record("go")).show();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("cancelgo", calls.toString());
	}
}
