package com.taltelin.mobile.fingerprint.di;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.dagger.LegacyAppComponent;
import com.taltelin.mobile.fingerprint.FingerprintManager_Factory;
import com.taltelin.mobile.fingerprint.FingerprintSigninContract;
import com.taltelin.mobile.fingerprint.FingerprintSigninFragment;
import com.taltelin.mobile.fingerprint.FingerprintSigninFragment_MembersInjector;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager_Factory;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.inject.Provider;

public final class DaggerFingerprintComponent implements FingerprintComponent {
  private Provider<FingerprintSigninManager> fingerprintSigninManagerProvider;

  private LegacyAppComponentTaltelinContextProvider taltelinContextProvider;

  private LegacyAppComponent legacyAppComponent;

  private DaggerFingerprintComponent(Builder builder) {
    initialize(builder);
  }

  public static FingerprintComponent.Builder builder() {
    return new Builder();
  }

  /**
   * A new model is built per call, with a fresh keystore and key generator; only the manager is
   * cached.
   */
  private FingerprintSigninContract.Model getModel() {
    return FingerprintModule_ProvideModelFactory.proxyProvideModel(
        fingerprintSigninManagerProvider.get(), FingerprintModule_ProvidesKeystoreFactory.proxyProvidesKeystore(), FingerprintModule_ProvidesKeyGeneratorFactory.proxyProvidesKeyGenerator(), Preconditions.checkNotNull(legacyAppComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private FingerprintSigninContract.Presenter getPresenter() {
    return FingerprintModule_ProvidePresenterFactory.proxyProvidePresenter(getModel());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.taltelinContextProvider = new LegacyAppComponentTaltelinContextProvider(builder.legacyAppComponent);
    // SingleCheck keeps one manager per component instance.
    this.fingerprintSigninManagerProvider = SingleCheck.provider(FingerprintSigninManager_Factory.create(taltelinContextProvider, FingerprintManager_Factory.create()));
    this.legacyAppComponent = builder.legacyAppComponent;
  }

  @Override
  public void inject(FingerprintSigninFragment target) {
    injectFingerprintSigninFragment(target);
  }

  @Override
  public TaltelinContext taltelinContext() {
    return Preconditions.checkNotNull(legacyAppComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method");
  }

  private FingerprintSigninFragment injectFingerprintSigninFragment(FingerprintSigninFragment instance) {
    // Each injection builds a new presenter and model, so the constructor's key setup runs per
    // fragment.
    FingerprintSigninFragment_MembersInjector.injectPresenter(instance, getPresenter());
    return instance;
  }

  private static final class Builder implements FingerprintComponent.Builder {
    private LegacyAppComponent legacyAppComponent;

    @Override
    public FingerprintComponent build() {
      // The app component is required; building without it fails fast.
      if (legacyAppComponent == null) {
        throw new IllegalStateException(LegacyAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFingerprintComponent(this);
    }

    @Override
    public Builder appComponent(LegacyAppComponent appComponent) {
      this.legacyAppComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class LegacyAppComponentTaltelinContextProvider implements Provider<TaltelinContext> {
    private final LegacyAppComponent legacyAppComponent;

    LegacyAppComponentTaltelinContextProvider(LegacyAppComponent legacyAppComponent) {
      this.legacyAppComponent = legacyAppComponent;
    }

    @Override
    public TaltelinContext get() {
      // Read lazily on each get, so the context is fetched when first needed, not at build time.
      return Preconditions.checkNotNull(legacyAppComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
