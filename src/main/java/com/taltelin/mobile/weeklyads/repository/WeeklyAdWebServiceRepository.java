package com.taltelin.mobile.weeklyads.repository;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.time.DateTimeUtil;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.interactor.sort.SortStrategy;
import com.taltelin.mobile.weeklyads.repository.sort.WeeklyAdItemComparatorSortVisitor;
import com.taltelin.mobile.weeklyads.service.WeeklyAdServiceEvent;
import com.taltelin.mobile.weeklyads.service.ws.WeeklyAdItemsWebServiceAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * An implementation of a WeeklyAdRepository. Specifically we are using a web service to retrieve the
 * weekly ad items.
 */
public class WeeklyAdWebServiceRepository implements WeeklyAdRepository {

	private static final String LOG_TAG = WeeklyAdWebServiceRepository.class
			.getSimpleName();
    /**
     * When set, this event is posted on failure in place of a new one.
     */
    protected WeeklyAdServiceEvent overrideEvent;

	/**
	 * Constructs a new WeeklyAdWebServiceRepository.
	 */
	@Inject
    public WeeklyAdWebServiceRepository() {
    }

    /* {@inheritDoc} */
    @Override
    public WeeklyAdItem findItemById(TaltelinContext taltelinContext, long weeklyAdItemId) {
        // This source can only list items for a whole ad.
        throw new UnsupportedOperationException("Finding an item by id is not supported by the web service. Please refer to another repository implementation.");
    }

	/* {@inheritDoc} */
	@Override
	public List<WeeklyAdItemWrapper> findItemsForAd(TaltelinContext taltelinContext, String region,
			String divisionId, String storeId, long weeklyAdId, long categoryId, String searchVal, SortStrategy strategy
	)
			throws ApplicationException {
		List<WeeklyAdItem> weeklyAdItems;

		try {
			// Execute the service call to get the weekly ad items.
			weeklyAdItems = WeeklyAdItemsWebServiceAdapter.getInstance().getItemsForWeeklyAd(
					taltelinContext, region, divisionId, storeId, weeklyAdId);
			// A null result from the service is treated as an empty ad.
			if (weeklyAdItems == null)
			{
			    return Collections.emptyList();
			}
			// Expired items are dropped before sorting so the sort sees only current items.
			weeklyAdItems = filterOutExpiredItems(weeklyAdItems);
			if (strategy != null)
			{
				weeklyAdItems = strategy.accept(new WeeklyAdItemComparatorSortVisitor(weeklyAdItems));
			}

		} catch (ApplicationException e) {
			Log.e(LOG_TAG, "Could not retrieve weekly ads from the server.", e);

			// An error event is posted before rethrowing so listeners learn of the failure and the
			// caller still gets the exception.
			ServiceEvent event = createServiceEvent();
			// The error code is always 0; only the message varies.
			event.setError(0, e.getMessage());
			event.post();
			throw e;
		}

		return WeeklyAdItemWrapper.wrapList(weeklyAdItems);
	}

    /**
     * Keeps items whose end date is today or later; an item ending today is still kept. Returns a
     * new list and leaves the input unchanged.
     */
    protected List<WeeklyAdItem> filterOutExpiredItems(List<WeeklyAdItem> weeklyAdItems) {
        List<WeeklyAdItem> filteredWeeklyAdItems = new ArrayList<WeeklyAdItem>();
        Date dateNow = new Date();
        for (WeeklyAdItem item : weeklyAdItems)
        {
            if (DateTimeUtil.isDaySameDayOrBeforeOtherDay(dateNow, item.getEndDate()))
            {
                filteredWeeklyAdItems.add(item);
            }
        }
        return filteredWeeklyAdItems;
    }
    
    /**
     * Without an override, builds an error event for the weekly ad items service.
     */
    private WeeklyAdServiceEvent createServiceEvent() {
        if (overrideEvent != null) {
            return overrideEvent;
        }
        return new WeeklyAdServiceEvent(ServiceEvent.ServiceResponseType.Error,
                WeeklyAdServiceEvent.WeeklyAdServiceType.WeeklyAdItems);
    }
    
    /* {@inheritDoc} */
    @Override
    public WeeklyAd findWeeklyAd(TaltelinContext context, String path, String divisionId,
            String storeId, long weeklyAdId) {
        throw new UnsupportedOperationException("Please implement me!");
    }

    /* {@inheritDoc} */
    @Override
    public List<WeeklyAd> fetchWeeklyAds(TaltelinContext context, String path, String divisionId, String storeId) {
        throw new UnsupportedOperationException("Not implemented");
    }

}
