package com.taltelin.mobile.instore.ui.controller;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.instore.ui.view.InStoreAddItemFragment;
import com.taltelin.mobile.instore.ui.view.InStoreCarouselFragment;
import com.taltelin.mobile.instore.ui.view.InStoreCouponBottomSheetFragment;
import com.taltelin.mobile.instore.ui.view.InStoreListHeaderFragment;
import com.taltelin.mobile.instore.ui.view.InStoreSortListFragment;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of InStoreShoppingListActivity: the two fragment injectors it
 * inherits, then the seven fields this activity declares. Each field is read from its own Provider
 * when injectMembers runs.
 */
public final class InStoreShoppingListActivity_MembersInjector implements MembersInjector<InStoreShoppingListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<InStoreAddItemFragment> addItemFragmentProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  private final Provider<InStoreListHeaderFragment> listHeaderProvider;

  private final Provider<InStoreSortListFragment> sortListFragmentProvider;

  private final Provider<InStoreCarouselFragment> carouselFragmentProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<InStoreCouponBottomSheetFragment> inStoreCouponBottomSheetFragmentProvider;

  /**
   * Only stores the nine providers. None is called here, so building this injector creates no
   * dependencies.
   */
  public InStoreShoppingListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<InStoreAddItemFragment> addItemFragmentProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<InStoreListHeaderFragment> listHeaderProvider,
      Provider<InStoreSortListFragment> sortListFragmentProvider,
      Provider<InStoreCarouselFragment> carouselFragmentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InStoreCouponBottomSheetFragment> inStoreCouponBottomSheetFragmentProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.addItemFragmentProvider = addItemFragmentProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
    this.listHeaderProvider = listHeaderProvider;
    this.sortListFragmentProvider = sortListFragmentProvider;
    this.carouselFragmentProvider = carouselFragmentProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.inStoreCouponBottomSheetFragmentProvider = inStoreCouponBottomSheetFragmentProvider;
  }

  /**
   * Static entry point that does the same as the constructor. The argument order must match the
   * constructor's parameter order, because every parameter of the form Provider<...Fragment> is
   * easy to pass in the wrong place.
   */
  public static MembersInjector<InStoreShoppingListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<InStoreAddItemFragment> addItemFragmentProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<InStoreListHeaderFragment> listHeaderProvider,
      Provider<InStoreSortListFragment> sortListFragmentProvider,
      Provider<InStoreCarouselFragment> carouselFragmentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InStoreCouponBottomSheetFragment> inStoreCouponBottomSheetFragmentProvider) {
    return new InStoreShoppingListActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, addItemFragmentProvider, inStoreComponentUtilsProvider, listHeaderProvider, sortListFragmentProvider, carouselFragmentProvider, viewModelFactoryProvider, inStoreCouponBottomSheetFragmentProvider);
  }

  /**
   * Calls get() on every provider once per call, in the order written. A null returned by a
   * provider is stored without a check. Calling injectMembers again on the same activity asks each
   * provider again and overwrites every field.
   */
  @Override
  public void injectMembers(InStoreShoppingListActivity instance) {
    // The inherited support and framework fragment injectors are set first, through the
    // DaggerAppCompatActivity injector, so the base-class fields are filled before this activity's
    // own fields.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The fragment fields hold whatever their providers return. Whether two activities share one
    // fragment instance depends on how each provider is bound.
    injectAddItemFragment(instance, addItemFragmentProvider.get());
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
    injectListHeader(instance, listHeaderProvider.get());
    injectSortListFragment(instance, sortListFragmentProvider.get());
    injectCarouselFragment(instance, carouselFragmentProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInStoreCouponBottomSheetFragment(instance, inStoreCouponBottomSheetFragmentProvider.get());
  }

  /**
   * Writes the field directly, so addItemFragment must stay visible to this package. Making it
   * private breaks this assignment at compile time.
   */
  public static void injectAddItemFragment(InStoreShoppingListActivity instance,
      InStoreAddItemFragment addItemFragment) {
    instance.addItemFragment = addItemFragment;
  }

  public static void injectInStoreComponentUtils(InStoreShoppingListActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }

  public static void injectListHeader(InStoreShoppingListActivity instance,
      InStoreListHeaderFragment listHeader) {
    instance.listHeader = listHeader;
  }

  public static void injectSortListFragment(InStoreShoppingListActivity instance,
      InStoreSortListFragment sortListFragment) {
    instance.sortListFragment = sortListFragment;
  }

  public static void injectCarouselFragment(InStoreShoppingListActivity instance,
      InStoreCarouselFragment carouselFragment) {
    instance.carouselFragment = carouselFragment;
  }

  /**
   * Also used as the single setter for this field, so the field must stay non-private like the
   * others.
   */
  public static void injectViewModelFactory(InStoreShoppingListActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectInStoreCouponBottomSheetFragment(
      InStoreShoppingListActivity instance,
      InStoreCouponBottomSheetFragment inStoreCouponBottomSheetFragment) {
    instance.inStoreCouponBottomSheetFragment = inStoreCouponBottomSheetFragment;
  }
}
