package com.taltelin.mobile.search.category.di;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.instore.dagger.InStoreProviderModule;
import com.taltelin.mobile.instore.dagger.InStoreProviderModule_ProvideInStoreComponentUtils$app_taltelinReleaseFactory;
import com.taltelin.mobile.search.category.ui.CategoriesActivity;
import com.taltelin.mobile.search.category.ui.CategoriesActivity_MembersInjector;
import com.taltelin.mobile.search.category.ui.CategoriesFragment;
import com.taltelin.mobile.search.category.ui.CategoriesFragment_MembersInjector;
import com.taltelin.mobile.search.category.viewmodel.CategoriesViewModel;
import com.taltelin.mobile.search.category.viewmodel.CategoriesViewModel_Factory;
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory;
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory_Factory;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

/**
 * Component wiring for the category screens. Providers are built once in initialize; only
 * ProvidingViewModelFactory is wrapped in SingleCheck, so every other dependency is created fresh
 * per request.
 */
public final class DaggerSearchCategoryComponent implements SearchCategoryComponent {
  private NetworkComponent networkComponent;

  private com_taltelin_mobile_http_NetworkComponent_taltelinContext taltelinContextProvider;

  private SearchCategoryModule_ProvideCategoriesCacheManagerFactory
      provideCategoriesCacheManagerProvider;

  private CategoriesViewModel_Factory categoriesViewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ProvidingViewModelFactory> providingViewModelFactoryProvider;

  private InStoreProviderModule inStoreProviderModule;

  /**
   * Private so instances come only from Builder, which guarantees a non-null NetworkComponent.
   */
  private DaggerSearchCategoryComponent(
      SearchCategoryModule searchCategoryModule,
      InStoreProviderModule inStoreProviderModuleParam,
      NetworkComponent networkComponentParam) {
    initialize(searchCategoryModule, inStoreProviderModuleParam, networkComponentParam);
  }

  public static SearchCategoryComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Raw Map casts bridge the wildcard-typed maps from NetworkComponent to the injector factory's
   * generic parameters; the unchecked warning is expected.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // A new dispatching injector is built on each call, so each injected fragment or activity gets
    // its own instance over the same maps.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        (Map) Preconditions.checkNotNull(
            networkComponent.fakeSupportFragmentInjectorMapProvider(),
            "Cannot return null from a non-@Nullable component method"),
        (Map) Preconditions.checkNotNull(
            networkComponent.fakeSupportFragmentStringMapProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same as above but for framework fragments, which use a separate pair of maps from the
   * support-library ones.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        (Map) Preconditions.checkNotNull(
            networkComponent.fakeFragmentInjectorMapProvider(),
            "Cannot return null from a non-@Nullable component method"),
        (Map) Preconditions.checkNotNull(
            networkComponent.fakeFragmentStringMapProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Order matters: each provider is created from the one before it (context, cache manager, view
   * model, map, view model factory), so reordering would pass a null field into a create call.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final SearchCategoryModule searchCategoryModule,
      final InStoreProviderModule inStoreProviderModuleParam,
      final NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.taltelinContextProvider =
        new com_taltelin_mobile_http_NetworkComponent_taltelinContext(networkComponentParam);
    this.provideCategoriesCacheManagerProvider =
        SearchCategoryModule_ProvideCategoriesCacheManagerFactory.create(
            searchCategoryModule, taltelinContextProvider);
    this.categoriesViewModelProvider =
        CategoriesViewModel_Factory.create(provideCategoriesCacheManagerProvider);
    // Map sized for exactly one entry; adding another ViewModel needs both a new put and a larger
    // capacity argument.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
            .put(CategoriesViewModel.class, (Provider) categoriesViewModelProvider)
            .build();
    // SingleCheck keeps one factory per component, so every CategoriesFragment injected through
    // this component shares it.
    this.providingViewModelFactoryProvider =
        SingleCheck.provider(
            ProvidingViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // The module is stored rather than wrapped in a provider because InStoreComponentUtils is
    // obtained by calling it directly at injection time.
    this.inStoreProviderModule = inStoreProviderModuleParam;
  }

  @Override
  public void inject(CategoriesFragment categoriesFragment) {
    injectCategoriesFragment(categoriesFragment);
  }

  @Override
  public void inject(CategoriesActivity categoriesActivity) {
    injectCategoriesActivity(categoriesActivity);
  }

  private CategoriesFragment injectCategoriesFragment(CategoriesFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    CategoriesFragment_MembersInjector.injectViewModelFactory(
        instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  private CategoriesActivity injectCategoriesActivity(CategoriesActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment2());
    // A fresh InStoreComponentUtils is requested from the module on every activity injection.
    CategoriesActivity_MembersInjector.injectInStoreComponentUtils(
        instance,
        InStoreProviderModule_ProvideInStoreComponentUtils$app_taltelinReleaseFactory
            .proxyProvideInStoreComponentUtils$app_taltelinRelease(inStoreProviderModule));
    return instance;
  }

  /**
   * Both modules fall back to default instances when unset; only NetworkComponent is mandatory.
   */
  private static final class Builder implements SearchCategoryComponent.Builder {
    private NetworkComponent networkComponent;

    private SearchCategoryModule searchCategoryModule;

    private InStoreProviderModule inStoreProviderModule;

    @Override
    public SearchCategoryComponent build() {
      if (searchCategoryModule == null) {
        this.searchCategoryModule = new SearchCategoryModule();
      }
      if (inStoreProviderModule == null) {
        this.inStoreProviderModule = new InStoreProviderModule();
      }
      // Fails at build time, not at first injection, when the upstream component is missing.
      if (networkComponent == null) {
        throw new IllegalStateException(
            NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchCategoryComponent(
          searchCategoryModule, inStoreProviderModule, networkComponent);
    }

    @Override
    public Builder networkComponent(NetworkComponent networkComponentParam) {
      // Rejects null immediately so the missing-component error points at the caller that passed
      // it.
      this.networkComponent = Preconditions.checkNotNull(networkComponentParam);
      return this;
    }
  }

  /**
   * Adapts NetworkComponent.taltelinContext() to a Provider, checking non-null on every get rather
   * than once.
   */
  private static class com_taltelin_mobile_http_NetworkComponent_taltelinContext
      implements Provider<TaltelinContext> {
    private final NetworkComponent networkComponent;

    com_taltelin_mobile_http_NetworkComponent_taltelinContext(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public TaltelinContext get() {
      return Preconditions.checkNotNull(
          networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
