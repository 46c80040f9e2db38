package com.fentenix.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileHasherTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void hashIsTheMd5OfTheContent() throws Exception {
		File file = dir.newFile("app.apk");
		Files.write(file.toPath(), "abc".getBytes("UTF-8"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", FileHasher.hash(file));
		Files.write(file.toPath(), new byte[100000]);
		assertEquals("0019d23bef56a136a1891211d7007f6f", FileHasher.hash(file)); // more than one read
	}
}
