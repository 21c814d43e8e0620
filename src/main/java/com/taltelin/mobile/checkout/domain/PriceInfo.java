package com.taltelin.mobile.checkout.domain;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

/**
 * The price of an ordered item: its promotional price (null when it has none) and its regular
 * price.
 */
public class PriceInfo {

    @Expose
    private final BigDecimal promoPrice;
    @Expose
    private final BigDecimal regularPrice;

    public PriceInfo(BigDecimal promoPrice, BigDecimal regularPrice) {
        this.promoPrice = promoPrice;
        this.regularPrice = regularPrice;
    }

    public BigDecimal getPromoPrice() {
        return promoPrice;
    }

    public BigDecimal getRegularPrice() {
        return regularPrice;
    }
}
