/*
 * Encrypts and decrypts strings with AES using a key built from the application's package name,
 * and carries ciphertext as Base64 text. One shared instance is handed out by getInstance, and the
 * key is rebuilt from the current context on every operation. encryptString and decryptString both
 * use getKey256, so text round-trips only under the same package name.
 */
package com.brabelor.assamtribune.helper;

import android.content.Context;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionHelper {

	private int limit = (5 * 1024 * 1024);
	static EncryptionHelper encryptionHelper;
	Context context;

	/**
	 * The instance is created on the first call. Later calls keep it and only replace its context.
	 */
	public static EncryptionHelper getInstance(Context context)
			throws NoSuchAlgorithmException {
		if (encryptionHelper != null) {
			encryptionHelper.context = context;
			return encryptionHelper;
		} else
			encryptionHelper = new EncryptionHelper(context);
		return encryptionHelper;
	}

	/**
	 * Builds exactly 16 characters from the package name: a longer name is cut, and a shorter one
	 * is doubled until it reaches 16 and then cut.
	 */
	private byte[] getKey128() {
		String pakagename = context.getApplicationContext().getPackageName();
		if (pakagename.length() > 16) {
			pakagename = pakagename.substring(0, 16);
		} else if (pakagename.length() < 16) {
			{
				// number bounds how many times the name doubles. For example, a 5-character name
				// gives number 3 and doubles to 10, then 20, at which point the loop stops. The
				// next step trims it to 16.
				int number = 16 / pakagename.length();
				for (int i = 0; i < number && pakagename.length() < 16; i++, pakagename = pakagename
						+ pakagename)
					;
				if (pakagename.length() > 16)
					pakagename = pakagename.substring(0, 16);
			}
		}
		// For an ASCII package name, 16 characters become 16 bytes, which is a 128-bit AES key.
		byte[] raw = pakagename.getBytes();
		return raw;
	}

	public Key getSecretKey128() {

		SecretKeySpec skeySpec = new SecretKeySpec(getKey128(), "AES");
		return skeySpec;

	}

	public Key getSecretKey256() {

		SecretKeySpec skeySpec = new SecretKeySpec(getKey256(), "AES");
		return skeySpec;

	}

	private EncryptionHelper(Context context) {
		this.context = context;

	}

	public String encryptString(String inputText)
			throws NoSuchPaddingException, NoSuchAlgorithmException,
			InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException {

		byte[] plainTextByte = inputText.getBytes();
		// "AES" alone leaves mode and padding to the provider's default, and decryptString
		// requests the same transformation.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, getSecretKey256());
		String encryptedText = Base64.encodeToString(
				cipher.doFinal(plainTextByte), Base64.DEFAULT);

		return encryptedText;

	}

	public String decryptString(String encryptedText)
			throws NoSuchPaddingException, NoSuchAlgorithmException,
			InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException {

		// Decodes with the same Base64 flags that encryptString uses to encode.
		byte[] encryptedTextByte = Base64.decode(encryptedText, Base64.DEFAULT);
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, getSecretKey256());
		byte[] decryptedByte = cipher.doFinal(encryptedTextByte);
		String decryptedText = new String(decryptedByte);

		return decryptedText;

	}

	/**
	 * Same 16-character derivation as getKey128, then doubled.
	 */
	public byte[] getKey256() {
		String pakagename = context.getApplicationContext().getPackageName();
		if (pakagename.length() > 16) {
			pakagename = pakagename.substring(0, 16);
		} else if (pakagename.length() < 16) {
			{
				int number = 16 / pakagename.length();
				for (int i = 0; i < number && pakagename.length() < 16; i++, pakagename = pakagename
						+ pakagename)
					;
				if (pakagename.length() > 16)
					pakagename = pakagename.substring(0, 16);
			}
		}
			// Doubling gives 32 characters, which for an ASCII name is a 256-bit key.
			pakagename =pakagename+ pakagename;
		byte[] raw = pakagename.getBytes();
		return raw;
	}
}
