package com.taltelin.mobile.analytics.events.home.search;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.productcatalog.domain.SearchFilter;
import com.taltelin.mobile.util.app.CollectionUtil;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Class to publish analytic events to a common queue. Whenever a new event arrives, it extracts
 * heads of the queue & build analytic event from it, then empties the queue. This is a singleton class
 * and only one instance can handle all the events at a given point of time.
 */
public class HomeSearchAnalyticsEventBus {

    private static HomeSearchAnalyticsEventBus ourInstance;

    /**
     * Pending events keyed by term plus type; an event is reported only once both a product and a
     * coupon event exist for the same key.
     */
    final Map<String, Queue<HomeSearchAnalyticMetaData>> productEvents;
    final Map<String, Queue<HomeSearchAnalyticMetaData>> couponEvents;

    // Category searches already reported without a coupon event, keyed like the maps above.
    private final Map<String, Integer> categoryProductsReportedAlone = new HashMap<>();

    private TaltelinContext taltelinContext;

    private String sortType;
    private List<ItemHierarchy> itemHierarchies;
    private SearchFilter searchFilter;
    private String categoryName;

    // product search Id of the last published product event.
    private String productSearchId;

    /**
     * Lazy singleton without synchronization; the first caller's context is kept for every later
     * call.
     */
    public static HomeSearchAnalyticsEventBus getInstance(TaltelinContext taltelinContext) {
        if (ourInstance == null) {
            ourInstance = new HomeSearchAnalyticsEventBus(taltelinContext);
        }

        return ourInstance;
    }

    private HomeSearchAnalyticsEventBus(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
        productEvents = new HashMap<>();
        couponEvents = new HashMap<>();
    }

    public void publishProductEvent(@NonNull HomeSearchAnalyticMetaData searchData, SortItem selectedSortItem, List<ItemHierarchy> filterItemList, SearchFilter searchFilter, String categoryName, String productSearchId) {
        // Only deep and predictive searches are queued; others are dropped. A null search type
        // would throw here.
        boolean isValidSearchForAnalytics = searchData.getSearchType().isValidDeepSearch() || searchData.getSearchType().isPredictiveSearch();

        if (isValidSearchForAnalytics) {
            // currently sort type supports it single sort item select, but for filter we do multi select.
            this.sortType = getSortType(selectedSortItem);
            this.itemHierarchies = filterItemList;
            this.searchFilter = searchFilter;
            this.categoryName = categoryName;
            // These filter fields are shared across searches, so a later publish overwrites them
            // for any pending key.
            this.productSearchId = productSearchId;

            publishEvent(productEvents, searchData);
        }
    }

    public void publishCouponEvent(@NonNull HomeSearchAnalyticMetaData searchData){
        resetFilterEventParams();
        publishEvent(couponEvents, searchData);
    }

    private void resetFilterEventParams() {
       // Only the sort type is cleared; the filters, category and search id persist.
       sortType = null;
    }

    private void publishEvent(Map<String, Queue<HomeSearchAnalyticMetaData>> analyticEventMap, @NonNull HomeSearchAnalyticMetaData event) {
        Queue<HomeSearchAnalyticMetaData> queue = analyticEventMap.get(createCompositeKey(event.getSearchType(), event.getSearchTerm()));
        if (null == queue) {
            //match not found create new queue.
            queue = new ArrayDeque<>();
            // The key is built the same way as in notifyEvent so both maps line up.
            analyticEventMap.put(createCompositeKey(event.getSearchType(), event.getSearchTerm()), queue);
        }

        queue.add(event);
        // Checked after every add, so a pair is reported as soon as its second half arrives.
        notifyEvent(event);
    }

    private void notifyEvent(HomeSearchAnalyticMetaData event) {
        String searchTerm =  event.getSearchTerm();
        SearchType searchType = event.getSearchType();
        String compositeKey = createCompositeKey(searchType, searchTerm);
        Queue<HomeSearchAnalyticMetaData>  productQueue = productEvents.get(compositeKey);
        Queue<HomeSearchAnalyticMetaData>  couponQueue =  couponEvents.get(compositeKey);
        Integer reportedAlone = categoryProductsReportedAlone.get(compositeKey);
        if (reportedAlone != null && CollectionUtil.hasItems(couponQueue)) {
            // The product side of this category search was already reported, so drop its coupon.
            couponQueue.poll();
            cleanupSpace(compositeKey, couponEvents);
            if (reportedAlone > 1) {
                categoryProductsReportedAlone.put(compositeKey, reportedAlone - 1);
            } else {
                categoryProductsReportedAlone.remove(compositeKey);
            }
            return;
        }
        if (CollectionUtil.hasItems(productQueue) && CollectionUtil.hasItems(couponQueue)){
            // Queues are FIFO, so the oldest product result is paired with the oldest coupon
            // result for the same key.
            HomeSearchAnalyticMetaData product = productQueue.poll();
            HomeSearchAnalyticMetaData coupon = couponQueue.poll();

            //clean up all hash map entries.
            cleanupSpace(compositeKey, productEvents);
            cleanupSpace(compositeKey, couponEvents);

            // Filter searches are consumed from both queues but not reported.
            if (product.getSearchType() != SearchType.FILTER_SEARCH) {
                // The event source and metadata come from whichever event completed the pair.
                sendNonFilterAnalytics(event, searchTerm, product.getNumResults(), coupon.getNumResults(), product.getSearchType(), "app:home");
            }
        } else if(CollectionUtil.hasItems(productQueue) && SearchType.CATEGORY_SEARCH == searchType) {
            // publish events just for product search results (ignoring coupons results as of now.)
            HomeSearchAnalyticMetaData product = productQueue.poll();
            cleanupSpace(compositeKey, productEvents);
            categoryProductsReportedAlone.put(compositeKey, reportedAlone == null ? 1 : reportedAlone + 1);
            // Category searches report without coupons; their later coupon event is dropped. A
            // null categoryName throws here.
            sendNonFilterAnalytics(event, searchTerm, product.getNumResults(), 0, product.getSearchType(), "app:products:list:" + categoryName.replace(" ", "-"));
        }
    }

    private void sendNonFilterAnalytics(HomeSearchAnalyticMetaData event, String searchTerm, int numProducts, int numCoupons, SearchType searchType, String pageName) {
        AnalyticsEvent analyticsEvent = HomePageSearchUsageAnalyticsFactory.getAnalyticalEventFor(taltelinContext, event.getEventSource(), searchTerm, numProducts, numCoupons, searchType, pageName);
        analyticsEvent.post();
    }

    private String createCompositeKey(SearchType searchType, String searchterm) {
        // Plain concatenation, so a null term or type becomes the text "null" in the key.
        return searchterm + searchType;
    }

    private void cleanupSpace(String key, Map<String, Queue<HomeSearchAnalyticMetaData>> eventsMap) {
        // The key is removed only once its queue is empty, so extra unpaired events stay queued.
        boolean hasEmptyQueues = !CollectionUtil.hasItems(eventsMap.get(key));
        if (hasEmptyQueues) {
            eventsMap.remove(key);
        }
    }

    private String getSortType(SortItem selectedSortItem){
        if (selectedSortItem != null) {
            return  selectedSortItem.toString();
        }
        return null;
    }
}
