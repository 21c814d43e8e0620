/*
 * Injects a SettingsFragment with two values it builds from a NetworkComponent: a dispatching
 * fragment injector and a SettingsPresenter. Both are built afresh on each injection.
 */
package com.taltelin.mobile.settings.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.settings.SettingsFragment;
import com.taltelin.mobile.settings.SettingsFragment_MembersInjector;
import com.taltelin.mobile.settings.SettingsPresenter;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

/**
 * The Dagger implementation of {@link SettingsComponent}: each injection builds a new presenter
 * from the network component's context.
 */
public final class DaggerSettingsComponent implements SettingsComponent {
  /**
   * Set once from the builder; the providers below read it only at injection time, not when the
   * component is built.
   */
  private NetworkComponent networkComponent;

  private DaggerSettingsComponent(Builder builder) {
    this.networkComponent = builder.networkComponent;
  }

  public static SettingsComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new dispatching injector from the network component's two maps; checkNotNull throws
   * NullPointerException if either map is null.
   */
  private DispatchingAndroidInjector<Fragment> getSupportFragmentDispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
        Preconditions.checkNotNull(networkComponent.fakeSupportFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(networkComponent.fakeSupportFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new presenter per call, so no two injections share one.
   */
  private SettingsPresenter getSettingsPresenter() {
    return new SettingsPresenter(
        Preconditions.checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(SettingsFragment fragment) {
    // The method references act as providers, so the injector and presenter are created only when
    // injectMembers asks for them.
    SettingsFragment_MembersInjector.create(
        this::getSupportFragmentDispatchingAndroidInjector, this::getSettingsPresenter).injectMembers(fragment);
  }

  private static final class Builder implements SettingsComponent.Builder {
    private NetworkComponent networkComponent;

    @Override
    public SettingsComponent build() {
      // Fails at build time, not at the first injection, when networkComponent was never set.
      if (networkComponent == null) {
        throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    @Override
    public Builder networkComponent(NetworkComponent networkComponent) {
      // Rejects null at once; a second call replaces the first value.
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }
  }
}
