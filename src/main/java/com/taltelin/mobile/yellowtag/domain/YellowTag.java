package com.taltelin.mobile.yellowtag.domain;

import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;

/**
 * A yellow tag (sale) item of one store: the enriched product with the division and store it is on
 * sale in and its rank in that store's sale list.
 */
public class YellowTag extends EnrichedProduct {

    private String divisionNumber;
    private String storeNumber;
    private int rankOrder;

    public YellowTag() {
        super();
    }

    public YellowTag(EnrichedProduct enrichedProduct) {
        super(enrichedProduct);
    }

    public YellowTag(EnrichedProduct enrichedProduct, String divisionNumber, String storeNumber, int rankOrder) {
        super(enrichedProduct);
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.rankOrder = rankOrder;
    }

    public YellowTag(YellowTag yellowTag) {
        super(yellowTag);
        this.divisionNumber = yellowTag.getDivisionNumber();
        this.storeNumber = yellowTag.getStoreNumber();
        this.rankOrder = yellowTag.getRankOrder();
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    public void setDivisionNumber(String divisionNumber) {
        this.divisionNumber = divisionNumber;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public void setStoreNumber(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    public int getRankOrder() {
        return rankOrder;
    }

    public void setRankOrder(int rankOrder) {
        this.rankOrder = rankOrder;
    }
}
