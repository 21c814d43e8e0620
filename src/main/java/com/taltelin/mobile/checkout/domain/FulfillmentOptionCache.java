package com.taltelin.mobile.checkout.domain;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;

/**
 * What is known of the earliest fulfillment time slot: the day's option (null after a reset), why
 * the cache was last reset and when it was written.
 */
public class FulfillmentOptionCache {

    @Expose
    @Nullable
    private final FulfillmentOption fulfillmentOption;

    @Expose
    @Nullable
    private final FulfillmentOptionCacheFactory.CacheActionEnum cacheAction;

    @Expose
    private final long timestamp;

    FulfillmentOptionCache(@Nullable FulfillmentOption fulfillmentOption,
            @Nullable FulfillmentOptionCacheFactory.CacheActionEnum cacheAction, long timestamp) {
        this.fulfillmentOption = fulfillmentOption;
        this.cacheAction = cacheAction;
        this.timestamp = timestamp;
    }

    @Nullable
    public FulfillmentOption getFulfillmentOption() {
        return fulfillmentOption;
    }

    @Nullable
    public FulfillmentOptionCacheFactory.CacheActionEnum getCacheAction() {
        return cacheAction;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return true when the cache holds no time slot and one should be fetched
     */
    public boolean needsUpdate() {
        return fulfillmentOption == null
                && cacheAction == FulfillmentOptionCacheFactory.CacheActionEnum.TriggerUpdate;
    }
}
