package com.taltelin.mobile.printing;

/**
 * One line of a printed list: what it is, where it is in the store, how many, and whether it is
 * checked off.
 */
public interface PrintItem {

    String getName();

    String getAisleDescription();

    int getQuantity();

    boolean isChecked();
}
