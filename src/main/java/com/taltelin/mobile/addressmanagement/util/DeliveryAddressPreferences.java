package com.taltelin.mobile.addressmanagement.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.json.JsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Keeps the saved delivery addresses as one preference string set, each entry the JSON of one
 * DeliveryAddress.
 */
public class DeliveryAddressPreferences {

    private static final String DELIVERY_CONTACT_LIST_PREF = "DELIVERY_CONTACT_LIST_PREF";


    /**
     * Edit existing address in pref
     */
    public static void editExistingAddress(TaltelinContext taltelinContext, DeliveryAddress oldDeliveryAddress,
                                           DeliveryAddress newDeliveryAddress) {
        // A null old address stores the new one as a fresh entry, then still runs the replace
        // below, which adds the same address again to the set.
        if (oldDeliveryAddress == null) {
            saveNewAddress(taltelinContext, newDeliveryAddress);
        }
        // The timestamp is refreshed on every edit, so no address is stored without a date.
        newDeliveryAddress.setDateAddressUpdated(new Date(System.currentTimeMillis()));
        Set<String> deliveryAddressJsonSet =
            taltelinContext.getPreferencesManager().getStringSet(DELIVERY_CONTACT_LIST_PREF, null);
        if (deliveryAddressJsonSet == null) {
            Set<String> deliveryAddressJson = new HashSet<>(1);
            deliveryAddressJson.add(JsonHelper.encode(newDeliveryAddress));
            taltelinContext.getPreferencesManager().setStringSet(DELIVERY_CONTACT_LIST_PREF, deliveryAddressJson);
        } else {
            // Drops the literal "null" entry before parsing, because that string would parse to no
            // address.
            deliveryAddressJsonSet.remove("null");
            Set<DeliveryAddress> deliveryAddresses = new HashSet<>();
            for (String deliveryaddr : deliveryAddressJsonSet) {
                deliveryAddresses.add(JsonHelper.parse(deliveryaddr, DeliveryAddress.class));
            }
            // Entries that parsed to null are removed so the stored set never holds them.
            deliveryAddresses.remove(null);
            // Removing relies on DeliveryAddress equality; if the old address no longer equals its
            // stored copy, both are kept.
            deliveryAddresses.remove(oldDeliveryAddress);
            deliveryAddresses.add(newDeliveryAddress);
            Set<String> deliveryAddressJson = new HashSet<>(deliveryAddresses.size());
            for (DeliveryAddress deliveryAddr : deliveryAddresses) {
                deliveryAddressJson.add(JsonHelper.encode(deliveryAddr));
            }
            taltelinContext.getPreferencesManager().setStringSet(DELIVERY_CONTACT_LIST_PREF, deliveryAddressJson);
        }
    }

    /**
     * Returns the remaining addresses, most recently updated first, or an empty list when none
     * remain or none were stored.
     */
    public static List<DeliveryAddress> deleteAddress(TaltelinContext taltelinContext,
                                                      DeliveryAddress oldDeliveryAddress) {
        Set<String> deliveryAddressJsonSet =
            taltelinContext.getPreferencesManager().getStringSet(DELIVERY_CONTACT_LIST_PREF, null);
        if (deliveryAddressJsonSet != null) {
            deliveryAddressJsonSet.remove("null");
            Set<DeliveryAddress> deliveryAddresses = new HashSet<>();
            for (String deliveryaddr : deliveryAddressJsonSet) {
                deliveryAddresses.add(JsonHelper.parse(deliveryaddr, DeliveryAddress.class));
            }
            deliveryAddresses.remove(null);
            deliveryAddresses.remove(oldDeliveryAddress);
            if (!deliveryAddresses.isEmpty()) {
                Set<String> deliveryAddressJson = new HashSet<>(deliveryAddresses.size());
                for (DeliveryAddress deliveryAddr : deliveryAddresses) {
                    deliveryAddressJson.add(JsonHelper.encode(deliveryAddr));
                }
                taltelinContext.getPreferencesManager()
                    .setStringSet(DELIVERY_CONTACT_LIST_PREF, deliveryAddressJson);

                List<DeliveryAddress> deliveryAddressList = new ArrayList<>(deliveryAddresses);
                //Sort the list in descending order by date update field
                sortAddress(deliveryAddressList);
                return deliveryAddressList;
            } else {
                // Deleting the last address clears the preference instead of storing an empty set.
                taltelinContext.getPreferencesManager().setStringSet(DELIVERY_CONTACT_LIST_PREF, null);
            }
        }
        return Collections.emptyList();
    }

