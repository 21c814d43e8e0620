package com.taltelin.fragments.common.menu;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds one shared item for each menu entry, built once when the class loads, and resolves ids to
 * those items.
 */
public class ApplicationNavigationFactory {

    private static final List<ApplicationNavigationItem> navigationList;

    static {

        // A LinkedList, so the lookup below is a linear scan and get(0) is cheap; the list is
        // never modified after this block.
        navigationList = new LinkedList<>();

        // HOME must stay first, because an unknown id falls back to index 0.
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.HOME));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.LISTS));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.RECIPES));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.REWARDS));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.BANNER_CARD));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.PURCHASE_HISTORY));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.PURCHASE_HISTORY_TAB));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.MY_ACCOUNT));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.LITTLE_CLINIC));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.PHARMACY));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.YELLOW_TAG));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.SHIP_TO_HOME_LINK));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.DELI_BAKERY));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.FRED_MEYER));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.WIRELESS_AIRTIME));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.BUY_MANAGE_GIFT_CARDS));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.TALTELIN_PAY));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.REWARDS_MASTERCARD));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.PREPAID_DEBIT_CARD));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.MONEY_SERVICES));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.STORES));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.MY_BRAND));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.FAQS));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.SCAN_BAG_GO));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.SETTINGS));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.APP_FEEDBACK));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.CUSTOMER_SERVICE));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.WEEKLY_AD));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.COUPONS));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.CART));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.SHOP));

    }

    /**
     * Returns the shared item whose id matches, or the first entry (HOME) when nothing matches, so
     * it never returns null. Ids that are declared but never added, such as GIFT_CARD or FLORAL,
     * also resolve to HOME.
     */
    @Deprecated
    public static ApplicationNavigationItem getApplicationNavigationItemById(int id) {

		/*Look for the ApplicationNavigationItem*/
        for (ApplicationNavigationItem item : navigationList) {


            if (id == item.getId()) {
                return item;

            }
        }

        // Fallback for ids not in the list, including NO_SELECTION.
        return navigationList.get(0);

    }

}
