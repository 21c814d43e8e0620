package com.taltelin.mobile.preferredstore.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the preferred store details of the customer.
 */
public class PreferredStore
{
    /**
     * The customer's preferred store division number.
     */
    @Expose
    @SerializedName("DivisionNumber")
    public final String          divisionNumber;

    /**
     * The customer's preferred store number.
     */
    @Expose
    @SerializedName("StoreNumber")
    public final String          storeNumber;

    /**
     * The banner of the preferred store; not serialized.
     */
    public final String          bannerName;

    /**
     * Sent as "CommunityRewardsEnabled"; unlike bannerName this field is part of the serialized
     * form.
     */
    @Expose
    @SerializedName("CommunityRewardsEnabled")
    public final boolean         communityRewardsEnabled;


    /**
     * Argument order differs from field order: banner comes first, then division and store
     * numbers.
     */
    public PreferredStore(String bannerName, String divisionNumber, String storeNumber,
                          boolean isCommunityRewardsEnabled)
    {
        this.bannerName=bannerName;
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        communityRewardsEnabled = isCommunityRewardsEnabled;
    }
}
