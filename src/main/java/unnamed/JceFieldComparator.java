/*
 * Compares two JceFields by tag alone; equal tags give 0.
 */
package unnamed;

import java.util.Comparator;

import com.qq.taf.jce.dynamic.JceField;

/**
 * Orders fields by tag, the order StructField keeps them in and searches them by.
 */
public class JceFieldComparator implements Comparator<JceField> {
    @Override
    public int compare(JceField first, JceField second) {
        // Integer.compare avoids the overflow a subtraction of two tags could cause.
        return Integer.compare(first.getTag(), second.getTag());
    }
}