    /**
     * Saves new address to pref
     */
    public static void saveNewAddress(@NonNull TaltelinContext taltelinContext, @NonNull DeliveryAddress deliveryAddress) {
        Set<String> deliveryAddressJsonSet =
            taltelinContext.getPreferencesManager().getStringSet(DELIVERY_CONTACT_LIST_PREF, null);
        // A missing update date is stamped with now so that sorting and last-used lookup have a
        // value.
        if (deliveryAddress.getDateAddressUpdated() == null) {
            deliveryAddress.setDateAddressUpdated(new Date(System.currentTimeMillis()));
        }
        if (deliveryAddressJsonSet == null) {
            Set<String> deliveryAddressJson = new HashSet<>(1);
            deliveryAddressJson.add(JsonHelper.encode(deliveryAddress));
            taltelinContext.getPreferencesManager().setStringSet(DELIVERY_CONTACT_LIST_PREF, deliveryAddressJson);
        } else {
            deliveryAddressJsonSet.remove("null");
            Set<DeliveryAddress> deliveryAddresses = new HashSet<>();
            for (String deliveryaddr : deliveryAddressJsonSet) {
                DeliveryAddress addr = JsonHelper.parse(deliveryaddr, DeliveryAddress.class);
                // Any stored copy equal to the new address is dropped, so saving again replaces it
                // rather than duplicating it.
                if (addr != null && !addr.equals(deliveryAddress)) {
                    deliveryAddresses.add(addr);
                }
            }
            deliveryAddresses.remove(null);
            deliveryAddresses.add(deliveryAddress);
            Set<String> deliveryAddressJson = new HashSet<>(deliveryAddresses.size());
            for (DeliveryAddress deliveryAddr : deliveryAddresses) {
                deliveryAddressJson.add(JsonHelper.encode(deliveryAddr));
            }
            taltelinContext.getPreferencesManager().setStringSet(DELIVERY_CONTACT_LIST_PREF, deliveryAddressJson);
        }
    }

    /**
     * If any previous delivery address exists in shared preferences
     */
    public static boolean ifPreviousAddressExists(@NonNull TaltelinContext taltelinContext) {
        Set<String> deliveryAddressJsonSet =
            taltelinContext.getPreferencesManager().getStringSet(DELIVERY_CONTACT_LIST_PREF, null);
        if (deliveryAddressJsonSet == null) {
            return false;
        }
        // The "null" string and null parse results are not counted as saved addresses.
        deliveryAddressJsonSet.remove("null");
        if (deliveryAddressJsonSet.isEmpty()) {
            return false;
        }
        Set<DeliveryAddress> deliveryAddresses = new HashSet<>();
        for (String deliveryaddr : deliveryAddressJsonSet) {
            deliveryAddresses.add(JsonHelper.parse(deliveryaddr, DeliveryAddress.class));
        }
        deliveryAddresses.remove(null);
        return !deliveryAddresses.isEmpty();
    }

    /**
     * Find last used address, preferring one matching the given zip code
     */
    @Nullable
    public static DeliveryAddress getPreviousAddress(@NonNull TaltelinContext taltelinContext,
                                                     @Nullable String zipCode) {
        // Returns null when nothing is stored; a single address is returned as is, with no zip
        // check.
        Set<String> deliveryAddressJsonSet =
            taltelinContext.getPreferencesManager().getStringSet(DELIVERY_CONTACT_LIST_PREF, null);
        if (deliveryAddressJsonSet == null) {
            return null;
        }
        deliveryAddressJsonSet.remove("null");
        if (deliveryAddressJsonSet.isEmpty()) {
            return null;
        }
        Set<DeliveryAddress> deliveryAddresses = new HashSet<>(deliveryAddressJsonSet.size());
        for (String deliveryaddr : deliveryAddressJsonSet) {
            deliveryAddresses.add(JsonHelper.parse(deliveryaddr, DeliveryAddress.class));
        }
        // Parse results that are null are removed, so none reaches the last-used lookup.
        deliveryAddresses.remove(null);
        if (deliveryAddresses.isEmpty()) {
            return null;
        } else if (deliveryAddresses.size() == 1) {
            return deliveryAddresses.iterator().next();
        }
        return getLastUsedAddress(deliveryAddresses,zipCode);
    }

