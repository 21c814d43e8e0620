package com.taltelin.mobile.recipes.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.recipes.ui.navigation.RecipesNavigatorManager;
import com.taltelin.mobile.recipes.util.RecipesUtil;
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a RecipesHomeFragment; it shares the pager's view-model factory
 * field and adds a user manager compared with the favorites injector.
 */
public final class RecipesHomeFragment_MembersInjector implements MembersInjector<RecipesHomeFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RecipesUtil> recipesUtilsProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerProvider;

  private final Provider<RecipesNavigatorManager> navigatorManagerProvider;

  private final Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider;

  private final Provider<ErrorMessenger> errorMessengerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Eight providers; their order must match create and the field declarations, since several
   * parameters are easy to transpose.
   */
  public RecipesHomeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RecipesUtil> recipesUtilsProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider,
      Provider<RecipesNavigatorManager> navigatorManagerProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<ErrorMessenger> errorMessengerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.recipesUtilsProvider = recipesUtilsProvider;
    this.userManagerProvider = userManagerProvider;
    this.navigatorManagerProvider = navigatorManagerProvider;
    this.recipesAnalyticsManagerProvider = recipesAnalyticsManagerProvider;
    this.errorMessengerProvider = errorMessengerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<RecipesHomeFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RecipesUtil> recipesUtilsProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider,
      Provider<RecipesNavigatorManager> navigatorManagerProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<ErrorMessenger> errorMessengerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Plain forwarding factory returning a new injector each call.
    return new RecipesHomeFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, recipesUtilsProvider, userManagerProvider, navigatorManagerProvider, recipesAnalyticsManagerProvider, errorMessengerProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(RecipesHomeFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // The factory field is written through RecipesHomePagerFragment's setter, so this fragment
    // relies on inheriting that field rather than declaring its own.
    RecipesHomePagerFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRecipesUtils(instance, recipesUtilsProvider.get());
    // The user manager is injected before navigation and analytics; none of these setters reads
    // another field, so the order only follows the declaration order.
    injectUserManager(instance, userManagerProvider.get());
    injectNavigatorManager(instance, navigatorManagerProvider.get());
    injectRecipesAnalyticsManager(instance, recipesAnalyticsManagerProvider.get());
    injectErrorMessenger(instance, errorMessengerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectRecipesUtils(RecipesHomeFragment instance, RecipesUtil recipesUtils) {
    instance.recipesUtils = recipesUtils;
  }

  public static void injectUserManager(RecipesHomeFragment instance,
      TaltelinUserManagerComponent userManager) {
    instance.userManager = userManager;
  }

  public static void injectNavigatorManager(RecipesHomeFragment instance,
      RecipesNavigatorManager navigatorManager) {
    instance.navigatorManager = navigatorManager;
  }

  public static void injectRecipesAnalyticsManager(RecipesHomeFragment instance,
      RecipesAnalyticsManager recipesAnalyticsManager) {
    instance.recipesAnalyticsManager = recipesAnalyticsManager;
  }

  public static void injectErrorMessenger(RecipesHomeFragment instance,
      ErrorMessenger errorMessenger) {
    instance.errorMessenger = errorMessenger;
  }

  /**
   * Each setter only assigns its field; passing null leaves the field null without any error here.
   */
  public static void injectAnalyticsManager(RecipesHomeFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
