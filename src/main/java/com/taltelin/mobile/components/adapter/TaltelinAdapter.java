package com.taltelin.mobile.components.adapter;

/**
 * The TaltelinAdapter interface.
 */
public interface TaltelinAdapter {

    /**
     * Used to calculate the item position if there are headers.
     */
    int getItemPositionExcludingHeaders(int position);

}
