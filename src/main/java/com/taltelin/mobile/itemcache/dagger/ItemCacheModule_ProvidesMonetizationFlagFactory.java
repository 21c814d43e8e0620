package com.taltelin.mobile.itemcache.dagger;

import dagger.internal.Factory;

/**
 * Supplies the monetization flag from the module; the module returns a primitive, so no null check
 * is needed.
 */
public final class ItemCacheModule_ProvidesMonetizationFlagFactory implements Factory<Boolean> {

    private final ItemCacheModule module;

    public ItemCacheModule_ProvidesMonetizationFlagFactory(ItemCacheModule module) {
        this.module = module;
    }

    @Override
    public Boolean get() {
        // The primitive boolean is boxed to Boolean here to satisfy Factory<Boolean>.
        return provideInstance(module);
    }

    public static Boolean provideInstance(ItemCacheModule module) {
        return proxyProvidesMonetizationFlag(module);
    }

    public static ItemCacheModule_ProvidesMonetizationFlagFactory create(
            ItemCacheModule module) {
        return new ItemCacheModule_ProvidesMonetizationFlagFactory(module);
    }

    public static boolean proxyProvidesMonetizationFlag(
            ItemCacheModule instance) {
        // Called again on every get(), so a module whose flag changes will be seen by later
        // consumers.
        return instance.providesMonetizationFlag();
    }
}
