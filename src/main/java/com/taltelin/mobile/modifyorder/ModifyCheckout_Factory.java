package com.taltelin.mobile.modifyorder;

import dagger.internal.Factory;

/**
 * ModifyCheckout has no dependencies, so one shared factory instance serves every caller.
 */
public final class ModifyCheckout_Factory implements Factory<ModifyCheckout> {
  private static final ModifyCheckout_Factory INSTANCE = new ModifyCheckout_Factory();

  @Override
  public ModifyCheckout get() {
    return provideInstance();
  }

  public static ModifyCheckout provideInstance() {
    // A new ModifyCheckout is made on every call. The factory is a singleton, but its product is
    // not.
    return new ModifyCheckout();
  }

  public static ModifyCheckout_Factory create() {
    return INSTANCE;
  }

  public static ModifyCheckout newModifyCheckout() {
    return new ModifyCheckout();
  }
}
