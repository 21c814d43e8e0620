/*
 * Holds one loyalty transaction as mutable, nullable fields: when it happened, where, points
 * added, points deducted and the balance after it. The points are boxed Integers, so a field never
 * set stays null, and unboxing it to int throws. Every field is a Date, Integer or String, so Java
 * serialization can write the whole object.
 */
package com.taltelin.mobile.rewards.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * One transaction of a loyalty program: the points it added or deducted and the balance after it.
 */
public class ProgramTransaction implements Serializable {

    private Date transactionDateTime;
    private Integer pointsAdded;
    private Integer pointsDeducted;
    private Integer pointsBalance;
    private String locationDescription;

    public Date getTransactionDateTime() { return transactionDateTime; }
    public void setTransactionDateTime(Date transactionDateTime) { this.transactionDateTime = transactionDateTime; }
    public Integer getPointsAdded() { return pointsAdded; }
    public void setPointsAdded(Integer pointsAdded) { this.pointsAdded = pointsAdded; }
    public Integer getPointsDeducted() { return pointsDeducted; }
    public void setPointsDeducted(Integer pointsDeducted) { this.pointsDeducted = pointsDeducted; }
    public Integer getPointsBalance() { return pointsBalance; }
    public void setPointsBalance(Integer pointsBalance) { this.pointsBalance = pointsBalance; }
    public String getLocationDescription() { return locationDescription; }
    public void setLocationDescription(String locationDescription) { this.locationDescription = locationDescription; }
}
