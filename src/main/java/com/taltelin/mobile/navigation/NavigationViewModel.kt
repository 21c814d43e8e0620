package com.taltelin.mobile.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.navigation.analytics.NavigationAnalytics
import javax.inject.Inject
import kotlin.properties.Delegates

/**
 * Provides data for the Main Navigation Menu and Bottom Navigation.
 */
class NavigationViewModel @Inject constructor(
    internal val navigation: Navigation,
    private val navigationAnalytics: NavigationAnalytics
) : ViewModel() {

    /**
     * The currently selected navigation item. Changes are written back to [Navigation]
     * and refresh the menu rows.
     */
    var selectedNavigationItem: NavItem? by Delegates.observable(navigation.selectedNavItem) { _, _, newValue ->
        navigation.selectedNavItem = newValue
        // Fires on every assignment, even when the same item is set again, so menu rows are
        // rebuilt each time.
        updateMenuRows()
    }

    /**
     * Navigation menu items (aka Drawer items).
     */
    private val _navigationMenuItems = MutableLiveData<List<MenuRow>>()
    val navigationMenuItems: LiveData<List<MenuRow>> = _navigationMenuItems

    /**
     * Selectable bottom navigation items.
     */
    private val _bottomNavigationItems = MutableLiveData<List<Selectable<BottomNavigation.Item>>>()
    val bottomNavigationItems: LiveData<List<Selectable<BottomNavigation.Item>>> = _bottomNavigationItems

    init {
        // Publishes the initial rows, since the observable delegate does not fire for its initial
        // value.
        updateMenuRows()
    }

    /**
     * Updates the menu row selection from the identifier of the
     * selected menu item
     *
     * @param id the identifier of the selected menu item
     */
    fun setSelectedMenuItemId(id: Int) {
        // An unknown id yields null, which clears the selection and leaves no row marked.
        selectedNavigationItem = navigation.itemById(id)
    }

    private fun updateMenuRows() {
        // postValue is used, so observers see the update asynchronously and only the latest of
        // several quick posts is delivered.
        _navigationMenuItems.postValue(groupMenuRows(navigation.visibleMenuItems))

        _bottomNavigationItems.postValue(
            navigation.visibleBottomItems
                .map { Selectable(it, it.id == navigation.selectedNavItem?.id) }
                .sortedBy { it.it.rank }
        )
    }

    private fun groupMenuRows(items: List<NavigationMenu.Item>): List<MenuRow> {
        val rows = mutableListOf<MenuRow>()

        // Groups are ordered by their natural key order, then items within each group by rank.
        items
            .groupBy { it.group }
            .toSortedMap()
            .also { sortedGroups ->
                // Sort the items of every group by rank
                sortedGroups.onEach { entry ->
                    sortedGroups[entry.key] = entry.value.sortedBy { it.rank }
                }
            }
            .forEach { entry ->
                rows.add(GroupHeader(entry.key))
                // Every group gets a header row followed by its items; an empty item list still
                // yields a single Footer row.
                rows.addAll(entry.value.map {
                    NavigationItemRow(it, it.id == selectedNavigationItem?.id)
                })
            }
        rows.add(Footer)
        return rows
    }

    /**
     * Rebuilds rows without changing the selection, e.g. after visibility or badge state changed.
     */
    fun poke() {
        updateMenuRows()
    }

    fun launchBottomItem(item: BottomNavigation.Item) {
        item.launchStrategy.launch(item.navItem)
        // Writes straight to navigation, bypassing the observable, so rows are not refreshed here;
        // launching happens before the selection changes.
        navigation.selectedNavItem = item
        navigationAnalytics.sendBottomBarNavigationAnalytics(item)
    }
}
