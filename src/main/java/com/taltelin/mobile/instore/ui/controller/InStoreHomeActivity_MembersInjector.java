package com.taltelin.mobile.instore.ui.controller;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analytics.events.instore.InStoreListAnalyticsWrapper;
import com.taltelin.mobile.instore.service.InStoreManagementService;
import com.taltelin.mobile.instore.ui.view.InStoreHomeMoreBottomSheetFragment;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.util.BootstrapNotifier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects Dagger-provided dependencies into InStoreHomeActivity instances.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InStoreHomeActivity_MembersInjector implements MembersInjector<InStoreHomeActivity> {
  // The two dispatching injectors are stored separately because the activity receives one for
  // support-library fragments and one for framework fragments.
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<InStoreManagementService> inStoreManagementServiceProvider;

  private final Provider<InStoreListAnalyticsWrapper> inStoreListAnalyticsWrapperProvider;

  // The bottom sheet fragment comes through a provider, so the activity receives whatever instance
  // that binding yields at injection time, possibly a new one on each injection.
  private final Provider<InStoreHomeMoreBottomSheetFragment> moreBottomSheetDialogProvider;

  private final Provider<BootstrapNotifier> bootstrapNotifierProvider;

  public InStoreHomeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InStoreManagementService> inStoreManagementServiceProvider,
      Provider<InStoreListAnalyticsWrapper> inStoreListAnalyticsWrapperProvider,
      Provider<InStoreHomeMoreBottomSheetFragment> moreBottomSheetDialogProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.inStoreManagementServiceProvider = inStoreManagementServiceProvider;
    this.inStoreListAnalyticsWrapperProvider = inStoreListAnalyticsWrapperProvider;
    this.moreBottomSheetDialogProvider = moreBottomSheetDialogProvider;
    this.bootstrapNotifierProvider = bootstrapNotifierProvider;
  }

  public static MembersInjector<InStoreHomeActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InStoreManagementService> inStoreManagementServiceProvider,
      Provider<InStoreListAnalyticsWrapper> inStoreListAnalyticsWrapperProvider,
      Provider<InStoreHomeMoreBottomSheetFragment> moreBottomSheetDialogProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider) {
    return new InStoreHomeActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, inStoreComponentUtilsProvider, viewModelFactoryProvider, inStoreManagementServiceProvider, inStoreListAnalyticsWrapperProvider, moreBottomSheetDialogProvider, bootstrapNotifierProvider);
  }

  // The superclass fields are injected first through DaggerAppCompatActivity_MembersInjector, then
  // this activity's own fields; each provider is resolved exactly once per call.
  @Override
  public void injectMembers(InStoreHomeActivity instance) {
    // Support-fragment injector is set before the framework one; both are required by the parent
    // activity's injection contract.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // From here on each helper writes one field directly, so those fields must stay visible to
    // this package rather than private.
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInStoreManagementService(instance, inStoreManagementServiceProvider.get());
    injectInStoreListAnalyticsWrapper(instance, inStoreListAnalyticsWrapperProvider.get());
    injectMoreBottomSheetDialog(instance, moreBottomSheetDialogProvider.get());
    injectBootstrapNotifier(instance, bootstrapNotifierProvider.get());
  }

  // Assigns without null checks; a null passed here is stored as is.
  public static void injectInStoreComponentUtils(InStoreHomeActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }

  // Field assignment only, so a call after the activity has used the old factory does not affect
  // view models it already created.
  public static void injectViewModelFactory(InStoreHomeActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // Overwrites any earlier value; calling injectMembers twice replaces every field with freshly
  // provided objects.
  public static void injectInStoreManagementService(InStoreHomeActivity instance,
      InStoreManagementService inStoreManagementService) {
    instance.inStoreManagementService = inStoreManagementService;
  }

  public static void injectInStoreListAnalyticsWrapper(InStoreHomeActivity instance,
      InStoreListAnalyticsWrapper inStoreListAnalyticsWrapper) {
    instance.inStoreListAnalyticsWrapper = inStoreListAnalyticsWrapper;
  }

  // Stores the fragment reference as given, without creating or showing it.
  public static void injectMoreBottomSheetDialog(InStoreHomeActivity instance,
      InStoreHomeMoreBottomSheetFragment moreBottomSheetDialog) {
    instance.moreBottomSheetDialog = moreBottomSheetDialog;
  }

  // Plain field write with no side effects beyond the assignment.
  public static void injectBootstrapNotifier(InStoreHomeActivity instance,
      BootstrapNotifier bootstrapNotifier) {
    instance.bootstrapNotifier = bootstrapNotifier;
  }
}
