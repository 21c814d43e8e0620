package com.taltelin.fragments.common.menu;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * This interface is used to implement a general contract for identifying the conditions and policy
 * regarding whether or not a menu item should be visible based on tokenized features provided by
 * the configuration client.
 */

@Deprecated
public interface MenuItemVisibilityPolicy {

    /**
     * Returns a View visibility constant, VISIBLE or GONE in the shown implementation, for the
     * menu item under the given context.
     */
    int getVisibility(TaltelinContext context);
}
