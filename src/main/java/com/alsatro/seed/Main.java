/*
 * Hosts the game view and passes lifecycle changes, focus, keys, accelerometer readings and frame
 * ticks to a native engine through static jni methods. A Handler message that re-posts itself
 * drives the frame loop. A private millisecond counter serves as the game clock, and it advances
 * only while couldswap is true. Key presses, dialogs and activity results are shared with the pay
 * SDK's manager when one exists. The class also offers dialogs that call back into Lua references,
 * plus path and bitmap helpers. The static _activity is set in onCreate and cleared in onDestroy,
 * and static methods depend on it.
 */
package com.alsatro.seed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.mpay.ifmgr.IPayManager;
import com.fentenix.mpay.ifmgr.SDKApi;
import com.fentenix.pay.mobile.iapppaysecservice.PaySession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

public class Main extends Activity implements Handler.Callback , SensorEventListener {
	static {
		// Four framework classes are resolved before sample1 is loaded. Any failure is rethrown as
		// an Error, so Main itself fails to initialize.
		try {
			Class.forName("android.opengl.GLUtils");
			Class.forName("android.graphics.Bitmap");
			Class.forName("android.widget.TextView");
			Class.forName("android.view.ViewGroup$LayoutParams");
		}catch(Exception e) {
			throw new Error(e);
		}
		System.loadLibrary("sample1");
	}
	
	/**
	 * The activity is the Handler's callback, so MESSAGE_ON_FRAME is delivered to handleMessage on
	 * the thread that created the activity.
	 */
	Handler handler = new Handler(this);
	static final int MESSAGE_ON_FRAME = 1;
	static SeedView seedView = null;
	public boolean couldswap = true;
	/**
	 * The frame loop keeps running only while viewReady is true. onStart restarts the loop only
	 * when viewReady is already set.
	 */
	boolean started = false,viewReady = false;
	
	static Context context = null;
	
	/**
	 * lastt is the last uptime sample and counter is the accumulated game time in milliseconds.
	 * fpsStart and frames belong to the 5-second FPS window.
	 */
	long lastt = SystemClock.uptimeMillis();
	long counter = 0;
	long fpsStart = SystemClock.uptimeMillis();
	int frames = 0;
	double logic_time = 0;
	/**
	 * Static methods such as setAccelerateUsed dereference this directly, so calling them before
	 * onCreate or after onDestroy throws.
	 */
	static Main _activity = null;
	
	public static Main getActivity() { return _activity; }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		_activity = this;
		context = getApplicationContext();
		Log.d("Seed","onCreate");
		super.onCreate(savedInstanceState);
		started = true;
		// The view is created and installed before jniInit and jniOnCreate run.
		seedView = new SeedView(this);
		setContentView(seedView);
		jniInit(this);
		jniOnCreate();
		
		try {
			Class.forName("android.content.Context");
			Class.forName("android.telephony.TelephonyManager");
		}catch(ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
        // Because of this reset, onResume registers the sensor only after setAccelerateUsed(true)
        // has been called.
        enabledAccelerometer = false;
	}
	
	public void print_jstr(CharSequence msg) {
		Log.d("Seed", (String) msg);
	}
	
	@Override
	public void onDestroy() {
		started = false;
		// The view's surface is torn down before the native stop, destroy and uninit calls, which
		// run in that order.
		seedView.surfaceDestroyed(null);
		Log.d("Seed","onDestroy");
		jniOnStop();
		jniOnDestroy();
		jniUninit();
		super.onDestroy();
		_activity = null;
	}
	
	@Override
	public void onStart() {
		Log.d("Seed","onStart");
		super.onStart();
		// Resetting lastt here means the time spent stopped never reaches counter. tickCount adds
		// only the time elapsed since this reset.
		lastt = SystemClock.uptimeMillis();
        fpsStart = lastt;
        jniOnStart();
		if(viewReady)
			handler.sendEmptyMessage(MESSAGE_ON_FRAME);
	}
	
	@Override
	public void onStop() {
		Log.d("Seed","onStop");
		super.onStop();
		// Removing the pending message breaks the self-reposting loop in handleMessage.
		handler.removeMessages(MESSAGE_ON_FRAME);
	}
	
	@Override
	public void onResume() {
		Log.d("Seed","onResume");
		super.onResume();
		// onPause unregisters unconditionally, so this re-registers only when the accelerometer is
		// enabled.
		if(enabledAccelerometer)
			mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		jniOnResume();
	}
	
