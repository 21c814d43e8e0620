package com.taltelin.mobile.recipes.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.recipes.ui.navigation.RecipesNavigatorManager;
import com.taltelin.mobile.recipes.util.RecipesUtil;
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager;
import com.taltelin.mobile.store.StoreManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a RecipeShopIngredientsFragment; this fragment takes cart,
 * product, store and error-messaging collaborators in addition to the shared navigation and
 * analytics ones.
 */
public final class RecipeShopIngredientsFragment_MembersInjector implements MembersInjector<RecipeShopIngredientsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RecipesNavigatorManager> navigatorManagerProvider;

  private final Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<StoreManagerComponent> storeManagerProvider;

  private final Provider<ErrorMessenger> errorMessengerProvider;

  private final Provider<RecipesUtil> utilProvider;

  /**
   * Nine providers, in the same order as create and as the injection sequence; several share no
   * type, but the two recipes-related providers must not be swapped.
   */
  public RecipeShopIngredientsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RecipesNavigatorManager> navigatorManagerProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<CartHelper> cartHelperProvider, Provider<ProductManager> productManagerProvider,
      Provider<StoreManagerComponent> storeManagerProvider,
      Provider<ErrorMessenger> errorMessengerProvider, Provider<RecipesUtil> utilProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigatorManagerProvider = navigatorManagerProvider;
    this.recipesAnalyticsManagerProvider = recipesAnalyticsManagerProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.productManagerProvider = productManagerProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.errorMessengerProvider = errorMessengerProvider;
    this.utilProvider = utilProvider;
  }

  public static MembersInjector<RecipeShopIngredientsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RecipesNavigatorManager> navigatorManagerProvider,
      Provider<RecipesAnalyticsManager> recipesAnalyticsManagerProvider,
      Provider<CartHelper> cartHelperProvider, Provider<ProductManager> productManagerProvider,
      Provider<StoreManagerComponent> storeManagerProvider,
      Provider<ErrorMessenger> errorMessengerProvider, Provider<RecipesUtil> utilProvider) {
    // Plain forwarding factory; a new injector is built on every call.
    return new RecipeShopIngredientsFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, navigatorManagerProvider, recipesAnalyticsManagerProvider, cartHelperProvider, productManagerProvider, storeManagerProvider, errorMessengerProvider, utilProvider);
  }

  @Override
  public void injectMembers(RecipeShopIngredientsFragment instance) {
    // Base-class injection runs before the subclass fields, mirroring the superclass-first order
    // used for every fragment here.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigatorManager(instance, navigatorManagerProvider.get());
    injectRecipesAnalyticsManager(instance, recipesAnalyticsManagerProvider.get());
    // Cart, product and store collaborators are assigned one after another; none reads another
    // during injection, so their relative order carries no dependency.
    injectCartHelper(instance, cartHelperProvider.get());
    injectProductManager(instance, productManagerProvider.get());
    injectStoreManager(instance, storeManagerProvider.get());
    injectErrorMessenger(instance, errorMessengerProvider.get());
    // The util field is written last; code that needs it must not run before injectMembers
    // returns.
    injectUtil(instance, utilProvider.get());
  }

  public static void injectViewModelFactory(RecipeShopIngredientsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigatorManager(RecipeShopIngredientsFragment instance,
      RecipesNavigatorManager navigatorManager) {
    instance.navigatorManager = navigatorManager;
  }

  public static void injectRecipesAnalyticsManager(RecipeShopIngredientsFragment instance,
      RecipesAnalyticsManager recipesAnalyticsManager) {
    instance.recipesAnalyticsManager = recipesAnalyticsManager;
  }

  /**
   * Direct field assignment, so the fragment field must stay non-private and in this package for
   * this setter to compile.
   */
  public static void injectCartHelper(RecipeShopIngredientsFragment instance, CartHelper cartHelper) {
    instance.cartHelper = cartHelper;
  }

  public static void injectProductManager(RecipeShopIngredientsFragment instance,
      ProductManager productManager) {
    instance.productManager = productManager;
  }

  public static void injectStoreManager(RecipeShopIngredientsFragment instance,
      StoreManagerComponent storeManager) {
    instance.storeManager = storeManager;
  }

  public static void injectErrorMessenger(RecipeShopIngredientsFragment instance,
      ErrorMessenger errorMessenger) {
    instance.errorMessenger = errorMessenger;
  }

  public static void injectUtil(RecipeShopIngredientsFragment instance, RecipesUtil util) {
    instance.util = util;
  }
}
