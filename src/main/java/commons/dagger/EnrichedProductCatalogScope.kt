package commons.dagger

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

/**
 * A custom [Scope] for limiting the lifecycle of dependencies within the
 * [EnrichedProductCatalogComponent]
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class EnrichedProductCatalogScope
