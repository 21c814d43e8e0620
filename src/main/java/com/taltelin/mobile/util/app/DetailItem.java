package com.taltelin.mobile.util.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The detail of a service error: the internal and user facing messages, the area the problem is
 * in and, for a cart problem, what to tell the user about the cart.
 */
public class DetailItem {

    /**
     * The area a problem is in; it decides how the app reacts to it.
     */
    public enum ProblemArea {
        @SerializedName("STORE") STORE,
        @SerializedName("ITEM") ITEM,
        @SerializedName("FEES") FEES,
        @SerializedName("FRAUD") FRAUD,
        @SerializedName("RESERVATION") RESERVATION,
        @SerializedName("PAYMENT") PAYMENT,
        @SerializedName("RETRY") RETRY
    }

    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    @Expose
    @SerializedName("userFacingMessage")
    private String userFacingMessage;

    @Expose
    @SerializedName("userFacingTitle")
    private String userFacingTitle;

    @Expose
    @SerializedName("problemArea")
    private ProblemArea problemArea;

    @Expose
    @SerializedName("cartTitle")
    private String cartTitle;

    @Expose
    @SerializedName("cartMessage")
    private String cartMessage;

    @Expose
    @SerializedName("forPriceChange")
    private boolean forPriceChange;

    @Expose
    @SerializedName("forItemFallout")
    private boolean forItemFallout;

    @Expose
    @SerializedName("relevantUpcs")
    private List<String> relevantUpcs;

    @Expose
    @SerializedName("relevantEntities")
    private List<RelevantEntity> relevantEntities;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getUserFacingMessage() {
        return userFacingMessage;
    }

    public String getUserFacingTitle() {
        return userFacingTitle;
    }

    /**
     * @return the area of the problem, null when the service named none (or an unknown one)
     */
    public ProblemArea getProblemArea() {
        return problemArea;
    }

    public String getCartTitle() {
        return cartTitle;
    }

    public String getCartMessage() {
        return cartMessage;
    }

    /**
     * @return true when the problem is a change of price of items in the cart
     */
    public boolean isForPriceChange() {
        return forPriceChange;
    }

    /**
     * @return the UPCs of the items the problem concerns
     */
    public List<String> getRelevantUpcs() {
        return relevantUpcs;
    }

    /**
     * @return the entities (items by UPC) the problem concerns, null when the service named none
     */
    public List<RelevantEntity> getRelevantEntities() {
        return relevantEntities;
    }

    /**
     * @return true when the problem is items of the order that can't be fulfilled (item fallout)
     */
    public boolean isForItemFallout() {
        return forItemFallout;
    }
}
