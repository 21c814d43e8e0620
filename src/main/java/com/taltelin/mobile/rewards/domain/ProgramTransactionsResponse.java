package com.taltelin.mobile.rewards.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Domain object representing all of the transactions that have occurred for a program.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ProgramTransactionsResponse implements Serializable {
    /**
     * text-based time for last redeemed.
     */
    private String lastProgramRedeemedDateTimeText;
    /**
     * number of points last redeemed.
     */
    private Integer lastProgramRedeemedPoints;
    /**
     * store ID of last redeemed.
     */
    private Integer lastProgramRedeemedLocation;
    /**
     * current balance.
     */
    private String balance;
    /**
     * future points for period.
     */
    private Integer pointsAddedForPeriod;
    /**
     * future point deductions for period.
     */
    private Integer pointsDeductedForPeriod;

    /**
     * Future balance for period.
     */
    private Integer pointsBalanceForPeriod;

    /**
     * Total points added on file.
     */
    private Integer totalLoyaltyPointsAdded;
    /**
     * Total pointed deducted on file.
     */
    private Integer totalLoyaltyPointsDeducted;

    /**
     * future points needed.
     */
    private Integer futureLoyaltyPointsNeededValue;
    /**
     * UTC-based time for last redeem.
     */
    private Date lastProgramRedeemedDateTime;

    /**
     * Transactions for the program.
     */
    private List<ProgramTransaction> loyaltyProgramTransactions;

    /**
     * Gets the total points added for the program.
     * 
     * @return
     */
    public Integer getTotalLoyaltyPointsAdded() {
        return totalLoyaltyPointsAdded;
    }

    /**
     * Sets the total points added on file.
     * 
     * @param totalLoyaltyPointsAdded
     */
    public void setTotalLoyaltyPointsAdded(final Integer totalLoyaltyPointsAdded) {
        this.totalLoyaltyPointsAdded = totalLoyaltyPointsAdded;
    }

    /**
     * Gets the projected points deducted for the period.
     * 
     * @return
     */
    public Integer getPointsDeductedForPeriod() {
        return pointsDeductedForPeriod;
    }

    /**
     * Gets the total points deducted on file.
     * 
     * @return
     */
    public Integer getTotalLoyaltyPointsDeducted() {
        return totalLoyaltyPointsDeducted;
    }

    /**
     * Sets the total points deducted to date.
     * 
     * @param totalLoyaltyPointsDeducted
     */
    public void setTotalLoyaltyPointsDeducted(final Integer totalLoyaltyPointsDeducted) {
        this.totalLoyaltyPointsDeducted = totalLoyaltyPointsDeducted;
    }

    /**
     * Sets the projected points deducted for the period.
     * 
     * @param pointsDeductedForPeriod
     */
    public void setPointsDeductedForPeriod(final Integer pointsDeductedForPeriod) {
        this.pointsDeductedForPeriod = pointsDeductedForPeriod;
    }

    /**
     * Gets the projected ending balance for the period.
     * 
     * @return
     */
    public Integer getPointsBalanceForPeriod() {
        return pointsBalanceForPeriod;
    }

    /**
     * Sets the projected ending balance for the period.
     * 
     * @param pointsBalanceForPeriod
     */
    public void setPointsBalanceForPeriod(final Integer pointsBalanceForPeriod) {
        this.pointsBalanceForPeriod = pointsBalanceForPeriod;
    }

    /**
     * text-based time for last redeemed.
     * 
     * @return
     */
    @JsonProperty("lastProgramRedeemedDateTime")
    public String getLastProgramRedeemedDateTimeText() {
        // The raw JSON "lastProgramRedeemedDateTime" value is bound here as text, while the Date
        // getter of the same name is ignored by Jackson.
        return lastProgramRedeemedDateTimeText;
    }

    /**
     * text-based time for last redeemed.
     * 
     * @param lastProgramRedeemedDateTimeText
     */
    public void setLastProgramRedeemedDateTimeText(final String lastProgramRedeemedDateTimeText) {
        this.lastProgramRedeemedDateTimeText = lastProgramRedeemedDateTimeText;
    }

    /**
     * number of points last redeemed.
     * 
     * @return
     */
    public Integer getLastProgramRedeemedPoints() {
        return lastProgramRedeemedPoints;
    }

    /**
     * number of points last redeemed.
     * 
     * @param lastProgramRedeemedPoints
     */
    public void setLastProgramRedeemedPoints(final Integer lastProgramRedeemedPoints) {
        this.lastProgramRedeemedPoints = lastProgramRedeemedPoints;
    }

    /**
     * current balance.
     * 
     * @return
     */
    public String getBalance() {
        return balance;
    }

    /**
     * current balance.
     * 
     * @param balance
     */
    public void setBalance(final String balance) {
        this.balance = balance;
    }

    /**
     * future points for period.
     * 
     * @return
     */
    public Integer getPointsAddedForPeriod() {
        return pointsAddedForPeriod;
    }

    /**
     * future points for period.
     * 
     * @param pointsAddedForPeriod
     */
    public void setPointsAddedForPeriod(final Integer pointsAddedForPeriod) {
        this.pointsAddedForPeriod = pointsAddedForPeriod;
    }

    /**
     * future points needed.
     * 
     * @return
     */
    public Integer getFutureLoyaltyPointsNeededValue() {
        return futureLoyaltyPointsNeededValue;
    }

    /**
     * future points needed.
     * 
     * @param futureLoyaltyPointsNeededValue
     */
    public void setFutureLoyaltyPointsNeededValue(final Integer futureLoyaltyPointsNeededValue) {
        this.futureLoyaltyPointsNeededValue = futureLoyaltyPointsNeededValue;
    }

    /**
     * UTC-based time for last redeem.
     * 
     * @return
     */
    @JsonIgnore
    public Date getLastProgramRedeemedDateTime() {
        return lastProgramRedeemedDateTime;
    }

    /**
     * @return the loyaltyProgramTransactions
     */
    public List<ProgramTransaction> getLoyaltyProgramTransactions() {
        return loyaltyProgramTransactions;
    }

    /**
     * @param loyaltyProgramTransactions the loyaltyProgramTransactions to set
     */
    public void setLoyaltyProgramTransactions(
            final List<ProgramTransaction> loyaltyProgramTransactions) {
        this.loyaltyProgramTransactions = loyaltyProgramTransactions;
    }

    /**
     * @return the lastProgramRedeemedLocation
     */
    public Integer getLastProgramRedeemedLocation() {
        return lastProgramRedeemedLocation;
    }

    /**
     * @param lastProgramRedeemedLocation the lastProgramRedeemedLocation to set
     */
    public void setLastProgramRedeemedLocation(final Integer lastProgramRedeemedLocation) {
        this.lastProgramRedeemedLocation = lastProgramRedeemedLocation;
    }
}
