package com.taltelin.mobile.pharmacy.addprescription;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects SelectPatientFragment: the child fragment injector of the DaggerFragment base, then the
 * repo and analytics fields.
 */
public final class SelectPatientFragment_MembersInjector implements MembersInjector<SelectPatientFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<PharmacyUserRepo> pharmacyUserRepoProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SelectPatientFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.pharmacyUserRepoProvider = pharmacyUserRepoProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<SelectPatientFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SelectPatientFragment_MembersInjector(
        childFragmentInjectorProvider, pharmacyUserRepoProvider, analyticsManagerProvider);
  }

  /**
   * The base class injector runs first and the fragment's own fields after it. The values are
   * taken from the providers on each call.
   */
  @Override
  public void injectMembers(SelectPatientFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    injectPharmacyUserRepo(instance, pharmacyUserRepoProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Public and static so the field can also be set directly, for example from a test, without a
   * provider. The field must not be private, since it is assigned from this class.
   */
  public static void injectPharmacyUserRepo(
      SelectPatientFragment instance, PharmacyUserRepo pharmacyUserRepo) {
    instance.pharmacyUserRepo = pharmacyUserRepo;
  }

  public static void injectAnalyticsManager(
      SelectPatientFragment instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
