package com.taltelin.mobile.shoppinglist.single_list.presenter;

import android.content.Context;
import android.content.Intent;
import android.print.PrintManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.printing.PrintEvent;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingCheckUncheckEvent;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListCompleteOrReuseAnalyticEvent;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListViewEvent;
import com.taltelin.mobile.analytics.events.shoppinglist.listoflists.ShoppingListManageListPressedEvent;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.itemcache.service.ItemCacheIntentService;
import com.taltelin.mobile.printing.DefaultPrintItem;
import com.taltelin.mobile.printing.PrintItem;
import com.taltelin.mobile.printing.PrintItemAdapter;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort;
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.single_list.ShoppingListContract;
import com.taltelin.mobile.shoppinglist.single_list.model.ListSyncManager;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListShare;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Facilitates the process of syncing, deleting, updating and retrieving ShoppingListItems for the current active
 * ShoppingList.
 *
 */
public class ShoppingListPresenter implements
        ShoppingListContract.Presenter,
        ShoppingListRepository.ItemsForListCallback,
        ShoppingListRepository.ListChangeCallback,
        ListSyncManager.SyncListener{

    private static final String LOG_TAG = ShoppingListPresenter.class.getSimpleName();

    @Nullable
    private ShoppingListContract.View view;

    private ConfigurationComponent configurationComponent;

    private List<ShoppingListItem> shoppingListItems = Collections.emptyList();

    private final ShoppingListItemEditor2 listEditor;
    private final ListSyncManager syncManager;
    private final ShoppingListRepository shoppingListRepository;
    private final TaltelinContext taltelinContext;
    private ShoppingList currentShoppingList;
    private boolean mSendListViewAnalytics;
    private CartHelper cartHelper;

    @Inject
    public ShoppingListPresenter(@NonNull TaltelinContext taltelinContext,
                                 @NonNull ShoppingListRepository shoppingListRepository,
                                 @NonNull ListSyncManager syncManager,
                                 @NonNull ShoppingListItemEditor2 listEditor,
                                 @NonNull CartHelper cartHelper,
                                 @NonNull ConfigurationComponent configurationComponent) {
        this.shoppingListRepository = shoppingListRepository;
        this.taltelinContext = taltelinContext;
        this.syncManager = syncManager;
        this.listEditor = listEditor;
        this.cartHelper = cartHelper;
        this.configurationComponent = configurationComponent;
    }

    @Override
    public void attachView(@NonNull final ShoppingListContract.View newView) {
        this.view = newView;
        // Re-arms the one-shot list-view analytics for this attachment.
        mSendListViewAnalytics = true;
        // Unauthenticated users are sent to login, and nothing is synced or observed.
        // currentShoppingList stays null in that case.
        if (taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            syncManager.connect(this);
            // The active list must be loaded before syncing and observing, because both are keyed
            // on currentShoppingList.
            currentShoppingList = shoppingListRepository.getActiveList();
            syncManager.syncList(currentShoppingList);
            updateAisleLocations();
            view.showListLoading();
            startObserving();
            generateRunningTotal();
            checkToShowMoveToCart();
            // The recycler view is set up last. Items arrive through the repository callback, and
            // the resume path requests them.
            view.setupShoppingListRecyclerView();
        } else {
            view.navigateToLoginActivity();
        }
    }

    /**
     * Lifecycle method called during onResume().  The presenter will update the store address, show the running
     * total for the list, update the toolbar title with the current list's name and retrieve items for the list.
     */
    @Override
    public void onResumed() {
        if (this.view != null) {
            updateStoreAddress();
            generateRunningTotal();
            view.setToolBarTitle(currentShoppingList);
            checkToShowMoveToCart();
            retrieveItemsForCurrentList();
        }
    }

    private void retrieveItemsForCurrentList() {
        if (taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            shoppingListRepository.getItemsForList(currentShoppingList, this, getSortOrder());
        }
    }

    @Override
    public void onSortSelected() {
        shoppingListRepository.getItemsForList(currentShoppingList, this, getSortOrder());
    }

    @Override
    public void onUncheckAllItems() {
        logUncheckAllAnalytics();
        listEditor.uncheckAllItems(currentShoppingList);
    }

    @Override
    public void onReUseListClicked() {
        listEditor.uncheckAllItems(currentShoppingList);
        doAnalyticsForCompleteListOrReUseListPressed
                ("reuse-list",
                        "reuse list",
                        "list_uncheck all");
    }

    private void logUncheckAllAnalytics() {
        List<ShoppingListItem> checkedShoppingListItems = new ArrayList<>();

        for (ShoppingListItem shoppingListItem : shoppingListItems) {
            if (shoppingListItem.isChecked()) {
                checkedShoppingListItems.add(shoppingListItem);
            }
        }

        ShoppingCheckUncheckEvent shoppingCheckUncheckEvent = new ShoppingCheckUncheckEvent(
                this.taltelinContext,
                checkedShoppingListItems,
                true, -2, true);
        shoppingCheckUncheckEvent.post();
    }

    @Override
    public void onBootstrapRefresh() {
        checkToShowMoveToCart();
    }

    @Override
    public void onProductCatalogRefresh() {
        // The catalog refresh can arrive before attachView has loaded a list, so the active list
        // is fetched here as a fallback.
        if (currentShoppingList == null) {
            currentShoppingList = shoppingListRepository.getActiveList();

        }
        shoppingListRepository.getItemsForList(currentShoppingList, this, getSortOrder());
    }

    /**
     * Sets the active shopping list.
     * @param listId - The shopping list ID of the list to set as the active list.
     */
    @Override
    public void setActiveList(@NonNull String listId) {
        if (taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            shoppingListRepository.setActiveList(listId);
        }
    }

    @Override
    public String getShoppingListName() {
        // Throws if no list has been loaded yet, for example before an authenticated attachView.
        return currentShoppingList.getName();
    }

    /**
     * Starts the service that moves the unchecked items of the list to the cart.
     *
     * @param receiver DetachableResultsReceiver
     */
    @Override
    public void addUncheckedItemsToCart(DetachableResultsReceiver receiver) {
        Intent intent = ShoppingListActionService.buildMoveToCart(taltelinContext.getApplicationContext(), receiver);
        taltelinContext.getApplicationContext().startService(intent);
        // The progress bar is shown only on the non-upgrade path. showSuccessFailMessage hides it
        // afterwards.
        if (view != null && !isListUpgradeEnabled()) {
            view.showOrHideProgressBar(true);
        }

    }

    /**
     * After shopping list items are retrieved they will be set on the view.  Further, the
     * total quantity and the total price is computed and set on the view via showRunningTotal().
     *
     * @param shoppingListItems the retrieved items of the active list
     * @see #computeRunningTotal()
     */
    @Override
    public void onListItemsRetrieved(@NonNull List<ShoppingListItem> shoppingListItems) {
        if (view != null) {
            this.shoppingListItems = shoppingListItems;
            // The active list is re-read on every delivery because it may have been switched while
            // the request was in flight.
            currentShoppingList = shoppingListRepository.getActiveList();
            // Branch on checked state. When every item is checked, email is disabled, the
            // checked-item menu is enabled, and with list upgrade the view shows reuse mode (both
            // header flags false, upgrade true). Otherwise the complete-list header is shown, and
            // the reuse section is shown only if some item is checked.
            if (!this.shoppingListItems.isEmpty()) {
                if (allItemsChecked()) {
                    view.setEmailOptionEnabled(false);
                    enabledCheckedMenuOptions(true);
                    toggleCompleteReuseListHeaderAndSection(false, false, isListUpgradeEnabled());
                } else {
                    enabledCheckedMenuOptions(checkedItemExists());
                    view.setEmailOptionEnabled(true);
                    toggleCompleteReuseListHeaderAndSection(true, checkedItemExists(), false);
                }
                view.enabledSortAllMenuOption(true);
                view.enableRemoveAllMenuOption(true);
                view.showListItems(this.shoppingListItems);
                view.showAddAllToCartButton(0);
            } else {
                showEmptyView();
            }
            generateRunningTotal();
            // doAnalyticsForListView posts only once per attachView, so later item refreshes do
            // not send further view events.
            if (view.getFromMenu()) {
                doAnalyticsForListView("menubar", view.getItemIndex());
            } else {
                doAnalyticsForListView("manage lists", view.getItemIndex());
            }
        }

        // Observing is restarted even when no view is attached, so it follows currentShoppingList
        // after it is re-read from the repository.
        startObserving();
    }

    /**
     * Called if we are unable to retrieve shopping list items.  Show technical difficulties message.
     *
     * @param exception Exception that occurred during retrieval of list items.
     */
    @Override
    public void onListItemsFailure(@NonNull Exception exception) {
        if (this.view != null) {
            this.view.showTechnicalDifficultiesMessage();
        }
    }

    @Override
    public void onListChanged() {
        // Re-reads the active list, then reruns the full resume refresh: title, totals, cart
        // button and items.
        currentShoppingList = shoppingListRepository.getActiveList();
        onResumed();
    }

    @Override
    public void detachView() {
        // Observation and sync are torn down before the view is dropped, so callbacks after
        // detaching find view null and do nothing.
        stopObserving();
        syncManager.disconnect();
        this.view = null;
    }

    @Override
    public void onPriceTotalPressed() {
        if (this.view != null) {
            this.view.showPriceDisclaimer();
        }
    }

    @Override
    public void onCheckUnCheck(int adapterPosition, ShoppingListItem shoppingListItem) {
        logCheckUncheckAnalytics(shoppingListItem, adapterPosition);
        // Analytics are logged before the toggle, so isChecked() still holds the old state. An
        // unchecked item is logged as a check action and a checked item as an uncheck action.
        shoppingListItem.toggleCheckedStatus();
        if (this.view != null) {
            // The item is toggled in place, which is why the same list can be redrawn before the
            // repository update finishes.
            this.view.showListItems(shoppingListItems);
        }
        shoppingListRepository.updateItem(shoppingListItem);
    }

    private void logCheckUncheckAnalytics(ShoppingListItem item, int position) {
        // The test reads the state before the toggle. false means the user is checking the item.
        if (!item.isChecked()) {
            doAnalyticsForCheckedAction(item, position);
        } else {
            doAnalyticsForUncheckedAction(item, position);
        }
    }

    /**
     * It will remove the item from the shopping list items, and generate the running total.
     * @param adapterPosition - adapter position of the item in the main shopping list items recycler view.
     * @param listItemToDelete - shopping list item to delete.
     */
    @Override
    public void onDelete(int adapterPosition, ShoppingListItem listItemToDelete) {
        if (this.view != null) {
            // realIndex is the item's position in the full backing list, which can differ from
            // adapterPosition in the recycler view. It is -1 when the item is not in
            // shoppingListItems. Both values go to the snackbar so an undo can place the item
            // back.
            int realIndex = shoppingListItems.indexOf(listItemToDelete);
            generateRunningTotal();
            // The delete runs as a service request right away. The snackbar undo does not cancel
            // it; onDeleteUndo writes the item back through the repository instead.
            onPermanentDelete(listItemToDelete, realIndex);
            view.showSnackBarForDelete(listItemToDelete, adapterPosition, realIndex);
        }
    }

    /**
     * It will remove the item from the shopping list items.
     * @param listItemToDelete - item to delete.
     * @param adapterPosition - adapter position
     */
    @Override
    public void onPermanentDelete(ShoppingListItem listItemToDelete, int adapterPosition) {

        ProductAnalytic productAnalytic = new ProductAnalytic.Builder()
                .withItemPosition(adapterPosition)
                .withFeatureName("list details")
                .withBasketType(BasketType.FULFILLABLE)
                .withPageName("app:shopping:list")
                .build();

       final Intent intent = ShoppingListActionService.buildDeleteShoppingListItemIntent(
                taltelinContext.getApplicationContext(),
                null, currentShoppingList, listItemToDelete, productAnalytic);
        taltelinContext.getApplicationContext().startService(intent);
        if (view != null) {
            // shoppingListItems is not changed locally here. The size check sees the list as it
            // was before the delete service runs, so the view only switches to empty after the
            // repository reports fresh items.
            if (shoppingListItems.size() > 0) {
                view.refreshItemsUI();
                view.showAddAllToCartButton(0);

            } else {
                view.showEmptyView();
            }
        }
    }

    @Override
    public void onDeleteUndo(ShoppingListItem listItemToDelete, int adapterPosition) {
        // Undo re-saves the same item object that the delete service removed, which restores it in
        // the repository.
        shoppingListRepository.updateItem(listItemToDelete);
    }

    @Override
    public void onListItemPressed(@NonNull ShoppingListItem listItem, int adapterPosition) {
        if (view != null) {
            if (listItem.getItemType() == ShoppingListItemType.WEEKLY_AD) {
                WeeklyAdShoppingListItem adItem = (WeeklyAdShoppingListItem) listItem;
                if (!adItem.treatAsFreeform()) {
                    view.navigateToWeeklyAdDetails(adItem.getItemId(), adapterPosition);
                    return;
                }
            }
            if (!StringUtils.isEmpty(listItem.getUpc())) {
                view.navigateToItemDetails(listItem.getUpc(), adapterPosition);
            }
        }
    }

    @Override
    public void onForceSync() {
        if (currentShoppingList != null) {
            syncManager.syncList(currentShoppingList);
        }
    }

    @Override
    public void onAddItem() {
        if (this.view != null) {
            this.view.navigateToPredictiveSearch(currentShoppingList);
        }
    }

    @Override
    public void onShareList() {
        if (view != null) {
            boolean aisleLocationsFeatureEnabled =
                    ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext,
                            BootstrapFeatureWrapper.BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID);
            ShoppingListShare shoppingListShare =
                    ShoppingListShare.fromListItems(taltelinContext,
                            shoppingListItems,
                            aisleLocationsFeatureEnabled,
                            currentShoppingList.getName());
            view.openListShare(shoppingListShare);
        }
    }

    @Override
    public void onSyncCompleted() {
        if (this.view != null) {
            this.view.stopRefreshing();
        }
    }

    @Override
    public void onSyncFailed(@NonNull Exception exception) {
        if (this.view != null) {
            this.view.stopRefreshing();
            if (exception instanceof ApplicationException) {
                ApplicationException appException = (ApplicationException) exception;
                if (appException.getUserFacingMessage() != null) {
                    this.view.showUserFacingErrorMessage(appException.getUserFacingMessage());
                    return;
                }
            }

            this.view.showTechnicalDifficultiesMessage();
        }
    }

    @Override
    public void onPrintList(Context context) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

        // With no print service there are two cases. If a view is attached, the user sees an
        // error; if not, the problem is only logged.
        if (printManager == null && view == null) {
            Log.e(LOG_TAG, "Printing without view attached.");
            return;
        } else if (printManager == null) {
            view.showUserFacingErrorMessage(context.getString(R.string.error_no_print_client));
            return;
        }

        String jobName = getShoppingListName();

        // Each print row takes a snapshot of name, aisle, quantity and checked state at the time
        // of the call.
        List<PrintItem> items = new ArrayList<>(shoppingListItems.size());

        for (ShoppingListItem item : shoppingListItems) {
            items.add(new DefaultPrintItem(item.getName(), item.getAisleDescription(), item.getQuantity(), item.isChecked()));
        }
        PrintEvent printEvent = new PrintEvent(taltelinContext, "List", "app:shopping:list");
        printEvent.post();
        printManager.print(jobName,
                new PrintItemAdapter(this.taltelinContext, context, getShoppingListName(), items),
                null);
    }

    @Override
    public void onManageListsPressed() {
        if (view != null && currentShoppingList != null) {
            view.navigateToListManagement(currentShoppingList);
            doAnalyticsForManageListPressed();
        }
    }

    @Override
    public void completeList() {
        this.listEditor.checkAllItems(currentShoppingList);
        // Unlike most handlers, this one does not check for an attached view and will throw if it
        // is called after detachView.
        this.view.hideCompletedItems();
        doAnalyticsForCompleteListOrReUseListPressed
                ("complete-list",
                "complete list",
                "list_check all");
    }

    private void doAnalyticsForCompleteListOrReUseListPressed(String reUseFeatureName,
                                                              String reUseSectionName,
                                                              String ReUseModuleName) {
        new ShoppingListCompleteOrReuseAnalyticEvent(reUseFeatureName, reUseSectionName,
                ReUseModuleName).sendServerAnalytics(this.taltelinContext);
    }

    @Override
    public void sortAllItemsPressed() {
        if (view != null) {
            view.navigateToSortingOptions(currentShoppingList.getShoppingListId());
        }
    }

    @Override
    public void removeAllItemsPressed() {
        if (view != null) {
            view.showConfirmRemoveAllDialog(isListUpgradeEnabled());
        }
    }

    @Override
    public void removeAllItemsConfirmed() {
        final ProductAnalytic productAnalytic = new ProductAnalytic.Builder()
                .withFeatureName("list details")
                .withBasketType(BasketType.FULFILLABLE)
                .withPageName("app:shopping:list")
                .build();
        Intent intent = ShoppingListActionService.buildDeleteAllItemsInActiveListIntent(
                taltelinContext.getApplicationContext(), productAnalytic);
        taltelinContext.getApplicationContext().startService(intent);
    }

    @Override
    public void removeCheckedItemsPressed() {
        if (view != null) {
            view.showConfirmRemoveCheckedItemsDialog(isListUpgradeEnabled());
        }
    }

    @Override
    public void removeCheckedItemsConfirmed() {
        if (currentShoppingList != null) {
            final ProductAnalytic productAnalytic = new ProductAnalytic.Builder()
                    .withFeatureName("list details")
                    .withBasketType(BasketType.FULFILLABLE)
                    .withPageName("app:shopping:list")
                    .build();
            listEditor.deleteAllCheckedItems(currentShoppingList, productAnalytic);
        }
    }

    private void generateRunningTotal() {
        RunningTotal runningTotal = computeRunningTotal();
        if (view != null) {
            view.showRunningTotal(runningTotal.getTotalQty(), runningTotal.getDisplayPrice());
        }
    }

    private void enabledCheckedMenuOptions(boolean enabled) {
        if (view != null) {
            view.enabledCheckedMenuOptions(enabled);
        }
    }

    private void toggleCompleteReuseListHeaderAndSection(boolean showCommpleteList, boolean showReUseList, boolean isUpgrade) {
        // Nothing happens unless list upgrade is on. Callers may pass isListUpgradeEnabled() as
        // isUpgrade, and it is always true inside this branch.
        if (view != null && isListUpgradeEnabled()) {
            view.toggleCompleteReuseListHeaderAndSection(showCommpleteList, showReUseList, isUpgrade);
            checkToShowMoveToCart();
        }
    }

    /**
     * The quantity counts every item, but the price counts PRODUCT items only. For example, 2
     * units of a product at a promo price of 1.50 plus 3 freeform items give qty 5 and price 3.00.
     */
    private RunningTotal computeRunningTotal() {
        int totalQty = 0;
        double totalPrice = 0.0;

        for (ShoppingListItem item : shoppingListItems) {
            totalQty += item.getQuantity();
            if (item.getItemType() == ShoppingListItemType.PRODUCT) {
                ProductShoppingListItem productItem = (ProductShoppingListItem) item;
                // The price depends on the current shipment type. It is looked up again for each
                // item, so one total always uses a single context unless that type changes during
                // the loop.
                ShoppingContextType shipmentType = taltelinContext.getComponent(StoreManagerComponent.class)
                        .getCurrentShipmentType();
                if (productItem.isPromoPriceAvailable(shipmentType)) {
                    // The promo price wins whenever one is available for this shipment type.
                    // Otherwise the regular price is used.
                    totalPrice +=
                            productItem.getQuantity() *
                                productItem.getPromoPriceValue(shipmentType).doubleValue();
                } else {
                    totalPrice +=
                            productItem.getQuantity() *
                                productItem.getRegularPriceValue(shipmentType).doubleValue();
                }
            }
        }

        return new RunningTotal(totalQty, totalPrice);
    }

    private boolean allItemsChecked() {

        for (ShoppingListItem shoppingListItem : shoppingListItems) {
            if (!shoppingListItem.isChecked()) {
                return false;
            }
        }
        return true;
    }


    private boolean checkedItemExists() {

        for (ShoppingListItem shoppingListItem : shoppingListItems) {
            if (shoppingListItem.isChecked()) {
                return true;
            }
        }
        return false;
    }

    private class RunningTotal {

        private int totalQty;
        private double price;
        NumberFormat priceFormatter;

        RunningTotal(int totalQty, double price) {
            this.totalQty = totalQty;
            this.price = price;
            // Formats in the currency of the device's default locale.
            this.priceFormatter = NumberFormat.getCurrencyInstance();
        }

        int getTotalQty() {
            return totalQty;
        }

        String getDisplayPrice() {
            return priceFormatter.format(price);
        }
    }

    private void doAnalyticsForCheckedAction(ShoppingListItem shoppingListItem, int position) {
        ShoppingCheckUncheckEvent shoppingCheckEvent = new ShoppingCheckUncheckEvent(this.taltelinContext,
                Collections.singletonList(shoppingListItem), false, position,
                true);
        shoppingCheckEvent.post();
    }

    private void doAnalyticsForUncheckedAction(ShoppingListItem shoppingListItem, int position) {
        ShoppingCheckUncheckEvent shoppingUncheckEvent = new ShoppingCheckUncheckEvent(this.taltelinContext,
                Collections.singletonList(shoppingListItem), false, position, true);
        shoppingUncheckEvent.post();
    }

    @Override
    public void doAnalyticsForListView(String entryPoint, int itemPositionClicked) {
        if (mSendListViewAnalytics) {
            int numListsAvailable = 0;
            // A null result from the repository is treated as zero lists.
            if (null != shoppingListRepository.getAllShoppingLists()) {
                numListsAvailable = shoppingListRepository.getAllShoppingLists().size();
            }

            if (currentShoppingList != null) {
                // Without a current list, the event reports false for the default-list flag.
                ShoppingListViewEvent shoppingListViewEvent = new ShoppingListViewEvent(this.taltelinContext, entryPoint,
                        itemPositionClicked, numListsAvailable, currentShoppingList.getDefaultList());
                shoppingListViewEvent.post();
            } else {
                ShoppingListViewEvent shoppingListViewEvent = new ShoppingListViewEvent(this.taltelinContext, entryPoint,
                        itemPositionClicked, numListsAvailable, false);
                shoppingListViewEvent.post();
            }
            mSendListViewAnalytics = false;
        }
    }

    @Override
    public int getCartCount() {
        return cartHelper.getCartItemsCount(BasketType.FULFILLABLE);
    }

    @Override
    public int getShoppingListCount() {
        return computeRunningTotal().getTotalQty();
    }

    @Override
    public boolean isListUpgradeEnabled() {
        return configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.LIST_UPGRADE);
    }

    private void doAnalyticsForManageListPressed() {
        ShoppingListManageListPressedEvent shoppingListManageListPressedEvent =
                new ShoppingListManageListPressedEvent(this.taltelinContext);
        shoppingListManageListPressedEvent.post();
    }

    private ShoppingListSort getSortOrder() {
        return ShoppingListSort.getSelectedSort(taltelinContext);
    }

    private void startObserving() {
        shoppingListRepository.beginObserving(currentShoppingList, this, this);
    }

    private void stopObserving() {
        shoppingListRepository.stopObserving();
    }

    private void showEmptyView() {
        if (this.view != null) {
            this.view.showEmptyView();
            this.view.setEmailOptionEnabled(false);
            this.view.enableRemoveAllMenuOption(false);
            this.view.enabledSortAllMenuOption(false);
            this.enabledCheckedMenuOptions(false);
        }
    }

    private void showLoader() {
        if (this.view != null) {
            view.showListLoading();
        }
    }

    /**
     * This method will get the information of the store associated
     * with the current shopping list and update its items' aisle
     * locations on intent service.
     */
    private void updateAisleLocations() {
        // The aisle cache is refreshed only when a destination store is selected.
        ShoppingLocationDetails currentShoppingLocationDetails =
                taltelinContext.getComponent(StoreManagerComponent.class).getCurrentDestinationLocation();
        if (currentShoppingLocationDetails != null) {
            Intent intent = ItemCacheIntentService.buildGetItemsIntent(taltelinContext.getApplicationContext(),
                    currentShoppingLocationDetails.getDivisionNumber(),
                    currentShoppingLocationDetails.getStoreNumber(),
                    currentShoppingLocationDetails.getStore().getBannerKey(),
                    taltelinContext.getComponent(FakeHandler.class));
            taltelinContext.getApplicationContext().startService(intent);
        }
    }

    @Override
    public void onItemChanged(ShoppingListItem itemInList,
                                 ProductAnalytic productAnalytic,
                                 ProductManager.ItemAction itemAction) {

        // A decrement that would take the quantity from 1 to 0 is handled as a delete instead, so
        // an item never stays on the list with quantity 0. The adapter position used for the
        // delete snackbar comes from the product analytic.
        if (((itemInList.getQuantity() == 1)) && (itemAction.equals(ProductManager.ItemAction.LIST_DECREMENT))) {
            onDelete(productAnalytic.getAdapterPosition(), itemInList);
        } else {
            //Remove the check from item change quantity
            unCheckItemOnQuantityChange(itemInList);
            // For example, a quantity of 3 becomes 2 on LIST_DECREMENT and 4 on any other action.
            // A quantity of 1 with a decrement never reaches here.
            int updatedItemQuantity =  itemAction.equals(ProductManager.ItemAction.LIST_DECREMENT)
                    ? itemInList.getQuantity() - 1
                    : itemInList.getQuantity() + 1;
            listEditor.updateItemToListQuantityAndCheckedStatus(itemInList,
                            productAnalytic, updatedItemQuantity);
        }
    }

    /*Any quantity update to item ,remove that item from any checked selection */
    private void unCheckItemOnQuantityChange(ShoppingListItem itemInList) {
        if (itemInList.isChecked()) {
            itemInList.toggleCheckedStatus();
        }
    }


    /**
     *
     * @return integer array :  movable and non movable item count.
     */
    protected int[] countMovableAndUnMovableItems() {

        int countMovable = 0;
        int countNonMovable = 0;

        for (ShoppingListItem shoppingItem : shoppingListItems) {
            if (shoppingItem instanceof ProductShoppingListItem) {
                ProductShoppingListItem productItem = (ProductShoppingListItem) shoppingItem;
                //only !checked upc items are movable
                if (!StringUtil.isNullOrBlank(productItem.getUpc()) && !shoppingItem.isChecked()) {
                    countMovable++;
                } else if (!shoppingItem.isChecked()) {
                    countNonMovable++;
                }
            } else if (!shoppingItem.isChecked()) {
                countNonMovable++;
            }
        }
        return new int[] {countMovable, countNonMovable};
    }

    /**
     *
     * @return true if an unchecked upc item with fulfillment options is present
     */
    protected boolean isMovableItemsPresent() {
        for (ShoppingListItem shoppingItem : shoppingListItems) {
            if (shoppingItem instanceof ProductShoppingListItem) {
                ProductShoppingListItem productItem = (ProductShoppingListItem) shoppingItem;
                //only !checked upc items are moveable
                if (!StringUtil.isNullOrBlank(productItem.getUpc()) && !shoppingItem.isChecked()) {
                    // getProduct() is dereferenced without a null check, so every product item
                    // with a UPC is expected to carry a product.
                    if (productItem.getProduct().getFulfillmentOptions().size() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Add non-checked UPC items to cart.  If none are available, show error, based on item count.
     */
    @Override
    public void moveItemsToCart() {
        if (this.isListUpgradeEnabled()) {
            //list upgrade: add only unchecked upc items

            addItemsToCart();
        } else {
            //without list upgrade: if no upc items, show error, based on item count
            checkIfMovableItems();
        }
    }

    private void addItemsToCart() {
        if (view != null) {
            //only add to cart if there is anything to add ... no alert is show if user does not select anything
            if (this.countMovableAndUnMovableItems()[0] > 0 ) {
                view.moveToCart();
                view.showAddedToCart(true);
                //hide all completed items on add to cart
                view.hideCompletedItems();
            }
        }
    }

    private void checkIfMovableItems() {

        if (view != null ) {
            int[] counts = countMovableAndUnMovableItems();
            if (counts != null) {

                // Decision order: any movable item asks for confirmation. Otherwise, more than one
                // freeform item, exactly one freeform item, or none left (all checked) each get
                // their own message.
                if (counts[0] > 0) { //if there are some upc items (movable), ask to confirm the move to cart
                    view.showConfirmMoveToCartDialog();
                } else { //all are non-movable
                    if (counts[1] > 0) {
                        if (counts[1] > 1) {
                            view.showAllFreeFormErrorDialog();
                        } else {
                            view.showOneFreeFormMessage();
                        }
                    } else {
                        view.showAllCheckedErrorDialog();
                    }
                }
            }
        }
    }

    /**
     * This method  get results from Intent call service in background for moving list to Cart .
     * If succeeds, show Success message and if fails, show error message.
     *
     * @param isSuccess
     */
    @Override
    public void showSuccessFailMessage(boolean isSuccess, int[] counts) {
        if (view != null) {
            if (isSuccess) {
                if (counts != null) {
                    // counts[1] is the non-movable count. When it is zero, everything moved, and
                    // the full-success message is shown only without list upgrade. A partial move
                    // always reports both counts. A null counts array shows nothing but still
                    // hides the progress bar.
                    if (counts[1] <= 0) {   //movable=counts[0] , nonMovable=counts[1]
                        if (!isListUpgradeEnabled()) {
                            view.showAllMovedSuccessMessage();
                        }
                    } else {
                        view.showSomeMovedSuccessMessage(counts[0], counts[1]);
                    }
                }
            } else {
                //failure case
                view.showGeneralMoveToCartFailureDialog();
            }

            // The progress bar is hidden on every outcome, matching addUncheckedItemsToCart, which
            // shows it only when list upgrade is off.
            view.showOrHideProgressBar(false);
        }
    }

    private void checkToShowMoveToCart() {
        //only for cart feature  :  check if movable items
        if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.CART)) {
            if (isMovableItemsPresent()) {
                    view.showAddedToCart(false);
            }
            // isMovableItemsPresent is evaluated again here rather than reusing the result from
            // the check above.
            view.showAddAllToCart(true, isListUpgradeEnabled(), isMovableItemsPresent());
        } else { // non-cart case
            view.showAddAllToCart(false, isListUpgradeEnabled(), isMovableItemsPresent());
        }
    }

    private boolean needToShowClickListButton() {
        return false;
    }

    private void updateStoreAddress() {
        if (taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            // The view is dereferenced without a null check. onResumed guards it, but any other
            // caller must ensure a view is attached.
            view.getShoppingContext();
        }
    }
}
