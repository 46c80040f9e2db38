/*
 * Looks up texts, view ids and images by name, all in static tables shared across the process. The
 * text table is loaded when the class is initialised. Images are read from resources on first use
 * and their bytes cached. load adds entries to the same tables, replacing entries of the same
 * name. init only stores the application context, which only getZipPath needs.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The SDK's texts, view ids and named images, all looked up by name. Texts come from the key=text
 * table strings.properties and images from drawable/NAME.png, both shipped as resources of this
 * package; a resource zip (getZipPath), once unzipped, replaces the entries it holds. The lookups
 * are static: init returns the resolver only so that calls can be chained after it.
 */
public final class StringResolver {
	/**
	 * The one instance init returns; it carries no state.
	 */
	private static final StringResolver INSTANCE = new StringResolver();
	/**
	 * Shared by every caller; a later load replaces keys of the same name.
	 */
	private static final Properties texts = new Properties();
	private static final HashMap<String, Integer> ids = new HashMap<String, Integer>();
	/**
	 * PNG bytes by name without ".png"; a Hashtable, so single puts and gets are synchronized.
	 */
	private static final Hashtable<String, byte[]> images = new Hashtable<String, byte[]>();
	// Ids are handed out from here on, clear of the 0x7f... ids that aapt gives.
	private static int nextId = 0x00100000;
	/**
	 * Null until init runs.
	 */
	private static Context context;

	static {
		try {
			// A missing or unreadable table makes class initialisation fail with
			// IllegalStateException.
			load("strings.properties", StringResolver.class.getResourceAsStream("strings.properties"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private StringResolver() {
	}

	/** Keeps the application context, whose files folder holds the resource zip. */
	public static StringResolver init(Context ctx) {
		context = ctx.getApplicationContext();
		return INSTANCE;
	}

	/**
	 * The text of key, formatted with args when there are any; a key the table lacks comes back
	 * as itself, so the missing text shows by its name.
	 */
	public static String getString(String key, Object... args) {
		String text = texts.getProperty(key);
		if (text == null) {
			return key;
		}
		// Only formatted when args are given, so text with a literal % shows unchanged without
		// them; text "Paid %d" with args 5 gives "Paid 5".
		return args.length == 0 ? text : String.format(text, args);
	}

	/** One id per name, the same for every caller, for views built in code. */
	public static synchronized int getId(String name) {
		// Synchronized, so two threads asking for a new name cannot take the same number.
		Integer id = ids.get(name);
		if (id == null) {
			id = Integer.valueOf(nextId++);
			ids.put(name, id);
		}
		return id.intValue();
	}

	/** A new drawable of the named image, or null if there is none. */
	public static Drawable getDrawable(String name) {
		byte[] png = images.get(name);
		if (png == null) {
			// A name neither loaded nor shipped gives null and caches nothing, so it is looked up
			// again next time.
			InputStream in = StringResolver.class.getResourceAsStream("drawable/" + name + ".png");
			if (in == null) {
				return null;
			}
			try {
				// load caches the bytes and closes the stream.
				load(name + ".png", in);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			png = images.get(name);
		}
		// Decoded anew each time, so callers never share a drawable's state.
		return Drawable.createFromStream(new ByteArrayInputStream(png), name);
	}

	/** Where a downloaded resource zip is kept. */
	public static String getZipPath() {
		// Throws NullPointerException if init has not run.
		return new File(context.getFilesDir(), "pay_res.zip").getPath();
	}

	/** Takes in one resource file: the text table (its keys replace those loaded before) or a PNG. */
	public static void load(String fileName, InputStream in) throws IOException {
		try {
			if (fileName.endsWith(".properties")) {
				// Properties.load adds keys to the table; keys not in this file keep their values.
				texts.load(new InputStreamReader(in, "UTF-8"));
			} else if (fileName.endsWith(".png")) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				// The stored name drops ".png": "logo.png" is kept as "logo", the name getDrawable
				// is called with.
				images.put(fileName.substring(0, fileName.length() - 4), out.toByteArray());
			}
		} finally {
			// Closed in every case, also for files of other types, which are ignored.
			in.close();
		}
	}
}
