package com.taltelin.mobile.krogerpay.ui.settings;

import com.taltelin.mobile.krogerpay.TaltelinPayUser;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the single injected field, taltelinPayUser, on a settings presenter that already exists.
 */
public final class TaltelinPaySettingsPresenter_MembersInjector implements MembersInjector<TaltelinPaySettingsPresenter> {
  private final Provider<TaltelinPayUser> taltelinPayUserProvider;

  public TaltelinPaySettingsPresenter_MembersInjector(
      Provider<TaltelinPayUser> taltelinPayUserProvider) {
    this.taltelinPayUserProvider = taltelinPayUserProvider;
  }

  public static MembersInjector<TaltelinPaySettingsPresenter> create(
      Provider<TaltelinPayUser> taltelinPayUserProvider) {
    return new TaltelinPaySettingsPresenter_MembersInjector(taltelinPayUserProvider);
  }

  @Override
  public void injectMembers(TaltelinPaySettingsPresenter instance) {
    injectTaltelinPayUser(instance, taltelinPayUserProvider.get());
  }

  public static void injectTaltelinPayUser(TaltelinPaySettingsPresenter instance,
      TaltelinPayUser taltelinPayUser) {
    // Direct field write, so the field must stay visible within this package.
    instance.taltelinPayUser = taltelinPayUser;
  }
}
