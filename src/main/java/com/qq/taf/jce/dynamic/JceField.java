/*
 * Base field type whose only state is its immutable tag. Subclasses add values on top of it.
 */
package com.qq.taf.jce.dynamic;

/**
 * A tagged field of a JCE structure. The base holds only the tag, which is all a zero field
 * carries.
 */
public class JceField {

    private final int tag;

    /**
     * Package-private, so outside code gets a bare field only through createZero.
     */
    JceField(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return this.tag;
    }

    /** A field with this tag and no value, as StructField uses to search by tag. */
    public static JceField createZero(int tag) {
        return new JceField(tag);
    }
}
