package com.taltelin.mobile.recipes.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.recipes.ui.navigation.RecipesNavigatorManager;
import com.taltelin.mobile.recipes.util.RecipesUtil;
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a RecipeIngredientsFragment from providers held at construction;
 * each provider is queried once per injectMembers call, so every injection gets whatever instance
 * its provider returns at that moment.
 */
public final class RecipeIngredientsFragment_MembersInjector implements MembersInjector<RecipeIngredientsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RecipesUtil> utilProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<RecipesNavigatorManager> navigatorManagerProvider;

  private final Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerProvider;

  /**
   * Parameter order must match create and the field list; swapping two providers of the same type
   * would compile but inject the wrong object.
   */
  public RecipeIngredientsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RecipesUtil> utilProvider, Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<RecipesNavigatorManager> navigatorManagerProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.utilProvider = utilProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.navigatorManagerProvider = navigatorManagerProvider;
    this.recipesAnalyticsManagerProvider = recipesAnalyticsManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<RecipeIngredientsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RecipesUtil> utilProvider, Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<RecipesNavigatorManager> navigatorManagerProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider) {
    // Factory used by generated component code; it only forwards to the constructor and keeps no
    // shared state between injectors.
    return new RecipeIngredientsFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, utilProvider, configurationComponentProvider, navigatorManagerProvider, recipesAnalyticsManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(RecipeIngredientsFragment instance) {
    // The child fragment injector is set first through the DaggerFragment injector, so the
    // base-class field is in place before any subclass field is written.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUtil(instance, utilProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectNavigatorManager(instance, navigatorManagerProvider.get());
    injectRecipesAnalyticsManager(instance, recipesAnalyticsManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Static setters let other injectors write the same field without building this injector; each
   * one only assigns the field and does no null check.
   */
  public static void injectViewModelFactory(RecipeIngredientsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUtil(RecipeIngredientsFragment instance, RecipesUtil util) {
    instance.util = util;
  }

  public static void injectConfigurationComponent(RecipeIngredientsFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  public static void injectNavigatorManager(RecipeIngredientsFragment instance,
      RecipesNavigatorManager navigatorManager) {
    instance.navigatorManager = navigatorManager;
  }

  public static void injectRecipesAnalyticsManager(RecipeIngredientsFragment instance,
      RecipesAnalyticsManager recipesAnalyticsManager) {
    instance.recipesAnalyticsManager = recipesAnalyticsManager;
  }

  public static void injectUserManager(RecipeIngredientsFragment instance,
      TaltelinUserManagerComponent userManager) {
    instance.userManager = userManager;
  }
}
