package com.taltelin.mobile.home.search.filter.adapter;

/**
 * Click listener for RecyclerView that represents filter options.
 */

public interface ItemClickListener
{
    /**
     * Position is an adapter position and may be NO_POSITION during layout changes.
     */
    public void onItemClick(int position);

}
