/*
 * Holds the 62 characters the cipher maps through and converts between a character and its
 * position: A to Z are 0 to 25, a to z are 26 to 51, and the digits are 52 to 61.
 */
package com.valtevia.crypto.cipher.alphabet;

/**
 * The character set of AlphabetCipher: the Latin letters, then the digits.
 */
public class Alphabet {
    public char[] letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    /**
     * The position of c, or -1 when c is not in the set.
     */
    public int indexOf(char c) {
        for (int i = 0; i < letters.length; i++) {
            if (letters[i] == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An index outside 0 to 61 throws ArrayIndexOutOfBoundsException.
     */
    public char charAt(int index) {
        return letters[index];
    }
}
