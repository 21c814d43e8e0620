package com.taltelin.mobile.context.test;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinComponentManager;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextWrapper;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.context.TaltelinVersion;
import com.taltelin.mobile.context.impl.DefaultComponentManager;
import com.taltelin.mobile.context.impl.MemoryPreferencesManager;

import java.util.ArrayList;

/**
 * Class responsible for constructing a TaltelinContext to be used for testing purposes.
 */
public class TestTaltelinContextFactory {

    /**
     * Creates a Taltelin Context for use in a test app.
     *
     * @param context the Android context.
     * @return a TaltelinContext wired for use in tests.
     */
    public static TaltelinContext createTaltelinContext(final Context context) {
        // The returned wrapper replaces only getApplicationContext; every other call goes to the
        // in-memory base context.
        return new TaltelinContextWrapper(new BaseTestTaltelinContext()) {
            @Override
            public Context getApplicationContext() {
                // With no Android context, an empty ContextWrapper is returned in place of null;
                // any call that reaches its base context will fail.
                return context == null ? new ContextWrapper(null) : context.getApplicationContext();
            }
        };
    }


    /**
     * Implementation of the TaltelinContext interface with in-memory test values, wrapped by
     * the contexts created in this factory.
     */
    private static class BaseTestTaltelinContext implements TaltelinContext {

        /**
         * Banner
         */
        private final TaltelinBanner mBanner =
                TestTaltelinBannerFactory.createTestTaltelinBanner();

        /**
         * Version
         */
        private final TaltelinVersion mVersion = new TaltelinVersion("-1");

        /**
         * Preferences
         */
        private final TaltelinPreferencesManager mPreferences = new MemoryPreferencesManager();

        /**
         * Component Manager
         */
        private final TaltelinComponentManager mComponentManager =
                new DefaultComponentManager(new ArrayList<Class<? extends TaltelinComponent>>());


        @Override
        public TaltelinBanner getBanner() {
            return mBanner;
        }

        @Override
        public TaltelinVersion getVersion() {
            return mVersion;
        }

        @Override
        public TaltelinPreferencesManager getPreferencesManager() {
            return mPreferences;
        }

        @Override
        public TaltelinComponentManager getComponentManager() {
            return mComponentManager;
        }

        @Nullable
        @Override
        public TaltelinContext getParentContext() {
            // Always null: the test context is a root with no parent.
            return null;
        }

        @Override
        public <T extends TaltelinComponent> T getComponent(Class<T> componentClass) {
            return getComponentManager().getComponent(componentClass);
        }

        @Override
        public Context getApplicationContext() {
            // Always null here; the factory's wrapper supplies the real application context.
            return null;
        }

    }

}
