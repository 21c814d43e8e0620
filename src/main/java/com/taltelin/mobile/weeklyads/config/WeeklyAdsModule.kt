package com.taltelin.mobile.weeklyads.config

import android.content.Context

import com.taltelin.mobile.circular.repo.WeeklyAdsDao
import com.taltelin.mobile.circular.service.WeeklyAdsApi
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.ProductFetcher
import com.taltelin.mobile.provider.util.CursorReader
import com.taltelin.mobile.regulars.FavoriteProductUtil
import com.taltelin.mobile.room.AppDatabase
import com.taltelin.mobile.weeklyads.entity.WeeklyAd
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import com.taltelin.mobile.weeklyads.interactor.DefaultWeeklyAdFlyerFetcher
import com.taltelin.mobile.weeklyads.interactor.DefaultWeeklyAdsFetcher
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdFlyerFetcher
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdsFetcher
import com.taltelin.mobile.weeklyads.repository.MutableWeeklyAdFlyerRepository
import com.taltelin.mobile.weeklyads.repository.WeeklyAdFlyerRepository
import com.taltelin.mobile.weeklyads.repository.WeeklyAdFlyerSharedPreferencesRepository
import com.taltelin.mobile.weeklyads.repository.WeeklyAdFlyerWebServiceRepository
import com.taltelin.mobile.weeklyads.repository.WeeklyAdRepository
import com.taltelin.mobile.weeklyads.repository.WeeklyAdSqlRepository
import com.taltelin.mobile.weeklyads.repository.WeeklyAdWebServiceRepository
import com.taltelin.mobile.weeklyads.sql.WeeklyAdCursorReader
import com.taltelin.mobile.weeklyads.sql.WeeklyAdItemCursorReader
import com.taltelin.mobile.weeklyads.ui.presenter.WeeklyAdItemDetailPresenter
import com.taltelin.mobile.weeklyads.ui.presenter.WeeklyAdItemDetailPresenterImpl
import com.taltelin.mobile.weeklyads.ui.presenter.WeeklyAdItemsPresenter
import com.taltelin.mobile.weeklyads.ui.presenter.WeeklyAdItemsPresenterImpl
import com.taltelin.mobile.weeklyads.ui.presenter.WeeklyAdsFlyerPresenter
import com.taltelin.mobile.weeklyads.ui.presenter.WeeklyAdsFlyerPresenterImpl

import dagger.Module
import dagger.Provides

import javax.inject.Named

import retrofit2.Retrofit

/**
 * Weekly ads dagger module
 */
@Module
class WeeklyAdsModule {
    @Provides
    @Named("weeklyAdItemCursorReader")
    @JvmName("provideWeeklyAdItemCursorReader\$app_taltelinRelease")
    internal fun provideWeeklyAdItemCursorReader(): CursorReader<WeeklyAdItem> = WeeklyAdItemCursorReader()

    @Provides
    @Named("weeklyAdCursorReader")
    @JvmName("provideWeeklyAdCursorReader\$app_taltelinRelease")
    internal fun provideWeeklyAdCursorReader(): CursorReader<WeeklyAd> = WeeklyAdCursorReader()

    @Provides
    @Named("weeklyAdSqlRepository")
    @JvmName("provideWeeklyAdsSqlRepository\$app_taltelinRelease")
    internal fun provideWeeklyAdsSqlRepository(
        @Named("weeklyAdCursorReader")
        weeklyAdCursorReader: CursorReader<WeeklyAd>,
        @Named("weeklyAdItemCursorReader")
        itemDetailCursorReader: CursorReader<WeeklyAdItem>): WeeklyAdRepository =
            WeeklyAdSqlRepository(weeklyAdCursorReader, itemDetailCursorReader)

    @Provides
    @Named("weeklyAdWebServiceRepository")
    @JvmName("provideWeeklyAdsWebServiceRepository\$app_taltelinRelease")
    internal fun provideWeeklyAdsWebServiceRepository(): WeeklyAdRepository =
            WeeklyAdWebServiceRepository()

