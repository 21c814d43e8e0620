package com.taltelin.mobile.searchhistory.view;

import com.taltelin.mobile.searchhistory.OptionItem;

/**
 * Called when an option row of the search screen is clicked.
 */
public interface OptionItemClickListener {
    void onItemClick(OptionItem optionItem);
}
