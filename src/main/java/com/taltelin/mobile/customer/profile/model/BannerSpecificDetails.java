package com.taltelin.mobile.customer.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.customer.profile.contract.CustomerProfileContract;
import com.taltelin.mobile.store.contract.ShoppingContextContract;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data structure to contain the response for Customer Profile's banner-specific details
 */
public class BannerSpecificDetails implements Parcelable {
    private String bannerkey;
    private boolean communityRewardsEnabled;
    private String preferredStoreDivisionNumber;
    private String preferredStoreNumber;
    private Store preferredStore;
    private String pickupStoreDivisionNumber;
    private String pickupStoreNumber;
    private List<UserEmailPreferences> userEmailPreferences;
    private List<ShoppingContext> shoppingContexts;

    public static BannerSpecificDetails from(
            CustomerProfileContract.BannerSpecificDetailsContract contract) {
        BannerSpecificDetails bannerSpecificDetails =
                new BannerSpecificDetails(contract);

        // Sorting requires ShoppingContext to be Comparable. It works on the list built by
        // mapShoppingContexts, which is never null.
        Collections.sort(bannerSpecificDetails.shoppingContexts);

        return bannerSpecificDetails;
    }

    public BannerSpecificDetails() {

    }

    private BannerSpecificDetails(
            CustomerProfileContract.BannerSpecificDetailsContract contract) {
        this.bannerkey = contract.getBanner();
        this.communityRewardsEnabled = contract.isCommunityRewardsEnabled();
        this.preferredStoreDivisionNumber = contract.getPreferredStoreDivisionNumber();
        this.preferredStoreNumber = contract.getPreferredStoreNumber();
        this.preferredStore = contract.getPreferredStore() != null
                ? Store.from(contract.getPreferredStore())
                : null;
        this.pickupStoreDivisionNumber = contract.getPickupStoreDivisionNumber();
        this.pickupStoreNumber = contract.getPickupStoreNumber();
        this.userEmailPreferences = mapUserEmailPreferences(contract.getUserEmailPreferences());
        this.shoppingContexts = mapShoppingContexts(contract.getShoppingContexts());
    }

    /**
     * Leaves shoppingContexts null; callers must use setShoppingContexts before calling
     * updateCurrentShoppingContext.
     */
    BannerSpecificDetails(
            String bannerkey,
            boolean communityRewardsEnabled,
            String preferredStoreDivisionNumber,
            String preferredStoreNumber,
            Store preferredStore,
            String pickupStoreDivisionNumber,
            String pickupStoreNumber,
            List<UserEmailPreferences> userEmailPreferences) {
        this.bannerkey = bannerkey;
        this.communityRewardsEnabled = communityRewardsEnabled;
        this.preferredStoreDivisionNumber = preferredStoreDivisionNumber;
        this.preferredStoreNumber = preferredStoreNumber;
        this.preferredStore = preferredStore;
        this.pickupStoreDivisionNumber = pickupStoreDivisionNumber;
        this.pickupStoreNumber = pickupStoreNumber;
        this.userEmailPreferences = userEmailPreferences;
    }

