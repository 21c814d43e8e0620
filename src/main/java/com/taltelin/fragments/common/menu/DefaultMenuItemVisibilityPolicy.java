package com.taltelin.fragments.common.menu;

import android.view.View;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * The default menu item visibility policy - nothing special just show the menu item.
 */
public final class DefaultMenuItemVisibilityPolicy implements
    MenuItemVisibilityPolicy {

  /**
   * A shared instance.
   */
  public static final MenuItemVisibilityPolicy INSTANCE = new DefaultMenuItemVisibilityPolicy();

  /**
   * {@inheritDoc}
   */
  @Override
  public int getVisibility(TaltelinContext taltelinContext) {
    // Always VISIBLE, so an item with this policy is never hidden.
    return View.VISIBLE;
  }
}
