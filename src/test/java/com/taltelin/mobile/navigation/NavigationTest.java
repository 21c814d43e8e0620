/*
 * Builds small Navigation objects from hand-made items and menu entries, then checks what the
 * constructor refuses and what the built object answers. Every item comes from the item helper, so
 * it launches nothing and shows no badge; only its id, visibility and slug vary. The bottom bar is
 * always empty. The refusal tests compare the exact exception message, so rewording either message
 * in Navigation breaks them.
 */
package com.taltelin.mobile.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rules of {@link Navigation}, the cache of every navigation item that the drawer, the bottom
 * bar and the deep links read.
 */
public class NavigationTest {

    private static NavItem item(int id, VisibilityPolicy visibility, String slug) {
        return new NavigationItem(id, DoNothingLaunchStrategy.INSTANCE, visibility, slug, NoBadge.INSTANCE);
    }

    /**
     * Only the item id, group and rank vary between entries; the trailing zero and two nulls are
     * the same for all of them.
     */
    private static NavigationMenu.ProtoItem menuEntry(int navItemId, Group group, int rank) {
        return new NavigationMenu.ProtoItem(navItemId, group, rank, 0, null, null);
    }

    /**
     * Each call builds its own SelectedNavigationItem, so no selection carries over from one test
     * to the next.
     */
    private static Navigation navigation(Set<NavItem> items, NavigationMenu.ProtoItem... menu) {
        return new Navigation(items, new SelectedNavigationItem(),
                new NavigationMenu(new HashSet<>(Arrays.asList(menu))),
                new BottomNavigation(Collections.<BottomNavigation.ProtoItem>emptySet()));
    }

    @Test
    public void refusesAMenuEntryWithoutItsItem() {
        Set<NavItem> items = new HashSet<>(Collections.singletonList(item(1, AlwaysVisible.INSTANCE, "home")));
        try {
            // Entry 1 has a matching item but entry 19 has none, so a single unmatched entry is
            // enough to make the constructor throw.
            navigation(items, menuEntry(1, Group.HOME, 0), menuEntry(19, Group.TOP_FEATURES, 0));
            fail("a menu entry whose item is missing must be refused");
        } catch (IllegalArgumentException expected) {
            assertEquals("Not all menu items have a corresponding navigation item!", expected.getMessage());
        }
    }

    @Test
    public void refusesTwoItemsWithOneId() {
        // The two items share id 7 and differ in both visibility and slug, so the refusal depends
        // only on the id; the message names the shared ids in brackets.
        Set<NavItem> items = new HashSet<>(Arrays.asList(
                item(7, AlwaysVisible.INSTANCE, "coupons"), item(7, NeverVisible.INSTANCE, "other")));
        try {
            navigation(items);
            fail("two items sharing an id must be refused");
        } catch (IllegalArgumentException expected) {
            assertEquals("Navigation items must not contain items with duplicate IDs.  Duplicates: [7]",
                    expected.getMessage());
        }
    }

    @Test
    public void visibleMenuItemsLeaveOutHiddenItems() {
        Set<NavItem> items = new HashSet<>(Arrays.asList(
                item(1, AlwaysVisible.INSTANCE, "home"), item(17, NeverVisible.INSTANCE, "pharmacy")));
        // Both entries have items, so construction succeeds; only item 17's NeverVisible policy
        // should remove it from the visible list.
        Navigation navigation = navigation(items, menuEntry(1, Group.HOME, 0), menuEntry(17, Group.WELLNESS, 0));

        List<NavigationMenu.Item> visible = navigation.getVisibleMenuItems();

        assertEquals(1, visible.size());
        assertEquals(1, visible.get(0).getId());
        assertSame(Group.HOME, visible.get(0).getGroup());
    }

    @Test
    public void findsItemsBySlugIgnoringCaseAndKeepsTheSelection() {
        // The slug is stored as "Recipes" but looked up as "recipes", so the lookup has to ignore
        // case.
        NavItem recipes = item(35, AlwaysVisible.INSTANCE, "Recipes");
        Navigation navigation = navigation(new HashSet<>(Collections.singletonList(recipes)));

        assertSame(recipes, navigation.itemByUrlSlug("recipes"));
        // A slug that no item has gives null rather than an exception.
        assertNull(navigation.itemByUrlSlug("cart"));

        navigation.setSelectedNavItem(recipes);
        assertSame(recipes, navigation.getSelectedNavItem());
        // Setting null clears the selection instead of being refused.
        navigation.setSelectedNavItem(null);
        assertNull(navigation.getSelectedNavItem());
    }
}
