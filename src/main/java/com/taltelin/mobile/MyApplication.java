package com.taltelin.mobile;

import android.app.Activity;
import android.app.Service;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.evernote.android.job.JobManager;
import com.taltelin.mobile.androidjob.TaltelinJobCreator;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinComponentManager;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.context.TaltelinVersion;
import com.taltelin.mobile.context.impl.DefaultPreferencesManager;
import com.taltelin.mobile.core.application.BaseApplication;
import com.taltelin.mobile.core.application.BuildInfoComponent;
import com.taltelin.mobile.dagger.AppComponent;
import com.taltelin.mobile.dagger.DaggerTaltelinComponentManager;
import com.taltelin.mobile.dagger.LegacyAppComponent;
import com.taltelin.mobile.util.BootstrapNotifier;
import com.taltelin.mobile.util.app.Version;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * The application. It is the app's {@link TaltelinContext} (banner, version, preferences and the
 * component manager) and hands out the Dagger-android injectors that activities, fragments and
 * services ask the application for; the older code reaches it through {@link #instance}.
 */
public class MyApplication extends BaseApplication
        implements HasActivityInjector, HasSupportFragmentInjector, HasServiceInjector,
        HasApplicationComponent {

    /**
     * The running application, set first thing in {@link #onCreate()}.
     */
    public static MyApplication instance;

    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;

    @Inject
    DispatchingAndroidInjector<Fragment> supportFragmentInjector;

    @Inject
    DispatchingAndroidInjector<Service> serviceInjector;

    /**
     * Serves the TaltelinComponents that TaltelinComponentModule binds.
     */
    @Inject
    DaggerTaltelinComponentManager componentManager;

    @Inject
    ConfigurationClient configurationClient;

    @Inject
    BootstrapNotifier bootstrapNotifier;

    private TaltelinPreferencesManager preferencesManager;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        instance = this;
        appComponent = buildAppComponent(this);
        appComponent.inject(this);
        // The legacy component shares the configuration client and bootstrap notifier; the
        // component providers build their components from it, so it is there before the
        // application components start.
        LegacyAppComponent.Companion.init(this, configurationClient, bootstrapNotifier);
        super.onCreate();
        JobManager.create(this).addJobCreator(new TaltelinJobCreator());
    }

    /**
     * DaggerAppComponent is written by the build's Dagger step from the compiled AppComponent,
     * after this class is compiled, so its builder is reached by name.
     */
    private static AppComponent buildAppComponent(TaltelinContext taltelinContext) {
        try {
            AppComponent.Builder builder = (AppComponent.Builder) Class
                    .forName("com.taltelin.mobile.dagger.DaggerAppComponent")
                    .getMethod("builder").invoke(null);
            return builder.taltelinContext(taltelinContext).build();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * @return the banner the older code brands the app as
     */
    public com.taltelin.mobile.util.banner.Banners getDefaultBanner() {
        return com.taltelin.mobile.util.banner.Banners.TALTELIN;
    }

    /**
     * @return the banner this application runs as
     */
    @Override
    public TaltelinBanner getBanner() {
        return Banners.TALTELIN;
    }

    /**
     * The application's context is the root one: it has no parent.
     */
    @Override
    public TaltelinContext getParentContext() {
        return null;
    }

    @Override
    public TaltelinVersion getVersion() {
        return new TaltelinVersion(getVersionName());
    }

    /**
     * @return the app's version, as the older code reads it
     */
    public Version getAppVersionNumber() {
        return new Version(getVersionName());
    }

    private String getVersionName() {
        return getComponent(BuildInfoComponent.class).getVersionName();
    }

    @Override
    public synchronized TaltelinPreferencesManager getPreferencesManager() {
        if (preferencesManager == null) {
            preferencesManager = new DefaultPreferencesManager(this);
        }
        return preferencesManager;
    }

    @Override
    public TaltelinComponentManager getComponentManager() {
        return componentManager;
    }

    /**
     * Activities that no module contributes an injector for use legacy Dagger injection (their own
     * components, as ShoppingListActivity does), as AbstractFragmentActivity lets such fragments do.
     */
    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activity -> {
            try {
                activityInjector.inject(activity);
            } catch (IllegalArgumentException e) {
                Log.d("Dagger", "An Activity is using legacy Dagger injection", e);
            }
        };
    }

    /**
     * Fragments without a contributed injector use legacy Dagger injection, as activities do.
     */
    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragment -> {
            try {
                supportFragmentInjector.inject(fragment);
            } catch (IllegalArgumentException e) {
                Log.d("Dagger", "A support Fragment is using legacy Dagger injection", e);
            }
        };
    }

    /**
     * Services without a contributed injector use legacy Dagger injection, as activities do.
     */
    @Override
    public AndroidInjector<Service> serviceInjector() {
        return service -> {
            try {
                serviceInjector.inject(service);
            } catch (IllegalArgumentException e) {
                Log.d("Dagger", "A Service is using legacy Dagger injection", e);
            }
        };
    }
}
