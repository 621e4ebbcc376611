/*
 * Holds a struct's child fields in an array kept sorted by tag through the comparator. Lookups and
 * updates both binary-search it using a zero field created with the wanted tag. setByTag replaces
 * the entry in place and returns true when the tag exists. Otherwise it builds an array one longer
 * with the new field at its sorted position and returns false.
 */
package com.qq.taf.jce.dynamic;

import java.util.Arrays;
import java.util.Comparator;

import unnamed.JceFieldComparator;

public class StructField extends JceField {

    private static final Comparator<JceField> comparator = new JceFieldComparator();

    private JceField[] fieldArray;

    /**
     * The given array must already be sorted by the comparator, or binary search gives wrong
     * results.
     */
    StructField(JceField[] jceFields, int tag) {
        super(tag);
        this.fieldArray = jceFields;
    }

    /**
     * Returns the internal array, which a later insert through setByTag replaces with a new one.
     */
    public JceField[] get() {
        return this.fieldArray;
    }

    public boolean setByTag(int tag, JceField jceField) {
        int position = Arrays.binarySearch(this.fieldArray, JceField.createZero(tag), comparator);
        if (position >= 0) {
            this.fieldArray[position] = jceField;
            return true;
        }
        // binarySearch returns -(insertion point)-1 on a miss. For tags 1, 3, 5 and tag 4 it
        // returns -3, so insertionPointPlusOne is 3: indices 0 and 1 are copied, the new field
        // goes at 2, and tag 5 moves to 3.
        int insertionPointPlusOne = -position;
        JceField[] newFieldArray = new JceField[(this.fieldArray.length + 1)];
        for (int index = 0; index < insertionPointPlusOne - 1; index++) {
            newFieldArray[index] = this.fieldArray[index];
        }
        int index = insertionPointPlusOne - 1;
        newFieldArray[index] = jceField;
        while (index < this.fieldArray.length) {
            newFieldArray[index + 1] = this.fieldArray[index];
            index++;
        }
        this.fieldArray = newFieldArray;
        return false;
    }

    public JceField getFieldByTag(int tag) {
        // Returns null when no field has the tag.
        int position = Arrays.binarySearch(this.fieldArray, JceField.createZero(tag), comparator);
        return position >= 0 ? this.fieldArray[position] : null;
    }
}
