package com.taltelin.mobile.regulars.activities;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.shoppingList.AddItemsToListAnalytics;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.regulars.utils.RegularsSyncHelper;
import com.taltelin.mobile.service.DetachableResultsReceiver;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects RegularsActivity, covering both the support and the framework fragment injectors
 * required by DaggerAppCompatActivity and the activity's own fields.
 */
public final class RegularsActivity_MembersInjector implements MembersInjector<RegularsActivity> {
    /**
     * Support and framework fragment injectors are separate bindings because they handle the two
     * different Fragment classes.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<RegularsSyncHelper> regularsSyncHelperProvider;

    private final Provider<DetachableResultsReceiver> detachableResultsReceiverProvider;

    private final Provider<ProductManager> productManagerProvider;

    private final Provider<ConfigurationComponent> configurationComponentProvider;

    private final Provider<AddItemsToListAnalytics> addItemsToListAnalyticsProvider;

    /**
     * The parameter order here is the order create() must follow. Swapping two providers of the
     * same type would compile but inject the wrong value.
     */
    public RegularsActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<RegularsSyncHelper> regularsSyncHelperProvider,
            Provider<DetachableResultsReceiver> detachableResultsReceiverProvider,
            Provider<ProductManager> productManagerProvider,
            Provider<ConfigurationComponent> configurationComponentProvider,
            Provider<AddItemsToListAnalytics> addItemsToListAnalyticsProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.regularsSyncHelperProvider = regularsSyncHelperProvider;
        this.detachableResultsReceiverProvider = detachableResultsReceiverProvider;
        this.productManagerProvider = productManagerProvider;
        this.configurationComponentProvider = configurationComponentProvider;
        this.addItemsToListAnalyticsProvider = addItemsToListAnalyticsProvider;
    }

    public static MembersInjector<RegularsActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<RegularsSyncHelper> regularsSyncHelperProvider,
            Provider<DetachableResultsReceiver> detachableResultsReceiverProvider,
            Provider<ProductManager> productManagerProvider,
            Provider<ConfigurationComponent> configurationComponentProvider,
            Provider<AddItemsToListAnalytics> addItemsToListAnalyticsProvider) {
        return new RegularsActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider,
                viewModelFactoryProvider, regularsSyncHelperProvider, detachableResultsReceiverProvider,
                productManagerProvider, configurationComponentProvider, addItemsToListAnalyticsProvider);
    }

    /**
     * The base-class injector fields are set before the activity's own fields. If any provider
     * throws, the fields after it stay unassigned.
     */
    @Override
    public void injectMembers(RegularsActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance,
                supportFragmentInjectorProvider.get());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
                frameworkFragmentInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectRegularsSyncHelper(instance, regularsSyncHelperProvider.get());
        injectDetachableResultsReceiver(instance, detachableResultsReceiverProvider.get());
        injectProductManager(instance, productManagerProvider.get());
        injectConfigurationComponent(instance, configurationComponentProvider.get());
        injectAddItemsToListAnalytics(instance, addItemsToListAnalyticsProvider.get());
    }

    /**
     * Plain field assignment with no checks. These static methods let other generated code inject
     * a single field.
     */
    public static void injectViewModelFactory(RegularsActivity instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectRegularsSyncHelper(RegularsActivity instance,
            RegularsSyncHelper regularsSyncHelper) {
        instance.regularsSyncHelper = regularsSyncHelper;
    }

    public static void injectDetachableResultsReceiver(RegularsActivity instance,
            DetachableResultsReceiver detachableResultsReceiver) {
        instance.detachableResultsReceiver = detachableResultsReceiver;
    }

    public static void injectProductManager(RegularsActivity instance, ProductManager productManager) {
        instance.productManager = productManager;
    }

    public static void injectConfigurationComponent(RegularsActivity instance,
            ConfigurationComponent configurationComponent) {
        instance.configurationComponent = configurationComponent;
    }

    public static void injectAddItemsToListAnalytics(RegularsActivity instance,
            AddItemsToListAnalytics addItemsToListAnalytics) {
        instance.addItemsToListAnalytics = addItemsToListAnalytics;
    }
}
