/*
 * Decrypts one bundled asset on a background thread and delivers the plaintext to a listener. The
 * whole encrypted file is read from assets and decrypted with an AES key given as Base64. A
 * progress dialog is shown in onPreExecute, and onPostExecute dismisses it before calling the
 * listener, which must be set before the task finishes.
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

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DecryptAssetTask extends AsyncTask<String, Void, byte[]>
{
	private Context context;
	private String keyBase64;
	private String assetFolder;
	private ByteDecryptListener listener;
	private ProgressDialog progressDialog;

	public DecryptAssetTask(String assetFolder, Context context, String keyBase64)
	{
		this.context = context;
		this.keyBase64 = keyBase64;
		this.assetFolder = assetFolder;
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog = ProgressDialog.show(context, "Preparing", "Please wait ...", true);
		progressDialog.show();
	}

	/**
	 * Only fileNames[0] is read, and an empty argument list throws an
	 * ArrayIndexOutOfBoundsException that is not caught. Any caught I/O or crypto failure returns
	 * the zero-length array, not null.
	 */
	@Override
	protected byte[] doInBackground(String... fileNames)
	{
		byte[] results = new byte[0];
		SecretKeySpec encodedKey = new SecretKeySpec(Base64.decode(keyBase64, Base64.DEFAULT), 0,
				Base64.decode(keyBase64, Base64.DEFAULT).length, "AES");
		InputStream is;
		try {
			is = context.getAssets().open(assetFolder + "/" + fileNames[0]);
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

	@Override
	protected void onPostExecute(byte[] results)
	{
		notifyListener(results);
	}

	protected void notifyListener(byte[] bytes)
	{
		// The dialog is dismissed before the listener runs, so it is already closed even if the
		// listener throws.
		progressDialog.dismiss();
		listener.onDecrypted(bytes);
	}

	public interface ByteDecryptListener
	{
		public void onDecrypted(byte[] bytes);
	}

	public void setListener(ByteDecryptListener listener)
	{
		// Only the first listener is kept; later calls are ignored.
		if (this.listener == null) {
			this.listener = listener;
		}
	}
}
