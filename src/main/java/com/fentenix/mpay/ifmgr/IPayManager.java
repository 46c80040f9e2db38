package com.fentenix.mpay.ifmgr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The payment SDK as the game's activity sees it: init with the app id, start a pay, and the
 * activity's own calls (results, dialogs, keys and lifecycle) handed on while a pay runs.
 */
public interface IPayManager {
	void init(Activity activity, String appId);

	void init(Activity activity, String appId, int type);

	void startpay(Activity activity, String params, IPayResultCallback callback);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Configuration config);

	Dialog onCreateDialog(int id);

	boolean onKeyDown(int keyCode, KeyEvent event);

	void onDestroy();

	void onPause();

	void onRestart();

	void onResume();

	void onSaveInstanceState(Bundle state);

	void onStart();

	void onStop();
}
