package com.taltelin.mobile.recipes.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.recipes.util.RecipesUtil;
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the inherited fragment injectors plus four fields declared on RecipesMainActivity by
 * direct assignment.
 */
public final class RecipesMainActivity_MembersInjector implements MembersInjector<RecipesMainActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider;

  private final Provider<RecipesUtil> utilProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerProvider;

  /**
   * Provider order must match create and the generated graph that calls it.
   */
  public RecipesMainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<RecipesUtil> utilProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.recipesAnalyticsManagerProvider = recipesAnalyticsManagerProvider;
    this.utilProvider = utilProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Equivalent to the constructor; providers are read only in injectMembers.
   */
  public static MembersInjector<RecipesMainActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<RecipesUtil> utilProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider) {
    return new RecipesMainActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, viewModelFactoryProvider, recipesAnalyticsManagerProvider, utilProvider, userManagerProvider);
  }

  /**
   * Superclass fields first, then this activity's fields; each provider get runs once per
   * injection.
   */
  @Override
  public void injectMembers(RecipesMainActivity instance) {
    // Delegated because these fields belong to DaggerAppCompatActivity, not this class.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRecipesAnalyticsManager(instance, recipesAnalyticsManagerProvider.get());
    injectUtil(instance, utilProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectViewModelFactory(RecipesMainActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRecipesAnalyticsManager(RecipesMainActivity instance,
      RecipesAnalyticsManager recipesAnalyticsManager) {
    instance.recipesAnalyticsManager = recipesAnalyticsManager;
  }

  /**
   * Direct assignment, so the util field must not become private.
   */
  public static void injectUtil(RecipesMainActivity instance, RecipesUtil util) {
    instance.util = util;
  }

  /**
   * Stores whatever instance the graph supplies without checking it.
   */
  public static void injectUserManager(RecipesMainActivity instance,
      TaltelinUserManagerComponent userManager) {
    instance.userManager = userManager;
  }
}
