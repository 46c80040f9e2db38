// Stand-in for the game-community SDK's WiGameActivity (com.wiyun.sdk.activity), one of the launcher's default activities.
package com.wiyun.sdk.activity;

import android.app.Activity;

/**
 * Empty body: no content is set, so it shows a blank window, unlike the SDK's.
 */
public class WiGameActivity extends Activity {
}
