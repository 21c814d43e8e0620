package com.taltelin.mobile.myaccount.di;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.taltelin.mobile.communications.service.CommunicationsApi;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.myaccount.sms_preferences.ManagePhonePresenter;
import com.taltelin.mobile.myaccount.sms_preferences.SmsPrefPresenter;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

/**
 * MyAccount dependency injection modules.
 */
@Module
public abstract class MyAccountModule {

    /**
     * Provides Communications Api
     *
     * @param retrofit http client library
     *
     * @return CommunicationsApi
     */
    @Provides
    public static CommunicationsApi provideCommunicationsApi(final Retrofit retrofit) {
        // Retrofit makes a new implementation of the interface each time. Nothing here shares it
        // between presenters.
        return retrofit.create(CommunicationsApi.class);
    }

    /**
     * Provides the instance of class SmsPrefPresenter
     *
     * @param taltelinContext TaltelinContext
     * @param communicationsApi Communications Api
     */
    @Provides
    public static SmsPrefPresenter provideSmsPrefPresenter(TaltelinContext taltelinContext,
                                                           CommunicationsApi communicationsApi){
        // A new presenter is made on each call, so state is never shared between fragment
        // instances.
        return new SmsPrefPresenter(taltelinContext, communicationsApi);
    }

    /**
     * Provides the instance of class ManagePhonePresenter
     */
    @Provides
    public static ManagePhonePresenter provideManagePhonePresenter(TaltelinContext taltelinContext){
        // Only the context is needed. Unlike the SMS presenter, this one makes no use of the
        // communications API.
        return new ManagePhonePresenter(taltelinContext);
    }

    /**
     * Provides a {@link FingerprintManagerCompat} for the application context
     *
     * @param taltelinContext TaltelinContext
     *
     * @return FingerprintManagerCompat
     */
    @Provides
    public static FingerprintManagerCompat provideFingerprintManagerCompat(TaltelinContext taltelinContext){
        // The application context is used instead of any shorter-lived context, so the manager
        // does not hold on to a screen.
        return FingerprintManagerCompat.from(taltelinContext.getApplicationContext());
    }
}
