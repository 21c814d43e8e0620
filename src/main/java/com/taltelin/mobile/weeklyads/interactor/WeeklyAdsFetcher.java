package com.taltelin.mobile.weeklyads.interactor;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.exception.WeeklyAdItemsNotRefreshedException;
import com.taltelin.mobile.weeklyads.interactor.sort.SortStrategy;

import java.util.List;

/**
 * Use case for fetching weekly ads.
 *
 */
public interface WeeklyAdsFetcher {

    /**
     * Refreshes the weekly ad items and returns them.
     *
     * @param context    the taltelin context
     * @param division   the division to fetch from
     * @param store      the store to fetch from
     * @param weeklyAdId the weekly ad id
     * @param startDate  the start date to use
     * @param endDate    the end date to use
     * @param query      search specifier
     * @param strategy   the sort strategy
     * @param loadMore   true if we should load more items from the server
     * @return the list of weekly ad items
     * @throws WeeklyAdItemsNotRefreshedException if there was a problem fetching items from a server
     * @throws ApplicationException               for other issues - this should be generally treated as a failure
     */
    List<WeeklyAdItemWrapper> fetchAndRefreshItems(
            TaltelinContext context,
            String division,
            String store,
            String weeklyAdId,
            long startDate,
            long endDate,
            String query,
            SortStrategy strategy,
            boolean loadMore
    ) throws WeeklyAdItemsNotRefreshedException, ApplicationException;


    /**
     * Fetch the {@link WeeklyAdItemWrapper} with the specified item id.
     *
     * @param context    the taltelin context
     * @param itemId     the item id
     * @return the fetched WeeklyAdItemWrapper
     */
    WeeklyAdItemWrapper fetchItem(
            TaltelinContext context,
            long itemId
    );

    /**
     * Fetch the {@link WeeklyAd} for the specified division and store.
     *
     * @param context    the taltelin context
     * @param division   the division
     * @param store      the store
     * @param weeklyAdId the weekly ad id
     * @param effectiveDate the date that this weekly ad is effective for
     * @return the weekly ad
     */
    WeeklyAd fetchWeeklyAd(
            TaltelinContext context,
            String division,
            String store,
            String weeklyAdId,
            long effectiveDate
    );

    /**
     * Overload without a loadMore flag; which default it applies for loading more is left to the
     * implementation.
     */
    List<WeeklyAdItemWrapper> fetchItemsForWeeklyAd(
            TaltelinContext context,
            String division,
            String store,
            String weeklyAdId,
            long effectiveDate,
            long lastModifiedDate,
            String query,
            SortStrategy strategy
    ) throws ApplicationException;

    /**
     * Same as the overload above, with loadMore choosing whether further items are requested from
     * the server; note loadMore sits before query here but last in fetchAndRefreshItems.
     */
    List<WeeklyAdItemWrapper> fetchItemsForWeeklyAd(
            TaltelinContext context,
            String division,
            String store,
            String weeklyAdId,
            long effectiveDate,
            long lastModifiedDate,
            boolean loadMore,
            String query,
            SortStrategy strategy
    ) throws ApplicationException;


    /**
     * Returns the catalog products linked to one ad item within the given division, store and
     * weekly ad.
     */
    List<Product> fetchProducts(
            TaltelinContext context,
            String division,
            String store,
            String weeklyAdId,
            WeeklyAdItem adItem
    );
}
