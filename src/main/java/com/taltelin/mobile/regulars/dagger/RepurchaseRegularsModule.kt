package com.taltelin.mobile.regulars.dagger

import android.content.Context
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.regulars.data.dao.RegularsDao
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao
import com.taltelin.mobile.regulars.viewmodel.RepurchaseRegularsViewModel
import com.taltelin.mobile.room.AppDatabase
import com.taltelin.mobile.viewmodel.ViewModelKey
import commons.dagger.EnrichedProductCatalogModule
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

/**
 * Dependency injection module that provides the dependencies used by regulars.
 *
 */
@Module(includes = [EnrichedProductCatalogModule::class])
abstract class RepurchaseRegularsModule {
    /**
     * Provides the regulars DAOs.
     *
     */
    @Module
    companion object {
        /**
         * Provides the RegularsDao
         *
         * @param context Context
         *
         * @return RegularsDao instance
         */
        @JvmStatic
        @Provides
        fun provideWeeklyCollectionDao(context: Context): RegularsDao {
            // Both DAOs come from the shared database instance returned by
            // AppDatabase.getInstance, not from separate databases.
            return AppDatabase.getInstance(context).weeklyCollectionDao()
        }

        /**
         * Provides the RegularsItemSyncDao
         *
         * @param context Context
         *
         * @return RegularsItemSyncDao instance
         */
        @JvmStatic
        @Provides
        fun provideRegularsItemSyncDao(context: Context): RegularsItemSyncDao {
            // Unscoped, so the provider is called on each injection, but the database it reads
            // from is shared.
            return AppDatabase.getInstance(context).regularItemDao()
        }
    }

    /**
     * Adds the view model to the Dagger map keyed by its class, so a factory built on that map can
     * create it.
     */
    @ViewModelKey(RepurchaseRegularsViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun bindWeeklyItemsViewModel(
        viewModel: RepurchaseRegularsViewModel
    ): ViewModel
}
