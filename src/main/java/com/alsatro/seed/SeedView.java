package com.alsatro.seed;

import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SeedView extends SurfaceView implements SurfaceHolder.Callback {
	private final Main main;
	private boolean renderThreadCreated = false;

	public SeedView(Main main) {
		super(main);
		this.main = main;
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Main.jniOnCreateEGLsurface(holder);
		Main.jniRenderDeviceReady();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if(renderThreadCreated) {
			Main.jniViewResized(width, height, main.density);
			return;
		}
		renderThreadCreated = true;
		Main.jniCreateRenderThread(holder, width, height, main.density);
		Main.jniViewReady(width, height, main.density);
		main.viewReady = true;
		main.handler.sendEmptyMessage(Main.MESSAGE_ON_FRAME);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if(!renderThreadCreated)
			return;
		renderThreadCreated = false;
		main.viewReady = false;
		main.handler.removeMessages(Main.MESSAGE_ON_FRAME);
		Main.jniRenderDeviceDestroyed();
		Main.jniViewDestroyed();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		double t = main.wrapEventTime(event.getEventTime());
		for(int i = 0; i < event.getPointerCount(); ++i) {
			if((action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) && i != event.getActionIndex())
				continue;
			Main.jniOnTouchEvent(action, event.getPointerId(i), t, event.getX(i), event.getY(i));
		}
		return true;
	}
}
