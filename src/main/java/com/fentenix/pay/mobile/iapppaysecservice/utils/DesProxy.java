/*
 * Implements the protocol's crypto with the JDK's standard providers: MD5 digests, DESede in ECB
 * or CBC, and RSA wrapping of a fresh device key. Every cipher call funnels into desede, which
 * stretches key and IV strings to fixed byte lengths with repeat and hex-encodes results; the
 * seq-based calls first map a seq to a built-in key through localKey. All fields are final and
 * each call builds its own Cipher, so calls need no order and may run on any thread.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The payment protocol's digests, ciphers and signs. The rules, for the client and a server alike:
 * <ul>
 * <li>Text is UTF-8. Every cipher text and sign is lowercase hex; decoding takes either case and ignores
 * surrounding spaces. A null or undecodable input or an unknown seq gives null; a wrong key, null or other text.</li>
 * <li>{@code digest(s)} = hex(MD5(s)).</li>
 * <li>A key string becomes a DESede key as its UTF-8 bytes repeated to 24 bytes (8 chars = DES, 24 chars =
 * 3DES; DES ignores each byte's lowest bit); an IV string becomes its UTF-8 bytes repeated to 8 bytes.</li>
 * <li>{@code encrypt/decrypt(text, key)} and {@code signWithKey(digest, key)}: DESede/ECB/PKCS5Padding.</li>
 * <li>{@code encryptWithKey(text, key, iv)} and {@code signWithSessionKey(digest, key, iv)}:
 * DESede/CBC/PKCS5Padding; {@code decryptWithKey(sign, key, iv)} is their inverse.</li>
 * <li>{@code encryptBySeq/decryptBySeq(text, seq)}: the ECB cipher under the built-in key {@code LOCAL_KEYS[seq]};
 * {@code encrypt(text)} is {@code encryptBySeq(text, currentKeySeq())}; {@code deriveSign(sign, i)} is
 * {@code decryptBySeq(sign, i)}, so a server signs with {@code encryptBySeq(digest(body), i)}, i from 0 to the
 * device's key seq.</li>
 * <li>Device registration: {@link #getKeyProvider()} makes the device's secret keyA (24 chars, a 3DES key) and
 * its keyB (8 chars, an IV, sent in the clear); {@code getPair()} = hex(RSA/ECB/PKCS1Padding of keyA under the
 * public key {@code getRsaKeyId()} = 1). The server unwraps keyA with the private key (in the tests:
 * {@code PayServer.RSA_PRIVATE_KEY_1} of the pay-server stand-in); from then on both sides
 * use (keyA, keyB) as the (key, iv) of the CBC calls.</li>
 * </ul>
 */
public final class DesProxy {
	/** The built-in DESede keys, by seq; the last is the current one. */
	private static final String[] LOCAL_KEYS = {
			"xq4yzIiSwR044KjtN6hXgeq2",
			"y0946OzwYAV0434XnwnDImTf",
			"XirFLT47mPgvgYTQxLwhV0mk",
	};
	/** The kind of the built-in keys, as sent to the server: 3 = DESede. */
	private static final int KEY_TYPE_DESEDE = 3;
	/**
	 * Reported by getRsaKeyId; it must name the key in RSA_PUBLIC_KEY below.
	 */
	private static final int RSA_KEY_ID = 1;
	/** RSA-1024 public key number 1, X.509, base64; the server holds its private key. */
	private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsspu/eFGe2NWYVZh14fgCOMcRNKf8qFnA"
			+ "vktzt7lsenbe20Nlkiv4RU2s7bWg8Ha1zbtvBtepONG2ZqRKJneRdXiwqZGEFefNyYUgGoDjl70TPuXJF9A19t3/J3jHNrU2UQ/0"
			+ "Qd2TmeX/rEicsYLWO0IL2iTQPZqCriF1ujqQKwIDAQAB";
	/**
	 * With three built-in keys the current seq is 2; appending a key moves encrypt(text) to it,
	 * while older seqs still decrypt.
	 */
	private static final DesKeyInfo KEY_INFO = new DesKeyInfo(LOCAL_KEYS.length - 1, KEY_TYPE_DESEDE);

	private DesProxy() {
	}

	/** The built-in keys the device holds: the current seq and their kind. */
	public static final class DesKeyInfo {
		private final int keySeq;
		private final int keyType;

		DesKeyInfo(int keySeq, int keyType) {
			this.keySeq = keySeq;
			this.keyType = keyType;
		}

		public int getKeySeq() {
			return keySeq;
		}

		public int getKeyType() {
			return keyType;
		}
	}

	/** A device's fresh keys for registration: keyA stays secret (sent only RSA-wrapped as the pair), keyB is sent. */
	public static final class DesKeyProvider {
		private final String keyA;
		private final String keyB;
		private final String pair;

		DesKeyProvider(String keyA, String keyB, String pair) {
			this.keyA = keyA;
			this.keyB = keyB;
			this.pair = pair;
		}

		public String getKeyA() {
			return keyA;
		}

		public String getKeyB() {
			return keyB;
		}

		public String getPair() {
			return pair;
		}
	}

