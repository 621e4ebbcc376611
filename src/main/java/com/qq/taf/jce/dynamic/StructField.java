package com.qq.taf.jce.dynamic;

import java.util.Arrays;
import java.util.Comparator;

import unnamed.JceFieldComparator;

public class StructField extends JceField {

    private static final Comparator<JceField> comparator = new JceFieldComparator();

    private JceField[] fieldArray;

    StructField(JceField[] jceFields, int i) {
        super(i);
        this.fieldArray = jceFields;
    }

    public JceField[] get() {
        return this.fieldArray;
    }

    public boolean setByTag(int i, JceField jceField) {
        int binarySearch = Arrays.binarySearch(this.fieldArray, JceField.createZero(i), comparator);
        if (binarySearch >= 0) {
            this.fieldArray[binarySearch] = jceField;
            return true;
        }
        int i2 = -binarySearch;
        JceField[] jceFieldArr = new JceField[(this.fieldArray.length + 1)];
        for (int i3 = 0; i3 < i2 - 1; i3++) {
            jceFieldArr[i3] = this.fieldArray[i3];
        }
        int i4 = i2 - 1;
        jceFieldArr[i4] = jceField;
        while (i4 < this.fieldArray.length) {
            jceFieldArr[i4 + 1] = this.fieldArray[i4];
            i4++;
        }
        this.fieldArray = jceFieldArr;
        return false;
    }

    public JceField getFieldByTag(int i) {
        int binarySearch = Arrays.binarySearch(this.fieldArray, JceField.createZero(i), comparator);
        return binarySearch >= 0 ? this.fieldArray[binarySearch] : null;
    }
}
