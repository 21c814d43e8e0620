package com.taltelin.mobile.http;

import android.content.ContentResolver;
import android.content.Context;

import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.dagger.AndroidInjectorShim;
import com.taltelin.mobile.dagger.LegacyAppComponent;
import com.taltelin.mobile.oauth.manager.OAuthTokenManager;
import com.taltelin.mobile.oauth.service.OAuthIntentService;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.BootstrapNotifier;

import dagger.Component;

import java.util.concurrent.Executor;

import javax.inject.Named;

import retrofit2.Retrofit;

/**
 * Network component for injecting dependencies.
 **/
@NetworkScope
@Component(modules = LegacyScopedNetworkModule.class, dependencies = {
        LegacyAppComponent.class
})
@Deprecated
public interface NetworkComponent extends AndroidInjectorShim {
    // Exposes bindings from the app component and LegacyScopedNetworkModule to code outside the
    // graph; removing an accessor breaks any caller that reads it.
    OAuthTokenManager oAuthTokenManager();

    Context context();

    Executor executor();

    PostExecutionThread postExecutionThread();

    ContentResolver contentResolver();

    BootstrapNotifier bootstrapNotifier();

    TaltelinPreferencesManager preferencesManager();

    ConfigurationClient configurationClient();

    // The qualifier selects a distinct Retrofit binding, and dropping it would collide with the
    // unqualified retrofit() accessor.
    @Named("OAuthRetrofit")
    Retrofit oAuthRetrofit();

    Retrofit retrofit();

    // The @Atlas qualifier keeps this Retrofit separate from both the default and the OAuth
    // instance.
    @Atlas
    Retrofit atlasRetrofit();

    TaltelinContext taltelinContext();

    TaltelinBanner taltelinBanner();

    TaltelinUserManagerComponent taltelinUserManagerComponent();

    ConfigurationComponent configurationComponent();

    DetachableResultsReceiver detachableResultsReceiver();

    // Members injection for a service that the framework creates, so it cannot use constructor
    // injection.
    void inject(OAuthIntentService oAuthIntentService);

    @Component.Builder
    interface Builder {

        /**
         * The app component is a required dependency, and build() fails if it has not been set.
         */
        NetworkComponent.Builder appComponent(LegacyAppComponent component);

        NetworkComponent build();

    }

}
