// Stand-in for the KJFrame (org.kymjs.aframe) StringUtils: the text checks the forms use.
package org.kymjs.aframe.utils;

public class StringUtils {

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(CharSequence input) {
        return input == null || input.toString().trim().length() == 0;
    }

    /** True for an 11-digit mobile number (1 then ten digits). */
    public static boolean isPhone(String input) {
        return input != null && input.matches("1\\d{10}");
    }

    /** True for digits, with an optional decimal part. */
    public static boolean isNumber(String input) {
        return input != null && input.matches("\\d+(\\.\\d+)?");
    }
}
