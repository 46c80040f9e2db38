/*
 * Builds the backgrounds of clickable views in code. Most are a StateListDrawable with one
 * drawable for the pressed state and one for every other state. The charge image draws itself on a
 * canvas, and the arrow is a path scaled to its bounds.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;

/** Backgrounds of the clickable views, built in code; each shows when it is pressed. */
public final class ButtonBackgrounds {

	/** Clear behind link text, light blue while pressed. */
	public static Drawable createLinkBackground() {
		// The pressed drawable comes first; see pressable.
		return pressable(new ColorDrawable(0xffcfe3f5), new ColorDrawable(Color.TRANSPARENT));
	}

	/** The charge button: an orange tag with the word for charging on it. */
	public static Drawable createChargeImage() {
		// The text is read once, when the drawable is made, so a later text load doesn't change
		// it.
		final String word = StringResolver.getString("pay_charge");
		return new Drawable() {
			private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			@Override
			public void draw(Canvas canvas) {
				Rect bounds = getBounds();
				float h = bounds.height();
				paint.setColor(0xffff7800);
				// The corner radius and text size follow the height: at 48 pixels high the radius
				// is 12, the text 24 and the baseline 8 below the centre.
				canvas.drawRoundRect(new RectF(bounds), h / 4, h / 4, paint);
				paint.setColor(Color.WHITE);
				paint.setTextSize(h / 2);
				paint.setTextAlign(Paint.Align.CENTER);
				// The baseline is moved down by h/6 so that the text sits about halfway up.
				canvas.drawText(word, bounds.exactCenterX(), bounds.exactCenterY() + h / 6, paint);
			}

			@Override
			public void setAlpha(int alpha) {
				// Alpha and colour filter apply through the one paint used for both the tag and
				// the text.
				paint.setAlpha(alpha);
			}

			@Override
			public void setColorFilter(ColorFilter filter) {
				paint.setColorFilter(filter);
			}

			@Override
			public int getOpacity() {
				// Translucent because the rounded corners leave pixels clear.
				return PixelFormat.TRANSLUCENT;
			}
		};
	}

	/** A grey arrow pointing down, on the fee selector. */
	public static Drawable arrowBackground(Context context) {
		Path arrow = new Path();
		arrow.moveTo(0, 0);
		arrow.lineTo(2, 0);
		arrow.lineTo(1, 1);
		arrow.close();
		// The path is drawn in a 2×1 box that PathShape scales to the drawable's bounds, so the
		// arrow fills its width and height.
		ShapeDrawable shape = new ShapeDrawable(new PathShape(arrow, 2, 1));
		shape.getPaint().setColor(0xff78909c);
		return shape;
	}

	/** Light orange, darker while pressed, behind the brown pay text. */
	public static Drawable createPayButtonBackground(Context context) {
		float r = BackgroundFactory.dp(context, 6);
		// Pressed is the darker orange; normal is the lighter one.
		return pressable(BackgroundFactory.rounded(0xffffb300, r), BackgroundFactory.rounded(0xffffd54f, r));
	}

	/** Pale blue-grey, darker while pressed, behind the "more" text. */
	public static Drawable createMorePayBackground(Context context) {
		float r = BackgroundFactory.dp(context, 6);
		return pressable(BackgroundFactory.rounded(0xffb9d3e6, r), BackgroundFactory.rounded(0xffe1ecf4, r));
	}

	/** A white tile with a grey border, light blue while pressed. */
	public static Drawable getButtonBackground(Context context) {
		float r = BackgroundFactory.dp(context, 4);
		GradientDrawable normal = BackgroundFactory.rounded(Color.WHITE, r);
		normal.setStroke((int) BackgroundFactory.dp(context, 1), 0xffcfd8dc);
		// Only the normal tile has a border; the pressed one is filled light blue.
		return pressable(BackgroundFactory.rounded(0xffe3f0fa, r), normal);
	}

	/**
	 * StateListDrawable uses the first state that matches, and the empty set matches every state,
	 * so the pressed state must be added first.
	 */
	private static Drawable pressable(Drawable pressed, Drawable normal) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[0], normal);
		return states;
	}
}
