package com.taltelin.mobile.rewards.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rewards summary of the signed-in customer: the loyalty programs the customer takes part in,
 * each with its balance.
 */
public class RewardsSummaryResponse implements Serializable {

    @Expose
    @SerializedName("loyaltyPrograms")
    private List<RewardsProgram> loyaltyPrograms;

    public RewardsSummaryResponse() {
    }

    public RewardsSummaryResponse(List<RewardsProgram> loyaltyPrograms) {
        this.loyaltyPrograms = loyaltyPrograms;
    }

    /**
     * The programs, or an empty list when the response named none.
     */
    public List<RewardsProgram> getLoyaltyPrograms() {
        return loyaltyPrograms != null ? loyaltyPrograms : new ArrayList<RewardsProgram>();
    }

    public void setLoyaltyPrograms(List<RewardsProgram> loyaltyPrograms) {
        this.loyaltyPrograms = loyaltyPrograms;
    }
}
