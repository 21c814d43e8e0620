package com.taltelin.mobile.alerts;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides an instance of {@link ImportantAlertDataSource}
 */
public final class ImportantAlertModule_ProvideImportantAlertDataSourceFactory implements Factory<ImportantAlertDataSource> {
  private final ImportantAlertModule module;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  /**
   * The module instance is held so its provide method is called on that same object each time.
   */
  public ImportantAlertModule_ProvideImportantAlertDataSourceFactory(
      ImportantAlertModule module,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.module = module;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public ImportantAlertDataSource get() {
    return provideInstance(module, configurationComponentProvider);
  }

  public static ImportantAlertDataSource provideInstance(ImportantAlertModule module,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // The component is fetched from its provider on every call, so the module method sees whatever
    // instance the provider hands out at that moment.
    return proxyProvideImportantAlertDataSource(module, configurationComponentProvider.get());
  }

  public static ImportantAlertModule_ProvideImportantAlertDataSourceFactory create(
      ImportantAlertModule module,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ImportantAlertModule_ProvideImportantAlertDataSourceFactory(module, configurationComponentProvider);
  }

  public static ImportantAlertDataSource proxyProvideImportantAlertDataSource(
      ImportantAlertModule instance, ConfigurationComponent configurationComponent) {
    // The module method is treated as non-null; if it returns null, checkNotNull throws with this
    // message instead of handing null on to an injection site.
    return Preconditions.checkNotNull(instance.provideImportantAlertDataSource(configurationComponent), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
