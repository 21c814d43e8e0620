package com.taltelin.mobile.productcatalog.dagger;

import com.taltelin.mobile.components.recyclerview.contract.EnrichedProductViewHolderContract;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "PMD.AtLeastOneConstructor",
  "PMD.UseUtilityClass"
})
public final class ProductModule_GetEnrichedProductViewHolderPresenterFactory implements Factory<EnrichedProductViewHolderContract.Presenter> {
  private final ProductModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> componentProvider;

  // Holds providers rather than values so the dependencies are resolved lazily on each get call.
  public ProductModule_GetEnrichedProductViewHolderPresenterFactory(ProductModule module,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> componentProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
    this.componentProvider = componentProvider;
  }

  @Override
  public EnrichedProductViewHolderContract.Presenter get() {
    return provideInstance(module, taltelinContextProvider, componentProvider);
  }

  public static EnrichedProductViewHolderContract.Presenter provideInstance(ProductModule module,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> componentProvider) {
    // Resolves both providers on every call, so dependencies are fetched each time a presenter is
    // requested.
    return proxyGetEnrichedProductViewHolderPresenter(module, taltelinContextProvider.get(), componentProvider.get());
  }

  public static ProductModule_GetEnrichedProductViewHolderPresenterFactory create(
      ProductModule module, Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> componentProvider) {
    return new ProductModule_GetEnrichedProductViewHolderPresenterFactory(module, taltelinContextProvider, componentProvider);
  }

  public static EnrichedProductViewHolderContract.Presenter proxyGetEnrichedProductViewHolderPresenter(
      ProductModule instance, TaltelinContext taltelinContext, ConfigurationComponent configurationComponent) {
    // A null result from the module method is turned into an exception here rather than passed to
    // the injected class.
    return Preconditions.checkNotNull(instance.getEnrichedProductViewHolderPresenter(taltelinContext, configurationComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