    /**
     * Returns null, not an empty list, when nothing is stored; a list is never empty otherwise.
     */
    @Nullable
    public static List<DeliveryAddress> getAllAddresses(@NonNull TaltelinContext taltelinContext,
                                                        @Nullable DeliveryAddress deliveryAddr, String zipCode) {
        Set<String> deliveryAddressJsonSet =
            taltelinContext.getPreferencesManager().getStringSet(DELIVERY_CONTACT_LIST_PREF, null);
        if (deliveryAddressJsonSet == null) {
            return null;
        }
        deliveryAddressJsonSet.remove("null");
        if (deliveryAddressJsonSet.isEmpty()) {
            return null;
        }
        Set<DeliveryAddress> deliveryAddresses = new HashSet<>(deliveryAddressJsonSet.size());
        for (String deliveryaddr : deliveryAddressJsonSet) {
            DeliveryAddress addr = JsonHelper.parse(deliveryaddr, DeliveryAddress.class);
            if (addr == null) {
                continue;
            }
            // Older entries with no update date use their last-used timestamp, and failing that
            // the current time, so sortAddress never sees a null date.
            if (addr.getDateAddressUpdated() == null && addr.getLastUsedTimestamp() != null) {
                addr.setDateAddressUpdated(new Date(addr.getLastUsedTimestamp()));
            } else if (addr.getDateAddressUpdated() == null) {
                addr.setDateAddressUpdated(new Date(System.currentTimeMillis()));
            }
            deliveryAddresses.add(addr);
        }
        // The given address is stamped as just updated, so it sorts first unless another matches
        // the zip.
        if (deliveryAddr != null) {
            deliveryAddr.setDateAddressUpdated(new Date(System.currentTimeMillis()));
            deliveryAddresses.add(deliveryAddr);
        }

        List<DeliveryAddress> deliveryAddressList = new ArrayList<>();
        deliveryAddressList.addAll(deliveryAddresses);

        //Sort the list
        sortAddress(deliveryAddressList);
        // Moves the first address matching the zip to the front; break is needed because changing
        // the list during the loop would otherwise throw on the next step.
        for (DeliveryAddress addr : deliveryAddressList) {
            if (addr.getZipCode() != null && addr.getZipCode().equals(zipCode)) {
                deliveryAddressList.remove(addr);
                deliveryAddressList.add(0, addr);
                break;
            }
        }

        return deliveryAddressList;
    }

    /**
     * Sort the list by date updated, most recent first
     */
    private static void sortAddress( final List<DeliveryAddress> deliverAddresses ) {
        // Descending by date: a later date in the first argument returns -1. Every date must be
        // non-null.
        Collections.sort(deliverAddresses, new Comparator<DeliveryAddress>() {
            @Override
            public int compare(DeliveryAddress firstAddr, DeliveryAddress secondAddr) {
                if (secondAddr.getDateAddressUpdated().before(firstAddr.getDateAddressUpdated())) {
                    return -1;
                } else if (secondAddr.getDateAddressUpdated().after(firstAddr.getDateAddressUpdated())) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    private static DeliveryAddress getLastUsedAddress(Set<DeliveryAddress> deliveryAddresses,
                                                      @Nullable String zipCode) {

        // The reversed comparator orders keys newest first. Addresses with the same millisecond
        // timestamp share a key, so only the last one put survives.
        SortedMap<Long, DeliveryAddress> map = new TreeMap<>(new Comparator<Long>() {
            @Override
            public int compare(final Long o1, final Long o2) {
                return o2.compareTo(o1);
            }
        });

        for (DeliveryAddress deliveryAddress : deliveryAddresses) {
            if (deliveryAddress.getDateAddressUpdated() == null &&
                deliveryAddress.getLastUsedTimestamp() == null) {
                // With no date at all the address is keyed as used now, which puts it at the
                // front.
                map.put(new Date(System.currentTimeMillis()).getTime(), deliveryAddress);
            } else if (deliveryAddress.getDateAddressUpdated() == null) {
                map.put(new Date(deliveryAddress.getLastUsedTimestamp()).getTime(), deliveryAddress);
            } else {
                map.put(deliveryAddress.getDateAddressUpdated().getTime(), deliveryAddress);
            }
        }

        List<Long> dateList = new ArrayList<>(map.size());
        dateList.addAll(map.keySet());
        // A zip match wins over recency; without one the newest entry, the first in the map, is
        // returned.
        if (zipCode != null) {
            for (DeliveryAddress deliveryAddress : map.values().toArray(new DeliveryAddress[]{})) {
                // A stored address without a zip code simply does not match.
                if (zipCode.equals(deliveryAddress.getZipCode())) {
                    return deliveryAddress;
                }
            }
        }
        return map.values().toArray(new DeliveryAddress[]{})[0];
    }


    /**
     * Clear user preferences
     */
    public static void clearPreferences(TaltelinContext taltelinContext) {
        taltelinContext.getPreferencesManager().setStringSet(DELIVERY_CONTACT_LIST_PREF, null);
    }
}