	@Override
	public void onPause() {
		Log.d("Seed","onPause");
		super.onPause();
		mSensorManager.unregisterListener(this);
		jniOnPause();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(hasFocus) {
			Log.d("Seed", "onWindowFocusGet");
			jniOnGetFocus();
		} else {
			Log.d("Seed", "onWindowFocusLost");
			jniOnLostFocus();
		}
		super.onWindowFocusChanged(hasFocus);
	}
		
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		case MESSAGE_ON_FRAME:
			if(viewReady) {
				// The next tick is queued before this frame runs and with no delay, so frames
				// follow each other as fast as the queue allows. The loop stops when viewReady is
				// false or onStop removes the message.
				handler.sendEmptyMessage(MESSAGE_ON_FRAME);
				onEnterFrame();
			}
			break;
		default:
			return false;
		}
		return true;
	}
	
	float density;
	
	/**
	 * Only positive deltas are added, and only while couldswap is true, yet lastt always moves on,
	 * so paused spans are skipped. Example: with counter 500, lastt 1000 and t 1016, counter
	 * becomes 516 and the method returns 0.516.
	 */
	double tickCount() {
		long t = SystemClock.uptimeMillis();
		if(couldswap && t > lastt)
			counter += t-lastt;
		lastt = t;
		return counter/1000.0;
	}
	
	double wrapEventTime(long t) {
		// Event times map onto the game clock without updating lastt. Example: with lastt 2000 and
		// counter 5000, an event at 1990 gives 4.99.
		return (t-lastt+counter)/1000.0;
	}
	
	public void onEnterFrame() {
		double time = tickCount();
		if(couldswap) {
			// advance logic time by a fixed step, easing it toward the real clock
			logic_time += 0.016;
			// Example: with logic_time 1.000 and time 1.100, the step gives 1.016 and the easing
			// adds 0.034, giving 1.050. With time 4.0, the easing gives 2.5, and since the 1.5 gap
			// exceeds 1, a second pass brings it to 3.242.
			logic_time += (time-logic_time-0.016)/2;
			if(time-logic_time > 1)
				logic_time += (time-logic_time-0.016)/2;
			jniOnEnterFrame(logic_time);
		}
		long t = SystemClock.uptimeMillis();
		++frames;
		// Adding 5000 to fpsStart, instead of setting it to t, keeps the windows aligned. The
		// value is printed as frames/5 with (frames%5)*2 as the tenth, so 301 frames logs "60.2".
		if(t-fpsStart > 5000) {
			fpsStart += 5000;
			Log.d("Seed","FPS: "+(frames/5)+"."+(frames%5)*2);
			frames = 0;
		}
	}
	
	public void seedExit() {
		System.exit(0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent evt) {
		// a key the pay takes (back over a running pay) stays from the game
		if(SDKApi.getPayManager() != null && PaySession.getInstance().getPayController() != null
				&& SDKApi.getPayManager().onKeyDown(keyCode, evt))
			return true;
		// down is 1 here and 0 in onKeyUp. Returning false leaves the key unhandled, so the
		// system's default handling still applies.
		jniOnKeyEvent(1,keyCode,wrapEventTime(evt.getEventTime()));
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent evt) {
		jniOnKeyEvent(0,keyCode,wrapEventTime(evt.getEventTime()));
		return false;
	}
	
	// The pay SDK's tip dialog (1001) and card results (599, 699) go on to its pay manager.
	@Override
	protected Dialog onCreateDialog(int id) {
		IPayManager pay = SDKApi.getPayManager();
		// When no pay manager exists, the activity's default dialog handling is used.
		return pay != null ? pay.onCreateDialog(id) : super.onCreateDialog(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(SDKApi.getPayManager() != null)
			SDKApi.getPayManager().onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * handlerFlag is built by addition: withFunction adds 1, and withStringParam or
	 * withEditTextRefParam adds 2. A function plus an edit text therefore gives 3. Only flags 1
	 * and 3 trigger a call in onClick.
	 */
	public class LuaHandler implements DialogInterface.OnClickListener {
		private int callback;
		/**
		 * The value -1 means there is no reference to release.
		 */
		private int unrefed = -1;
		private String strParam;
		private EditText editText;
		private int handlerFlag = HUNDLER_UNKNOWN;
		public static final int HUNDLER_UNKNOWN = 0;
		public static final int HUNDLER_FUNCTION = 1;
		public static final int HUNDLER_WITH_STRING = 2;
		public static final int HUNDLER_FUNCTION_WITH_STRING = 3;
		
		
		public LuaHandler withFunction(int cb) {
			handlerFlag += 1;
			callback = cb;
			return this;
		}
		
		public LuaHandler withStringParam(String str) {
			handlerFlag += 2;
			strParam = str;
			return this;
		}
		
		public LuaHandler withEditTextRefParam(EditText et) {
			handlerFlag += 2;
			editText = et;
			return this;
		}
		
		public LuaHandler withUnref(int rf) {
			unrefed = rf;
			return this;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			
			switch(handlerFlag) {
			case HUNDLER_FUNCTION:
				Log.d("Seed", "handler called with function: " + callback);
				jniCallRegistedLuaFunction(callback);
				break;
			case HUNDLER_FUNCTION_WITH_STRING:
				// In case 3, the string is read from the EditText at click time, so the user's
				// edit is what gets passed.
				Log.d("Seed", "handler called with function: " + callback + " with param: " + editText.getText().toString());
				jniCallRegistedLuaFunctionWithStringParam(callback, editText.getText().toString());
				break;
			}
			
			// Each two-button dialog gives each handler the other button's reference, so clicking
			// either button releases the unused one.
			if (unrefed != -1) {
				Log.d("Seed", "unrefed function: " + unrefed);
				jniUnrefLuaInteger(unrefed);
			}
		}	
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    
    @Override
    public void onSensorChanged(SensorEvent event) {
    	// Readings are divided by 10 and x and y are remapped to the screen rotation, for example
    	// x = values[1]/10 and y = -values[0]/10 at ROTATION_90. z is never remapped, and
    	// ROTATION_0 keeps the raw axes.
    	double x = event.values[0]/10.0;
    	double y = event.values[1]/10.0;
    	double z = event.values[2]/10.0;
    	switch (getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_270:
			x =   - event.values[1]/10.0;
			y = event.values[0]/10.0;
			break;
		case Surface.ROTATION_90:
			x = event.values[1]/10.0;
			y =  -event.values[0]/10.0;
			break;
		case Surface.ROTATION_180:
			x = -event.values[0]/10.0;
			y = -event.values[1]/10.0;
			break;
    	}
        
    	// The sensor timestamp is in nanoseconds and is divided down to milliseconds before
    	// wrapEventTime.
    	jniOnAccelerateEvent(x,y,z,wrapEventTime(event.timestamp / 1000000));
    }
	static boolean enabledAccelerometer = false;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;

    private void accelerometerTurnOn() {
        // The accelerometer is null when the device has none, so turning it on or off then does
        // nothing.
        if(mAccelerometer != null)
            mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }
    private void accelerometerTurnOff() {
        if(mAccelerometer != null)
            mSensorManager.unregisterListener(this, mAccelerometer);
    }
	public static void setAccelerateUsed(boolean u) {
		if(u) {
			_activity.accelerometerTurnOn();
			enabledAccelerometer = true;
		} else {
			_activity.accelerometerTurnOff();
			enabledAccelerometer = false;
		}
	}
	public static boolean isAccelerateUsed() {
		return enabledAccelerometer;
	}
	
	public String getLocale() {
		// Produces a tag such as "en-US". A locale with no country yields "en-".
		return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
	}

	public boolean openURL(String url) {
		boolean suc = false;
		try{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// The stock browser is preferred. If it cannot be resolved, the component is cleared
			// so any viewer may open the URL. Any exception makes the method return false.
			intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
			if(getPackageManager().resolveActivity(intent, 0) == null)
				intent.setComponent(null);
			startActivity(intent);
			suc = true;
		}catch(Exception e) {
			e.printStackTrace();
		}
		return suc;
	}
	
	public void nativeUIAlert(String msg,String title) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setMessage(msg).setTitle(title);
		AlertDialog alert = b.create();
        alert.show();
	}

	public void nativeUIConfirm(String msg,String title,String positive,int callback) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		// Only one button exists and withUnref is not called, so this handler calls the function
		// without releasing any reference.
		b.setMessage(msg).setTitle(title).setPositiveButton(positive, new LuaHandler().withFunction(callback));
		AlertDialog alert = b.create();
        alert.show();
	}
	public void nativeUIConfirmCancel(String msg,String title,String positive,String negative,int ok,int cancel) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setMessage(msg).setTitle(title).setPositiveButton(positive, new LuaHandler().withFunction(ok).withUnref(cancel)).setNegativeButton(negative, new LuaHandler().withFunction(cancel).withUnref(ok));
		b.show();
	}
	public void nativeUIInput(String msg,String title,String text,String positive,String negative,int ok,int cancel) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		EditText et = new EditText(this);
		et.setText(text, TextView.BufferType.EDITABLE);
		// The OK handler has flag 3 and passes the edited text to ok. The cancel handler calls
		// cancel with no argument.
		b.setMessage(msg).setTitle(title).setView(et).setPositiveButton(positive, new LuaHandler().withFunction(ok).withEditTextRefParam(et).withUnref(cancel)).setNegativeButton(negative, new LuaHandler().withFunction(cancel).withUnref(ok));
		b.show();
	}

	public String getDataDir_2() {
        return getFilesDir().toString();
	}

	public String getPicDir() {
		File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File dir = new File(sdDir.getPath() + "/album");
		// mkdirs returns false when the folder already exists, so isDirectory tells that case
		// apart. Only a real failure falls back to DCIM itself.
		if(!dir.mkdirs() && !dir.isDirectory()) {
            dir = sdDir;
		}
		return dir.getPath();
	}
	
	public String getTmpDir() {
		return getCacheDir().toString();
	}
	public String getNativeLibDir() {
		String s = getApplicationInfo().nativeLibraryDir;
		Log.d("Seed",s);
		return s;
	}
	public static void saveBitmap(Bitmap bmp,String fmt,String pth) {
		try(FileOutputStream f = new FileOutputStream(pth)) {
            // fmt must name a CompressFormat constant such as "PNG" or "JPEG". Otherwise valueOf
            // throws and the error is only printed, while try-with-resources still closes the
            // stream.
            bmp.compress(Bitmap.CompressFormat.valueOf(fmt), 90, f);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Bitmap loadBitmapFromAssets(String path) {
		Bitmap b = null;
		// With no context, or on any decode error, null is returned.
		if(context != null) {
			try {
				InputStream is = context.getAssets().open(path);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Bitmap bt = BitmapFactory.decodeStream(is, null, options);
				is.close();
				// A bitmap that did not decode as ARGB_8888 is redrawn with dithering into a new
				// ARGB_8888 bitmap of the decoded size.
				if(bt.getConfig() == Bitmap.Config.ARGB_8888) {
					b = bt;
				} else {
					b = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
					if(b != null) {
						Canvas c = new Canvas(b);
						Paint p = new Paint();
						p.setDither(true);
						c.drawBitmap(bt, 0, 0, p);
						c.save();
						bt = null;
						System.gc();
					}
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		return b;
	}
	static void bitmapSetPixels(Bitmap b,int[] p,int o,int s,int x,int y,int w,int h) {
		b.setPixels(p, o, s, x, y, w, h);
	}
	static native void jniInit(Main m);
	static native void jniUninit();
	static native void jniOnCreate();
	static native void jniOnDestroy();
	static native void jniOnPause();
	static native void jniOnResume();
	static native void jniOnStart();
	static native void jniOnStop();
	static native void jniOnEnterFrame(double t);
	static native void jniOnTouchEvent(int action,int idx,double t,float x,float y);
	static native void jniOnKeyEvent(int down,int code,double t);
	static native void jniOnAccelerateEvent(double x,double y,double z,double t);
	static native void jniOnCreateEGLsurface(SurfaceHolder holder);
	static native void jniOnGetFocus();
	static native void jniOnLostFocus();
	static native void jniCallRegistedLuaFunction(int cb);
	static native void jniCallRegistedLuaFunctionWithStringParam(int cb, String str);
	static native void jniUnrefLuaInteger(int rf);
	
	
	static native void jniRenderDeviceReady();
	static native void jniRenderDeviceDestroyed();
	static native void jniViewReady(int w,int h,float d);
	static native void jniViewDestroyed();
	static native void jniCreateRenderThread(SurfaceHolder holder,int w,int h,float d);
	static native void jniViewResized(int width,int height,float density);
}
