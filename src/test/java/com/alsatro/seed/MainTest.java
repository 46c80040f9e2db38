/*
 * Checks that Main passes the activity lifecycle, the surface, input, dialogs and engine services
 * on to the engine. Each call the engine receives shows up as a "jni..." line in the "Seed" log,
 * read through EngineLog, so every assertion compares those lines. The log is cleared before each
 * test, and the activity is built with an accelerometer present.
 */
package com.alsatro.seed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private ActivityController<Main> controller;
	private Main main;

	@Before
	public void start() {
		ShadowLog.clear();
		controller = Robolectric.buildActivity(Main.class);
		// The sensor is added before setup() so that it exists when the activity first starts.
		SensorManager sm = (SensorManager) controller.get().getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		main = controller.setup().get();
	}

	@After
	public void stop() {
		// lifecycleAndFrameLoopReachTheEngine destroys the activity itself, so teardown destroys
		// it only when that has not already happened.
		if(!main.isDestroyed())
			controller.pause().stop().destroy();
	}

	/** The host makes the surface ready, as Android's window manager does. */
	private void surfaceReady() {
		Main.seedView.surfaceCreated(Main.seedView.getHolder());
		Main.seedView.surfaceChanged(Main.seedView.getHolder(), 0, 480, 800);
	}

	@Test
	public void lifecycleAndFrameLoopReachTheEngine() {
		assertSame(Main.seedView, ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
		// setup() creates, starts and resumes the activity, which gives these four lines first and
		// in this order.
		assertEquals(Arrays.asList("jniInit", "jniOnCreate", "jniOnStart", "jniOnResume"), EngineLog.calls().subList(0, 4));
		assertEquals(0, EngineLog.count("jniOnEnterFrame"));

		surfaceReady();
		assertTrue(EngineLog.calls().containsAll(Arrays.asList("jniOnCreateEGLsurface", "jniRenderDeviceReady",
				"jniCreateRenderThread 480 800 1.00", "jniViewReady 480 800 1.00")));
		for(int i = 0; i < 3; ++i)
			shadowOf(Looper.getMainLooper()).runOneTask();
		// Once the surface is ready, three main-looper tasks give at least two frames.
		assertTrue(EngineLog.count("jniOnEnterFrame") >= 2);
		Main.seedView.surfaceChanged(Main.seedView.getHolder(), 0, 800, 480);
		// Swapping to landscape is reported as exactly one jniViewResized line.
		assertEquals(1, EngineLog.count("jniViewResized 800 480"));

		controller.pause().stop().destroy();
		// The frame count taken after destroy must not grow while the looper drains, which shows
		// the frame loop stopped along with the activity.
		long frames = EngineLog.count("jniOnEnterFrame");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(frames, EngineLog.count("jniOnEnterFrame"));
		assertTrue(EngineLog.calls().containsAll(Arrays.asList("jniOnPause", "jniOnStop", "jniRenderDeviceDestroyed",
				"jniViewDestroyed", "jniOnDestroy", "jniUninit")));
	}

	@Test
	public void keysTouchAndAccelerometerReachTheEngine() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The engine line gives 1 for down and 0 for up, followed by key code 4, which is
		// KEYCODE_BACK.
		assertEquals(1, EngineLog.count("jniOnKeyEvent 1 4"));
		assertEquals(1, EngineLog.count("jniOnKeyEvent 0 4"));

		long now = SystemClock.uptimeMillis();
		Main.seedView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
		Main.seedView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 20f, 0));
		// Down then up at (10, 20) arrive as the last two lines, led by 0 and 1, the MotionEvent
		// action values.
		assertEquals(Arrays.asList("jniOnTouchEvent 0 0 10.0 20.0", "jniOnTouchEvent 1 0 10.0 20.0"),
				EngineLog.calls().subList(EngineLog.calls().size() - 2, EngineLog.calls().size()));

		SensorManager sm = (SensorManager) main.getSystemService(android.content.Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sm);
		SensorEvent event = SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				new float[] {1f, 2f, 9.8f}).build();
		assertFalse(Main.isAccelerateUsed());
		assertFalse(shadow.hasListener(main));
		Main.setAccelerateUsed(true);
		shadow.sendSensorEventToListeners(event);
		// Each reading is divided by 10 and printed with two decimals, so 1, 2 and 9.8 become
		// 0.10, 0.20 and 0.98.
		assertEquals(1, EngineLog.count("jniOnAccelerateEvent 0.10 0.20 0.98"));
		Main.setAccelerateUsed(false);
		assertFalse(shadow.hasListener(main));
	}

	private AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void press(int which) {
		latestDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dialogButtonsCallTheRegisteredLuaFunction() {
		main.nativeUIAlert("msg", "title");
		assertTrue(latestDialog().isShowing());
		assertEquals(android.view.View.GONE, latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());

		main.nativeUIConfirm("msg", "title", "OK", 5);
		press(AlertDialog.BUTTON_POSITIVE);
		// The number passed is the Lua function id that is called when that button is pressed.
		assertEquals(1, EngineLog.count("jniCallRegistedLuaFunction 5"));

		main.nativeUIConfirmCancel("msg", "title", "OK", "Cancel", 6, 7);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, EngineLog.count("jniCallRegistedLuaFunction 7"));
		// Cancel calls function 7 and releases the unused OK id 6 without calling it.
		assertEquals(1, EngineLog.count("jniUnrefLuaInteger 6"));
		assertEquals(0, EngineLog.count("jniCallRegistedLuaFunction 6"));

		main.nativeUIInput("msg", "title", "old", "OK", "Cancel", 8, 9);
		// The input dialog's custom view is its EditText; the text typed there is passed to
		// function 8, and the cancel id 9 is released.
		EditText et = (EditText) shadowOf(latestDialog()).getView();
		et.setText("typed");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, EngineLog.count("jniCallRegistedLuaFunctionWithStringParam 8 typed"));
		assertEquals(1, EngineLog.count("jniUnrefLuaInteger 9"));
		assertFalse(latestDialog().isShowing());
	}

	@Test
	public void engineServices() {
		// With checkActivities on, starting an activity that nothing resolves fails, so openURL
		// returns false when no browser exists.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertFalse(main.openURL("http://example.com/page"));
		// a device whose browser is not the stock one opens the page in it
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
		// Any activity that handles an http VIEW intent is enough for openURL to start it with the
		// URL as its data.
		assertTrue(main.openURL("http://example.com/page"));
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://example.com/page", started.getDataString());
		ComponentName stock = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(stock);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(stock, web);
		assertTrue(main.openURL("http://example.com/page"));
		// Once the stock browser is installed, it is chosen by class name over the other browser.
		assertEquals("com.android.browser.BrowserActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.CHINA);
		try {
			// The locale is given as language and country joined by a hyphen, zh-CN for
			// Locale.CHINA.
			assertEquals("zh-CN", main.getLocale());
		} finally {
			// The default locale is JVM-wide, so it is restored for later tests even when the
			// assertion fails.
			Locale.setDefault(saved);
		}
		assertEquals(main.getFilesDir().toString(), main.getDataDir_2());
		assertEquals(main.getCacheDir().toString(), main.getTmpDir());
		main.getApplicationInfo().nativeLibraryDir = "/data/app/seed/lib/arm64";
		assertEquals("/data/app/seed/lib/arm64", main.getNativeLibDir());
		assertTrue(new File(main.getPicDir()).isDirectory());
		// The picture directory is an existing directory whose path ends in /album.
		assertTrue(main.getPicDir().endsWith("/album"));

		main.print_jstr("hello from lua");
		// print_jstr writes under the "Seed" tag, the same log that EngineLog and PayTestSupport
		// read.
		assertTrue(ShadowLog.getLogsForTag("Seed").stream().anyMatch(l -> l.msg.equals("hello from lua")));
	}

	@Test
	public void bitmapsSaveLoadAndSetPixels() throws Exception {
		Bitmap asset = Main.loadBitmapFromAssets("seed.png");
		// The asset is decoded as ARGB_8888 and is 8 pixels wide; a missing asset gives null
		// rather than an exception.
		assertEquals(8, asset.getWidth());
		assertEquals(Bitmap.Config.ARGB_8888, asset.getConfig());
		assertNull(Main.loadBitmapFromAssets("missing.png"));

		Bitmap bmp = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		int[] red = new int[4];
		Arrays.fill(red, Color.RED);
		// The checks here and after reloading show a 2 x 2 block from (1, 1) to (2, 2) turned red,
		// while (0, 0) keeps 0.
		Main.bitmapSetPixels(bmp, red, 0, 2, 1, 1, 2, 2);
		assertEquals(Color.RED, bmp.getPixel(2, 2));
		assertEquals(0, bmp.getPixel(0, 0));

		File out = new File(main.getCacheDir(), "shot.png");
		Main.saveBitmap(bmp, "PNG", out.getPath());
		Bitmap back = BitmapFactory.decodeFile(out.getPath());
		assertEquals(4, back.getWidth());
		assertEquals(Color.RED, back.getPixel(1, 1));
		File bad = new File(main.getCacheDir(), "none/shot.png");
		Main.saveBitmap(bmp, "PNG", bad.getPath());
		// Saving under a directory that does not exist writes nothing and throws nothing.
		assertFalse(bad.exists());
	}
}
