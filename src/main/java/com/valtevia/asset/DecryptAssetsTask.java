/*
 * Decrypts a batch of bundled asset files on a background thread and delivers the plaintexts as
 * one list. Each name is opened under assetFolder, read whole and decrypted with one AES key
 * decoded from Base64. onPreExecute shows a progress dialog, and onPostExecute dismisses it and
 * passes the list to the listener, which must be set before the task finishes.
 */
package com.valtevia.asset;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DecryptAssetsTask extends AsyncTask<String, Void, List<byte[]>>
{
	private ProgressDialog progressDialog;
	private String assetFolder;
	private Context context;
	private String keyBase64;
	private ListDecryptListener listener;

	public DecryptAssetsTask(String assetFolder, Context context, String keyBase64)
	{
		this.assetFolder = assetFolder;
		this.context = context;
		this.keyBase64 = keyBase64;
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog = ProgressDialog.show(context, "Preparing", "Please wait ...", true);
		progressDialog.show();
	}

	@Override
	protected List<byte[]> doInBackground(String... fileNames)
	{
		byte[] results;
		SecretKeySpec encodedKey = new SecretKeySpec(Base64.decode(keyBase64, Base64.DEFAULT), 0,
				Base64.decode(keyBase64, Base64.DEFAULT).length, "AES");
		List<byte[]> decryptedImages = new ArrayList<byte[]>();
		// Files are handled in argument order. A file that fails to open or decrypt is skipped
		// after its stack trace is printed, so the list can be shorter than fileNames and later
		// entries move up. For example, if the second of three names fails, the list holds the
		// first and third plaintexts at positions 0 and 1. Passing no names gives an empty list.
		for (String fileName : fileNames) {
			InputStream is;
			try {
				is = context.getAssets().open(assetFolder + "/" + fileName);
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.DECRYPT_MODE, encodedKey);
				results = cipher.doFinal(buffer);
				decryptedImages.add(results);
			} catch (IOException | BadPaddingException | NoSuchAlgorithmException | IllegalBlockSizeException
					| NoSuchPaddingException | InvalidKeyException e) {
				e.printStackTrace();
			}
		}
		return decryptedImages;
	}

	@Override
	protected void onPostExecute(List<byte[]> results)
	{
		notifyListener(results);
	}

	protected void notifyListener(List<byte[]> bytes)
	{
		progressDialog.dismiss();
		listener.onDecrypted(bytes);
	}

	public interface ListDecryptListener
	{
		public void onDecrypted(List<byte[]> bytes);
	}

	public void setListener(ListDecryptListener listener)
	{
		if (this.listener == null) {
			this.listener = listener;
		}
	}
}
