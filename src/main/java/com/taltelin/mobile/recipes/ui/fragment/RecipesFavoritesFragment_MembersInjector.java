package com.taltelin.mobile.recipes.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.recipes.ui.navigation.RecipesNavigatorManager;
import com.taltelin.mobile.recipes.util.RecipesUtil;
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a RecipesFavoritesFragment, including the view-model factory it
 * declares through RecipesHomePagerFragment.
 */
public final class RecipesFavoritesFragment_MembersInjector implements MembersInjector<RecipesFavoritesFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RecipesUtil> recipesUtilsProvider;

  private final Provider<RecipesNavigatorManager> navigatorManagerProvider;

  private final Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider;

  private final Provider<ErrorMessenger> errorMessengerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Provider order here defines the order of create's arguments; keep both in step when adding a
   * dependency.
   */
  public RecipesFavoritesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RecipesUtil> recipesUtilsProvider,
      Provider<RecipesNavigatorManager> navigatorManagerProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<ErrorMessenger> errorMessengerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.recipesUtilsProvider = recipesUtilsProvider;
    this.navigatorManagerProvider = navigatorManagerProvider;
    this.recipesAnalyticsManagerProvider = recipesAnalyticsManagerProvider;
    this.errorMessengerProvider = errorMessengerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<RecipesFavoritesFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RecipesUtil> recipesUtilsProvider,
      Provider<RecipesNavigatorManager> navigatorManagerProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<ErrorMessenger> errorMessengerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new RecipesFavoritesFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, recipesUtilsProvider, navigatorManagerProvider, recipesAnalyticsManagerProvider, errorMessengerProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(RecipesFavoritesFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // The view-model factory is set through the RecipesHomePagerFragment injector, so the field
    // lives on that type; changing its name or location there breaks this call.
    RecipesHomePagerFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRecipesUtils(instance, recipesUtilsProvider.get());
    injectNavigatorManager(instance, navigatorManagerProvider.get());
    injectRecipesAnalyticsManager(instance, recipesAnalyticsManagerProvider.get());
    injectErrorMessenger(instance, errorMessengerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * The field here is named recipesUtils, unlike util in the ingredient fragments; setters follow
   * each fragment's own field name.
   */
  public static void injectRecipesUtils(RecipesFavoritesFragment instance,
      RecipesUtil recipesUtils) {
    instance.recipesUtils = recipesUtils;
  }

  public static void injectNavigatorManager(RecipesFavoritesFragment instance,
      RecipesNavigatorManager navigatorManager) {
    instance.navigatorManager = navigatorManager;
  }

  public static void injectRecipesAnalyticsManager(RecipesFavoritesFragment instance,
      RecipesAnalyticsManager recipesAnalyticsManager) {
    instance.recipesAnalyticsManager = recipesAnalyticsManager;
  }

  public static void injectErrorMessenger(RecipesFavoritesFragment instance,
      ErrorMessenger errorMessenger) {
    instance.errorMessenger = errorMessenger;
  }

  /**
   * The general AnalyticsManager is injected alongside RecipesAnalyticsManager; both are distinct
   * fields and both are set on every injection.
   */
  public static void injectAnalyticsManager(RecipesFavoritesFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
