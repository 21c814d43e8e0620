package commons.dagger;

import dagger.internal.Factory;

/**
 * {@link EnrichedProductCatalogModule} dagger generated class
 *
 */
public final class EnrichedProductCatalogModule_ProvidesMonetizationFlagFactory implements Factory<Boolean> {
  /**
   * Holds only the module; the flag is read on every get().
   */
  private final EnrichedProductCatalogModule module;

  public EnrichedProductCatalogModule_ProvidesMonetizationFlagFactory(EnrichedProductCatalogModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // The primitive result of the proxy is boxed here to satisfy Factory of Boolean.
    return provideInstance(module);
  }

  public static Boolean provideInstance(EnrichedProductCatalogModule module) {
    return proxyProvidesMonetizationFlag(module);
  }

  public static EnrichedProductCatalogModule_ProvidesMonetizationFlagFactory create(EnrichedProductCatalogModule module) {
    return new EnrichedProductCatalogModule_ProvidesMonetizationFlagFactory(module);
  }

  /**
   * Returns a primitive, so no null check is needed, unlike the object-returning factories.
   */
  public static boolean proxyProvidesMonetizationFlag(EnrichedProductCatalogModule instance) {
    return instance.providesMonetizationFlag();
  }
}
