package com.taltelin.mobile.analyticsmanager;

import com.taltelin.mobile.analyticsmanager.usageanalytics.job.AnalyticsJobCreator;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the AnalyticsManager binding. Every get() calls the module method again, so
 * this class does not cache the result; any singleton scoping has to be applied where the factory
 * is used.
 */
public final class AnalyticsManagerSingletonModule_ProvideSingletonAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final AnalyticsManagerSingletonModule module;

  private final Provider<TaltelinContext> kontextProvider;

  private final Provider<ApplicationEnvironmentComponent> appEnvironmentProvider;

  private final Provider<ConfigurationClient> configProvider;

  private final Provider<AnalyticsJobCreator> jobCreatorProvider;

  public AnalyticsManagerSingletonModule_ProvideSingletonAnalyticsManagerFactory(
      AnalyticsManagerSingletonModule module, Provider<TaltelinContext> kontextProvider,
      Provider<ApplicationEnvironmentComponent> appEnvironmentProvider,
      Provider<ConfigurationClient> configProvider,
      Provider<AnalyticsJobCreator> jobCreatorProvider) {
    this.module = module;
    this.kontextProvider = kontextProvider;
    this.appEnvironmentProvider = appEnvironmentProvider;
    this.configProvider = configProvider;
    this.jobCreatorProvider = jobCreatorProvider;
  }

  @Override
  public AnalyticsManager get() {
    return provideInstance(module, kontextProvider, appEnvironmentProvider, configProvider, jobCreatorProvider);
  }

  public static AnalyticsManager provideInstance(AnalyticsManagerSingletonModule module,
      Provider<TaltelinContext> kontextProvider,
      Provider<ApplicationEnvironmentComponent> appEnvironmentProvider,
      Provider<ConfigurationClient> configProvider,
      Provider<AnalyticsJobCreator> jobCreatorProvider) {
    // All four providers are resolved in argument order on every call, before the module method
    // runs.
    return proxyProvideSingletonAnalyticsManager(module, kontextProvider.get(), appEnvironmentProvider.get(), configProvider.get(), jobCreatorProvider.get());
  }

  public static AnalyticsManagerSingletonModule_ProvideSingletonAnalyticsManagerFactory create(
      AnalyticsManagerSingletonModule module, Provider<TaltelinContext> kontextProvider,
      Provider<ApplicationEnvironmentComponent> appEnvironmentProvider,
      Provider<ConfigurationClient> configProvider,
      Provider<AnalyticsJobCreator> jobCreatorProvider) {
    return new AnalyticsManagerSingletonModule_ProvideSingletonAnalyticsManagerFactory(module, kontextProvider, appEnvironmentProvider, configProvider, jobCreatorProvider);
  }

  public static AnalyticsManager proxyProvideSingletonAnalyticsManager(
      AnalyticsManagerSingletonModule instance, TaltelinContext kontext,
      ApplicationEnvironmentComponent appEnvironment, ConfigurationClient config,
      AnalyticsJobCreator jobCreator) {
    // The @Provides method is not @Nullable, so a null result throws a NullPointerException with
    // this message instead of being injected.
    return Preconditions.checkNotNull(instance.provideSingletonAnalyticsManager(kontext, appEnvironment, config, jobCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
