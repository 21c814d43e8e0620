package com.taltelin.mobile.util.app;

import java.util.List;

/**
 * A util class to provide utility methods on lists.
 * 
 */
public class ListUtil {
    /**
     * Converts a list of strings into a string with each element separated by a
     * comma and surrounded by parentheses.
     * 
     * @param elements The list of elements to convert to a string.
     * @return A string representation of the given list of elements.
     */
    public static String convertToStringList(List<String> elements) {
        // Elements are joined with no quoting or escaping, so values containing commas or
        // parentheses give an ambiguous result.
        boolean first = true;
        String stringList = "(";

        for (String element : elements) {
            if (!first) {
                stringList = stringList + ",";
            }

            stringList = stringList + element;
            first = false;
        }

        // An empty list gives "()"; a null element is added as "null".
        return stringList + ")";
    }

}
