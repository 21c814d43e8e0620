package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from provideReceiptSurvey; only the module is stored.
 */
public final class NavigationMenuItemsModule_ProvideReceiptSurveyFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideReceiptSurveyFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // No result is cached; the module is asked on each get().
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideReceiptSurvey(module);
  }

  public static NavigationMenuItemsModule_ProvideReceiptSurveyFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideReceiptSurveyFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideReceiptSurvey(
      NavigationMenuItemsModule instance) {
    // Null from provideReceiptSurvey is refused here with the @Provides message.
    return Preconditions.checkNotNull(
        instance.provideReceiptSurvey(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
