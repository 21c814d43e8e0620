package com.taltelin.mobile.refund.di;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.refund.RefundActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent that injects RefundActivity, using the bindings from RefundModule.
 */
@dagger.Module(
    subcomponents = RefundActivityModule_ContributeRefundActivityInjector.RefundActivitySubcomponent.class
)
public abstract class RefundActivityModule_ContributeRefundActivityInjector {
  private RefundActivityModule_ContributeRefundActivityInjector() {}

  /**
   * Places the subcomponent builder into the activity injector map under RefundActivity, so the
   * dispatching injector can find it by class.
   */
  @Binds
  @IntoMap
  @ActivityKey(RefundActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(RefundActivitySubcomponent.Builder builder);

  /**
   * Activity scope means scoped bindings inside live once per injected activity instance.
   */
  @ActivityScope
  @Subcomponent(
      modules = RefundModule.class
  )
  public interface RefundActivitySubcomponent extends AndroidInjector<RefundActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RefundActivity> {
    }
  }
}
