package com.alsatro.seed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The program's start (README): launches the launcher activity Main under Robolectric and does the
 * host's part only: the lifecycle, the surface, a few frames. The engine stand-in prints what it
 * receives ("engine: ..."). Not part of the default test run; run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		ViewGroup content = main.findViewById(android.R.id.content);
		for(int i = 0; i < content.getChildCount(); ++i) {
			View v = content.getChildAt(i);
			System.out.println("screen: " + v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight());
		}
		Main.seedView.surfaceCreated(Main.seedView.getHolder());
		Main.seedView.surfaceChanged(Main.seedView.getHolder(), 0, content.getWidth(), content.getHeight());
		for(int i = 0; i < 3; ++i)
			shadowOf(Looper.getMainLooper()).runOneTask();
		controller.pause().stop().destroy();
	}
}
