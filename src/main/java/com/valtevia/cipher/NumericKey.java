/*
 * Holds the cipher key and turns it into the digit sequence that AlphabetCipher shifts by. setKey
 * accepts only 4 to 16 characters. toDigits maps each character to one or more digits and replaces
 * every 0 with 9, so no shift is zero.
 */
package com.valtevia.cipher;

import java.util.ArrayList;

class NumericKey
{
	private String ownerName;
	public String key;

	NumericKey(String ownerName)
	{
		this.ownerName = ownerName;
	}

	// Turns the key into a string of non-zero digits; letters become their char codes.
	public String toDigits()
	{
		// Calling toDigits before a successful setKey throws here.
		if (key == null) {
			throw new IllegalArgumentException(
					"<" + ownerName + "> Key harus di set terlebih dahulu sebelum menjalankan fungsi getKey()");
		}
		char[] chars = key.toCharArray();
		ArrayList<Character> startKey = new ArrayList<Character>();
		for (char a : chars) {
			if (isDigit(a)) {
				if (a == '0') {
					startKey.add('9');
				} else {
					startKey.add(a);
				}
			} else {
				// A non-digit char adds the digits of its decimal char code. So 'a' (97) adds 9,7
				// and 'd' (100) adds 1,0,0, which the loop below turns into 1,9,9. The key "ab10"
				// gives 979819.
				char[] intNumber = String.valueOf((int) a).toCharArray();
				for (char digit : intNumber) {
					startKey.add(digit);
				}
			}
		}

		char[] temp = new char[startKey.size()];

		for (int i = 0; i < startKey.size(); i++) {
			if (startKey.get(i) == '0') {
				temp[i] = '9';
			} else {
				temp[i] = startKey.get(i);
			}
		}

		return String.valueOf(temp);
	}

	private boolean isDigit(char a)
	{
		boolean result = false;
		try {
			Integer.parseInt(String.valueOf(a));
			result = true;
		} catch (NumberFormatException e) {
			result = false;
		}
		return result;
	}

	public void setKey(String key)
	{
		if ((key == null) || ("".equals(key))) {
			throw new IllegalArgumentException("<" + ownerName + "> Key tidak boleh di set ke null/kosong");
		}
		if (key.toCharArray().length < 4) {
			throw new IllegalArgumentException("<" + ownerName + "> Panjang key tidak boleh kurang dari sistem.4");
		}
		if (key.toCharArray().length > 16) {
			throw new IllegalArgumentException("<" + ownerName + "> Panjang key tidak boleh lebih dari sistem.16");
		}
		this.key = key;
	}
}
