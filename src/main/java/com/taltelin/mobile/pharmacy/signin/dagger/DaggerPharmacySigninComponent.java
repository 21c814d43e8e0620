package com.taltelin.mobile.pharmacy.signin.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.dagger.LegacyAppComponent;
import com.taltelin.mobile.fingerprint.FingerprintManager_Factory;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager_Factory;
import com.taltelin.mobile.pharmacy.signin.PharmacySigninFragmentActivity;
import com.taltelin.mobile.pharmacy.signin.PharmacySigninFragmentActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

/**
 * Component for the pharmacy sign-in screen; every dependency except the fingerprint sign-in
 * manager is read from the LegacyAppComponent passed to the builder.
 */
public final class DaggerPharmacySigninComponent implements PharmacySigninComponent {
  private LegacyAppComponent legacyAppComponent;

  private TaltelinContextProvider taltelinContextProvider;

  /**
   * Wrapped in SingleCheck, so one FingerprintSigninManager is shared by every activity this
   * component injects.
   */
  private Provider<FingerprintSigninManager> fingerprintSigninManagerProvider;

  @SuppressWarnings("unchecked")
  private DaggerPharmacySigninComponent(Builder builder) {
    initialize(builder);
  }

  public static PharmacySigninComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
    // A fresh DispatchingAndroidInjector is built on each injection from the maps the app
    // component exposes; a null map fails here rather than later inside the injector.
    Map injectorMap = Preconditions.checkNotNull(
        legacyAppComponent.fakeSupportFragmentInjectorMapProvider(),
        "Cannot return null from a non-@Nullable component method");
    Map stringMap = Preconditions.checkNotNull(
        legacyAppComponent.fakeSupportFragmentStringMapProvider(),
        "Cannot return null from a non-@Nullable component method");
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap, stringMap);
  }

  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<android.app.Fragment> frameworkFragmentInjector() {
    Map injectorMap = Preconditions.checkNotNull(
        legacyAppComponent.fakeFragmentInjectorMapProvider(),
        "Cannot return null from a non-@Nullable component method");
    Map stringMap = Preconditions.checkNotNull(
        legacyAppComponent.fakeFragmentStringMapProvider(),
        "Cannot return null from a non-@Nullable component method");
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap, stringMap);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.legacyAppComponent = builder.legacyAppComponent;
    // The TaltelinContext is fetched lazily on each get, so the manager factory sees whatever
    // context the app component holds at that moment.
    this.taltelinContextProvider = new TaltelinContextProvider(builder.legacyAppComponent);
    this.fingerprintSigninManagerProvider =
        SingleCheck.provider(
            FingerprintSigninManager_Factory.create(
                taltelinContextProvider, FingerprintManager_Factory.create()));
  }

  @Override
  public void inject(PharmacySigninFragmentActivity pharmacySigninFragmentActivity) {
    injectPharmacySigninFragmentActivity(pharmacySigninFragmentActivity);
  }

  private PharmacySigninFragmentActivity injectPharmacySigninFragmentActivity(
      PharmacySigninFragmentActivity instance) {
    // Fragment injectors are set before the fingerprint manager; all three are assigned here and
    // nothing else on the activity is injected.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjector());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjector());
    PharmacySigninFragmentActivity_MembersInjector.injectFingerprintSigninManager(
        instance, fingerprintSigninManagerProvider.get());
    return instance;
  }

  private static final class Builder implements PharmacySigninComponent.Builder {
    private LegacyAppComponent legacyAppComponent;

    @Override
    public PharmacySigninComponent build() {
      // The only required dependency; build fails fast instead of producing a component that would
      // throw on first injection.
      if (legacyAppComponent == null) {
        throw new IllegalStateException(
            LegacyAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPharmacySigninComponent(this);
    }

    @Override
    public Builder appComponent(LegacyAppComponent component) {
      // Rejects null at set time, so the check in build only catches a builder that was never
      // given a component.
      this.legacyAppComponent = Preconditions.checkNotNull(component);
      return this;
    }
  }

  private static class TaltelinContextProvider implements Provider<TaltelinContext> {
    private final LegacyAppComponent legacyAppComponent;

    TaltelinContextProvider(LegacyAppComponent legacyAppComponent) {
      this.legacyAppComponent = legacyAppComponent;
    }

    @Override
    public TaltelinContext get() {
      // Throws if the app component returns null, since the manager is not written to accept a
      // missing context.
      return Preconditions.checkNotNull(
          legacyAppComponent.taltelinContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