    private List<UserEmailPreferences> mapUserEmailPreferences(
            List<CustomerProfileContract.BannerSpecificDetailsContract
                    .UserEmailPreferencesContract> contracts) {

        // Null and empty input both return an immutable empty list, so callers must not add to the
        // result.
        if (contracts == null || contracts.size() == 0) {
            return Collections.emptyList();
        }

        List<UserEmailPreferences> userEmailPreferences =
                new ArrayList<>(contracts.size());

        for (CustomerProfileContract.BannerSpecificDetailsContract
                .UserEmailPreferencesContract contract
                : contracts) {
            userEmailPreferences.add(UserEmailPreferences.from(contract));
        }

        return userEmailPreferences;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bannerkey);
        // Stores the boolean as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.communityRewardsEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.preferredStoreDivisionNumber);
        dest.writeString(this.preferredStoreNumber);
        // shoppingContexts is written last, after userEmailPreferences.
        dest.writeParcelable(this.preferredStore, flags);
        dest.writeString(this.pickupStoreDivisionNumber);
        dest.writeString(this.pickupStoreNumber);
        dest.writeList(this.userEmailPreferences);
        dest.writeList(this.shoppingContexts);
    }

    protected BannerSpecificDetails(Parcel in) {
        this.bannerkey = in.readString();
        this.communityRewardsEnabled = in.readByte() != 0;
        this.preferredStoreDivisionNumber = in.readString();
        this.preferredStoreNumber = in.readString();
        this.preferredStore = in.readParcelable(Store.class.getClassLoader());
        this.pickupStoreDivisionNumber = in.readString();
        this.pickupStoreNumber = in.readString();
        // shoppingContexts is restored into a mutable list, so updateCurrentShoppingContext can
        // change it on a restored instance.
        this.userEmailPreferences = new ArrayList<UserEmailPreferences>();
        in.readList(this.userEmailPreferences, UserEmailPreferences.class.getClassLoader());
        this.shoppingContexts = new ArrayList<ShoppingContext>();
        in.readList(this.shoppingContexts, ShoppingContext.class.getClassLoader());
    }

    public static final Creator<BannerSpecificDetails> CREATOR =
            new Creator<BannerSpecificDetails>() {
                @Override
                public BannerSpecificDetails createFromParcel(Parcel source) {
                    return new BannerSpecificDetails(source);
                }

                @Override
                public BannerSpecificDetails[] newArray(int size) {
                    return new BannerSpecificDetails[size];
                }
            };

    public String getBannerKey() {
        return bannerkey;
    }

    public boolean isCommunityRewardsEnabled() {
        return communityRewardsEnabled;
    }

    public String getPreferredStoreDivisionNumber() {
        return preferredStoreDivisionNumber;
    }

    public String getPreferredStoreNumber() {
        return preferredStoreNumber;
    }

    public Store getPreferredStore() {
        return preferredStore;
    }

    public String getPickupStoreDivisionNumber() {
        return pickupStoreDivisionNumber;
    }

    public String getPickupStoreNumber() {
        return pickupStoreNumber;
    }

    public List<UserEmailPreferences> getUserEmailPreferences() {
        return userEmailPreferences;
    }

    private List<ShoppingContext> mapShoppingContexts(List<ShoppingContextContract> contract) {
        List<ShoppingContext> shoppingContexts;
        // Returns a mutable empty list for null input, because updateCurrentShoppingContext adds
        // to and removes from this list later.
        if (contract == null) {
            shoppingContexts = new ArrayList<ShoppingContext>();
        } else {
            shoppingContexts = new ArrayList<ShoppingContext>(contract.size());
            for (ShoppingContextContract shoppingContextContract : contract) {
                shoppingContexts.add(ShoppingContext.from(shoppingContextContract));
            }
        }
        return shoppingContexts;
    }

    /**
     * Set shopping contexts
     *
     * @param shoppingContexts list of shopping contexts.
     */
    public void setShoppingContexts(List<ShoppingContext> shoppingContexts) {
        this.shoppingContexts = shoppingContexts;
    }

    /**
     * Return shopping contexts
     *
     * @return List<ShoppingContext> list of shopping contexts.
     */
    public List<ShoppingContext> getShoppingContexts() {
        return shoppingContexts;
    }

    /**
     * Updates the shopping context with the context provided if the shipment type is
     * SHIP_TO_HOME, HOME_DELIVERY or ELVETRO. If the shopping context is null, returns empty list.
     * For any other shipment type, returns empty list again. If the provided shipment type was not
     * present in the original list of shipping contexts from profile, then a new shipping context
     * will be added.
     *
     * @param context updated shipment context with shipment type and address.
     * @return returns the updated Shopping Contexts.
     */
    public List<ShoppingContext> updateCurrentShoppingContext(
            ShoppingContext context) {
        if (context == null) {
            return new ArrayList<ShoppingContext>();
        }
        // Only home delivery, ship-to-home and elvetro contexts are accepted; any other type
        // returns a new empty list and leaves the stored list untouched.
        if (!FulfillmentType.HOME_DELIVERY.toString().equals(context.getShipmentType())
            && !FulfillmentType.SHIP_TO_HOME.toString().equals(context.getShipmentType())
            && !FulfillmentType.ELVETRO.toString().equals(context.getShipmentType())) {
            return new ArrayList<ShoppingContext>();
        }


        // Removing inside a for-each is safe here only because the loop breaks right after the
        // change; continuing would throw ConcurrentModificationException.
        for (ShoppingContext profileContext : shoppingContexts) {
            // Assumes every stored context has a non-null shipment type; a null one would throw
            // here.
            if (profileContext.getShipmentType().equals(context.getShipmentType())) {
                shoppingContexts.remove(profileContext);
                shoppingContexts.add(ShoppingContext.from(context));
                // Clearing context marks it as already replaced, so the append below does not add
                // it a second time.
                context = null;
                break;
            }
        }

        // No existing context had this shipment type, so it is appended as a new one.
        if (context != null) {
            shoppingContexts.add(ShoppingContext.from(context));
        }

        Collections.sort(shoppingContexts);

        // Returns the live internal list, not a copy, so changes made by the caller affect this
        // object.
        return shoppingContexts;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
