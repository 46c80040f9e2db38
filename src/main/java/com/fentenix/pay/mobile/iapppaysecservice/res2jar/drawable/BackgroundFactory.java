/*
 * Builds solid backgrounds with GradientDrawable, with sizes given in dp and converted to pixels
 * for the context's screen. rounded and dp are also used by ButtonBackgrounds.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

/** Backgrounds of panels, tabs and tags, built in code. */
public final class BackgroundFactory {

	/** The selected tab: light blue with rounded top corners; an unselected tab has none. */
	public static Drawable createTabBackground(Context context) {
		GradientDrawable tab = rounded(0xffcfe3f5, 0);
		float r = dp(context, 6);
		// Radii go in x,y pairs for top-left, top-right, bottom-right, bottom-left, so only the
		// top corners are rounded.
		tab.setCornerRadii(new float[] { r, r, r, r, 0, 0, 0, 0 });
		return tab;
	}

	/** A pale panel with a grey border and rounded corners. */
	public static Drawable createPanelBackground(Context context) {
		GradientDrawable panel = rounded(0xfff7f9fb, dp(context, 8));
		// The 1dp width is cut to an int: at density 1.5 it is 1 pixel, at density 2 it is 2.
		panel.setStroke((int) dp(context, 1), 0xffb0bec5);
		return panel;
	}

	/** An orange tag behind white text, as on the discount badges. */
	public static Drawable getTagBackground(Context context) {
		return rounded(0xffff7800, dp(context, 3));
	}

	static GradientDrawable rounded(int color, float radius) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(radius);
		return shape;
	}

	static float dp(Context context, float dp) {
		// 6dp at density 2 gives 12 pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
