/*
 * Reverses a digit-keyed shift over the letters of Alphabet. NumericKey turns the key into
 * non-zero digits, and decipher shifts each character back by the current digit. Both setKey and
 * setText must be called before decipher.
 */
package com.valtevia.cipher;

import com.valtevia.crypto.cipher.alphabet.Alphabet;

public class AlphabetCipher
{
	private NumericKey key;
	private Alphabet alphabet;
	private String text;

	public AlphabetCipher()
	{
		this.key = new NumericKey(getClass().getSimpleName());
		this.alphabet = new Alphabet();
	}

	public void setKey(String targetKey)
	{
		key.setKey(targetKey);
	}

	public void setText(String text)
	{
		this.text = text;
	}

	// Shifts each character back in the alphabet by the matching digit of the key.
	public String decipher()
	{
		int i;
		char[] cipherText = text.toCharArray();
		char[] cipherKey = key.toDigits().toCharArray();
		int cipherTextLength = cipherText.length;
		int cipherKeyLength = cipherKey.length;
		char[] decrypted = new char[cipherTextLength];

		int keyIndex = 0;

		// Key digits are used in turn until they run out. The next character then uses the first
		// digit and resets the position to 0, so with digits 123 the shifts go 1,2,3,1,1,2,3,1 and
		// so on.
		for (i = 0; i < cipherTextLength; i++) {
			int posisiChar = alphabet.indexOf(cipherText[i]);

				if (keyIndex < cipherKeyLength) {
					// Index 0 counts as L, the alphabet length, and a shift past the start adds L.
					// So index 1 with digit 3 becomes L+1-3 = L-2.
					if (posisiChar == 0) {
						posisiChar = alphabet.letters.length;
					} else if ((posisiChar - Integer.parseInt(String.valueOf(cipherKey[keyIndex]))) < 0) {
						posisiChar = alphabet.letters.length + alphabet.indexOf(cipherText[i]);
					}
					decrypted[i] = alphabet
							.charAt(posisiChar - Integer.parseInt(String.valueOf(cipherKey[keyIndex])));
					keyIndex += 1;
				} else {
					if (posisiChar == 0) {
						posisiChar = alphabet.letters.length;
					} else if ((posisiChar - Integer.parseInt(String.valueOf(cipherKey[0]))) < 0) {
						posisiChar = alphabet.letters.length + alphabet.indexOf(cipherText[i]);
					}

					decrypted[i] = alphabet.charAt(posisiChar - Integer.parseInt(String.valueOf(cipherKey[0])));
					keyIndex = 0;
				}

		}
		return String.valueOf(decrypted);
	}
}
