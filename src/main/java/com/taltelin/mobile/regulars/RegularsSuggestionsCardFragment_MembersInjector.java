package com.taltelin.mobile.regulars;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.regulars.analytics.RepurchaseRegularsAnalyticController;
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the regulars card fragment's fields from Dagger providers. Each field is assigned
 * straight from a provider, so the fragment's matching fields must be non-private and keep these
 * names.
 */
public final class RegularsSuggestionsCardFragment_MembersInjector
        implements MembersInjector<RegularsSuggestionsCardFragment> {
    /**
     * Providers are held rather than values, so each injectMembers call asks them again and may
     * receive new instances, depending on the bindings' scopes.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<CartHelper> cartHelperProvider;

    private final Provider<ProductManager> mProductManagerProvider;

    private final Provider<RepurchaseRegularsRepository> repurchaseRegularsRepositoryProvider;

    private final Provider<RepurchaseRegularsAnalyticController> analyticControllerProvider;

    private final Provider<ConfigurationComponent> configurationComponentProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public RegularsSuggestionsCardFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<CartHelper> cartHelperProvider,
            Provider<ProductManager> mProductManagerProvider,
            Provider<RepurchaseRegularsRepository> repurchaseRegularsRepositoryProvider,
            Provider<RepurchaseRegularsAnalyticController> analyticControllerProvider,
            Provider<ConfigurationComponent> configurationComponentProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.cartHelperProvider = cartHelperProvider;
        this.mProductManagerProvider = mProductManagerProvider;
        this.repurchaseRegularsRepositoryProvider = repurchaseRegularsRepositoryProvider;
        this.analyticControllerProvider = analyticControllerProvider;
        this.configurationComponentProvider = configurationComponentProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Static entry point that builds an injector from the seven providers. The argument order must
     * match the constructor's.
     */
    public static MembersInjector<RegularsSuggestionsCardFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<CartHelper> cartHelperProvider,
            Provider<ProductManager> mProductManagerProvider,
            Provider<RepurchaseRegularsRepository> repurchaseRegularsRepositoryProvider,
            Provider<RepurchaseRegularsAnalyticController> analyticControllerProvider,
            Provider<ConfigurationComponent> configurationComponentProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new RegularsSuggestionsCardFragment_MembersInjector(childFragmentInjectorProvider, cartHelperProvider,
                mProductManagerProvider, repurchaseRegularsRepositoryProvider, analyticControllerProvider,
                configurationComponentProvider, viewModelFactoryProvider);
    }

    /**
     * Runs the base DaggerFragment child-injector step first, then the fragment's own fields. A
     * provider that throws stops injection at that point, leaving later fields null.
     */
    @Override
    public void injectMembers(RegularsSuggestionsCardFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        injectCartHelper(instance, cartHelperProvider.get());
        injectMProductManager(instance, mProductManagerProvider.get());
        injectRepurchaseRegularsRepository(instance, repurchaseRegularsRepositoryProvider.get());
        injectAnalyticController(instance, analyticControllerProvider.get());
        injectConfigurationComponent(instance, configurationComponentProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Assigns the value as given, with no null check. A null from the caller leaves the field
     * null.
     */
    public static void injectCartHelper(RegularsSuggestionsCardFragment instance, CartHelper cartHelper) {
        instance.cartHelper = cartHelper;
    }

    public static void injectMProductManager(RegularsSuggestionsCardFragment instance, ProductManager mProductManager) {
        instance.mProductManager = mProductManager;
    }

    public static void injectRepurchaseRegularsRepository(RegularsSuggestionsCardFragment instance,
            RepurchaseRegularsRepository repurchaseRegularsRepository) {
        instance.repurchaseRegularsRepository = repurchaseRegularsRepository;
    }

    public static void injectAnalyticController(RegularsSuggestionsCardFragment instance,
            RepurchaseRegularsAnalyticController analyticController) {
        instance.analyticController = analyticController;
    }

    public static void injectConfigurationComponent(RegularsSuggestionsCardFragment instance,
            ConfigurationComponent configurationComponent) {
        instance.configurationComponent = configurationComponent;
    }

    public static void injectViewModelFactory(RegularsSuggestionsCardFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
