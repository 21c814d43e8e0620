package com.taltelin.mobile.navigation

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The in-memory cache for all the various [NavItem]s
 *
 * @property navigationItems all of them
 * @property selectedNavigationItem the currently selected item
 * @property navigationMenu the visibility policy for the hamburger
 * @property bottomNavigation the visibility policy for the bottom nav
 */
@Singleton
open class Navigation @Inject constructor(
  private val navigationItems: Set<@JvmSuppressWildcards NavItem>,
  private val selectedNavigationItem: SelectedNavigationItem,
  private val navigationMenu: NavigationMenu,
  private val bottomNavigation: BottomNavigation
) {
  /**
   * Startup checks: any failure throws IllegalArgumentException, so a bad item configuration fails
   * at construction rather than later in the getters.
   */
  init {
    // A Set can still hold two items sharing an id; items are grouped by id and one id per
    // duplicate group is reported.
    val duplicateIds = navigationItems
      .groupBy { it.id }
      .filter { it.value.size > 1 }
      .map { it.value[0].id }
    require(duplicateIds.isEmpty()) {
      "Navigation items must not contain items with duplicate IDs.  Duplicates: $duplicateIds"
    }

    // Guarantees every menu and bottom-nav entry resolves, so the first() lookups in the
    // visible-item getters cannot throw.
    require(navigationMenu.items.all { i -> navigationItems.any { ni -> ni.id == i.navItemId } }) {
      "Not all menu items have a corresponding navigation item!"
    }
    require(bottomNavigation.items.all { i -> navigationItems.any { ni -> ni.id == i.navItemId } }) {
      "Not all bottom nav items have a corresponding navigation item!"
    }

    // set up the global navigation object so we can query without having to Inject
    INSTANCE = this
  }

  /**
   * Recomputed on every read, so visibility changes are seen without rebuilding; the order follows
   * the menu's item list.
   */
  val visibleMenuItems: List<NavigationMenu.Item>
    get() = navigationMenu
      .items
      .map { item -> item.toNavigationMenuItem(navigationItems.first { it.id == item.navItemId }) }
      .filter { it.visibilityPolicy.visible }


  val visibleBottomItems: List<BottomNavigation.Item>
    get() = bottomNavigation
      .items
      .map { item -> item.toBottomNavItem(navigationItems.first { it.id == item.navItemId }) }
      .filter { it.visibilityPolicy.visible }

  /**
   * Only the id is stored; an id with no matching item reads back as null.
   */
  var selectedNavItem: NavItem?
    get() = itemById(selectedNavigationItem.id)
    set(item) {
      selectedNavigationItem.id = item?.id
    }

  open fun itemById(id: Int?): NavItem? =
    navigationItems.firstOrNull { it.id == id }

  /**
   * Case-insensitive, so "Home" and "home" find the same item; with several matches the first in
   * set iteration order wins.
   */
  open fun itemByUrlSlug(slug: String?): NavItem? =
    navigationItems.firstOrNull { it.urlSlug.equals(slug, ignoreCase = true) }

  companion object {
    @Deprecated("Avoid using this companion instance if at all possible.  Inject a Navigation instead.")
    lateinit var INSTANCE: Navigation
  }
}
