package com.taltelin.mobile.weeklyads.ui.presenter;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import com.flipp.flyerkit.FlyerView;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditorException;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.function.MapFunctions;
import com.taltelin.mobile.weeklyads.ui.flyerkit.WeeklyAdAnnotation;
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdsFlyerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Implements the {@link WeeklyAdsFlyerPresenter} interface.
 */

public class WeeklyAdsFlyerPresenterImpl implements WeeklyAdsFlyerPresenter {

	private WeeklyAdsFlyerView view;
	private List<WeeklyAdItemWrapper> weeklyAdItems;
	private List<ShoppingListItem> shoppingListItems;
	/**
	 * Clipped flyer items keyed by weekly ad item id; the values are what gets sent to
	 * refreshFlyer.
	 */
	private Map<Long, JSONObject> mClippings = new HashMap<>();
	private String accessToken;
	/**
	 * Starts empty rather than null so mapping can run before any annotations arrive.
	 */
	private List<FlyerView.TapAnnotation> tapAnnotations = Collections.emptyList();
	private LongSparseArray<ShoppingListItem> annotationsToShoppingList;
	private LongSparseArray<WeeklyAdItemWrapper> annotationsToWeeklyAdItems;
    private TaltelinContext taltelinContext;
    /**
     * An injectable constructor for WeeklyAdsFlyerPresenter
     * @param taltelinContext the context
     */
    @Inject
    public WeeklyAdsFlyerPresenterImpl(@NonNull TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    @Override
	public void attachView(WeeklyAdsFlyerView view,
	                       int requestCode, long circularId, List<WeeklyAdItemWrapper> weeklyAdItems) {
		this.view = view;
		this.weeklyAdItems = weeklyAdItems;
	}

	@Override
	public void onDetach() {
		view = null;
	}

	@Override
	public void updateMappings(@NonNull List<WeeklyAdItemWrapper> weeklyAdItems,
	                           @NonNull List<ShoppingListItem> shoppingListItems) {
		this.weeklyAdItems = weeklyAdItems;
		this.shoppingListItems = shoppingListItems;
		// The shopping list mapping depends on the weekly ad item mapping, so this line must run
		// first.
		annotationsToWeeklyAdItems = MapFunctions.mapAnnotationsToWeeklyAdItems(tapAnnotations, weeklyAdItems);
		annotationsToShoppingList =
				MapFunctions.mapAnnotationsToShoppingListItems(tapAnnotations, shoppingListItems,
						                                              annotationsToWeeklyAdItems);
		// Clippings are recalculated before the refresh so the flyer shows the current list state.
		loadOnListItems();
		if (view != null) {
			view.refreshFlyer(new ArrayList<>(mClippings.values()));
		}
	}

	private void loadOnListItems() {

        // Anonymous users get no clippings, and existing entries in mClippings are left as they
        // are.
        if (!taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            return;
        }

		if (tapAnnotations != null && !tapAnnotations.isEmpty()) {
			if (annotationsToShoppingList != null) {
				Iterator<FlyerView.TapAnnotation> flyerItemStream;

				flyerItemStream = tapAnnotations.iterator();

				while (flyerItemStream.hasNext()) {
					FlyerView.TapAnnotation tapAnnotation = flyerItemStream.next();
					if (tapAnnotation instanceof WeeklyAdAnnotation) {
						WeeklyAdAnnotation weeklyAdAnnotation = (WeeklyAdAnnotation) tapAnnotation;

						JSONObject jsonObject = weeklyAdAnnotation.getFlyerItem();

						// Items no longer on the list are removed so their clipping disappears on
						// the next refresh.
						if (isOnList(annotationsToShoppingList.get(weeklyAdAnnotation.getWeeklyAdItemId()))) {
							mClippings.put(weeklyAdAnnotation.getWeeklyAdItemId(), jsonObject);
						} else {
							mClippings.remove(weeklyAdAnnotation.getWeeklyAdItemId());
						}

					}
				}
			}
		}
	}

	private boolean isOnList(ShoppingListItem item) {
		// An item counts as on the list only if it is present, not pending deletion, and has a
		// quantity above zero.
		return item != null && item.getSyncAction() != ShoppingListItemSyncAction.DELETE && item.getQuantity() > 0;
	}

	/**
	 * Handles a single TapAnnotation, determining if it should be clipped, etc.
	 *
	 * @param annotation A specialized tap annotation from the flyer
	 */
	@Override
	public void handleLongPress(FlyerView.TapAnnotation annotation) {
		if (view != null && annotation != null && annotation instanceof WeeklyAdAnnotation) {

            // long press is for authenticated users only
            if (!taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
                return;
            }

			WeeklyAdAnnotation weeklyAdAnnotation = (WeeklyAdAnnotation) annotation;
			JSONObject jsonObject = weeklyAdAnnotation.getFlyerItem();
			long weeklyAdItemId = weeklyAdAnnotation.getWeeklyAdItemId();
			// Both mappings are set only by updateMappings; a long press before that call is
			// ignored.
			if (annotationsToWeeklyAdItems == null || annotationsToShoppingList == null) {
				return;
			}
			WeeklyAdItemWrapper weeklyAdItem = annotationsToWeeklyAdItems.get(weeklyAdItemId);
			ShoppingListItem shoppingListItem = annotationsToShoppingList.get(weeklyAdItemId);

			if (weeklyAdItem != null) {
				// An item already on the list is not added again, but the flyer is still
				// refreshed.
				if (!isOnList(shoppingListItem)) {
					try {
						addItemToList(weeklyAdItem);
						// The clipping is recorded only when adding succeeds; on failure the error
						// shown replaces it.
						mClippings.put(weeklyAdItemId, jsonObject);
					} catch (ShoppingListItemEditorException e) {
						view.showListAddError();
					}
				}

				view.refreshFlyer(new ArrayList<>(mClippings.values()));

			}
		}

	}

	@Override
	public void updateTapAnnotations(List<FlyerView.TapAnnotation> tapAnnotations) {
		this.tapAnnotations = tapAnnotations;
		if (view != null) {
			view.updateTapAnnotations(tapAnnotations);
		}
	}

	/**
	 * Determine what action should be taken on a single tap.
	 *
	 * @param annotation The tap annotation for the item that is being clicked in the flyer
	 */
	@Override
	public void handleSingleTap(@NonNull FlyerView.TapAnnotation annotation) {
		if (view != null) {
			// The cast assumes every annotation passed in is a WeeklyAdAnnotation; anything else
			// throws ClassCastException.
			WeeklyAdAnnotation weeklyAdAnnotation = (WeeklyAdAnnotation) annotation;
			int itemType = weeklyAdAnnotation.getItemType();
			// Types 3, 15 and 5 open video or web content; every other type opens the item
			// details.
			switch (itemType) {
				case 3:
					view.startVideoIntent(weeklyAdAnnotation);

					break;
				case 15:
					view.startWebIntentWithCurrentStore(weeklyAdAnnotation);

					break;
				case 5:

					view.startWebIntent(weeklyAdAnnotation);
					break;
				default:

					long weeklyAdItemId = weeklyAdAnnotation.getWeeklyAdItemId();
					view.showDetails(weeklyAdItemId);


			}
		}
	}

	/**
	 * Does nothing when no view is attached, so nothing is added and no snackbar is shown.
	 */
	private void addItemToList(@NonNull WeeklyAdItemWrapper item) throws ShoppingListItemEditorException {
		if (view != null) {
			ShoppingListItemEditor2 shoppingListItemEditor = new ShoppingListItemEditor2(taltelinContext, null);

			Product primaryProduct = item.getPrimaryProduct();
            // The product path is used only when a primary product exists and the feature flag is
            // enabled; otherwise the raw ad item is added.
            if (primaryProduct != null && ConfigurationClient
                    .isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.WEEKLYAD_UPC_ID)) {
                ProductAnalytic productAnalytic =
                        new ProductAnalytic.Builder().withFeatureName("Weekly Ad")
                                .withItemSource(ItemSource.Circular.toString())
                                .withWeeklyAdView("print view").build();

                shoppingListItemEditor
                        .addProductToList(primaryProduct, ShoppingListItemType.WEEKLY_AD.getValue(), productAnalytic);
                view.showSnackbar(primaryProduct.getTitleWithSize());

            } else {
                ProductAnalytic productAnalytic =
                        new ProductAnalytic.Builder().withFeatureName("Weekly Ad")
                                .withItemSource(ItemSource.Circular.toString())
                                .withWeeklyAdView("print view").build();
                shoppingListItemEditor.addWeeklyAdItemToList(item, productAnalytic);
                view.showSnackbar(item.getTitle());
            }

		}
	}


}
