/*
 * Static file helpers: create folders, read whole files or streams as text, read and write JSON
 * files, and run a reversible byte-shifting text codec. readEncrypt works with the private toHex
 * and toBytes, which turn each byte into two capital letters and back. Readers return null or an
 * empty string on failure and log the error instead of throwing. Writers swallow exceptions in the
 * same way.
 */
package com.games.gp.sdks.utils;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileUtil {
	public static void sureDirExists(String dirPath){
		File f = new File(dirPath);
		if(!f.exists()){
			f.mkdirs();
		}
	}

	public static String getFileNameFromDownloadUrl(String urlStr){
		// Takes everything after the last slash. If there is no slash, lastIndexOf gives -1, so
		// the whole string is returned. A URL ending in "/", or with only blanks after the last
		// slash, gives null.
		String ret = urlStr.substring(urlStr.lastIndexOf("/") + 1);

		if(ret.trim().equals("")){
			return null;
		}else{
			return ret;
		}
	}


	public static String readFile(File file) {
		String content = null;
		FileInputStream fis = null;
		try {
			if (file.exists()) {
				fis = new FileInputStream(file);
				// The buffer is sized from available() and filled with a single read. The method
				// returns null if the file is missing or reading throws.
				final int length = fis.available();
				byte[] buffer = new byte[length];
				fis.read(buffer);
				content = new String(buffer, "UTF-8");
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return content;
	}

	public static String read(InputStream inputStream) {
		return read(inputStream, "UTF-8");
	}

	/**
	 * Reads in 1024-char chunks and trims the result, so leading and trailing whitespace in the
	 * stream is lost. On error it returns whatever was read so far. Closing the reader also closes
	 * the given stream.
	 */
	public static String read(InputStream inputStream, String charsetName) {
		StringBuffer sb = new StringBuffer();
		InputStreamReader in = null;
		try {
			in = new InputStreamReader(inputStream, charsetName);
			char[] c = new char[1024];
			int n = -1;
			while ((n = in.read(c)) != -1) {
				sb.append(c, 0, n);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}

		return sb.toString().trim();
	}

	/**
	 * Shifts each byte by one base-3 digit of change: temp%3 is the current digit, temp/3 moves to
	 * the next, and temp restarts from change once it reaches 0. A positive change adds the digits
	 * and returns letter pairs; a negative change reads str as letter pairs, subtracts, and
	 * returns a String in the platform charset. For example, change 5 has digits 2 and 1, so
	 * shifts run +2, +1, then +2 again.
	 */
	public static String readEncrypt(String str,int change) {
		if (TextUtils.isEmpty(str)) {
			return ("");
		}

		int c;
		boolean isOperate = false;
		if (change < 0) {
			isOperate = true;
			change = change * -1;
		}
		int temp = 0;
		byte[] bs = str.getBytes();
		if (isOperate) {
			bs = toBytes(str);
		}
		int bLen = bs.length;
		for (int i = 0; i < bLen; i++) {
			if (temp == 0)
				temp = change;
			c = (bs[i] + ((temp % 3) * (isOperate ? -1 : 1)));
			// Out-of-range results wrap by 255, not 256: 128 becomes -127 and -129 becomes 126.
			if (c > 127) {
				c = c - 255;
			} else if (c < -128) {
				c = c + 255;
			}

			bs[i] = (byte) c;
			temp = temp / 3;
		}

		if (isOperate) {
			return new String(bs);
		}

		return toHex(bs);
	}

	/**
	 * Uses two letters per byte; a lone trailing letter is skipped because the loop needs i+1 <
	 * length.
	 */
	private static byte[] toBytes(String Hex) {
		byte[] B1 = new byte[Hex.length() / 2];
		int i = 0;
		while (((i + 1) < Hex.length())) {
			String hexStr = (Hex.substring(i, i + 2));
			B1[i / 2] = (toByte(hexStr));
			i += 2;
		}

		return B1;
	}

	/**
	 * Reverses toHex: the first letter counts 26s, the second adds units, then 128 is taken off.
	 * For example, "EY" gives 4*26+24-128 = 0.
	 */
	private static byte toByte(String Hex) {
		int N = (Hex.charAt(0) - 'A') * 26;
		N += Hex.charAt(1) - 'A';
		N -= 128;
		return (byte) N;
	}

	private static String toHex(byte B) {
		// Moves the byte into 0..255 and writes it in base 26 as two capitals. Byte 0 gives N=128,
		// which becomes 'E','Y'; byte 127 gives 255, which becomes 'J','V'.
		int N = B + 128;

		return ("" + (char) ('A' + N / 26) + (char) ('A' + N % 26));
	}

	private static String toHex(byte[] B1) {
		String tmp = "";

		for (byte b : B1) {
			tmp += toHex(b);
		}

		return tmp;
	}

	/**
	 * Returns null when the file is missing or its content is not a JSON object.
	 */
	public static JSONObject readJSONObject(File file) {
		String content = null;
		FileInputStream fis = null;
		JSONObject json = null;
		try {
			if (file.exists()) {
				fis = new FileInputStream(file);
				final int length = fis.available();
				byte[] buffer = new byte[length];
				fis.read(buffer);
				content = new String(buffer, "UTF-8");
				fis.close();
				json = new JSONObject(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Same as readJSONObject but for an array, and it also logs the path and raw content.
	 */
	public static JSONArray readJSONArray(File file) {
		String content = null;
		FileInputStream fis = null;
		JSONArray json = null;
		try {
			if (file.exists()) {
				fis = new FileInputStream(file);
				final int length = fis.available();
				byte[] buffer = new byte[length];
				fis.read(buffer);
				content = new String(buffer, "UTF-8");
				Logger.i(file.getAbsolutePath() + " => " + content);
				fis.close();
				json = new JSONArray(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Creates the parent folders, then overwrites the file with the JSON text in the platform
	 * default charset; writeStream closes both streams after copying.
	 */
	public static void writeJSONObject(String resFile, JSONObject resJson) {
		try {
			File dist = new File(resFile);
			sureDirExists(dist.getParent());
			InputStream is = new ByteArrayInputStream(resJson.toString().getBytes());
			OutputStream os = new FileOutputStream(dist);
			writeStream(is, os);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void writeJSONArray(String resFile, JSONArray jsonArray) {
		try {
			File dist = new File(resFile);
			sureDirExists(dist.getParent());
			InputStream is = new ByteArrayInputStream(jsonArray.toString().getBytes());
			OutputStream os = new FileOutputStream(dist);
			writeStream(is, os);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies in 1024-byte chunks, then closes the output before the input.
	 */
	private static void writeStream(InputStream is, OutputStream os) {
		try {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates any missing parent folders and the file, then overwrites the content. Errors are
	 * dropped, and the return value is always null.
	 */
	public static String writeFile(File file, String str) {
		FileWriter dw=null;
		BufferedWriter bw = null;
		try {
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			dw = new FileWriter(file, false);
			bw = new BufferedWriter(dw);
			bw.write(str);
		} catch (Exception e) {
			e.getMessage();

		} finally {
			try {
				if (bw != null) {
					bw.close();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			try {
				if (dw!=null) {
					dw.close();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
