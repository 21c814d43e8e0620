package com.taltelin.mobile.regulars.viewmodel;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a RepurchaseRegularsViewModel from three providers. Each get() returns a new view model;
 * keeping one instance across configuration changes is left to whatever ViewModelProvider holds
 * it.
 */
public final class RepurchaseRegularsViewModel_Factory implements Factory<RepurchaseRegularsViewModel> {
  private final Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public RepurchaseRegularsViewModel_Factory(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.repurchaseRegularsRepoProvider = repurchaseRegularsRepoProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public RepurchaseRegularsViewModel get() {
    return provideInstance(
        repurchaseRegularsRepoProvider,
        taltelinContextProvider,
        configurationComponentProvider
    );
  }

  /**
   * Resolves the repository, the context and the configuration component, in the constructor's
   * order, on every call.
   */
  public static RepurchaseRegularsViewModel provideInstance(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new RepurchaseRegularsViewModel(
        repurchaseRegularsRepoProvider.get(),
        taltelinContextProvider.get(),
        configurationComponentProvider.get()
    );
  }

  public static RepurchaseRegularsViewModel_Factory create(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new RepurchaseRegularsViewModel_Factory(
        repurchaseRegularsRepoProvider,
        taltelinContextProvider,
        configurationComponentProvider
    );
  }

  /**
   * Builds the view model directly from instances, skipping the providers entirely.
   */
  public static RepurchaseRegularsViewModel newRepurchaseRegularsViewModel(
      RepurchaseRegularsRepository repurchaseRegularsRepo, TaltelinContext taltelinContext,
      ConfigurationComponent configurationComponent) {
    return new RepurchaseRegularsViewModel(repurchaseRegularsRepo, taltelinContext,
        configurationComponent);
  }
}
