package commons.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link EnrichedProductCatalogModule} dagger generated class
 *
 */
public final class EnrichedProductCatalogModule_ProvidesFeatureFactory implements Factory<String> {
  /**
   * This factory has no provider dependencies; the value comes from the module alone.
   */
  private final EnrichedProductCatalogModule module;

  public EnrichedProductCatalogModule_ProvidesFeatureFactory(EnrichedProductCatalogModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(EnrichedProductCatalogModule module) {
    // Each call asks the module again, so a value that changes inside the module is seen on the
    // next get().
    return proxyProvidesFeature(module);
  }

  public static EnrichedProductCatalogModule_ProvidesFeatureFactory create(EnrichedProductCatalogModule module) {
    return new EnrichedProductCatalogModule_ProvidesFeatureFactory(module);
  }

  /**
   * A null string from the module fails here with a NullPointerException instead of being
   * injected.
   */
  public static String proxyProvidesFeature(EnrichedProductCatalogModule instance) {
    return Preconditions.checkNotNull(instance.providesFeature(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
