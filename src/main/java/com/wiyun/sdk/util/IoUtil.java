/*
 * Small stream, file and text helpers; readString builds on readBytes, and neither closes the
 * stream it is given.
 */
package com.wiyun.sdk.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class IoUtil {

	public static byte[] readBytes(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	/** The stream's text (UTF-8); empty when it cannot be read. */
	public static String readString(InputStream in) {
		try {
			return new String(readBytes(in), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	public static void writeFile(File file, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/** The text between <name> and </name> in s, or null when s has no such element. */
	public static String extractValue(String s, String name) {
		int start = s.indexOf("<" + name + ">");
		int end = s.indexOf("</" + name + ">");
		if (start < 0 || end < start) {
			return null;
		}
		// The substring starts after the opening tag's name and its two brackets: for "<a>1</a>"
		// and "a", start 0 and end 4 give substring(3, 4), which is "1".
		return s.substring(start + name.length() + 2, end);
	}

	/** s as a URL-encoded (UTF-8) form value. */
	public static String encode(String s) {
		// URLEncoder turns spaces into "+" and other unsafe characters into %XX escapes of their
		// UTF-8 bytes.
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
