package com.taltelin.mobile.weeklyads.repository;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.interactor.sort.SortStrategy;

import java.util.List;

/**
 * A repository for weekly ad items. This abstracts away the specific data source we use to retrieve
 * application data from.
 */
public interface WeeklyAdRepository {
    /**
     * Retrieves all items for the given weekly ad.
     * 
     * @param context
     *            The current taltelin context.
     * @param region
     *            The shop region for the ad.
     * @param divisionId
     *            The id of the division that we're interested in.
     * @param storeId
     *            The id of the store that we're interested in.
     * @param weeklyAdId
     *            The id of the weekly ad that we're interested in.
     * @param categoryId
     *            Set to -1 for any category. Otherwise, we load items that are for the provided
     *            category ID.
     * @param searchVal
     *            The search string to filter by. Set to null to get all results.
     * @param strategy
     *            The result set sorting strategy.
     * @return The wrapped items of the weekly ad.
     * @throws ApplicationException if the items could not be retrieved.
     */
    List<WeeklyAdItemWrapper> findItemsForAd(TaltelinContext context, String region,
            String divisionId, String storeId, long weeklyAdId, long categoryId, String searchVal, SortStrategy strategy
    ) throws ApplicationException;

    /**
     * Retrieves the weekly ad item with the given id.
     * 
     * @param context
     *            The current taltelin context.
     * @param weeklyAdItemId
     *            The weekly ad item's id.
     * @return A weekly ad item with the given id.
     */
    WeeklyAdItem findItemById(TaltelinContext context, long weeklyAdItemId);
    
    /**
     * Retrieves a weekly ad with a given id.
     * 
     * @param path
     *            the path of the app.
     * @param weeklyAdId
     *            the weekly ad id to fetch.
     * @return a WeeklyAd with the given id.
     */
    WeeklyAd findWeeklyAd(TaltelinContext context, String path, String divisionId, String storeId, long weeklyAdId);
    

    /**
     * A simple method to fetch all the weekly ads.
     * 
     * @param context
     *            The current taltelin context.
     * @param path
     *            The path of the app.
     * @param divisionId
     *            The division to retrieve the weekly ads for.
     * @param storeId
     *            The store to retrieve the weekly ads for.
     * @return a list of WeeklyAd objects.
     */
    List<WeeklyAd> fetchWeeklyAds(TaltelinContext context, String path, String divisionId, String storeId);
}
