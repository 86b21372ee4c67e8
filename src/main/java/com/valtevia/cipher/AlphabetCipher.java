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
		char[] plainText = text.toCharArray();
		char[] cipherKey = key.toDigits().toCharArray();
		int plainTextLength = plainText.length;
		int cipherKeyLength = cipherKey.length;
		char[] decrypted = new char[plainTextLength];

		// With key digits "123" the shifts run 1,2,3,1,1,2,3,1,1,...: after the last digit the
		// first digit is used twice before the cycle restarts.
		int anak = 0;

		for (i = 0; i < plainTextLength; i++) {
			int posisiChar = alphabet.indexOf(plainText[i]);

				if (anak < cipherKeyLength) {
					// Wraps below the start of the alphabet. For example, position 2 with digit 5
					// gives index letters.length - 3. Digits are always 1 to 9 because toDigits
					// never emits '0'.
					if (posisiChar == 0) {
						posisiChar = alphabet.letters.length;
					} else if ((posisiChar - Integer.parseInt(String.valueOf(cipherKey[anak]))) < 0) {
						posisiChar = alphabet.letters.length + alphabet.indexOf(plainText[i]);
					}
					decrypted[i] = alphabet
							.charAt(posisiChar - Integer.parseInt(String.valueOf(cipherKey[anak])));
					anak += 1;
				} else {
					if (posisiChar == 0) {
						posisiChar = alphabet.letters.length;
					} else if ((posisiChar - Integer.parseInt(String.valueOf(cipherKey[0]))) < 0) {
						posisiChar = alphabet.letters.length + alphabet.indexOf(plainText[i]);
					}

					decrypted[i] = alphabet.charAt(posisiChar - Integer.parseInt(String.valueOf(cipherKey[0])));
					anak = 0;
				}

		}
		return String.valueOf(decrypted);
	}
}
