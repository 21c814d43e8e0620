package com.taltelin.mobile.krogerpay.ui.pin;

import com.taltelin.mobile.krogerpay.TaltelinPayUser;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Only assigns taltelinPayUser on a presenter that already exists; it never constructs one.
 */
public final class TaltelinPayPinEntryPresenter_MembersInjector implements MembersInjector<TaltelinPayPinEntryPresenter> {
  private final Provider<TaltelinPayUser> taltelinPayUserProvider;

  public TaltelinPayPinEntryPresenter_MembersInjector(
      Provider<TaltelinPayUser> taltelinPayUserProvider) {
    this.taltelinPayUserProvider = taltelinPayUserProvider;
  }

  public static MembersInjector<TaltelinPayPinEntryPresenter> create(
      Provider<TaltelinPayUser> taltelinPayUserProvider) {
    return new TaltelinPayPinEntryPresenter_MembersInjector(taltelinPayUserProvider);
  }

  @Override
  public void injectMembers(TaltelinPayPinEntryPresenter instance) {
    injectTaltelinPayUser(instance, taltelinPayUserProvider.get());
  }

  public static void injectTaltelinPayUser(TaltelinPayPinEntryPresenter instance,
      TaltelinPayUser taltelinPayUser) {
    // A direct assignment, so the field must stay non-private and in this package.
    instance.taltelinPayUser = taltelinPayUser;
  }
}
