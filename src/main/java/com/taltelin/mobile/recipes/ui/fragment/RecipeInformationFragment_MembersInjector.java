package com.taltelin.mobile.recipes.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.recipes.util.RecipesUtil;
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the information fragment's analytics, util and configuration fields along with its view
 * model factory.
 */
public final class RecipeInformationFragment_MembersInjector
    implements MembersInjector<RecipeInformationFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider;

  private final Provider<RecipesUtil> utilProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public RecipeInformationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<RecipesUtil> utilProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.recipesAnalyticsManagerProvider = recipesAnalyticsManagerProvider;
    this.utilProvider = utilProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  public static MembersInjector<RecipeInformationFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<RecipesUtil> utilProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new RecipeInformationFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, recipesAnalyticsManagerProvider, utilProvider, configurationComponentProvider);
  }

  @Override
  public void injectMembers(RecipeInformationFragment instance) {
    // Fields are set in constructor order. Nothing reads them here, so the order only matters to
    // provider side effects.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRecipesAnalyticsManager(instance, recipesAnalyticsManagerProvider.get());
    injectUtil(instance, utilProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
  }

  public static void injectViewModelFactory(RecipeInformationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRecipesAnalyticsManager(RecipeInformationFragment instance,
      RecipesAnalyticsManager recipesAnalyticsManager) {
    instance.recipesAnalyticsManager = recipesAnalyticsManager;
  }

  /**
   * The util field receives RecipesUtil under the short name used by the fragment.
   */
  public static void injectUtil(RecipeInformationFragment instance, RecipesUtil util) {
    instance.util = util;
  }

  public static void injectConfigurationComponent(RecipeInformationFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }
}
