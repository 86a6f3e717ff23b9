package org;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Holds only static helpers. baseContext is always null.
 */
public class google extends Activity {

	public final Context baseContext = null;

	/**
	 * Shows the same long toast five times in a row.
	 */
	public static void showPromoToasts(Context context) {
		Toast.makeText(context, "a示例站独家发布，请登录portal.example", Toast.LENGTH_LONG).show();
		Toast.makeText(context, "a示例站独家发布，请登录portal.example", Toast.LENGTH_LONG).show();
		Toast.makeText(context, "a示例站独家发布，请登录portal.example", Toast.LENGTH_LONG).show();
		Toast.makeText(context, "a示例站独家发布，请登录portal.example", Toast.LENGTH_LONG).show();
		Toast.makeText(context, "a示例站独家发布，请登录portal.example", Toast.LENGTH_LONG).show();
	}

	/**
	 * Print a hexadecimal report of the checksum and signature entries of a
	 * file before and after recomputing the signature in memory. The file
	 * itself is not changed.
	 */
	public static void printChecksumReport(String filename, Context c) {
		// Every failure only prints "File input error". This includes a missing file and a file
		// shorter than 32 bytes.
		try {
			File file = new File(filename);

			// Open the file and copy the entire contents in a local byte array
			byte[] md = getBytesFromFile(file);

			// Print the checksum field before computation
			System.out.print("\nOriginal Checksum: ");
			// Runs once, for i = 8. Bytes 8–11 are printed in reverse as a little-endian value, so
			// bytes 78 56 34 12 print 0x12345678.
			for (int i = 8; i < 12; i += 4)
				System.out.printf("0x%02X%02X%02X%02X ", md[i + 3], md[i + 2], md[i + 1], md[i]);

			// Print the signature before computation
			System.out.print("\nOriginal Signature: 0x");
			// Five groups of four bytes, 12 through 31, printed in file order: the 20-byte
			// signature.
			for (int i = 12; i < 32; i += 4)
				System.out.printf("%02X%02X%02X%02X ", md[i], md[i + 1], md[i + 2], md[i + 3]);

			// Compute the new signature
			calcSignature(md);

			// Print the checksum field again
			System.out.print("\n\nNew Checksum: ");
			for (int i = 8; i < 12; i += 4)
				System.out.printf("0x%02X%02X%02X%02X ", md[i + 3], md[i + 2], md[i + 1], md[i]);

			// Print the newly computed signature
			System.out.print("\nNew Signature: 0x");
			for (int i = 12; i < 32; i += 4)
				System.out.printf("%02X%02X%02X%02X ", md[i], md[i + 1], md[i + 2], md[i + 3]);
		} catch (Exception ex) {
			System.err.println("File input error");
		}
	}

	/**
	 * Write the SHA-1 digest of the bytes from offset 32 on into bytes 12 to 31
	 */
	public static void calcSignature(byte[] bytes) {
		// Requires at least 32 bytes. The digest covers only bytes 32 onward, so it never includes
		// its own field or the checksum. A SHA-1 digest is exactly 20 bytes and fills 12–31.
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e); // unexpected
		}
		digest.update(bytes, 32, bytes.length - 32);
		try {
			int offset = 12;
			int amt = digest.digest(bytes, offset, 20);
			if (amt != 20)
				throw new RuntimeException("unexpected digest write:" + amt + "bytes");
		} catch (DigestException e) {
			throw new RuntimeException(e); // unexpected
		}
	}

	/**
	 * Print a hexadecimal report of the checksum and signature entries of a
	 * file before and after recomputing the signature in memory. The file
	 * itself is not changed.
	 */
	public static void printSignatureReport(String filename, Context c) {
		try {
			File file = new File(filename);

			// Open the file and copy the entire contents in a local byte array
			byte[] md = getBytesFromFile(file);

			// Print the checksum field before update
			System.out.print("\nOriginal Checksum: ");
			for (int i = 8; i < 12; i += 4)
				System.out.printf("0x%02X%02X%02X%02X ", md[i + 3], md[i + 2], md[i + 1], md[i]);

			// Print the signature before update
			System.out.print("\nOriginal Signature: 0x");
			for (int i = 12; i < 32; i += 4)
				System.out.printf("%02X%02X%02X%02X ", md[i], md[i + 1], md[i + 2], md[i + 3]);
			calcSignature(md);

			// Print the checksum field again
			System.out.print("\n\nNew Checksum: ");
			for (int i = 8; i < 12; i += 4)
				System.out.printf("0x%02X%02X%02X%02X ", md[i + 3], md[i + 2], md[i + 1], md[i]);

			// Print the newly computed signature
			System.out.print("\nNew Signature: 0x");
			for (int i = 12; i < 32; i += 4)
				System.out.printf("%02X%02X%02X%02X ", md[i], md[i + 1], md[i + 2], md[i + 3]);
		} catch (Exception ex) {
			System.err.println("File input error");
		}
	}

	/**
	 * Read the contents of a file and store them in a byte array
	 */
	public static byte[] readFileBytes(File file) throws IOException {
		// One read may return fewer bytes than asked, so the loop repeats until the array is full
		// or the stream ends (-1). A file that ends early then throws.
		try (InputStream is = new FileInputStream(file)) {

			// Get the size of the file
			long length = file.length();

			// Create the byte array to hold the data
			byte[] bytes = new byte[(int) length];

			// Read in the bytes
			int offset = 0;
			int numRead = 0;
			while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}

			// Ensure all the bytes have been read in
			if (offset < bytes.length) {
				throw new IOException("Could not completely read file " + file.getName());
			}

			// The stream is closed on leaving the block, also when a read throws
			return bytes;
		}
	}

	/**
	 * Read the contents of a file and store them in a byte array
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {
		try (InputStream is = new FileInputStream(file)) {

			// Get the size of the file
			long length = file.length();

			byte[] bytes = new byte[(int) length];

			// Read in the bytes
			int offset = 0;
			int numRead = 0;
			while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}

			// Ensure all the bytes have been read in
			if (offset < bytes.length) {
				throw new IOException("Could not completely read file " + file.getName());
			}

			// The stream is closed on leaving the block, also when a read throws
			return bytes;
		}
	}

	/**
	 * Performs the same in-place write as calcSignature: the SHA-1 of bytes 32 onward goes into
	 * bytes 12–31.
	 */
	private static void writeSignature(byte[] bytes) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e); // unexpected
		}

		digest.update(bytes, 32, bytes.length - 32);
		try {
			int offset = 12;
			int amt = digest.digest(bytes, offset, 20);
			if (amt != 20)
				throw new RuntimeException("unexpected digest write:" + amt + "bytes");
		} catch (DigestException e) {
			throw new RuntimeException(e); // unexpected
		}
	}
}
