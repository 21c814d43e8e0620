package commons.dagger;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.http.NetworkComponent;

import dagger.internal.Preconditions;

/**
 * {@link EnrichedProductCatalogComponent} dagger generated class
 *
 */
public final class DaggerEnrichedProductCatalogComponent implements EnrichedProductCatalogComponent {
  /**
   * The builder is accepted only after build() has checked it, so no instance exists without a
   * network component having been set.
   */
  private DaggerEnrichedProductCatalogComponent(Builder builder) {

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(EnrichedProductFetcher target) {
  }

  public static final class Builder {
    private NetworkComponent networkComponent;

    private Builder() {
    }

    /**
     * Fails fast with IllegalStateException when networkComponent() was never called, naming the
     * missing type in the message.
     */
    public EnrichedProductCatalogComponent build() {
      if (networkComponent == null) {
        throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEnrichedProductCatalogComponent(this);
    }

    @Deprecated
    public Builder enrichedProductCatalogModule(EnrichedProductCatalogModule enrichedProductCatalogModule) {
      // A null module is rejected even though the argument is otherwise ignored.
      Preconditions.checkNotNull(enrichedProductCatalogModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      // Null is rejected here, so build() can only fail when this setter was skipped.
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }
  }
}
