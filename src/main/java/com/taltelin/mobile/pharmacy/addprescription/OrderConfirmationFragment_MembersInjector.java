package com.taltelin.mobile.pharmacy.addprescription;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for the fragment. It sets the child fragment injector and the pharmacy
 * user repository.
 */
public final class OrderConfirmationFragment_MembersInjector
        implements MembersInjector<OrderConfirmationFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
          childFragmentInjectorProvider;

  private final Provider<PharmacyUserRepo> pharmacyUserRepoProvider;

  public OrderConfirmationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.pharmacyUserRepoProvider = pharmacyUserRepoProvider;
  }

  public static MembersInjector<OrderConfirmationFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    return new OrderConfirmationFragment_MembersInjector(
        childFragmentInjectorProvider, pharmacyUserRepoProvider);
  }

  @Override
  public void injectMembers(OrderConfirmationFragment instance) {
    // The base DaggerFragment member is injected before the subclass field, which follows Dagger's
    // supertype-first order.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    injectPharmacyUserRepo(instance, pharmacyUserRepoProvider.get());
  }

  /**
   * This writes the package-private field directly, so the field must not become private.
   */
  public static void injectPharmacyUserRepo(
      OrderConfirmationFragment instance, PharmacyUserRepo pharmacyUserRepo) {
    instance.pharmacyUserRepo = pharmacyUserRepo;
  }
}
