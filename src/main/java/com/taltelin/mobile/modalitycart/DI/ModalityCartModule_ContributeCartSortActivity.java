/*
 * Registers how CartSortActivity gets its dependencies: a Dagger subcomponent scoped to the
 * activity, with its builder bound into the map of activity injector factories under the
 * CartSortActivity key. The dispatching activity injector looks up that key, builds the
 * subcomponent and injects the activity.
 */
package com.taltelin.mobile.modalitycart.DI;

import android.app.Activity;

import com.taltelin.mobile.cart.sort.CartSortActivity;
import com.taltelin.mobile.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * ModalityCartModule's contributeCartSortActivity: puts CartSortActivity's injector builder into the activity injector map.
 */
@dagger.Module(subcomponents = ModalityCartModule_ContributeCartSortActivity.CartSortActivitySubcomponent.class)
public abstract class ModalityCartModule_ContributeCartSortActivity {
  private ModalityCartModule_ContributeCartSortActivity() {}

  /**
   * The builder itself is the factory here, because AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @ActivityKey(CartSortActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      CartSortActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface CartSortActivitySubcomponent extends AndroidInjector<CartSortActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CartSortActivity> {}
  }
}
