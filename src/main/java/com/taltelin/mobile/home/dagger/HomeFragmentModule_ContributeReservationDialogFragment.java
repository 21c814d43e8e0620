package com.taltelin.mobile.home.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.checkout.di.ReservationModule;
import com.taltelin.mobile.checkout.ui.reservation.ReservationDialogFragment;
import com.taltelin.mobile.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector for ReservationDialogFragment, keyed by its class, so it can be injected
 * through the fragment injector map.
 */
@dagger.Module(
    subcomponents = HomeFragmentModule_ContributeReservationDialogFragment.ReservationDialogFragmentSubcomponent.class
)
public abstract class HomeFragmentModule_ContributeReservationDialogFragment {
  private HomeFragmentModule_ContributeReservationDialogFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ReservationDialogFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ReservationDialogFragmentSubcomponent.Builder builder);

  /**
   * Bindings from ReservationModule are scoped to one dialog fragment's subcomponent.
   */
  @FragmentScope
  @Subcomponent(
      modules = ReservationModule.class
  )
  public interface ReservationDialogFragmentSubcomponent extends AndroidInjector<ReservationDialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ReservationDialogFragment> {
    }
  }
}
