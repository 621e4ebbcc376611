/*
 * Builds a key of the right shape for a name and checks that check.a refuses it along with each
 * variation: a wrong checksum, another name, one character too few or too many, a character
 * outside the alphabet, lower case, a blank name and null. Nothing here yields a key the check
 * accepts.
 */
package com.tencent.a.b;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The licence key check refuses keys; no valid key is made here. */
public class KeyCheckTest {

    @Test
    public void refusesKeysOfWrongFormNameOrChecksum() {
        a check = a.a();
        String name = "普瑞";
        // the name's code in front, then made-up content and a made-up checksum
        int code = a.a(check, name);
        StringBuilder nameCode = new StringBuilder();
        for (int digit = 0; digit < 4; digit++) {
            // Parsed as (code >> (5 * digit)) & 31, so digit d takes bits 5d to 5d+4, lowest
            // first, and the value from 0 to 31 picks a character of i.a.
            nameCode.append(i.a.charAt(code >> 5 * digit & 31));
        }
        // 4 + 23 + 2 gives 29 characters, so substring(0, 28) and key + "0" are the one-short and
        // one-long cases below.
        String key = nameCode + "0123456789ABCDEFGHJKMNP" + "00";

        assertFalse(check.a(name, key));                          // checksum does not match
        assertFalse(check.a("普瑞任务", key));                     // key made out to another name
        assertFalse(check.a(name, key.substring(0, 28)));          // too short
        assertFalse(check.a(name, key + "0"));                     // too long
        assertFalse(check.a(name, key.replace('A', 'O')));         // O is not a key character
        assertFalse(check.a(name, key.toLowerCase()));             // nor are small letters
        assertFalse(check.a(" ", key));                            // blank name
        assertFalse(check.a(name, null));
    }
}
