/*
 * Checks InitializedAlphabetCipher's key length rule and its decipher step against the Alphabet
 * positions.
 */
package com.valtevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valtevia.cipher.impl.InitializedAlphabetCipher;

import org.junit.Test;

public class CipherTest {

    @Test
    public void keysOutsideFourToSixteenCharactersAreRefused() {
        for (String key : new String[]{"123", "12345678901234567"}) {
            // fail throws AssertionError, which this catch does not take, so an accepted key fails
            // the test.
            try {
                new InitializedAlphabetCipher(key, "ABCD");
                fail("accepted key " + key);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    /**
     * In Alphabet positions: A 0 - 1 wraps to 61, '9'; D 3 - 2 = 1, 'B'; F 5 - 3 = 2, 'C'; '2' 54
     * - 4 = 50, 'y'.
     */
    @Test
    public void decipherShiftsEachCharacterBackByTheKeyDigits() {
        // Key digits 1, 2, 3, 4; 'A' wraps to the end of the alphabet, '2' falls back into the
        // small letters.
        assertEquals("9BCy", new InitializedAlphabetCipher("1234", "ADF2").decipher());
    }
}
