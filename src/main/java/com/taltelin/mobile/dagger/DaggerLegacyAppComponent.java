package com.taltelin.mobile.dagger;

import android.content.ContentResolver;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.BootstrapNotifier;
import com.taltelin.mobile.util.fraud_check.FraudCheckService;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger component for the legacy app graph, built only through builder(). Each getter is a fixed
 * recipe: stored instances are returned as given, DoubleCheck providers hand out one cached object
 * per component, and the proxy calls build a fresh value on every call.
 */
public final class DaggerLegacyAppComponent implements LegacyAppComponent {
  private BootstrapNotifier bootstrapNotifier;

  private TaltelinContext taltelinContext;

  private ConfigurationClient configComponent;

  private Provider<TaltelinContext> taltelinContextProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() creates the executor and every later call returns
   * that same instance for the life of this component.
   */
  private Provider<Executor> provideExecutor$core_releaseProvider;

  private Provider<PostExecutionThread> providePostExecutionThread$core_releaseProvider;

  private Provider<TaltelinUserManagerComponent> providesTaltelinUserManagerComponent$core_releaseProvider;

  private Provider<FraudCheckService> providerFraudService$core_releaseProvider;

  private DaggerLegacyAppComponent(Builder builder) {
    initialize(builder);

  }

  public static LegacyAppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The order matters only in one place: taltelinContextProvider must be assigned before the
   * user-manager and fraud-service factories that take it, or they would capture null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.taltelinContext = builder.taltelinContext;
    this.provideExecutor$core_releaseProvider = DoubleCheck.provider(AppModule_ProvideExecutor$core_releaseFactory.create());
    this.providePostExecutionThread$core_releaseProvider = DoubleCheck.provider(AppModule_ProvidePostExecutionThread$core_releaseFactory.create());
    this.configComponent = builder.configComponent;
    // Wraps the builder's non-null context as a provider so factories needing
    // Provider<TaltelinContext> can share it without copying the field.
    this.taltelinContextProvider = InstanceFactory.create(builder.taltelinContext);
    // Scoped per component: two DaggerLegacyAppComponent instances each get their own user
    // manager, while repeated calls on one component share it.
    this.providesTaltelinUserManagerComponent$core_releaseProvider = DoubleCheck.provider(AppModule_ProvidesTaltelinUserManagerComponent$core_releaseFactory.create(taltelinContextProvider));
    this.providerFraudService$core_releaseProvider = DoubleCheck.provider(AppModule_ProviderFraudService$core_releaseFactory.create(taltelinContextProvider));
    this.bootstrapNotifier = builder.bootstrapNotifier;
  }

  /**
   * The injector maps below are always empty, so any lookup in them finds no factory for any
   * fragment class or name.
   */
  @Override
  public Map<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>> fakeSupportFragmentInjectorMap(
      ) {
    return Collections.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>emptyMap();
  }

  @Override
  public Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fakeSupportFragmentInjectorMapProvider(
      ) {
    return Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap();
  }

  @Override
  public Map<Class<? extends android.app.Fragment>, AndroidInjector.Factory<? extends android.app.Fragment>> fakeFragmentInjectorMap(
      ) {
    return Collections.<Class<? extends android.app.Fragment>, AndroidInjector.Factory<? extends android.app.Fragment>>emptyMap();
  }

  @Override
  public Map<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>> fakeFragmentInjectorMapProvider(
      ) {
    return Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap();
  }

  @Override
  public Map<String, AndroidInjector.Factory<? extends Fragment>> fakeFragmentStringMap(
      ) {
    return Collections.<String, AndroidInjector.Factory<? extends Fragment>>emptyMap();
  }

  @Override
  public Map<String, Provider<AndroidInjector.Factory<? extends Fragment>>> fakeSupportFragmentStringMapProvider(
      ) {
    return Collections.<String, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap();
  }

  @Override
  public Map<String, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>> fakeFragmentStringMapProvider(
      ) {
    return Collections.<String, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap();
  }

  @Override
  public TaltelinContext taltelinContext() {
    return this.taltelinContext;
  }

  @Override
  public Executor executor() {
    return provideExecutor$core_releaseProvider.get();
  }

  @Override
  public PostExecutionThread postExecutionThread() {
    return providePostExecutionThread$core_releaseProvider.get();
  }

  @Override
  public TaltelinBanner taltelinBanner() {
    // Not cached: the banner is recomputed from the context on every call, so a changed context
    // state is seen on the next call.
    return AppModule_ProviderBanner$core_releaseFactory.proxyProviderBanner$core_release(this.taltelinContext);
  }

  @Override
  public ConfigurationComponent configurationComponent() {
    return this.configComponent;
  }

  /**
   * The same stored object serves both configurationComponent() and configurationClient();
   * replacing one means replacing both.
   */
  @Override
  public ConfigurationClient configurationClient() {
    return this.configComponent;
  }

  @Override
  public TaltelinPreferencesManager preferencesManager() {
    return AppModule_ProvidePreferencesManager$core_releaseFactory.proxyProvidePreferencesManager$core_release(this.taltelinContext);
  }

  /**
   * A new receiver on every call; callers never share one.
   */
  @Override
  public DetachableResultsReceiver detachableResultsReceiver() {
    return new DetachableResultsReceiver();
  }

  @Override
  public TaltelinUserManagerComponent taltelinUserManagerComponent() {
    return providesTaltelinUserManagerComponent$core_releaseProvider.get();
  }

  @Override
  public FraudCheckService fraudCheckService() {
    return providerFraudService$core_releaseProvider.get();
  }

  @Override
  public Context context() {
    return AppModule_ProvideContext$core_releaseFactory.proxyProvideContext$core_release(this.taltelinContext);
  }

  @Override
  public ContentResolver contentResolver() {
    // Goes through context() rather than the field so the resolver always comes from the same
    // Context this component hands out.
    return AppModule_ProvideContentResolver$core_releaseFactory.proxyProvideContentResolver$core_release(context());
  }

  @Override
  public BootstrapNotifier bootstrapNotifier() {
    return this.bootstrapNotifier;
  }

  /**
   * Each setter rejects null at once, and build() refuses to run until all three values are set,
   * so the component never holds a null for them.
   */
  private static final class Builder implements LegacyAppComponent.Builder {
    private BootstrapNotifier bootstrapNotifier;

    private TaltelinContext taltelinContext;

    private ConfigurationClient configComponent;

    @Override
    public LegacyAppComponent build() {
      // Checked here as well as in the setters because a setter that was never called leaves the
      // field null.
      if (taltelinContext == null) {
        throw new IllegalStateException(TaltelinContext.class.getCanonicalName() + " must be set");
      }
      if (configComponent == null) {
        throw new IllegalStateException(ConfigurationClient.class.getCanonicalName() + " must be set");
      }
      if (bootstrapNotifier == null) {
        throw new IllegalStateException(BootstrapNotifier.class.getCanonicalName() + " must be set");
      }
      return new DaggerLegacyAppComponent(this);
    }

    @Override
    public Builder taltelinContext(TaltelinContext taltelinContext) {
      this.taltelinContext = Preconditions.checkNotNull(taltelinContext);
      return this;
    }

    @Override
    public Builder configComponent(ConfigurationClient configurationClient) {
      this.configComponent = Preconditions.checkNotNull(configurationClient);
      return this;
    }

    @Override
    public Builder bootstrapNotifier(BootstrapNotifier bootstrapNotifier) {
      this.bootstrapNotifier = Preconditions.checkNotNull(bootstrapNotifier);
      return this;
    }
  }
}
