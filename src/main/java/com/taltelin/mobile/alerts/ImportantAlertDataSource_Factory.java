package com.taltelin.mobile.alerts;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides an instance of {@link ImportantAlertDataSource}
 */
public final class ImportantAlertDataSource_Factory implements Factory<ImportantAlertDataSource> {
  /**
   * The provider is kept rather than resolved here, so each get() asks it for a fresh
   * ConfigurationComponent.
   */
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public ImportantAlertDataSource_Factory(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public ImportantAlertDataSource get() {
    return provideInstance(configurationComponentProvider);
  }

  public static ImportantAlertDataSource provideInstance(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Every call builds a new ImportantAlertDataSource; any scoping or caching has to come from
    // whoever holds this factory.
    return new ImportantAlertDataSource(configurationComponentProvider.get());
  }

  public static ImportantAlertDataSource_Factory create(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ImportantAlertDataSource_Factory(configurationComponentProvider);
  }

  /**
   * Lets callers that already hold a ConfigurationComponent build the data source without wrapping
   * it in a Provider.
   */
  public static ImportantAlertDataSource newImportantAlertDataSource(
      ConfigurationComponent configurationComponent) {
    return new ImportantAlertDataSource(configurationComponent);
  }
}
