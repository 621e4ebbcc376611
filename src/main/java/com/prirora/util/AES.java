/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carried as Base64 text.
 * Each public call derives the key again from password and salt through PBKDF2 and pairs it with
 * the fixed IV. Encrypt and decrypt therefore only round-trip when both use the same three fields.
 * Every failure is printed and comes back as a null result rather than being thrown.
 */
package com.prirora.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
	private static String password = "YOUR_AES_PASSWORD";
	// 16-byte PBKDF2 salt
	private static byte[] salt = new byte[16];
	private static byte[] iv = { 10, 1, 11, 5, 4, 15, 7, 9, 23, 3, 1, 6, 8, 12,
			13, 91 };

	private static SecretKeySpec deriveKey() {
		char[] chars = password.toCharArray();
		// 10000 PBKDF2 iterations with a 128-bit output give a 16-byte key, so the cipher runs as
		// AES-128.
		PBEKeySpec spec = new PBEKeySpec(chars, salt, 10000, 128);
		SecretKeySpec key = null;
		try {
			SecretKeyFactory factory = SecretKeyFactory
					.getInstance("PBKDF2WithHmacSHA1");
			key = new SecretKeySpec(factory.generateSecret(spec).getEncoded(),
					"AES");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the factory throws, this returns null, and that null later shows up as a null result
		// from encrypt or decrypt.
		return key;
	}

	private static IvParameterSpec createIv() {
		return new IvParameterSpec(iv);
	}

	public static String encrypt(String plainText) {
		String ret = null;
		try {
			SecretKeySpec key = deriveKey();
			ret = Base64.encodeToString(encryptBytes("AES/CBC/PKCS5Padding",
					key, createIv(), plainText.getBytes("UTF-8")), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String decrypt(String cipherText) {
		String ret = null;
		try {
			SecretKeySpec key = deriveKey();
			byte[] cipherTextBytes = Base64.decode(cipherText, 0);
			// A wrong key, bad padding or malformed Base64 makes this step fail or yield null
			// bytes, so decrypt returns null; StringCallBack treats that null as a failed request.
			ret = new String(decryptBytes("AES/CBC/PKCS5Padding", key,
					createIv(), cipherTextBytes), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	private static byte[] encryptBytes(String algorithm, SecretKey key,
			IvParameterSpec iv, byte[] message) {
		byte[] ret = null;
		try {
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			ret = cipher.doFinal(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	private static byte[] decryptBytes(String algorithm, SecretKey key,
			IvParameterSpec iv, byte[] message) {
		byte[] ret = null;
		try {
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			ret = cipher.doFinal(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static void main(String[] args) {
		  String encr=encrypt("abc");
		  System.out.println(encr);
		  System.out.println(decrypt(encr));
		}
}
