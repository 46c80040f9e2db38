/*
 * Checks Base64Codec: UTF-8 text survives encode then decode, a CRLF inside the input is skipped,
 * and malformed or null input decodes to null.
 */
package codec.base64.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class Base64CodecTest {
	@Test
	public void utf8TextRoundTripsAndLineBreaksAreIgnored() {
		String json = "{\"PriceVersion\":3,\"Waresinfo\":[\"\u4e2d\u6587\"]}";
		assertEquals(json, Base64Codec.decode(Base64Codec.encode(json)));
		assertEquals("dGVybWluYWxfaGFyZF9mbGFn", Base64Codec.encode("terminal_hard_flag"));
		assertEquals("terminal_hard_flag", Base64Codec.decode("dGVybWluYWxf\r\naGFyZF9mbGFn"));
	}

	@Test
	public void notBase64GivesNull() {
		assertNull(Base64Codec.decode("abcde"));
		assertNull(Base64Codec.decode(null));
	}
}
