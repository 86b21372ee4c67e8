/*
 * Adds a constructor that sets the key and then the text, so an invalid key throws
 * IllegalArgumentException from the constructor; the overrides only delegate to AlphabetCipher.
 */
package com.valtevia.cipher.impl;

import com.valtevia.cipher.AlphabetCipher;

public class InitializedAlphabetCipher extends AlphabetCipher
{

	public InitializedAlphabetCipher() {}

	public InitializedAlphabetCipher(String key, String ciphertext)
	{
		setKey(key);
		setText(ciphertext);
	}

	@Override public void setKey(String key)
	{
		super.setKey(key);
	}

	@Override public void setText(String text)
	{
		super.setText(text);
	}

	@Override public String decipher()
	{
		return super.decipher();
	}
}
