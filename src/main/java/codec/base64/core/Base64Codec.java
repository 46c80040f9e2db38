package codec.base64.core;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Base64 of UTF-8 text. */
public final class Base64Codec {
	private Base64Codec() {
	}

	public static String encode(String text) {
		return text == null ? null : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/** The text, or null when the input is null or not base64; line breaks are ignored. */
	public static String decode(String base64) {
		if (base64 == null) {
			return null;
		}
		try {
			return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
