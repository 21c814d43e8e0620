package com.taltelin.mobile.circular.repo

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.circular.service.WeeklyAdsApi
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.weeklyads.WeeklyAdFlyerPreferences
import com.taltelin.mobile.weeklyads.WeeklyAdPreferences
import com.taltelin.mobile.weeklyads.repository.WeeklyAdFlyerSharedPreferencesRepository
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Repository for retrieving Weekly Ad Circulars and their corresponding AdItems
 *
 * This repository first attempts to check the database for existing items.
 * If it does not have any data, or the data has not been updated w/in 1 hour, this repo will attempt to retrieve
 * the items from the network.
 *
 * If we made 1 or more successful network calls, we construct a model from these calls & insert/update the data
 * in the database.
 */
internal class WeeklyAdCircularsRepo @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val weeklyAdsDao: WeeklyAdsDao,
    private val weeklyAdsApi: WeeklyAdsApi,
    private val preferences: WeeklyAdFlyerSharedPreferencesRepository
) {

    /**
     * One hour in milliseconds is 3,600,000; a cache written at time T counts as expired once now
     * minus T is greater than that.
     */
    companion object {
        /**
         * Should always have data less than 1 hour old.
         */
        val MAX_CACHE_AGE = TimeUnit.HOURS.toMillis(1)
    }

    /**
     * Check to see if the cache should be considered expired.
     */
    private fun isCacheExpired() =
        (System.currentTimeMillis() - WeeklyAdPreferences.getWeeklyAdsCacheTime(taltelinContext)) > MAX_CACHE_AGE

    /**
     * Since our Caching strategy is "Cache last successful network response",
     * we should delete any data older than 1 day old before getting new data.
     */
    private val yesterday get() = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)

    // Insert methods are not awaitable.
    // Create a custom scope with a supervisor to allow their failure mode to be
    // managed explicitly rather than implicitly.
    @VisibleForTesting
    val insertSupervisor: CompletableJob = SupervisorJob()
    /**
     * Inserts run on Dispatchers.IO under the supervisor, so one failed insert does not cancel
     * later ones launched in this scope.
     */
    private val insertScope = CoroutineScope(insertSupervisor + Dispatchers.IO)

    @WorkerThread
    fun deleteInvalidWeeklyAds() = weeklyAdsDao.deleteExpiredAfter(yesterday)

    @WorkerThread
    fun deleteInvalidWeeklyAdItem() = weeklyAdsDao.deleteWeeklyAdItemsExpiredAfter(yesterday)

    /**
     * Method should be called from a background thread.
     *
     * Calls made to this repo from the main thread will be
     * nested within a `Dispatchers.IO` call to prevent slow, sad peers.
     *
     * @param shoppingContext How we know what store the user shops at.
     * @return list of Weekly Ads for the store the user shops at
     */
    suspend fun getWeeklyAds(shoppingContext: ShoppingContext): List<WeeklyAd> =
        withContext(Dispatchers.IO) {
            val destinationInfo = shoppingContext.location.destination
            val divisionNumber = destinationInfo.divisionNumber
            val storeNumber = destinationInfo.storeNumber
            // The banner is lowercased before being used as a query key, so lookups and network
            // requests always use the lowercase form.
            val banner = destinationInfo.store.bannerKey.toLowerCase()

            // Read any data already on disk.
            var weeklyAdsEntities = weeklyAdsDao.getWeeklyAds(banner, divisionNumber, storeNumber, yesterday)

            // Delete any weekly ad data older than 24 hrs.
            deleteInvalidWeeklyAds()

            // If we don't have any data on disk, or the ads are staler than 1 hr, attempt to retrieve new ads.
            if (weeklyAdsEntities.isEmpty() || isCacheExpired()) {
                // On a network failure this replaces any cached rows with an empty list, so a
                // stale cache is not returned as a fallback.
                weeklyAdsEntities = getWeeklyAdsFromNetwork(banner, divisionNumber, storeNumber)
            }

            // The sort is stable, so the primary circular comes first and the rest keep the order
            // they were read or fetched in.
            weeklyAdsEntities.sortedByDescending { it.primaryCircular }
        }

    /**
     * Attempts to make a network call for weekly ad circular data.
     *
     * @param banner Name of the `banner` for the shopping context.. for Dallas, banner = Taltelin.
     * @param divisionNumber Division Id of the divisionNumber for the user's shopping context.
     * @param storeNumber Store Id of the store for the user's shopping context.
     * @return List of [WeeklyAd]s calculated from network response.
     *          If the response was an error or could not complete, returns an empty list.
     */
    suspend fun getWeeklyAdsFromNetwork(
        banner: String,
        divisionNumber: String,
        storeNumber: String
    ): List<WeeklyAd> {
        // Every failure path yields an empty list, so the insert below still runs and still
        // refreshes the shared cache time even when nothing was fetched.
        return withContext(Dispatchers.IO) {
            val weeklyAds = try {
                weeklyAdsApi.getWeeklyAdsForStore(banner, divisionNumber, storeNumber)
                    .execute().body()?.circularList
            } catch (throwable: IOException) {
                null
            } ?: emptyList()

            // Insert into db on background thread.
            insertScope.launch {
                // The launch is fire-and-forget: the caller gets weeklyAds back before this write
                // finishes, and a failure here is isolated by insertSupervisor rather than
                // cancelling the caller.
                weeklyAdsDao.insertWeeklyAds(weeklyAds)

                WeeklyAdPreferences.setWeeklyAdsCacheTime(taltelinContext, System.currentTimeMillis())
            }

            weeklyAds
        }
    }

    /**
     * Retrieves the weekly ad items for a selected weeklyAdId.
     */
    @WorkerThread
    suspend fun getWeeklyAdItems(
        shoppingContext: ShoppingContext,
        circularId: Long
    ): List<WeeklyAdItem> = withContext(Dispatchers.IO) {
        val destinationInfo = shoppingContext.location.destination
        val divisionNumber = destinationInfo.divisionNumber
        val storeNumber = destinationInfo.storeNumber
        val banner = destinationInfo.store.bannerKey.toLowerCase()

        // Read any data already on disk.
        var adItemEntities =
            weeklyAdsDao.getWeeklyAdItems(divisionNumber, storeNumber, yesterday, circularId)

        // The read happens before the delete, so rows older than one day are already excluded by
        // the query passing yesterday.
        deleteInvalidWeeklyAdItem()

        if (adItemEntities.isEmpty() || isCacheExpired()) {
            // Items and circulars share one cache time, so a recent circular fetch can keep stale
            // or partial items from being refreshed.
            adItemEntities = try {
                weeklyAdsApi.getWeeklyAdItems(banner, divisionNumber, storeNumber, circularId)
                    .execute().body()?.circularItemList
            } catch (throwable: IOException) {
                null
            } ?: emptyList()

            // Insert into db on background thread.
            insertScope.launch {
                weeklyAdsDao.insertWeeklyAdItems(adItemEntities)

                // This is the same timestamp written after fetching circulars, so refreshing items
                // also marks circulars as fresh, and the other way round.
                WeeklyAdPreferences.setWeeklyAdsCacheTime(taltelinContext, System.currentTimeMillis())
            }
        }

        adItemEntities
    }

    /**
     * Method for getting JSON representation of Weekly Ad Flyer.
     *
     * NOT BLOCKING - main thread safe.
     * NULL might return.
     */
    suspend fun getWeeklyAdFlyer(
        flyerId: Int,
        accessToken: String,
        displayPage: String
    ): JSONArray?  = withContext(Dispatchers.IO) {
        // The JSON cache is keyed by both flyerId and accessToken, so the same flyer fetched with
        // a different token is looked up and aged separately.
        var weeklyAdItemJSON = preferences.findItemsByFlyerIdAndAccessToken(flyerId, accessToken)

        if (weeklyAdItemJSON == null || (System.currentTimeMillis() -
                    preferences.getLastUpdateTime(
                        flyerId,
                        accessToken
                    )) > MAX_CACHE_AGE
        ) {
            if (weeklyAdItemJSON != null) {
                // The stale entry is removed before the refetch, so if the network call or parse
                // fails the caller gets null rather than the old flyer.
                WeeklyAdFlyerPreferences.deleteFlyer(taltelinContext  ,flyerId, accessToken)
            }

            // An IOException maps to an empty string, which the check below treats the same as no
            // data and returns null.
            val response = try {
                // body() may be null, and its toString() result is then non-empty, so the empty
                // check below does not catch it; the JSONArray parse failure that follows does.
                weeklyAdsApi.getWeeklyAdFlyer(flyerId, accessToken, displayPage).execute().body().toString()
            } catch (throwable: IOException) {
                ""
            }

            if (response.isNotEmpty()) {
                weeklyAdItemJSON = try {
                    val json = JSONArray(response)
                    preferences.save(flyerId, accessToken, json)
                    json
                } catch (jsonException: Exception) {
                    null
                }
            } else {
                weeklyAdItemJSON = null
            }
        }

        weeklyAdItemJSON
    }

    /**
     * Attempts to find the primary weekly ad returned from a network call.
     *
     * @param shoppingContext: How we know the banner, division #, store # of the request.
     * @return the primary Weekly Ad or `Nothing` if not found
     */
    suspend fun getPrimaryWeeklyAd(
        shoppingContext: ShoppingContext
    ): WeeklyAd? = withContext(Dispatchers.IO) {
        // The storeNumber argument is passed before divisionNumber here, which is the reverse of
        // getWeeklyAds.
        val weeklyAdCircular = weeklyAdsDao.getPrimaryWeeklyAd(
            shoppingContext.location.destination.storeNumber,
            shoppingContext.location.destination.divisionNumber,
            true
        )

        // if we found the circular on disk, return it.
        if (weeklyAdCircular != null) {
            weeklyAdCircular
        } else {
            // attempt to retrieve from network
            val banner = shoppingContext.location.destination.store.bannerKey.toLowerCase()
            val divisionNumber = shoppingContext.location.destination.divisionNumber
            val storeNumber = shoppingContext.location.destination.storeNumber

            // retrieve weekly ads once more
            getWeeklyAdsFromNetwork(
                banner, divisionNumber, storeNumber
            ).run {
                if (this.isNotEmpty()) {
                    // This can still be null when the network returns circulars but none is marked
                    // primary.
                    this.firstOrNull { it.primaryCircular }
                } else {
                    // return null
                    weeklyAdCircular
                }
            }
        }
    }

    /**
     * Retrieves the Weekly Ad item with the given id for the provided division and store from the database.
     */
    suspend fun getWeeklyAdById(
        id: Long,
        divisionNumber: String,
        storeNumber: String
    ): WeeklyAdItem? = withContext(Dispatchers.IO) {
        weeklyAdsDao.getWeeklyAdItemById(id, divisionNumber, storeNumber)
    }
}
