package commons.dagger

import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.http.NetworkComponent
import dagger.Component

/**
 * Component that defines the dependencies that need to be injected into the
 * [EnrichedProductFetcher] class.
 */
@EnrichedProductCatalogScope
@Component(
    dependencies = [NetworkComponent::class],
    modules = [EnrichedProductCatalogModule::class]
)
/**
 * Declares NetworkComponent as a dependency, so the Retrofit used by EnrichedProductCatalogModule
 * must be exposed by NetworkComponent.
 */
interface EnrichedProductCatalogComponent {
    /**
     * Performs injection for [EnrichedProductFetcher]
     */
    fun inject(enrichedProductFetcher: EnrichedProductFetcher)
}
