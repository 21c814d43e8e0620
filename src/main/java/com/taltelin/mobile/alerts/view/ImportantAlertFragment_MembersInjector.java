package com.taltelin.mobile.alerts.view;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.alerts.ImportantAlertDataSource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ImportantAlertFragment_MembersInjector implements MembersInjector<ImportantAlertFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ImportantAlertDataSource> importantAlertDataSourceProvider;

  public ImportantAlertFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ImportantAlertDataSource> importantAlertDataSourceProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.importantAlertDataSourceProvider = importantAlertDataSourceProvider;
  }

  public static MembersInjector<ImportantAlertFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ImportantAlertDataSource> importantAlertDataSourceProvider) {
    return new ImportantAlertFragment_MembersInjector(childFragmentInjectorProvider, importantAlertDataSourceProvider);
  }

  @Override
  public void injectMembers(ImportantAlertFragment instance) {
    // Child fragment injection is done first through the DaggerFragment injector, then the
    // fragment's own field; keep this order if more fields are added.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // A new value is pulled from the provider on each injection, so two fragments share a data
    // source only if the provider is scoped.
    injectImportantAlertDataSource(instance, importantAlertDataSourceProvider.get());
  }

  public static void injectImportantAlertDataSource(ImportantAlertFragment instance,
      ImportantAlertDataSource importantAlertDataSource) {
    // Writes straight to the field, so importantAlertDataSource cannot be private in
    // ImportantAlertFragment.
    instance.importantAlertDataSource = importantAlertDataSource;
  }
}
