/*
 * Checks that StructField keeps its JceFields sorted by tag whatever order they are set in.
 * setByTag returns false when it adds a new tag and true when it replaces one already there.
 * getFieldByTag returns the very object stored, or null for a tag never set.
 */
package com.qq.taf.jce.dynamic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StructFieldTest {

    @Test
    public void keepsFieldsInTagOrderAndFindsThemByTag() {
        StructField struct = new StructField(new JceField[0], 0);
        JceField five = new JceField(5);
        JceField one = new JceField(1);
        JceField three = new JceField(3);
        assertFalse(struct.setByTag(5, five));
        assertFalse(struct.setByTag(1, one));
        assertFalse(struct.setByTag(3, three));
        // Tags set in the order 5, 1, 3 come back as 1, 3, 5.
        assertArrayEquals(new JceField[] {one, three, five}, struct.get());

        JceField newThree = new JceField(3);
        assertTrue(struct.setByTag(3, newThree));
        // The replacement takes the old field's place and does not add a second entry for tag 3.
        assertArrayEquals(new JceField[] {one, newThree, five}, struct.get());
        assertSame(five, struct.getFieldByTag(5));
        // A tag that was never set gives null, not an exception.
        assertNull(struct.getFieldByTag(2));
    }
}
