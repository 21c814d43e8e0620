package com.taltelin.mobile.store.contract;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.Expose;

/**
 * Bean for Shopping Context Response.
 */
@SuppressWarnings("EqualsAndHashcode")
public class SetShoppingContextResponse {
    /**
     * Boxed Boolean, so a response without this field leaves it null rather than false.
     */
    @Expose
    private Boolean successful;

    @Expose
    private ShoppingContextContract shoppingContext;


    /**
     * Makes a Set Shopping Context Response object for the given Shopping Context and boolean.
     *
     * @param shoppingContext shoppingContext
     * @param successful successful true or false
     */
    @VisibleForTesting
    public SetShoppingContextResponse(ShoppingContextContract shoppingContext, Boolean successful) {
        this.shoppingContext = shoppingContext;
        this.successful = successful;
    }

    /**
     * May return null; unboxing the result straight into a boolean would throw in that case.
     */
    public Boolean isSuccessful() {
        return successful;
    }

    public ShoppingContextContract getShoppingContext() {
        return shoppingContext;
    }
}
