/*
 * Prints what a start looks like rather than asserting it: each step's result goes to standard
 * output, and only a timeout inside PayTestSupport can fail the run.
 */
package com.alsatro.seed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatro.fentenix.PayTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README): starts the pay-server stand-in, launches the launcher activity Main under
 * Robolectric and does the host's part: the lifecycle, the surface, a few frames; then the game's two pay
 * calls (fentenix_init, fentenix_Pay) with values from the command line (-Dwaresid, -Dprice); it prints
 * the cashier page's texts, leaves the pay with the back key, and the Lua callback shows in the engine
 * stand-in's lines ("engine: ..."). Not part of the default test run; run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		PayTestSupport game = new PayTestSupport();
		Main main = Main.getActivity();
		ViewGroup content = main.findViewById(android.R.id.content);
		for(int i = 0; i < content.getChildCount(); ++i) {
			View v = content.getChildAt(i);
			// Prints each content view's class and size as Robolectric laid it out.
			System.out.println("screen: " + v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight());
		}
		Main.seedView.surfaceCreated(Main.seedView.getHolder());
		Main.seedView.surfaceChanged(Main.seedView.getHolder(), 0, content.getWidth(), content.getHeight());
		// Running three main-looper tasks lets a few frames reach the engine before the surface is
		// destroyed.
		for(int i = 0; i < 3; ++i)
			shadowOf(Looper.getMainLooper()).runOneTask();
		Main.seedView.surfaceDestroyed(null);

		// Integer.getInteger falls back to ware 1 and price 100 when -Dwaresid or -Dprice is
		// absent or not a number.
		game.pay(Integer.getInteger("waresid", 1), Integer.getInteger("price", 100));
		System.out.println("cashier: " + game.texts());
		game.leave();
		System.out.println("lua callback: " + game.result());
		game.stop();
	}
}
