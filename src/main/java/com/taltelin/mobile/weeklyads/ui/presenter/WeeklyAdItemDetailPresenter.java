package com.taltelin.mobile.weeklyads.ui.presenter;

import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdItemEvent;
import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdItemDetailView;

/**
 * Presenter contract for the weekly ad item detail screen and its shopping list actions.
 */
public abstract class WeeklyAdItemDetailPresenter extends AbstractPresenter<WeeklyAdItemDetailView> {

	public abstract void sendBackAnalytics();

	public abstract void addToList(WeeklyAdItem weeklyAdItem, String viewSource);

	public abstract void removeFromList(WeeklyAdItem weeklyAdItem, String viewSource);

	public abstract void updateItemInList(int quantity, WeeklyAdItem weeklyAdItem, String customerNotes, String viewSource);

	/**
	 * Attaches the view and shows the given item; the list item may be null when the item is not
	 * on the list.
	 */
	public abstract void attachView(WeeklyAdItemDetailView view,
			Class<? extends WeeklyAdItemEvent> viewItemEventClass, WeeklyAdItem item,
			ShoppingListItem shoppingListItem, WeeklyAdAnalytics weeklyAdAnalytics);

	public abstract void updateItem(final WeeklyAdItem item, ShoppingListItem listItem,
			final WeeklyAdAnalytics weeklyAdAnalytics);

	/**
	 * Maps a list button action and the new quantity to an add, remove or quantity update.
	 */
	public abstract void itemAction(ProductManager.ItemAction action, int quantity, String specialInstructions,
			String viewSource);

	public abstract void onDetach();

	public abstract void updateSpecialInstructionsIfNeeded(ShoppingListItem listItem,
			WeeklyAdItem item, String newSpecialInstructions);
}
