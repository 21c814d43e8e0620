package com.taltelin.mobile.krogerpay.ui.settings;

import com.taltelin.mobile.krogerpay.TaltelinPayUser;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The presenter has a no-argument constructor, so taltelinPayUser arrives only through field
 * injection.
 */
public final class TaltelinPaySettingsPresenter_Factory implements Factory<TaltelinPaySettingsPresenter> {
  private final Provider<TaltelinPayUser> taltelinPayUserProvider;

  public TaltelinPaySettingsPresenter_Factory(Provider<TaltelinPayUser> taltelinPayUserProvider) {
    this.taltelinPayUserProvider = taltelinPayUserProvider;
  }

  @Override
  public TaltelinPaySettingsPresenter get() {
    // Each get() returns a fresh instance.
    return provideInstance(taltelinPayUserProvider);
  }

  public static TaltelinPaySettingsPresenter provideInstance(
      Provider<TaltelinPayUser> taltelinPayUserProvider) {
    TaltelinPaySettingsPresenter instance = new TaltelinPaySettingsPresenter();
    TaltelinPaySettingsPresenter_MembersInjector.injectTaltelinPayUser(instance, taltelinPayUserProvider.get());
    return instance;
  }

  public static TaltelinPaySettingsPresenter_Factory create(
      Provider<TaltelinPayUser> taltelinPayUserProvider) {
    return new TaltelinPaySettingsPresenter_Factory(taltelinPayUserProvider);
  }

  /**
   * Gives an instance with taltelinPayUser still unset.
   */
  public static TaltelinPaySettingsPresenter newTaltelinPaySettingsPresenter() {
    return new TaltelinPaySettingsPresenter();
  }
}
