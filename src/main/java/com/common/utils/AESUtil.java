/*
 * Wraps javax.crypto AES in CBC mode with PKCS5 padding for strings, byte arrays and files, and
 * adds hex and Base64 helpers. There are three schemes, and they must not be mixed.
 * aesEncryptString/aesDecryptString use the given key's UTF-8 bytes with IV_STRING and Base64
 * text. encrypt uses KEY_AES as IV and Base64. encrypt2Java/decrypt and the file methods pad the
 * seed to 16 characters with toMakekey and use an all-zero IV, with hex text for strings. A fresh
 * Cipher is built on every call, so no cipher state is shared between calls.
 */
package com.common.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

	/**
	 * Used as the CBC IV by encrypt(byte[], byte[]), so it must encode to exactly 16 bytes in
	 * UTF-8; nothing here uses it as a key.
	 */
	public static final String KEY_AES = "AES_KEY_16_CHARS";
	/**
	 * IV for cipherOperation, with the same 16-byte UTF-8 requirement; changing either constant
	 * stops text encrypted with the old value from decrypting.
	 */
	public static final String IV_STRING = "AES_KEY_16_CHARS";


	/**
	 * Digit table indexed by nibble value 0..15 in appendHex.
	 */
	private final static String HEX = "0123456789ABCDEF";
	/**
	 * Target key length in characters for toMakekey; with single-byte seed characters it gives an
	 * AES-128 key.
	 */
	private static final int keyLenght = 16;
	private static final String defaultV = "0";
	private static final String charset = "utf-8";




	/**
	 * 使用AES加密原始字符串
	 * @param value 要加密的原始字符串
	 * @param key 加密用的密鑰
	 * @return 加密的字符串
	 * */
	public static String aesEncryptString(String value, String key) throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		// The key is used as raw UTF-8 bytes without padding, so it must encode to 16, 24 or 32
		// bytes or init throws InvalidKeyException.
		byte[] valuebyte = aesEncryptBytes(
				value.getBytes(charset),
				key.getBytes(charset));
		// Base64.DEFAULT wraps long output with line breaks and adds a trailing newline;
		// aesDecryptString accepts this form.
		return Base64.encodeToString(valuebyte, Base64.DEFAULT);
	}

	/**
	 * 使用AES解密原始字符串
	 * @param value 要解密的原始字符串
	 * @param key 解密用的密鑰
	 * @return 解密的字符串
	 * */
	public static String aesDecryptString(String value, String key) throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		byte[] valuebyte = Base64.decode(value, Base64.DEFAULT);
		// Throws BadPaddingException (or returns garbage) if the key differs from the one used to
		// encrypt.
		byte[] b = aesDecryptBytes(valuebyte, key.getBytes(charset));
		return new String(b, charset);

	}

	public static byte[] aesEncryptBytes(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		return cipherOperation(data, key, Cipher.ENCRYPT_MODE);
	}

	public static byte[] aesDecryptBytes(byte[] contentByte, byte[] keyByte) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		return cipherOperation(contentByte, keyByte, Cipher.DECRYPT_MODE);
	}

	private static byte[] cipherOperation(byte[] contentByte, byte[] keyByte, int mode) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		SecretKeySpec key = new SecretKeySpec(keyByte, "AES");
		
		byte[] initParam =  IV_STRING.getBytes("utf-8");
		IvParameterSpec ivParameterSpec = new IvParameterSpec(initParam);
		
		// A new Cipher per call, since Cipher instances keep state and are not meant to be shared
		// across threads.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, key, ivParameterSpec);
		return cipher.doFinal(contentByte);

	}


	/**
	 * Takes the seed's UTF-8 bytes as the key without padding and uses KEY_AES as IV;
	 * decrypt(String, String) cannot reverse its output, because that method expects hex and a
	 * zero IV.
	 */
	public static String encrypt(String seed, String cleartext) throws Exception {
		return Base64.encodeToString(encrypt(seed.getBytes(charset), cleartext.getBytes(charset)), Base64.DEFAULT);
	}


	/**
	 * 適用於加密跟java的對稱加密
	 * 加密模式
	 * Java Cipher.getInstance("AES/CBC/PKCS5Padding");
	 * Java算法名字
	 * CBC
	 */
	public static String encrypt2Java(String seed, String cleartext)
			throws Exception {
		// Pads short seeds, e.g. "abc" becomes "abc" followed by thirteen "0" characters; the hex
		// result is read back by decrypt(String, String).
		seed = toMakekey(seed, keyLenght, defaultV);
		// getBytes() uses the platform default charset, so non-ASCII seed characters make the key
		// longer than 16 bytes, and init rejects lengths other than 16, 24 or 32.
		byte[] rawKey = seed.getBytes();
		byte[] result = encrypt2Java(rawKey, cleartext.getBytes(charset));
		return toHex(result);
	}

	public static String decrypt(String seed, String encrypted)
			throws Exception {
		// Same key derivation as encrypt2Java, which this method reverses.
		seed = toMakekey(seed, keyLenght, defaultV);
		byte[] rawKey = seed.getBytes();

		// Expects the even-length hex produced by toHex.
		byte[] enc = toByte(encrypted);
		byte[] result = decrypt(rawKey, enc);
		return new String(result, charset);
	}

	/**
	 * 轉換關鍵字
	 */
	private static String toMakekey(String seed, int length, String pad) {
		// Seeds of 16 characters or more pass through unchanged, so a 20-character ASCII seed
		// gives a 20-byte key and cipher init fails.
		if (seed.length() >= length) {
			return seed;
		}
		String tempSeed = seed;
		int n = tempSeed.length();
		if (n < length) {
			for (int i = n; i < length; i++) {
				tempSeed += pad;
			}
		}
		return tempSeed;
	}

	private static byte[] encrypt(byte[] raw, byte[] cleartext)
			throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec,new IvParameterSpec(KEY_AES.getBytes(charset)));
		byte[] encrypted = cipher.doFinal(cleartext);
		return encrypted;
	}

	private static byte[] encrypt2Java(byte[] raw, byte[] input) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The IV is block-size bytes (16 for AES), all zero, matching decrypt and initAESCipher.
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
		byte[] encrypted = cipher.doFinal(input);
		return encrypted;
	}

	private static byte[] decrypt(byte[] raw, byte[] encrypted)
			throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(
				new byte[cipher.getBlockSize()]));
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

	public static String toHex(String txt) {
		return toHex(txt.getBytes());
	}

	public static String fromHex(String hex) {
		return new String(toByte(hex));
	}

	public static byte[] toByte(String hexString) {
		// Two characters per byte; an odd trailing character is ignored, e.g. "ABC" gives one
		// byte.
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
					16).byteValue();
		return result;
	}

	public static String toHex(byte[] buf) {
		// Null yields an empty string rather than an exception.
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	private static void appendHex(StringBuffer sb, byte b) {
		// The mask drops sign extension: byte -1 shifted right by 4 stays -1, and & 0x0f makes 15,
		// so "FF" is appended.
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}



	/**
	 * Accepts either Cipher.ENCRYPT_MODE or DECRYPT_MODE despite the parameter name. On every
	 * caught exception cipher ends null: getInstance threw before the assignment, or the value is
	 * reset after init failed. Callers must therefore check for null.
	 */
	public static Cipher initAESCipher(String seed, int ENCRYPT_MODE) {
		Cipher cipher = null;
		try {
			seed = toMakekey(seed, keyLenght, defaultV);
			byte[] rawKey = seed.getBytes();

			SecretKeySpec key = new SecretKeySpec(rawKey, "AES");
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(ENCRYPT_MODE,key,new IvParameterSpec(
					new byte[cipher.getBlockSize()]));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			cipher = null;
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
			cipher = null;
		}
		return cipher;
	}



	public static File encryptFile(File source,
								   String destName,
								   String destPath,
								   String seed) {
		InputStream is = null;
		OutputStream os = null;
		File dest = null;
		try {
			is = new FileInputStream(source);

			// Paths are joined without a separator, so destPath must end with one.
			dest = new File(destPath+destName);
			os = new FileOutputStream(dest);

			//读取密钥
			// KEY要16位，不足为自己补
			Cipher cipher = AESUtil.initAESCipher(seed, Cipher.ENCRYPT_MODE);// 加密
			// Raised as IOException so the catch below deletes the already created destination and
			// returns null.
			if (cipher == null) throw new IOException("AES cipher not initialized");
			CipherInputStream cis = new CipherInputStream(is, cipher);

			//读取文件内容
			byte[] buffer = new byte[1024];
			int length = -1;
			// Bytes are encrypted as they are read; the final padded block appears only when the
			// CipherInputStream reaches end of input.
			while ((length = cis.read(buffer)) != -1) {
				os.write(buffer, 0, length);
				os.flush();
			}
			cis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			dest = null;
		} catch (IOException e) {
			e.printStackTrace();
			// dest is non-null here, since every IOException past the constructors happens after
			// its assignment.
			dest.delete();
			dest = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dest;
	}

	public static File decryptFile(File source,
								   String destName,
								   String destPath,
								   String seed) {
		InputStream is = null;
		OutputStream os = null;
		File dest = null;
		try {
			dest = new File(destPath+destName);
			// The cipher is created before any stream opens, so a failed init leaves no output
			// file.
			Cipher cipher = initAESCipher(seed, Cipher.DECRYPT_MODE);// 解密
			if (cipher == null) throw new IOException("AES cipher not initialized");

			is = new FileInputStream(source);
			os = new FileOutputStream(dest);
			CipherOutputStream cos = new CipherOutputStream(os, cipher);
			byte[] buffer = new byte[1024];
			int r;
			while ((r = is.read(buffer)) >= 0) {
				cos.write(buffer, 0, r);
			}
			// Closing the CipherOutputStream runs doFinal, which writes the last block and strips
			// padding; skipping it would truncate the output.
			cos.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Unlike encryptFile, a partly written destination file stays on disk.
			dest = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dest;
	}

}
