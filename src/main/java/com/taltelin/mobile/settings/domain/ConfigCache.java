package com.taltelin.mobile.settings.domain;

/**
 * Each Feature that wishes to implement a config cache needs to implement this interface.
 */
public interface ConfigCache {

    /**
     * @return the cacheTTL
     */
    public abstract int getCacheTTLms();

    /**
     * @return the config message
     */
    public ConfigMessage getConfigMessage();

    /**
     * @param replacementMessage the replace message for this cache
     */
    public void replaceCache(ConfigMessage replacementMessage);
}
