/*
 * Builds a TaltelinStore from a service Store. The two public entry points differ only in where
 * the community-rewards flag comes from: the store itself or the customer's banner details. The
 * private map looks for the pharmacy department and takes the pharmacy's phone, hours, open text
 * and status from it. Null department and hour lists are treated as empty, so the mapping never
 * iterates a null list.
 */
package com.taltelin.mobile.storelocator.domain;

import androidx.annotation.NonNull;

import com.taltelin.mobile.customer.profile.model.BannerSpecificDetails;
import com.taltelin.mobile.store.model.Department;
import com.taltelin.mobile.store.model.Hours;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.store.model.StoreType;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Maps a {@link Store} from the store services to the app's {@link TaltelinStore}: the store's
 * own details, its departments, and the pharmacy's phone, hours and open status from its pharmacy
 * department.
 */
public class StoreMapper {

    /**
     * @param store the store as the service sent it
     * @return the app's store
     */
    @NonNull
    public TaltelinStore map(@NonNull Store store) {
        // Takes the community-rewards flag from the store's own data.
        return map(store, store.isCommunityRewardsEnabled());
    }

    /**
     * Maps the customer's preferred store; whether community rewards are on comes from the
     * customer's banner details.
     */
    @NonNull
    public TaltelinStore mapWithBannerSpecificDetails(@NonNull Store store,
                                                     @NonNull BannerSpecificDetails bannerSpecificDetails) {
        // Overrides the store's own flag with the one in the banner details.
        return map(store, bannerSpecificDetails.isCommunityRewardsEnabled());
    }

    private TaltelinStore map(Store store, boolean communityRewardsEnabled) {
        List<Department> departments = store.getDepartments() != null
                ? store.getDepartments() : Collections.<Department>emptyList();
        Department pharmacy = null;
        // Takes the first department with the pharmacy code and ignores any later one with the
        // same code.
        for (Department department : departments) {
            if (Department.PHARMACY_CODE.equals(department.getCode())) {
                pharmacy = department;
                break;
            }
        }
        List<Hours> storeHours = store.getHours() != null ? store.getHours() : Collections.<Hours>emptyList();
        // A store with no pharmacy, or a pharmacy with null hours, gets an empty pharmacy hours
        // list.
        List<Hours> pharmacyHours = pharmacy != null && pharmacy.getHours() != null
                ? pharmacy.getHours() : Collections.<Hours>emptyList();
        // Null when the service sends no store type; otherwise the code is passed to
        // StoreType.fromValue.
        StoreType storeType = store.getStoreType() != null
                ? StoreType.fromValue(store.getStoreType().getCode()) : null;
        // Both hours lists are copied into new ArrayLists, while departments are passed on
        // unchanged. The set starts empty and the boolean starts false. Without a pharmacy, the
        // pharmacy phone is "" and its status and open text are null; with one, isOpen picks
        // STATUS_OPEN or STATUS_CLOSED.
        return new TaltelinStore(store.getBannerKey(),
                store.getDivisionNumber(),
                store.getStoreNumber(),
                store.getLocation(),
                store.getSearchOriginDistance(),
                store.getFacilityName(),
                store.getVanityName(),
                communityRewardsEnabled,
                store.getPhoneNumber(),
                pharmacy != null ? pharmacy.getPhoneNumber() : "",
                store.getAddress(),
                new ArrayList<>(storeHours),
                new ArrayList<>(pharmacyHours),
                new HashSet<String>(),
                departments,
                storeType,
                false,
                store.getOpenStatus(),
                store.getOpenText(),
                pharmacy == null ? null : (pharmacy.isOpen() ? TaltelinStore.STATUS_OPEN : TaltelinStore.STATUS_CLOSED),
                pharmacy != null ? pharmacy.getOpenText() : null,
                store.getNonMobileStoreType(),
                store.isLockerPickupEnabled());
    }
}
