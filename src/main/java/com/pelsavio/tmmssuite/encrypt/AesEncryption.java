/*
 * AES string encryption with hex-encoded ciphertext, keyed from a seed string in one of two ways
 * chosen by extendDefense. The extended way derives the key with PBEKeySpec using a salt loaded
 * once from SALT_FILE. The older way feeds the seed to a seeded SecureRandom and a KeyGenerator.
 * Each way caches its derived key per seed in its own static map, so later calls with the same
 * seed skip derivation.
 */
package com.pelsavio.tmmssuite.encrypt;

import com.pelsavio.tmmssuite.core.sys.Log;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryption {
	/**
	 * Keys from getRawKeyEx are cached per seed, guarded by synchronizing on this map.
	 */
	private static Map<String, byte[]> sSeedKeyEx = new HashMap<String, byte[]>();
	/**
	 * Keys from getRawKey are cached per seed, guarded by synchronizing on this map.
	 */
	private static Map<String, byte[]> sSeedKey = new HashMap<String, byte[]>();

	private static final String SALT_FILE = "PelsaVio/salt";
	private static String SALT = null;
	
	@Deprecated
	public static String encrypt(String key, String value) {
		return encrypt(key, value, false);
	}

	/**
	 * Any failure is printed rather than thrown, leaving encrypted null before it is hex-encoded.
	 */
	public static String encrypt(String key, String value, boolean extendDefense) {
		byte[] raw = null;
		byte[] encrypted = null;
		try {
			raw = extendDefense?getRawKeyEx(key):getRawKey(key);
			encrypted = encrypt(raw, value.getBytes());

			if (encrypted == null || encrypted.length == 0) {
				Log.e("encrypt completed, null");
			}
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (final NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return Util.toHex(encrypted);
	}

	@Deprecated
	public static String decrypt(String key, String encrypted) throws BadPaddingException {
		return decrypt(key, encrypted, false);
	}
	
	/**
	 * Only BadPaddingException reaches the caller, which lets it tell a wrong key or corrupt
	 * ciphertext apart. Every other failure is printed and gives null.
	 */
	public static String decrypt(String key, String encrypted, boolean extendDefense) throws BadPaddingException {
		byte[] raw;
		byte[] original = null;
		try {
			raw = extendDefense?getRawKeyEx(key):getRawKey(key);
			original = decrypt(raw, Util.toByte(encrypted));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return original != null ? new String(original) : null;
	}

	private static byte[] getRawKeyEx(String seed) throws Exception
	{
		// The lock covers only the lookup and the store, not the derivation. Two threads with a
		// new seed may both derive, and the later put replaces the earlier one.
		synchronized(sSeedKeyEx){
			if(sSeedKeyEx.containsKey(seed)){
				return sSeedKeyEx.get(seed);
			}
		}
		long t0;
		setSalt();
		t0 = System.currentTimeMillis();
		SecretKeyFactory skf = SecretKeyFactory.getInstance("");
		// The derivation uses 100 iterations and a 256-bit key length, with the salt hex-decoded
		// through Util.toByte.
		PBEKeySpec spec = new PBEKeySpec(seed.toCharArray(), Util.toByte(SALT), 100, 256);
		SecretKey tmp = skf.generateSecret(spec);
		byte[] raw = tmp.getEncoded();	
		byte[] rs = new SecretKeySpec(raw, "AES").getEncoded();
		synchronized(sSeedKeyEx){
			sSeedKeyEx.put(seed, rs);
		}
		return (rs);
	}
	
	@Deprecated
	private static byte[] getRawKey(String seed) throws Exception {
		synchronized(sSeedKey){
			if(sSeedKey.containsKey(seed)){
				return sSeedKey.get(seed);
			}
		}
		final byte[] keyStart = seed.getBytes();

		final KeyGenerator kgen = KeyGenerator.getInstance("AES");
		final SecureRandom sr = SecureRandom.getInstance("", "Crypto");
		sr.setSeed(keyStart);
		kgen.init(128, sr);
		final SecretKey skey = kgen.generateKey();
		final byte[] raw = skey.getEncoded();
		synchronized(sSeedKey){
			sSeedKey.put(seed, raw);
		}
		return raw;
	}

	private static byte[] encrypt(final byte[] raw, final byte[] clear) {
		byte[] encrypted = null;
		try {
			final SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

			encrypted = cipher.doFinal(clear);

			if (encrypted == null || encrypted.length == 0) {
				Log.e("do encrypt result is null");
			}
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (final NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return encrypted;
	}

	/**
	 * A BadPaddingException is rethrown so the public decrypt can pass it on; other failures give
	 * null.
	 */
	private static byte[] decrypt(final byte[] raw, final byte[] encrypted) throws BadPaddingException {
		byte[] original = null;
		try {
			final SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);

			original = cipher.doFinal(encrypted);
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (final NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return original;
	}

	/**
	 * Loads the salt only once; later calls return at once because SALT is non-null.
	 */
	private static void setSalt(){
		if(SALT != null){
			return;
		}
		SALT = Util.getTmDecrypt(SALT_FILE);
	}
}
