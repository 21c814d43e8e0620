package com.taltelin.mobile.weeklyads.ui.presenter;

import androidx.annotation.NonNull;

import com.flipp.flyerkit.FlyerView;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdsFlyerView;

import java.util.List;

/**
 * Mediates data between the weekly ad flyer view and the shopping list.
 */

public interface WeeklyAdsFlyerPresenter {

	/**
	 * requestCode and circularId are part of the contract even though an implementation may ignore
	 * them.
	 */
	void attachView(WeeklyAdsFlyerView view, int requestCode, long circularId,
	                List<WeeklyAdItemWrapper> weeklyAdItems);

	/**
	 * After this call no view callbacks should be made until attachView runs again.
	 */
	void onDetach();

	/**
	 * Updates the mappings from flyer ids to ShoppingListItems and WeeklyAdItems.
	 *
	 * @param weeklyAdItems the current list of WeeklyAdItems
	 * @param shoppingListItems the current list of ShoppingListItems
	 */
	void updateMappings(@NonNull List<WeeklyAdItemWrapper> weeklyAdItems,
	                    @NonNull List<ShoppingListItem> shoppingListItems);

	/**
	 * Handles a single TapAnnotation, determining if it should be clipped, etc.
     *
	 * @param annotation A specialized tap annotation from the flyer
	 */
	void handleLongPress(FlyerView.TapAnnotation annotation);


	/**
	 * Store the TapAnnotations for later processing.
     *
	 * @param tapAnnotations TapAnnotations from the flyer
	 */
	void updateTapAnnotations(List<FlyerView.TapAnnotation> tapAnnotations);

	/**
	 * Determine what action should be taken on a single tap.
     *
	 * @param annotation The TapAnnotation that corresponds to the tapped image
	 */
	void handleSingleTap(@NonNull FlyerView.TapAnnotation annotation);
}
