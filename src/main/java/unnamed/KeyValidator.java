/*
 * Checks a key against a name using the int that a.a returns for that name.
 */
package unnamed;

import com.tencent.a.b.a;
import com.tencent.a.b.i;

/**
 * Ties a key to its name: the key's first four characters spell the name's code from
 * a.a(a, String), five bits each, lowest first (the order of the two checksum characters).
 */
public class KeyValidator {
    private static final int NAME_DIGITS = 4;
    final a owner;

    /** The byte only tells this constructor apart; its value is unused. */
    public KeyValidator(a owner, byte unused) {
        this.owner = owner;
    }

    public boolean validate(String name, String key) {
        int code = a.a(owner, name);
        for (int index = 0; index < NAME_DIGITS; index++) {
            // Precedence makes this (code >> 5 * index) & 31, so index 2 takes bits 10 to 14. Keys
            // shorter than four characters throw here, and characters after the fourth are never
            // checked.
            if (key.charAt(index) != i.a.charAt(code >> 5 * index & 31)) {
                return false;
            }
        }
        return true;
    }
}
