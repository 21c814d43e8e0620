package com.taltelin.mobile.pharmacy.addprescription;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the child fragment injector and PharmacyUserRepo on ReviewRequestFragment. The repo must be
 * injected before fillPatientSpecificDetails runs, because that method calls it without a null
 * check.
 */
public final class ReviewRequestFragment_MembersInjector implements MembersInjector<ReviewRequestFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<PharmacyUserRepo> pharmacyUserRepoProvider;

  public ReviewRequestFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.pharmacyUserRepoProvider = pharmacyUserRepoProvider;
  }

  public static MembersInjector<ReviewRequestFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    return new ReviewRequestFragment_MembersInjector(childFragmentInjectorProvider, pharmacyUserRepoProvider);
  }

  @Override
  public void injectMembers(ReviewRequestFragment instance) {
    // The child fragment injector from the Dagger base fragment is injected first, then this
    // class's own field.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPharmacyUserRepo(instance, pharmacyUserRepoProvider.get());
  }

  public static void injectPharmacyUserRepo(ReviewRequestFragment instance,
      PharmacyUserRepo pharmacyUserRepo) {
    // Writes straight to the package-private field, so the field must not be made private.
    instance.pharmacyUserRepo = pharmacyUserRepo;
  }
}
