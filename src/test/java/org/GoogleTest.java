/*
 * Checks the google helpers against a dex-style header. The checksum is stored little-endian at
 * bytes 8 to 11, and the 20-byte signature field at 12 to 31 is the SHA-1 of everything from byte
 * 32 on. getBytesFromFile reads a file, calcSignature fills the signature field in place, and
 * printChecksumReport prints the stored and new values to stdout. Read failures go to stderr, one
 * line each. Toast output is counted through ShadowToast.
 */
package org;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleTest {

	/**
	 * Prints bytes from..to-1 as uppercase hex pairs, with a space after every fourth byte. For
	 * example, 0A 0B 0C 0D 0E gives "0A0B0C0D 0E", and a 20-byte range ends in a space.
	 */
	private static String hex(byte[] bytes, int from, int to) {
		StringBuilder text = new StringBuilder();
		for (int i = from; i < to; i++) {
			text.append(String.format("%02X", bytes[i])).append((i - from) % 4 == 3 ? " " : "");
		}
		return text.toString();
	}

	@Test
	public void helpersReportAndWriteTheSignature() throws Exception {
		// Filler of i*37 cut to a byte gives content that varies but is the same on every run.
		byte[] bytes = new byte[100];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 37);
		}
		// Written little-endian, these four bytes are what the report must show as 0x12345678.
		bytes[8] = 0x78;
		bytes[9] = 0x56;
		bytes[10] = 0x34;
		bytes[11] = 0x12;
		File file = File.createTempFile("dex", ".bin");
		Files.write(file.toPath(), bytes);
		assertArrayEquals(bytes, google.getBytesFromFile(file));

		// The expected signature is computed independently: SHA-1 over bytes 32 to 99.
		byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(bytes, 32, 100));
		byte[] signed = bytes.clone();
		google.calcSignature(signed);
		assertArrayEquals(sha1, Arrays.copyOfRange(signed, 12, 32));
		assertArrayEquals(Arrays.copyOfRange(bytes, 32, 100), Arrays.copyOfRange(signed, 32, 100));

		// stdout and stderr are captured, then restored in finally, so a failed assert does not
		// leave them redirected for later tests.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream(), errors = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		System.setErr(new PrintStream(errors, true, "UTF-8"));
		try {
			google.printChecksumReport(file.getPath(), null);
			String report = printed.toString("UTF-8");
			assertTrue(report.contains("Original Checksum: 0x12345678 "));
			assertTrue(report.contains("Original Signature: 0x" + hex(bytes, 12, 32)));
			assertTrue(report.contains("New Checksum: 0x12345678 "));
			assertTrue(report.contains("New Signature: 0x" + hex(sha1, 0, 20)));
			// Printing the report must leave the file on disk byte for byte unchanged.
			assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
			assertEquals("", errors.toString("UTF-8"));

			printed.reset();
			// A missing file prints nothing to stdout. It and the 20-byte file, which is too short
			// for the header, each add one error line.
			google.printChecksumReport(file.getPath() + ".missing", null);
			assertEquals("", printed.toString("UTF-8"));
			Files.write(file.toPath(), Arrays.copyOf(bytes, 20));
			google.printChecksumReport(file.getPath(), null);
			assertEquals("File input error\nFile input error\n", errors.toString("UTF-8").replace("\r", ""));
		} finally {
			System.setOut(out);
			System.setErr(err);
			file.delete();
		}

		// showPromoToasts must show exactly five toasts.
		google.showPromoToasts(RuntimeEnvironment.getApplication());
		assertEquals(5, ShadowToast.shownToastCount());
	}
}
