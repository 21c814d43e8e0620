package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.http.NetworkComponentProvider;
import com.taltelin.mobile.storelocator.config.StoreLocatorComponentProvider;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;

import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;

import local.backend.LocalBackend;

/**
 * The backend stand-in for the store tests, with the app pointed at it as after a new start: the
 * older code keeps its network component, store locator component and web service adapter in
 * process-wide singletons that remember the base URL they were built with, so those are dropped
 * and the cached searches forgotten. The network stack's chuck interceptor finds its provider
 * started.
 */
public final class StoreBackend {

    private StoreBackend() {
    }

    public static LocalBackend start() throws IOException {
        LocalBackend backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        forget(NetworkComponentProvider.INSTANCE, "component");
        forget(StoreLocatorComponentProvider.INSTANCE, "component");
        forget(null, StoreLocatorWebServiceAdapter.class, "INSTANCE");
        // a device starts the app's content providers with the app; Robolectric only when first
        // resolved, and chuck's interceptor takes its provider's URI from the running provider
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.taltelin.mobile.chuck.provider");
        StoreLocatorCache.clearStoreCache();
        StoreLocatorCache.fuelLocationsOnly = false;
        StoreLocatorCache.storeFilterCriteria = null;
        return backend;
    }

    public static void stop(LocalBackend backend) {
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
    }

    private static void forget(Object holder, String field) {
        forget(holder, holder.getClass(), field);
    }

    private static void forget(Object holder, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(holder, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