    /**
     * Local and remote repositories share the type WeeklyAdRepository, so only the names tell them
     * apart; swapping the qualifiers would swap their roles without any compile error.
     */
    @Provides
    @Named("weeklyAdsFetcher")
    @JvmName("provideWeeklyAdsFetcher\$app_taltelinRelease")
    internal fun provideWeeklyAdsFetcher(
        @Named("weeklyAdSqlRepository")
        localRepository: WeeklyAdRepository,
        @Named("weeklyAdWebServiceRepository")
        remoteRepository: WeeklyAdRepository,
        productFetcher: ProductFetcher
    ): WeeklyAdsFetcher = DefaultWeeklyAdsFetcher(localRepository, remoteRepository, productFetcher)

    /**
     * This provides the remote flyer repository under the name "weeklyAdFlyerRepository", while
     * the local one is bound under "mutableWeeklyAdFlyerRepository" with the
     * MutableWeeklyAdFlyerRepository type.
     */
    @Provides
    @Named("weeklyAdFlyerRepository")
    @JvmName("provideWeeklyAdFlyerWebServiceRepository\$app_taltelinRelease")
    internal fun provideWeeklyAdFlyerWebServiceRepository(): WeeklyAdFlyerRepository =
            WeeklyAdFlyerWebServiceRepository()

    @Provides
    @Named("mutableWeeklyAdFlyerRepository")
    @JvmName("provideWeeklyAdFlyerSharedPreferencesRepository\$app_taltelinRelease")
    internal fun provideWeeklyAdFlyerSharedPreferencesRepository(taltelinContext: TaltelinContext): MutableWeeklyAdFlyerRepository =
            WeeklyAdFlyerSharedPreferencesRepository(taltelinContext)

    /**
     * The local argument is the mutable shared-preferences repository and the remote argument is
     * the web-service one; the names pick which provider fills each.
     */
    @Provides
    @Named("weeklyAdFlyerFetcher")
    @JvmName("provideWeeklyAdFlyerFetcher\$app_taltelinRelease")
    internal fun provideWeeklyAdFlyerFetcher(
        @Named("mutableWeeklyAdFlyerRepository")
        localRepo: MutableWeeklyAdFlyerRepository,
        @Named("weeklyAdFlyerRepository")
        remoteRepo: WeeklyAdFlyerRepository
    ): WeeklyAdFlyerFetcher = DefaultWeeklyAdFlyerFetcher(localRepo, remoteRepo)

    /**
     * The presenters are unscoped, so each injection point gets a fresh instance.
     */
    @Provides
    @Named("weeklyAdItemDetailPresenter")
    @JvmName("provideWeeklyAdItemDetailPresenter\$app_taltelinRelease")
    internal fun provideWeeklyAdItemDetailPresenter(
        taltelinContext: TaltelinContext,
        favoriteProductUtil: FavoriteProductUtil
    ): WeeklyAdItemDetailPresenter = WeeklyAdItemDetailPresenterImpl(taltelinContext, favoriteProductUtil)

    @Provides
    @Named("weeklyAdsFlyerPresenter")
    @JvmName("provideWeeklyAdsFlyerPresenter\$app_taltelinRelease")
    internal fun provideWeeklyAdsFlyerPresenter(
        taltelinContext: TaltelinContext
    ): WeeklyAdsFlyerPresenter = WeeklyAdsFlyerPresenterImpl(taltelinContext)

    @Provides
    @Named("weeklyAdItemsPresenter")
    @JvmName("provideWeeklyAdItemsPresenter\$app_taltelinRelease")
    internal fun provideWeeklyAdItemsPresenter(taltelinContext: TaltelinContext): WeeklyAdItemsPresenter =
            WeeklyAdItemsPresenterImpl(taltelinContext)

    /**
     * The DAO comes from the AppDatabase.getInstance result rather than from a database built
     * here.
     */
    @Provides
    fun provideWeeklyAdsDao(context: Context): WeeklyAdsDao =
            AppDatabase.getInstance(context).weeklyAdsDao()

    /**
     * Retrofit builds the API implementation from the interface's annotations, using whatever
     * Retrofit instance the graph supplies.
     */
    @Provides
    fun provideWeeklyAdsApi(retrofit: Retrofit): WeeklyAdsApi =
            retrofit.create(WeeklyAdsApi::class.java)

}
