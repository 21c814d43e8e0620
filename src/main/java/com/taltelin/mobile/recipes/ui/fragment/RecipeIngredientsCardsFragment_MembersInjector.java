package com.taltelin.mobile.recipes.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.recipes.ui.navigation.RecipesNavigatorManager;
import com.taltelin.mobile.recipes.util.RecipesUtil;
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the ingredient cards fragment's eleven injected fields, two of which share a single
 * provider.
 */
public final class RecipeIngredientsCardsFragment_MembersInjector
    implements MembersInjector<RecipeIngredientsCardsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      childFragmentInjectorProvider;

  /**
   * Both view model factory fields draw from this one provider, so both fields always get the same
   * binding type.
   */
  private final Provider<ViewModelProvider.Factory> recipesDetailViewModelFactoryAndRecipesShopIngredientsViewModelFactoryProvider;

  private final Provider<RecipesUtil> utilProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<RecipesNavigatorManager> navigatorManagerProvider;

  private final Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerProvider;

  private final Provider<StoreManagerComponent> storeManagerProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ErrorMessenger> errorMessengerProvider;

  public RecipeIngredientsCardsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> recipesDetailViewModelFactoryAndRecipesShopIngredientsViewModelFactoryProvider,
      Provider<RecipesUtil> utilProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<RecipesNavigatorManager> navigatorManagerProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider,
      Provider<StoreManagerComponent> storeManagerProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ErrorMessenger> errorMessengerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.recipesDetailViewModelFactoryAndRecipesShopIngredientsViewModelFactoryProvider = recipesDetailViewModelFactoryAndRecipesShopIngredientsViewModelFactoryProvider;
    this.utilProvider = utilProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.navigatorManagerProvider = navigatorManagerProvider;
    this.recipesAnalyticsManagerProvider = recipesAnalyticsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.productManagerProvider = productManagerProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.errorMessengerProvider = errorMessengerProvider;
  }

  public static MembersInjector<RecipeIngredientsCardsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> recipesDetailViewModelFactoryAndRecipesShopIngredientsViewModelFactoryProvider,
      Provider<RecipesUtil> utilProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<RecipesNavigatorManager> navigatorManagerProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider,
      Provider<StoreManagerComponent> storeManagerProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ErrorMessenger> errorMessengerProvider) {
    return new RecipeIngredientsCardsFragment_MembersInjector(childFragmentInjectorProvider, recipesDetailViewModelFactoryAndRecipesShopIngredientsViewModelFactoryProvider, utilProvider, configurationComponentProvider, navigatorManagerProvider, recipesAnalyticsManagerProvider, userManagerProvider, storeManagerProvider, productManagerProvider, cartHelperProvider, errorMessengerProvider);
  }

  @Override
  public void injectMembers(RecipeIngredientsCardsFragment instance) {
    // All other providers are called once, in the order given to the constructor.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // The shared provider is called twice. With an unscoped binding the two fields can hold
    // different factory objects; with a scoped binding they hold the same one.
    injectRecipesDetailViewModelFactory(instance, recipesDetailViewModelFactoryAndRecipesShopIngredientsViewModelFactoryProvider.get());
    injectRecipesShopIngredientsViewModelFactory(instance, recipesDetailViewModelFactoryAndRecipesShopIngredientsViewModelFactoryProvider.get());
    injectUtil(instance, utilProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectNavigatorManager(instance, navigatorManagerProvider.get());
    injectRecipesAnalyticsManager(instance, recipesAnalyticsManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectStoreManager(instance, storeManagerProvider.get());
    injectProductManager(instance, productManagerProvider.get());
    injectCartHelper(instance, cartHelperProvider.get());
    injectErrorMessenger(instance, errorMessengerProvider.get());
  }

  public static void injectRecipesDetailViewModelFactory(RecipeIngredientsCardsFragment instance,
      ViewModelProvider.Factory recipesDetailViewModelFactory) {
    instance.recipesDetailViewModelFactory = recipesDetailViewModelFactory;
  }

  /**
   * Separate setter for the second factory field, even though its value comes from the same
   * provider as the detail factory.
   */
  public static void injectRecipesShopIngredientsViewModelFactory(
      RecipeIngredientsCardsFragment instance,
      ViewModelProvider.Factory recipesShopIngredientsViewModelFactory) {
    instance.recipesShopIngredientsViewModelFactory = recipesShopIngredientsViewModelFactory;
  }

  public static void injectUtil(RecipeIngredientsCardsFragment instance, RecipesUtil util) {
    instance.util = util;
  }

  public static void injectConfigurationComponent(RecipeIngredientsCardsFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  public static void injectNavigatorManager(RecipeIngredientsCardsFragment instance,
      RecipesNavigatorManager navigatorManager) {
    instance.navigatorManager = navigatorManager;
  }

  public static void injectRecipesAnalyticsManager(RecipeIngredientsCardsFragment instance,
      RecipesAnalyticsManager recipesAnalyticsManager) {
    instance.recipesAnalyticsManager = recipesAnalyticsManager;
  }

  public static void injectUserManager(RecipeIngredientsCardsFragment instance,
      TaltelinUserManagerComponent userManager) {
    instance.userManager = userManager;
  }

  public static void injectStoreManager(RecipeIngredientsCardsFragment instance,
      StoreManagerComponent storeManager) {
    instance.storeManager = storeManager;
  }

  public static void injectProductManager(RecipeIngredientsCardsFragment instance,
      ProductManager productManager) {
    instance.productManager = productManager;
  }

  public static void injectCartHelper(RecipeIngredientsCardsFragment instance,
      CartHelper cartHelper) {
    instance.cartHelper = cartHelper;
  }

  /**
   * Direct field write, like the other setters; a null argument is stored without a check.
   */
  public static void injectErrorMessenger(RecipeIngredientsCardsFragment instance,
      ErrorMessenger errorMessenger) {
    instance.errorMessenger = errorMessenger;
  }
}
