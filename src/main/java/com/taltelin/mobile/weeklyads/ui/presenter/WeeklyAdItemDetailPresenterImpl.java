package com.taltelin.mobile.weeklyads.ui.presenter;

import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdItemEvent;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdViewItemEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.regulars.FavoriteProductUtil;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditorException;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdItemDetailView;

import javax.inject.Inject;

/**
 * Keeps one lazily built list editor and sends the item view analytics event at most once per
 * instance.
 */
public class WeeklyAdItemDetailPresenterImpl extends WeeklyAdItemDetailPresenter {

	/**
	 * The Taltelin context
	 */
	private final TaltelinContext mTaltelinContext;

	/**
	 * The one cart editor for the detail view.
	 */
	private ShoppingListItemEditor2 itemEditor;

	/**
	 * The analytics data used for events about this item view
	 */
	private WeeklyAdAnalytics analytics;

	/**
	 * Checks whether a product is a favorite product.
	 */
	private FavoriteProductUtil favoriteProductUtil;

	/**
	 * Whether the item view analytics event still has to be sent
	 */
	private boolean needsToLogItemViewEvent = true;

/**
	 * The item being presented
	 */
	private WeeklyAdItem item;

	@Inject
	public WeeklyAdItemDetailPresenterImpl(final TaltelinContext taltelinContext, final FavoriteProductUtil favoriteProductUtil) {
		mTaltelinContext = taltelinContext;
		this.favoriteProductUtil = favoriteProductUtil;
	}

	@Override
	public void attachView(WeeklyAdItemDetailView view, Class<? extends WeeklyAdItemEvent> viewItemEventClass, WeeklyAdItem item,
			ShoppingListItem shoppingListItem, WeeklyAdAnalytics weeklyAdAnalytics) {
			// The view must be attached before updateItem, which calls getViewOrThrow.
			super.attachView(view);
		this.item = item;
		updateItem(this.item, shoppingListItem, weeklyAdAnalytics);
	}

	@Override
	public void updateItem(final WeeklyAdItem item, ShoppingListItem listItem,
			final WeeklyAdAnalytics weeklyAdAnalytics) {
		final WeeklyAdItemDetailView view = getViewOrThrow();
		if (item != null) {

			this.item = item;
			setPriceDescription(item.getPrice(), item);
			view.renderView(item);

			// analytics must be set before sendAnalytics and before any list action, since
			// makeAnalytic reads it.
			analytics = weeklyAdAnalytics;
			sendAnalytics(item);

			// With no list item the quantity shown defaults to 1.
			updateButtonState(isOnList(listItem), howManyOnList(listItem));

			// update customers special instructions from their cart
			if (listItem != null) {
				view.updateSpecialInstructions(listItem.getSpecialInstructions());
			}
		}
	}

	@Override
	public void itemAction(ProductManager.ItemAction action, int quantity, String specialInstructions,
			String viewSource) {

		// cases fall through to a plain quantity update when nothing is added or removed
		switch (action) {
			// An increment to 1 means the item was not on the list, so it is added; other
			// increments fall through.
			case LIST_INCREMENT:
				if (quantity == 1) {
					addToList(item, viewSource);
					break;
				}
			// A decrement below 1 removes the item; otherwise it falls through to a quantity
			// update.
			case LIST_DECREMENT:
				if (quantity < 1) {
					removeFromList(item, viewSource);
					break;
				}
			default:
				updateItemInList(quantity, item, specialInstructions, viewSource);
				break;
		}

	}

	@Override
	public void updateSpecialInstructionsIfNeeded(ShoppingListItem listItem, WeeklyAdItem item,
			String newSpecialInstructions) {
		//if there has been an update then send it to the api
		if (!(StringUtil.neverNull(listItem.getSpecialInstructions()).equals(newSpecialInstructions))) {
			updateItemInList(listItem.getQuantity(), item, newSpecialInstructions, analytics.getViewSource());
		}
	}

