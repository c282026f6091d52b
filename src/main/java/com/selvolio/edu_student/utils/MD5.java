/*
 * Computes MD5 digests of strings, byte arrays, files and streams, returning raw 16-byte arrays or
 * 32-character lowercase hex. Every hexdigest overload calls the matching digest and then hex. The
 * file and stream variants share the chunked stream reader. Failures are swallowed and give null
 * instead of throwing.
 */
package com.selvolio.edu_student.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5 {
	public static String hexdigest(String text) {
		// Uses the platform default charset, so the hash of non-ASCII text can differ between
		// devices.
		return hexdigest(text.getBytes());
	}

	public static byte[] digest(String text) {
		return digest(text.getBytes());
	}

	public static String hexdigest(byte[] data) {
		return hex(digest(data));
	}

	public static byte[] digest(byte[] data) {
		byte[] digest = null;
		try {
			// If the MD5 algorithm is unavailable, the exception is swallowed and null is
			// returned.
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data);
			digest = md.digest();
		} catch (Exception e) {
		}
		return digest;
	}

	public static String hexdigest(File file) {
		return hex(digest(file));
	}

	public static byte[] digest(File file) {
		byte[] b = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The stream is closed in the finally block whether or not hashing succeeds.
			b = digest(in);
		} catch (FileNotFoundException e) {
			b = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e2) {
				}
			}
		}
		return b;
	}

	public static String hexdigest(InputStream in) {
		return hex(digest(in));
	}

	/**
	 * Reads in 512-byte chunks until read returns -1. The stream is closed here only on failure;
	 * on success the caller still owns it.
	 */
	public static byte[] digest(InputStream in) {
		byte[] b = new byte[512];
		byte[] digest = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			int r = 0;
			while ((r = in.read(b)) != -1) {
				md.update(b, 0, r);
			}
			digest = md.digest();
		} catch (Exception e) {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e1) {
				}
			}
			digest = null;
		}
		return digest;
	}

	private static String hex(byte[] b) {
		String hex = null;
		char[] raw = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
				'b', 'c', 'd', 'e', 'f' };
		try {
			char[] c = new char[32];
			for (int i = 0, j = 0; i < 16; i++) {
				byte k = b[i];
				// Each byte becomes two chars, high nibble first, so 0xA3 gives "a3". The unsigned
				// shift plus the mask keeps negative bytes in range 0..15.
				c[j++] = raw[(k >>> 4) & 0xf];
				c[j++] = raw[k & 0xf];
			}
			hex = new String(c);
		} catch (Exception e) {
			hex = null;
		}
		return hex;
	}

}
