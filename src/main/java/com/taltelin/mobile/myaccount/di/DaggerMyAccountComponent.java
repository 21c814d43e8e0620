package com.taltelin.mobile.myaccount.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.communications.service.CommunicationsApi;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.myaccount.push_settings.PushSettingsActivity;
import com.taltelin.mobile.myaccount.sms_preferences.ManagePhoneNumberFragment;
import com.taltelin.mobile.myaccount.sms_preferences.ManagePhoneNumberFragment_MembersInjector;
import com.taltelin.mobile.myaccount.sms_preferences.ManagePhonePresenter;
import com.taltelin.mobile.myaccount.sms_preferences.SmsPrefPresenter;
import com.taltelin.mobile.myaccount.sms_preferences.SmsPreferencesFragment;
import com.taltelin.mobile.myaccount.sms_preferences.SmsPreferencesFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * Component wiring for the MyAccount screens. Nothing is cached here: every getter builds a fresh
 * object on each call, so each injected screen gets its own presenters and injectors.
 */
@SuppressWarnings("PMD")
public final class DaggerMyAccountComponent implements MyAccountComponent {
  /**
   * Set once from the builder and never null afterwards, because build() refuses to run without
   * it.
   */
  private NetworkComponent networkComponent;

  private DaggerMyAccountComponent(Builder builder) {
    initialize(builder);
  }

  public static MyAccountComponent.Builder builder() {
    return new Builder();
  }

  private DispatchingAndroidInjector<Fragment>
      getSupportFragmentDispatchingAndroidInjector() {
    // Both maps come from the network component. A null from either fails here with a
    // NullPointerException instead of later inside the injector.
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(Preconditions.checkNotNull(networkComponent.fakeSupportFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(networkComponent.fakeSupportFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private CommunicationsApi getCommunicationsApi() {
    // A new API instance is created from the shared Retrofit on every call, including each time an
    // SmsPrefPresenter is built.
    return MyAccountModule_ProvideCommunicationsApiFactory.proxyProvideCommunicationsApi(Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private SmsPrefPresenter getSmsPrefPresenter() {
    // The context is checked for null before the API is created, so a null context fails before
    // Retrofit is touched.
    return MyAccountModule_ProvideSmsPrefPresenterFactory.proxyProvideSmsPrefPresenter(Preconditions.checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getCommunicationsApi());
  }

  private ManagePhonePresenter getManagePhonePresenter() {
    return MyAccountModule_ProvideManagePhonePresenterFactory.proxyProvideManagePhonePresenter(Preconditions.checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private DispatchingAndroidInjector<android.app.Fragment>
      getFrameworkFragmentDispatchingAndroidInjector() {
    // This injector is for platform fragments, separate from the support-fragment injector above.
    // The activity needs both.
    return DispatchingAndroidInjector_Factory.<android.app.Fragment>newDispatchingAndroidInjector(Preconditions.checkNotNull(networkComponent.fakeFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(networkComponent.fakeFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.networkComponent = builder.networkComponent;
  }

  @Override
  public void inject(SmsPreferencesFragment smsPreferencesFragment) {
    injectSmsPreferencesFragment(smsPreferencesFragment);
  }

  @Override
  public void inject(ManagePhoneNumberFragment managePhoneNumberFragment) {
    injectManagePhoneNumberFragment(managePhoneNumberFragment);
  }

  @Override
  public void inject(PushSettingsActivity pushSettingsActivity) {
    injectPushSettingsActivity(pushSettingsActivity);
  }

  /**
   * Sets the child-fragment injector before the presenter. Each call replaces both fields with new
   * instances.
   */
  private SmsPreferencesFragment injectSmsPreferencesFragment(
      SmsPreferencesFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentDispatchingAndroidInjector());
    SmsPreferencesFragment_MembersInjector.injectPresenter(instance, getSmsPrefPresenter());
    return instance;
  }

  private ManagePhoneNumberFragment injectManagePhoneNumberFragment(
      ManagePhoneNumberFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentDispatchingAndroidInjector());
    ManagePhoneNumberFragment_MembersInjector.injectPhonePresenter(instance, getManagePhonePresenter());
    return instance;
  }

  /**
   * Only the two fragment injectors are set. This activity gets no presenter from this component.
   */
  private PushSettingsActivity injectPushSettingsActivity(PushSettingsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getSupportFragmentDispatchingAndroidInjector());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getFrameworkFragmentDispatchingAndroidInjector());
    return instance;
  }

  private static final class Builder implements MyAccountComponent.Builder {
    private NetworkComponent networkComponent;

    @Override
    public Builder networkComponent(NetworkComponent networkComponent) {
      // Rejects null right away, so a missing network component shows up at the call site rather
      // than at build().
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    @Override
    public MyAccountComponent build() {
      // Covers the case where networkComponent() was never called. The method itself never stores
      // null.
      if (networkComponent == null) {
        throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyAccountComponent(this);
    }
  }
}