	@Override
	public void onDetach() {
		// Dropping the editor makes the next list action build a new one.
		itemEditor = null;
		super.detachView();
	}

	private void setPriceDescription(String price, WeeklyAdItem item) {

		// Used only when the item has no price.
		String priceDescription = "Price may vary";
		if (price != null) {
			// The spaces around "ea" and "ct" keep words containing those letters unchanged; for
			// example "2 ea , 3 ct " has no match for " ea," and stays unchanged apart from case.
			priceDescription =
					price.replace(" ea ", " each ").replace(" ea,", " each,").replace(" ct ", " count ")
							.replace(" ct,", " count,").toLowerCase();
		}
		item.setPriceDescription(priceDescription);

	}

	private void sendAnalytics(WeeklyAdItem item) {
		if (needsToLogItemViewEvent && item != null) {
			// Looked up only on the first event, since the flag is then cleared.
			boolean isAddedToFav = favoriteProductUtil.isFavoriteProduct(item.getPrimaryUpc(), mTaltelinContext);
			new WeeklyAdViewItemEvent(mTaltelinContext, item, analytics, isAddedToFav).post();
			needsToLogItemViewEvent = false;
		}
	}

	private boolean isOnList(ShoppingListItem listItem) {

		// An entry pending deletion counts as not on the list.
		return listItem != null && listItem.getSyncAction() != ShoppingListItemSyncAction.DELETE
				&& item != null && item.isCanBeAddedToList();
	}

	private int howManyOnList(ShoppingListItem listItem) {

		return (listItem != null) ? listItem.getQuantity() : 1;
	}

	private void updateButtonState(boolean onList, int quantity) {

		WeeklyAdItemDetailView view = getViewOrThrow();
		// Signed-out users see the unauthenticated state whatever the list state is.
		if (!mTaltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
			view.setUnauthenticated();
		}
		else if (item != null) {
			if (onList) {
				view.setItemAddedToList(quantity);
			}
			else {
				view.setAuthenticated(item.isCanBeAddedToList());
			}
		}
	}

	@Override
	public void sendBackAnalytics() {
	}

	@Override
	public void addToList(final WeeklyAdItem weeklyAdItem, String viewSource) {
		try {
			createEditor().addWeeklyAdItemToList(weeklyAdItem, makeAnalytic(viewSource));
		}
		catch (ShoppingListItemEditorException e) {
			getViewOrThrow().showListAddError();
		}
	}

	private ShoppingListItemEditor2 createEditor() {
		if (itemEditor != null) {
			return itemEditor;
		}
		// The editor is built on first use and reused until onDetach.
		itemEditor = new ShoppingListItemEditor2(mTaltelinContext, null);

		return itemEditor;
	}

	@Override
	public void removeFromList(final WeeklyAdItem weeklyAdItem, String viewSource) {
		createEditor().deleteWeeklyAdItemFromList(weeklyAdItem, makeAnalytic(viewSource));
	}

	@Override
	public void updateItemInList(final int quantity, final WeeklyAdItem weeklyAdItem, String customerNotes, String viewSource) {
		
		// Runs after addToList and removeFromList are ruled out; also sends edited special
		// instructions.
		createEditor().updateWeeklyAdListItemQuantityAndNotes(weeklyAdItem, quantity, makeAnalytic(viewSource), customerNotes);
	}

	private ProductAnalytic makeAnalytic(String viewSource) {
		// Throws if analytics is still unset, so list actions must follow updateItem with a
		// non-null item.
		return new ProductAnalytic.Builder().withItemPosition(analytics.getItemIndex())
				.withFeatureName("Weekly Ad Details")
				.withItemSource(ItemSource.Circular.toString()).withWeeklyAdView(viewSource)
				.withSearchTerm(analytics.getSearchTerm()).withPageName("app:weeklyads:detail")
				.build();
	}
}
