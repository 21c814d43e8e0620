package com.taltelin.mobile.core.application;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinComponentManager;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.context.TaltelinContextWrapper;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.context.TaltelinVersion;
import com.taltelin.mobile.util.log.Log;

import java.util.LinkedList;
import java.util.List;

/**
 * Base Application class that loads the application components on creation and provides the
 * application's TaltelinContext.
 */
public abstract class BaseApplication extends Application
        implements TaltelinContext, TaltelinContextProvider {

    /**
     * Fallback TaltelinContext; delegates to the context wrapper once one has been set.
     */
    private final TaltelinContext mBaseTaltelinContext = new TaltelinContext() {
        @Override
        public TaltelinContext getParentContext() {
            // Until a wrapper is set, each call falls back to the application's own
            // implementation; after that it goes to the wrapper.
            return mTaltelinContextWrapper == null ? BaseApplication.this.getParentContext()
                    : mTaltelinContextWrapper.getParentContext();
        }

        @Override
        public TaltelinBanner getBanner() {
            return mTaltelinContextWrapper == null ? BaseApplication.this.getBanner()
                    : mTaltelinContextWrapper.getBanner();
        }

        @Override
        public Context getApplicationContext() {
            // Always the application itself, whether or not a wrapper has been set.
            return BaseApplication.this;
        }

        @Override
        public TaltelinVersion getVersion() {
            return mTaltelinContextWrapper == null ? BaseApplication.this.getVersion()
                    : mTaltelinContextWrapper.getVersion();
        }

        @Override
        public TaltelinPreferencesManager getPreferencesManager() {
            return mTaltelinContextWrapper == null ? BaseApplication.this.getPreferencesManager()
                    : mTaltelinContextWrapper.getPreferencesManager();
        }

        @Override
        public TaltelinComponentManager getComponentManager() {
            return mTaltelinContextWrapper == null ? BaseApplication.this.getComponentManager()
                    : mTaltelinContextWrapper.getComponentManager();
        }

        @Override
        public <T extends TaltelinComponent> T getComponent(Class<T> componentClass) {
            return getComponentManager().getComponent(componentClass);
        }
    };

    /**
     * The application components loaded during onCreate, in load order.
     */
    private List<ApplicationComponent> mApplicationComponents;

    /**
     * The TaltelinContext wrapper for the application.
     */
    private TaltelinContextWrapper mTaltelinContextWrapper;

    /**
     * {@inheritDoc}
     */
    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();
        // A fresh list on every onCreate, so the list holds only components loaded in this run.
        mApplicationComponents = new LinkedList<>();

        long executionTime = 0;
        long total = 0;

        // Only ApplicationComponents are kept and started; other loaded components are skipped
        // here.
        for (final TaltelinComponent component : getComponentManager().loadComponents(this)) {
            if (component instanceof ApplicationComponent) {
                // Added before onCreate runs, so a component whose onCreate throws is still in the
                // list.
                mApplicationComponents.add((ApplicationComponent) component);
                // The time around each onCreate is logged, and the sum of all of them is logged
                // after the loop.
                executionTime = System.currentTimeMillis();
                ((ApplicationComponent) component).onCreate(this);
                executionTime = System.currentTimeMillis() - executionTime;
                total += executionTime;
                Log.d("ComponentOnCreate",
                        component.getClass().getSimpleName() + " took " + executionTime + "ms.");
            }
        }
        Log.d("ComponentOnCreate",
                "All components took " + total + "ms in total.");
    }

    @Override
    public <T extends TaltelinComponent> T getComponent(Class<T> componentClass) {
        return getComponentManager().getComponent(componentClass);
    }

    @Override
    public final Context getApplicationContext() {
        return this;
    }

    /**
     * @return the current TaltelinContext instance or the Base TaltelinContext if one has not been
     * instantiated yet.
     */
    @NonNull
    @Override
    public TaltelinContext getTaltelinContext() {
        // The base context is returned until setTaltelinContextWrapper is called; it reads the
        // wrapper field on every call, so a wrapper set later takes effect at once.
        return mTaltelinContextWrapper == null ? mBaseTaltelinContext : mTaltelinContextWrapper;
    }

    /**
     * Sets the TaltelinContextWrapper to be used by the application context.
     *
     * @param contextWrapper the TaltelinContextWrapper used for the application context.
     */
    public final void setTaltelinContextWrapper(TaltelinContextWrapper contextWrapper) {
        // Passing null brings back the fallback to the application's own values.
        mTaltelinContextWrapper = contextWrapper;
    }

    /**
     * @return the application components in the order they were loaded. Notice that this is null
     * until the application has gotten to the onCreate stage.
     */
    public final List<ApplicationComponent> getOrderedApplicationComponents() {
        // Returns the list itself rather than a copy, so callers can change the load order seen by
        // others.
        return mApplicationComponents;
    }
}
