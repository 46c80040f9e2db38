/*
 * Streams a file through MD5 in 8 KB chunks and formats the digest as fixed-width hex.
 */
package com.fentenix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileHasher {
	private FileHasher() {
	}

	/** The MD5 of the file's content, as 32 lowercase hex digits. */
	public static String hash(File file) throws IOException {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this checked exception is turned into an
			// unchecked one.
			throw new IllegalStateException(e);
		}
		byte[] buffer = new byte[8192];
		try (InputStream in = new FileInputStream(file)) {
			int n;
			while ((n = in.read(buffer)) != -1) {
				md5.update(buffer, 0, n);
			}
		}
		// Signum 1 keeps the digest bytes non-negative, and %032x puts back the leading zeros that
		// BigInteger drops, so a digest starting 0x0f still gives 32 digits rather than 31.
		return String.format("%032x", new BigInteger(1, md5.digest()));
	}
}
