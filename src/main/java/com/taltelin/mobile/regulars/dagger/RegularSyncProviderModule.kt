package com.taltelin.mobile.regulars.dagger

import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository
import com.taltelin.mobile.regulars.utils.RegularsSyncHelper
import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListModule
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor

/**
 * Includes ShoppingListModule so ShoppingListRepository and related shopping-list bindings are
 * available wherever this module is installed.
 */
@Module(includes = [ShoppingListModule::class])
abstract class RegularSyncProviderModule {
    @Module
    companion object {
        /**
         * JvmStatic lets Dagger call the companion provider as a static method without a companion
         * instance.
         */
        @JvmStatic
        @Provides
        fun providesRegularsSyncHelper(
            repurchaseRegularsRepo: RepurchaseRegularsRepository,
            shoppinglistWebServiceAdapter: ShoppinglistWebServiceAdapter,
            shoppingListRepository: ShoppingListRepository,
            executor: Executor,
            taltelinContext: TaltelinContext,
            productFetcher: EnrichedProductFetcher
        ): RegularsSyncHelper {
            // A new helper is built on each request, since the provider has no scope annotation.
            return RegularsSyncHelper(
                repurchaseRegularsRepo,
                shoppinglistWebServiceAdapter,
                shoppingListRepository,
                executor,
                taltelinContext,
                productFetcher
            )
        }
    }
}
