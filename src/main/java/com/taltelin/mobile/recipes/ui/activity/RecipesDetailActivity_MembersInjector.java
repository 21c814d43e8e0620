package com.taltelin.mobile.recipes.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.recipes.ui.navigation.RecipesNavigatorManager;
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the inherited fragment injectors plus six fields declared on RecipesDetailActivity;
 * those fields must stay visible to this package because they are assigned directly.
 */
public final class RecipesDetailActivity_MembersInjector implements MembersInjector<RecipesDetailActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RecipesNavigatorManager> navigatorManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider;

  private final Provider<ErrorMessenger> errorMessengerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Provider order here must match create and the graph that calls it; swapping two providers of
   * compatible types would not be caught.
   */
  public RecipesDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RecipesNavigatorManager> navigatorManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<ErrorMessenger> errorMessengerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigatorManagerProvider = navigatorManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.recipesAnalyticsManagerProvider = recipesAnalyticsManagerProvider;
    this.errorMessengerProvider = errorMessengerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Equivalent to the constructor; no provider is called until injectMembers.
   */
  public static MembersInjector<RecipesDetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RecipesNavigatorManager> navigatorManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<ErrorMessenger> errorMessengerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new RecipesDetailActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, viewModelFactoryProvider, navigatorManagerProvider, configurationComponentProvider, recipesAnalyticsManagerProvider, errorMessengerProvider, analyticsManagerProvider);
  }

  /**
   * Superclass fields are filled first, then the activity's own fields, one provider get per field
   * per call.
   */
  @Override
  public void injectMembers(RecipesDetailActivity instance) {
    // These two go through DaggerAppCompatActivity's own injector because the fields belong to
    // that superclass.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // Each get happens at injection time, so a binding that is not scoped gives this activity its
    // own instance.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigatorManager(instance, navigatorManagerProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectRecipesAnalyticsManager(instance, recipesAnalyticsManagerProvider.get());
    injectErrorMessenger(instance, errorMessengerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Static setters let other generated code inject a single field without building this injector.
   */
  public static void injectViewModelFactory(RecipesDetailActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field assignment: renaming the field or making it private in RecipesDetailActivity
    // breaks this line.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigatorManager(RecipesDetailActivity instance,
      RecipesNavigatorManager navigatorManager) {
    instance.navigatorManager = navigatorManager;
  }

  public static void injectConfigurationComponent(RecipesDetailActivity instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  public static void injectRecipesAnalyticsManager(RecipesDetailActivity instance,
      RecipesAnalyticsManager recipesAnalyticsManager) {
    instance.recipesAnalyticsManager = recipesAnalyticsManager;
  }

  public static void injectErrorMessenger(RecipesDetailActivity instance,
      ErrorMessenger errorMessenger) {
    instance.errorMessenger = errorMessenger;
  }

  /**
   * Sets only this one field; callers using it alone must fill the rest themselves.
   */
  public static void injectAnalyticsManager(RecipesDetailActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