	/**
	 * Any non-null text gives 32 lowercase hex chars; MD5 must exist on every Java platform, so
	 * the catch only converts the checked exception.
	 */
	public static String digest(String text) {
		if (text == null) {
			return null;
		}
		try {
			return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * PKCS5 padding always adds 1 to 8 bytes, so a 32-char digest (32 bytes) becomes 40 bytes, 80
	 * hex chars.
	 */
	public static String encrypt(String text, String key) {
		return desede(Cipher.ENCRYPT_MODE, text, key, null);
	}

	/**
	 * A wrong key usually fails the padding check and gives null; when the padding happens to look
	 * valid the result is garbage, because new String replaces invalid UTF-8 rather than throwing.
	 */
	public static String decrypt(String cipherHex, String key) {
		return desede(Cipher.DECRYPT_MODE, cipherHex, key, null);
	}

	/**
	 * Output made here can be read back only with decryptBySeq at the same seq.
	 */
	public static String encrypt(String text) {
		return encryptBySeq(text, currentKeySeq());
	}

	public static String encryptBySeq(String text, int seq) {
		return encrypt(text, localKey(seq));
	}

	/**
	 * An out-of-range seq such as -1 or 3 makes localKey return null, which desede turns into a
	 * null result.
	 */
	public static String decryptBySeq(String cipherHex, int seq) {
		return decrypt(cipherHex, localKey(seq));
	}

	public static String encryptWithKey(String text, String key, String iv) {
		// A null iv returns null here instead of reaching desede, where a null iv would select
		// ECB.
		return iv == null ? null : desede(Cipher.ENCRYPT_MODE, text, key, iv);
	}

	public static String signWithSessionKey(String digest, String key, String iv) {
		// Only another name for the CBC encryption; both ends must use the same key and iv or
		// decryptWithKey fails.
		return encryptWithKey(digest, key, iv);
	}

	public static String signWithKey(String digest, String key) {
		return encrypt(digest, key);
	}

	/** The digest inside a sign made by signWithSessionKey. */
	public static String decryptWithKey(String sign, String key, String iv) {
		return iv == null ? null : desede(Cipher.DECRYPT_MODE, sign, key, iv);
	}

	/** The digest inside a sign made with the built-in key number signIndex. */
	public static String deriveSign(String sign, int signIndex) {
		return decryptBySeq(sign, signIndex);
	}

	public static int getRsaKeyId() {
		return RSA_KEY_ID;
	}

	public static int currentKeySeq() {
		return KEY_INFO.getKeySeq();
	}

	public static DesKeyInfo getKeyInfo() {
		return KEY_INFO;
	}

	public static DesKeyProvider getKeyProvider() {
		// Each call makes new random keys, so keyA, keyB and the pair from one provider must be
		// kept together; a second call's pair wraps a different keyA.
		String keyA = RandomUtil.randomString(24, 24);
		String keyB = RandomUtil.randomString(8, 8);
		try {
			PublicKey publicKey = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(RSA_PUBLIC_KEY)));
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.ENCRYPT_MODE, publicKey);
			// A 1024-bit RSA block is 128 bytes, so the pair is always 256 hex chars; PKCS1
			// padding makes it differ on each call even for the same keyA.
			return new DesKeyProvider(keyA, keyB, hex(rsa.doFinal(keyA.getBytes(StandardCharsets.UTF_8))));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String localKey(int seq) {
		return seq >= 0 && seq < LOCAL_KEYS.length ? LOCAL_KEYS[seq] : null;
	}

	/** DESede in ECB mode when iv is null, else in CBC mode; encrypts to hex, decrypts from hex. */
	private static String desede(int mode, String text, String key, String iv) {
		// Empty keys and IVs are refused here because repeat would take a remainder by zero
		// length; a null key comes from an out-of-range seq.
		if (text == null || key == null || key.isEmpty() || (iv != null && iv.isEmpty())) {
			return null;
		}
		try {
			// The key is stretched to 24 bytes: a 16-byte key gives bytes 0 to 15 then 0 to 7, so
			// the third DES key equals the first.
			SecretKeySpec secret = new SecretKeySpec(repeat(key, 24), "DESede");
			Cipher cipher;
			if (iv == null) {
				cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
				cipher.init(mode, secret);
			} else {
				cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
				// The IV is stretched to the 8-byte DES block: "abc" gives abcabcab.
				cipher.init(mode, secret, new IvParameterSpec(repeat(iv, 8)));
			}
			if (mode == Cipher.ENCRYPT_MODE) {
				return hex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
			}
			// trim drops surrounding spaces; unhex's IllegalArgumentException on odd length or a
			// non-hex char is caught below and gives null.
			return new String(cipher.doFinal(unhex(text.trim())), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	/** The UTF-8 bytes of s, repeated to length bytes. */
	private static byte[] repeat(String s, int length) {
		// s must be non-empty; bytes beyond length are ignored, so a key longer than 24 bytes uses
		// only its first 24.
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		byte[] out = new byte[length];
		for (int i = 0; i < length; i++) {
			out[i] = bytes[i % bytes.length];
		}
		return out;
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Shifting and masking take each byte's two nibbles, so the negative byte -93 (0xa3)
			// gives "a3", not a sign-extended value; forDigit yields lowercase.
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	private static byte[] unhex(String s) {
		if (s.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length");
		}
		byte[] out = new byte[s.length() / 2];
		for (int i = 0; i < out.length; i++) {
			// Character.digit accepts both cases and returns -1 for anything else, which the check
			// rejects: "A3" and "a3" both give 0xa3.
			int hi = Character.digit(s.charAt(2 * i), 16);
			int lo = Character.digit(s.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not hex: " + s);
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
