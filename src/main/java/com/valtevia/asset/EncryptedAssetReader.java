/*
 * Decrypts one asset under the fixed penting/ folder with an AES key given as Base64. It runs on
 * the calling thread and has no dialog or listener, but reads and decrypts the file with the same
 * steps as the asynchronous tasks.
 */
package com.valtevia.asset;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedAssetReader
{
	private Context context;
	private String keyBase64;

	public EncryptedAssetReader(Context context, String keyBase64)
	{
		this.context = context;
		this.keyBase64 = keyBase64;
	}

	public byte[] readAsset(String fileName)
	{
		// Any caught I/O or crypto failure leaves this zero-length array as the result, so the
		// return value alone cannot tell a failure from an empty plaintext.
		byte[] results = new byte[0];
		SecretKeySpec encodedKey = new SecretKeySpec(Base64.decode(keyBase64, Base64.DEFAULT), 0,
				Base64.decode(keyBase64, Base64.DEFAULT).length, "AES");
		InputStream is;
		try {
			is = context.getAssets().open("penting/" + fileName);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, encodedKey);
			results = cipher.doFinal(buffer);
		} catch (NoSuchAlgorithmException | IllegalBlockSizeException | InvalidKeyException | IOException
				| BadPaddingException | NoSuchPaddingException e) {
			e.printStackTrace();
		}
		return results;
	}
}
