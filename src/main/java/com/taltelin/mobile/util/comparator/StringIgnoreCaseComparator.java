package com.taltelin.mobile.util.comparator;

/**
 * Orders strings alphabetically without regard to case, nulls first.
 */
public class StringIgnoreCaseComparator extends BaseNullCheckComparator<String> {

    @Override
    protected int doCompare(String first, String second) {
        return first.compareToIgnoreCase(second);
    }
}
