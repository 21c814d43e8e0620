package com.taltelin.mobile.weeklyads.ui.presenter;

import android.os.Handler;

import com.taltelin.mobile.analytics.events.circular.WeeklyAdSortChangedEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;
import com.taltelin.mobile.weeklyads.WeeklyAdPreferences;
import com.taltelin.mobile.weeklyads.comparator.WeeklyAdItemRelevanceComparator;
import com.taltelin.mobile.weeklyads.comparator.WeeklyAdItemTitleComparator;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.interactor.sort.AlphabeticalSortStrategy;
import com.taltelin.mobile.weeklyads.interactor.sort.RelevanceSortStrategy;
import com.taltelin.mobile.weeklyads.interactor.sort.SortStrategy;
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdItemsView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * An implementation of {@link WeeklyAdItemsPresenter}.
 */
public class WeeklyAdItemsPresenterImpl implements WeeklyAdItemsPresenter {

	private WeeklyAdItemsView view;
	private List<WeeklyAdItemWrapper> weeklyAdItems;

	private String divisionNumber, storeNumber, query;
	private long adId;
	/**
	 * A negative category id means no category filter; a non-empty query always resets it to -1,
	 * so search and category filter never apply together.
	 */
	private long categoryId = -1;

	private TaltelinContext taltelinContext;

    /**
     * Constructor for {@link WeeklyAdItemsPresenterImpl}
     *
     * @param taltelinContext taltelinContext
     */
	@Inject
    public WeeklyAdItemsPresenterImpl(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

	@Override
	public void attachView(WeeklyAdItemsView view, String divisionNumber, String storeNumber, long adId, String query,
	                       long categoryId) {
		this.view = view;
		this.divisionNumber = divisionNumber;
		this.storeNumber = storeNumber;
		this.adId = adId;
		this.categoryId = categoryId;
		this.query = query;

		// Only a non-empty query triggers filtering on attach; the view receives the caller's
		// categoryId argument, not the -1 just stored.
		if (!StringUtils.isEmpty(query)) {
			this.categoryId = -1;
			view.searchAndFilter(query, categoryId);
		}

	}

	@Override
	public void detachView() {
		this.view = null;
	}

	@Override
	public void onSearch(final String query) {
		this.query = query;
		if (!StringUtils.isEmpty(this.query)) {
			this.categoryId = -1;
		}

		// Unlike attachView and onCategoryChanged, this call has no null check on view, so it must
		// only run while a view is attached.
		view.searchAndFilter(query, categoryId);
	}

	@Override
	public void setWeeklyAdItems(List<WeeklyAdItemWrapper> weeklyAdItems) {
		this.weeklyAdItems = weeklyAdItems;
		updateData();
	}

	@Override
	public void onCategoryChanged(final long categoryId) {

		//if filter has changed, then reset page to 0
		if (this.categoryId != categoryId) {

			if (view != null) {
				view.setSelectionAtPosition(0);
			}
		}
		this.categoryId = categoryId;

		//if a filter is changed, reset the search query so it does not impact results
		if (this.categoryId >= 0) {
			query = null;
		}

		if (view != null) {
			view.searchAndFilter(query, categoryId);
		}
	}

	/**
	 * Stores the query without asking the view to filter, unlike onSearch.
	 */
	@Override
	public void searchQuery(String query) {
		this.query = query;
	}

	@Override
	public void filterByCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

    /**
     * Sets the associated {@link WeeklyAd} information
     */
    @Override
    public void setWeeklyAd(WeeklyAd ad) {
        // A circular id of 0 is treated as no ad; view is not null-checked here.
        if (ad != null && ad.getCircularId() != 0) {
            view.setWeeklyAd(ad);
        }
    }

	/**
	 * A null or empty list shows the empty state instead of passing an empty list to the view.
	 */
	private void updateData() {
		if (view != null) {
			if (weeklyAdItems == null || weeklyAdItems.isEmpty()) {
				view.setEmptyList();
			} else {
				view.updateData(weeklyAdItems);
			}
		}
	}

	@Override
	public void setShoppingListItems(final List<ShoppingListItem> shoppingListItems) {

        // the matching is deferred by posting it to the message queue
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				if (weeklyAdItems == null) {
					return;
				}
				Map<WeeklyAdItem, List<ShoppingListItem>> map = new HashMap<>(weeklyAdItems.size());
				for (WeeklyAdItem item : weeklyAdItems) {
					List<ShoppingListItem> shoppingListItemList = new ArrayList<>();
					for (ShoppingListItem slItem : shoppingListItems) {
						// Items not marked for deletion match on name and category; items marked
						// DELETE match only on UPC, and both sides must have non-empty UPCs.
						if (slItem.getSyncAction() != ShoppingListItemSyncAction.DELETE) {

							if (slItem.getName().equals(item.getTitle())
									&& slItem.getCategoryId() == item.getCategoryId()) {
								shoppingListItemList.add(slItem);
							}
						} else {

							if (item.getUpcs() != null && slItem.getUpc() != null &&
									!(slItem.getUpc().isEmpty() || item.getUpcs().isEmpty()) &&
									item.getUpcs().contains(slItem.getUpc())) {
								shoppingListItemList.add(slItem);
							}
						}

					}

					// Every ad item gets an entry, with an empty list when nothing matches.
					map.put(item, shoppingListItemList);
				}


				// The view may have been detached before the posted work ran, so both the refresh
				// and the map are skipped then.
				if (WeeklyAdItemsPresenterImpl.this.view != null) {
					updateData();
                    WeeklyAdItemsPresenterImpl.this.view.setMap(map);
				}
			}
		});

	}

	@Override
	public SortStrategy getSortStrategy() {
		// Preference 0 selects relevance; any other value falls back to alphabetical.
		// getSortComparator uses the same rule and the two must stay in step.
		if (WeeklyAdPreferences.getWeeklyAdItemSortPreference(taltelinContext) == 0) {
			return new RelevanceSortStrategy(true);
		} else {
			return new AlphabeticalSortStrategy(true);
		}
	}

	@Override
	public void setSortPreference(int sortPreference) {
		WeeklyAdPreferences.setWeeklyAdItemSortPreference(taltelinContext, sortPreference);
		if (view != null) {
			view.sort(getSortComparator());
		}
	}

    @Override
    public void sendSortChangedAnalytics(String sortName) {
        // Posts an event and also sends a usage event through the context, so each sort change is
        // reported twice.
        new WeeklyAdSortChangedEvent(sortName).post();
        new WeeklyAdSortChangedEvent.WeeklyAdSortUsageEvent(sortName).send(taltelinContext);
    }

    private Comparator<WeeklyAdItem> getSortComparator() {
        if (WeeklyAdPreferences.getWeeklyAdItemSortPreference(taltelinContext) == 0) {
            return new WeeklyAdItemRelevanceComparator(true);
        } else {
            return new WeeklyAdItemTitleComparator(true);
        }
    }
}
