/*
 * Dagger module that registers CartActivity with dagger.android. It binds the subcomponent builder
 * into the activity injector map under CartActivity's key, so injecting that activity builds a
 * CartActivitySubcomponent.
 */
package com.taltelin.mobile.modalitycart.DI;

import android.app.Activity;

import com.taltelin.mobile.cart.ui.cart.CartActivity;
import com.taltelin.mobile.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * ModalityCartModule's contributeCartActivity: puts CartActivity's injector builder into the activity injector map.
 */
@dagger.Module(subcomponents = ModalityCartModule_ContributeCartActivity.CartActivitySubcomponent.class)
public abstract class ModalityCartModule_ContributeCartActivity {
  /**
   * The private constructor means the module is never created; it holds only the abstract binding.
   */
  private ModalityCartModule_ContributeCartActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(CartActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      CartActivitySubcomponent.Builder builder);

  /**
   * With ActivityScope, a scoped binding has one instance per subcomponent, that is per injected
   * CartActivity.
   */
  @ActivityScope
  @Subcomponent
  public interface CartActivitySubcomponent extends AndroidInjector<CartActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CartActivity> {}
  }
}
