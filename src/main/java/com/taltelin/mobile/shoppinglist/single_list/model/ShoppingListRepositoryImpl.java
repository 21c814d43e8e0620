package com.taltelin.mobile.shoppinglist.single_list.model;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;

import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.dao.CartItemDAO;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListItemDAO;
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort;
import com.taltelin.mobile.shoppinglist.sql.ShoppingListItemSQLSchema;
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema;
import com.taltelin.mobile.shoppinglist.util.ShoppingListUtil;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.Optional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ShoppingListRepositoryImpl implements ShoppingListRepository {

    private final TaltelinContext taltelinContext;

    public static final String REGULARS_LIST = "My_Regulars_List";

    private FetchListItemsTask fetchItemsTask;

    private ShoppingListItemDAO shoppingListItemDAO;
    private ShoppingListDAO shoppingListDAO;
    private final Context context;
    private ContentObserver listObserver;
    private ContentObserver itemsObserver;
    private ContentObserver aisleLoactionObserver;
    private CartItemDAO cartItemDAO;


    @Inject
    public ShoppingListRepositoryImpl(@NonNull TaltelinContext taltelinContext, ShoppingListDAO shoppingListDAO,
                                      ShoppingListItemDAO shoppingListItemDAO, CartItemDAO cartItemDAO) {
        this.taltelinContext = taltelinContext;
        this.cartItemDAO=cartItemDAO;
        context = this.taltelinContext.getApplicationContext();
        this.shoppingListDAO = shoppingListDAO;
        this.shoppingListItemDAO = shoppingListItemDAO;
    }




    /**
     * Fallback order: the flagged active list, then any list, then a newly created list that is
     * both default and active. The result is never null.
     */
    @Override
    public @NonNull
    ShoppingList getActiveList() {
        ShoppingList list = findActiveList();

        if (list != null) {
            return list;
        }

        list = findFirst();

        if (list != null) {
            return list;
        }

        return createActiveAndDefault();
    }

    @Override
    public ShoppingList getRegularsList() {
        return shoppingListDAO.findRegulars();
    }



    private @NonNull
    ShoppingList createActiveAndDefault() {
        ShoppingList list = new ShoppingList();
        list.setDefaultList(true);
        list.setActiveList(true);
        list = shoppingListDAO.create(list);
        return list;
    }

    private @NonNull  ShoppingList createRegularsList() {
        ShoppingList list = new ShoppingList();
        list.setName(REGULARS_LIST);
        list = shoppingListDAO.create(list);
        return list;
    }

    private ShoppingList findActiveList() {
        return shoppingListDAO.findOne(new ShoppingListDAO.FilterCriteria(null, null, true, null, false));
    }

    private ShoppingList findFirst() {
        return shoppingListDAO.findOne(ShoppingListDAO.FilterCriteria.Companion.getEMPTY());
    }


    @Override
    public ShoppingList addActiveShoppingList(ShoppingList list) {
        // Every list's active flag is cleared before the new one is created, so at most one list
        // is active.
        clearActiveList();
        list.setActiveList(true);
        ShoppingList result = shoppingListDAO.create(list);
        shoppingListDAO.notifyChange();
        return result;
    }

    private void clearActiveList() {
        Map<String, Integer> values = new HashMap<>();
        values.put(ShoppingListSQLSchema.Companion.getSHOPPING_LIST_ACTIVE_LIST(), 0);
        shoppingListDAO.updateAll(values);
    }

    @Override
    public void setActiveList(@NonNull String listId) {
        // The list with this id is expected to exist. Only then is the active flag moved to it.
        ShoppingList list = shoppingListDAO.findOne(new ShoppingListDAO.FilterCriteria(null, listId, null, null, false));
        clearActiveList();
        list.setActiveList(true);
        shoppingListDAO.update(list);
    }

    @Override
    public void getItemsForList(@NonNull ShoppingList list, @NonNull ItemsForListCallback callback, ShoppingListSort sort) {
        // Cancelling the previous fetch keeps an older, slower query from delivering stale items
        // after a newer request.
        if (fetchItemsTask != null) {
            fetchItemsTask.cancel(true);
        }
        ShoppingLocationDetails shoppingLocationDetails = getShoppingContext().getLocation().getDestination();
        fetchItemsTask = new FetchListItemsTask(callback, sort, shoppingLocationDetails,shoppingListItemDAO);
        fetchItemsTask.execute(list);
    }

    @Override
    public void getItemsForList(@NonNull ShoppingList list, @NonNull ItemsForListCallback callback) {
        getItemsForList(list, callback, ShoppingListSort.getSelectedSort(taltelinContext));
    }

    @Override
    public void uncheckAllItems(@NonNull ShoppingList list) {
        // Synced items also get syncAction UPDATE so the new checked state is sent to the server.
        // Unsynced items only change their checked state.
        updateCheckedStatusForAllSyncedItems(list, 0);
        updateCheckedStatusForAllUnSyncedItems(list,0);
        notifyItemObservers();
    }

    @Override
    public void checkAllItems(@NonNull ShoppingList list) {
        updateCheckedStatusForAllSyncedItems(list, 1);
        updateCheckedStatusForAllUnSyncedItems(list, 1);
        notifyItemObservers();
    }



    private void updateCheckedStatusForAllUnSyncedItems(ShoppingList list, int checkedStatus) {
        ShoppingListItemDAO.FilterCriteria filterCriteria = new ShoppingListItemDAO.FilterCriteria(
                list.getRowId(), null, null, null, null, false, false, null, null);
        final Map<String, Integer> itemMap = new HashMap<String, Integer>() {{
            put("checkedStatus", checkedStatus);
        }};
        shoppingListItemDAO.updateAll(itemMap, filterCriteria);
    }

    private void updateCheckedStatusForAllSyncedItems(ShoppingList list, int updatedCheckedStatus) {

        final Map<String, Integer> itemMap = new HashMap<String, Integer>() {{
            put("checkedStatus", updatedCheckedStatus);
            put("syncAction",
                    ShoppingListItemSyncAction.UPDATE.getValue());
        }};
        ShoppingListItemDAO.FilterCriteria filterCriteria = new ShoppingListItemDAO.FilterCriteria(list.getRowId(), null, null,
                null, null, true, null, null, null);
        shoppingListItemDAO.updateAll(itemMap, filterCriteria);
    }

    @Override
    public void deleteItem(@NonNull ShoppingListItem item, @NonNull ShoppingList list) {
        // An item without a server list item id has never been synced, so its row is deleted
        // outright. A synced item is only marked DELETE so the removal can be sent to the server.
        if (StringUtil.isNullOrBlank(item.getListItemId())) {
            shoppingListItemDAO.delete(item);
        } else {
            item.setSyncAction(ShoppingListItemSyncAction.DELETE);
            shoppingListItemDAO.update(item);
        }

        shoppingListItemDAO.notifyChange();

        list.decreaseItemCount();
        shoppingListDAO.update(list);
        shoppingListDAO.notifyChange();
    }

    @Override
    public void deleteAllCheckedItems(@NonNull ShoppingList shoppingList, int checkedItemCount) {
        // Synced checked items must be marked DELETE first. The next step then removes only the
        // rows that were never synced.
        updateCheckedItemsSyncActionToDelete(shoppingList);
        deleteUnsyncedCheckedItems(shoppingList);

        // The caller supplies the count of checked items. It is not recomputed here, so the stored
        // item count relies on the caller passing the right number.
        shoppingList.decreaseItemBy(checkedItemCount);
        shoppingListDAO.update(shoppingList);
        shoppingListDAO.notifyChange();

        notifyItemObservers();
    }

    private void deleteUnsyncedCheckedItems(@NonNull ShoppingList shoppingList) {
        ShoppingListItemDAO.FilterCriteria filterCriteria = new ShoppingListItemDAO.FilterCriteria(shoppingList.getRowId(), null, null,
                null, null, null, null, false, true);
        shoppingListItemDAO.deleteAll(filterCriteria);
    }

    private void updateCheckedItemsSyncActionToDelete(@NonNull ShoppingList shoppingList) {
        final Map<String, Integer> itemMap = new HashMap<String, Integer>() {{
            put("syncAction", ShoppingListItemSyncAction.DELETE.getValue());
        }};
        ShoppingListItemDAO.FilterCriteria filterCriteria = new ShoppingListItemDAO.FilterCriteria(shoppingList.getRowId(), null, null, null,
                null, null, null, true, true);
        shoppingListItemDAO.updateAll(itemMap, filterCriteria);
    }

    @Override
    public void beginObserving(@NonNull final ShoppingList list, @NonNull final ItemsForListCallback itemsCallback, @NonNull final ListChangeCallback listCallback) {
        // Observers are registered only once. Later calls are ignored, even for a different list,
        // until stopObserving clears the fields.
        if (itemsObserver != null) {
            return;
        }

        // A null handler makes onChange run on a binder thread. The item fetch is asynchronous, so
        // it does not need the main thread.
        itemsObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                getItemsForList(list, itemsCallback);
            }
        };

        listObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // List callbacks are posted to the main looper because this observer has no
                // handler and fires off the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listCallback.onListChanged();
                    }
                });
            }
        };
        aisleLoactionObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                getItemsForList(list, itemsCallback);
            }
        };

        context.getContentResolver().registerContentObserver(ShoppingListItemSQLSchema.Companion.buildShoppingListItemsUriForChange(), true, itemsObserver);
        // Coupon database changes also refresh the items, since item data shown in the list can
        // depend on coupons.
        context.getContentResolver().registerContentObserver(CouponContentUri.CONTENT_URI_COUPON_DATABASE, true, itemsObserver);
        // Descendant notifications are off, so only changes to the lists URI itself reach the list
        // callback.
        context.getContentResolver().registerContentObserver(ShoppingListSQLSchema.Companion.buildUriForShoppingLists(), false, listObserver);
    }

    @Override
    public void updateItem(@NonNull ShoppingListItem item) {
        // Unsynced items keep their current sync action, so an item still pending ADD is not
        // turned into an UPDATE.
        if (!StringUtil.isNullOrBlank(item.getListItemId())) {
            item.setSyncAction(ShoppingListItemSyncAction.UPDATE);
        }
        shoppingListItemDAO.update(item);
        shoppingListItemDAO.notifyChange();
    }

    @Override public void updateName(@NonNull String listId, @NonNull String name) {
        ShoppingList list = shoppingListDAO.findOne(new ShoppingListDAO.FilterCriteria(null, listId, null, null, false));
        list.setName(name);
        shoppingListDAO.update(list);
        shoppingListDAO.notifyChange();
    }


    @Override
    public Optional<ShoppingList> findById(@NotNull Long id) {

        return Optional
                .ofNullable(shoppingListDAO.findOne(new ShoppingListDAO.FilterCriteria(id,null,null,null,false)));
    }

    @Override
    public Optional<ShoppingList> findByShoppingListId(String listId) {
        return Optional.ofNullable(shoppingListDAO.
                findOne(new ShoppingListDAO.FilterCriteria(null,listId,null,null,false)));
    }

    @Override
    public Optional<ShoppingListItem> addItemToListAndReturnItem(ShoppingList list,@NotNull
                                                                 ShoppingListItem item, String divisionNumber, String storeNumber) {
        // The new row is read back with the given store numbers so the returned item carries the
        // store-specific data.
        Long rowId = addItemToList(list,item);
        ShoppingListItem i =  shoppingListItemDAO.findOne(divisionNumber, storeNumber,
                new ShoppingListItemDAO.FilterCriteria(null,null,null,rowId,null,null,null,null,null));
        return Optional.ofNullable(i);
    }

    @Override
    public Long addItemToList(ShoppingList list,@NotNull
                                  ShoppingListItem item) {
        item.setListId(list.getRowId());
        // New items always start as ADD, whatever sync action they arrived with.
        item.setSyncAction(ShoppingListItemSyncAction.ADD);
        Long rowId = shoppingListItemDAO.create(item);

        list.increaseItemCount();
        shoppingListDAO.update(list);
        shoppingListItemDAO.notifyChange();
        return rowId;
    }

    @Override
    public void insertOrUpdateItems(ShoppingList list,List<ShoppingListItem> items) {
        // Incoming items already present among the list's sync items are updated in place. Only
        // the rest are inserted, grouped by type.
        List<ShoppingListItem> itemsToUpdate = ShoppingListUtil.itemsToBeUpdated(fetchItemsToSync(list),items);
        Map<ShoppingListItemType, List<ShoppingListItem>> itemsGroupedByType = ShoppingListUtil.removeItemsAndGroupByType(items,itemsToUpdate);
        for (ShoppingListItem item : itemsToUpdate) {
            updateItem(item);
        }
        addItemsToList(list,itemsGroupedByType);
    }

    @Override
    public Integer addItemsToList(ShoppingList list,@NotNull
                               Map<ShoppingListItemType, List<ShoppingListItem>> items) {
        // The list's item count grows by the number of rows actually created, not by the size of
        // the input.
        int count = shoppingListItemDAO.createManyProductItems(items);

        list.increaseItemBy(count);
        shoppingListDAO.update(list);
        shoppingListItemDAO.notifyChange();
        return count;
    }

    @Override
    public int getItemPositionInList(ShoppingListItem shoppingListItem, ShoppingList list, String divisionNumber, String storeNumber) {
        // The position is the item's index in the unsorted list. If the item is not found, the
        // result equals the list size.
        List<ShoppingListItem> itemsInList = fetchAllItemsInList(list,divisionNumber, storeNumber, "");

        int position = 0;
        for (ShoppingListItem i : itemsInList) {
            if (i.getId() == shoppingListItem.getId()) {
                break;
            }
            ++position;
        }
        return position;
    }

    @Override
    public void moveToCart(ResultReceiver resultReceiver, boolean isCartGlanceEnabled) {
        try {
            List<ShoppingListItem> shoppingItemsAddedToCart;
            ArrayList<CartItem> cartItems = new ArrayList<>();
            List<CartItem> currentCartItems = cartItemDAO.getAllItems();
            if(isCartGlanceEnabled){
                shoppingItemsAddedToCart = fetchItemsWithFulfilmentOptionsAvailableThatCanMoveToCart();
            }else{
                shoppingItemsAddedToCart = fetchItemsThatCanMoveToCart();
            }
            for (ShoppingListItem shoppingItem : shoppingItemsAddedToCart) {
                int cartQty = quantityOfItemInCart(currentCartItems, shoppingItem);
                int qtyToCart = calculateMoveToCartQuantity(shoppingItem, cartQty);
                cartItems.add(new CartItem(shoppingItem.getUpc(), shoppingItem.getSpecialInstructions(), qtyToCart));
                // The item was unchecked to be picked, so this toggle checks it. A repeated move
                // then skips it, because both pickers require an unchecked item.
                shoppingItem.toggleCheckedStatus();

                // Only SYNCED items are switched to UPDATE so the change reaches the server. Items
                // still pending ADD or DELETE keep that action so it is not lost.
                if (ShoppingListItemSyncAction.SYNCED == shoppingItem.getSyncAction()) {
                    shoppingItem.setSyncAction(ShoppingListItemSyncAction.UPDATE);
                }

                shoppingListItemDAO.update(shoppingItem);
            }
            shoppingListItemDAO.notifyChange();

            // The cart service gets the capped totals (cart quantity plus list quantity), not the
            // increments.
            Intent intent = CartActionIntentService.buildAddUpdateItemsIntent(context, cartItems, BasketType.FULFILLABLE, null);
            context.startService(intent);

            sendMoveToCartDataToReceiver(resultReceiver, currentCartItems, shoppingItemsAddedToCart, isCartGlanceEnabled);

        } catch (Exception ex) {
            ex.printStackTrace();
            resultReceiver.send(-1, null);
        }
    }

    @Override
    public void addAllCartItemsToActiveList() {
          // Each cart item is inserted as a new unchecked ADD item with the cart quantity.
          // Matching items already on the list are not merged.
          List<CartItem>  cartItems= cartItemDAO.getAllItems();
          ShoppingList activeList = getActiveList();
         for(CartItem cartItem: cartItems){
             ProductShoppingListItem shoppingItem=new ProductShoppingListItem(cartItem,0,
                     activeList.getRowId(),cartItem.getSpecialInstructions(),
                     cartItem.getCartQuantity(),false,ShoppingListItemSyncAction.ADD,null);
             shoppingListItemDAO.create(shoppingItem);
             activeList.increaseItemCount();
         }
        shoppingListDAO.update(activeList);
        shoppingListItemDAO.notifyChange();
    }

    private void sendMoveToCartDataToReceiver(ResultReceiver resultReceiver, List<CartItem> currentCartItems, List<ShoppingListItem> shoppingItemsAddedToCart, boolean isCartGlanceEnabled) {
        HashMap<String, Integer> positiveQuantities = new HashMap<>();
        HashSet<String> existingCartItemUpc = new HashSet<>();
        ArrayList<Product> allCartItems=new ArrayList<Product>();
        // The argument passed in is only the starting value of the count.
        int numUnmovableItemsNotAlreadyInCart;
        if(isCartGlanceEnabled) {
            numUnmovableItemsNotAlreadyInCart = getUnmovableCountForItemsNotInCart(0);
        }else{
            numUnmovableItemsNotAlreadyInCart = getUnmovableCount(0);
        }
        // Index 0 is the number of items moved to the cart. Index 1 is the number of unchecked
        // items left on the active list that could not be moved.
        int[] countMovableItemsWithPositiveQuantity = new int[]{shoppingItemsAddedToCart.size(),
                numUnmovableItemsNotAlreadyInCart};
        for (ShoppingListItem shoppingListItem : shoppingItemsAddedToCart) {
            int cartQuantity = quantityOfItemInCart(currentCartItems, shoppingListItem);
            int quantityToBuy = calculateMoveToCartQuantity(shoppingListItem, cartQuantity);
            // The reported added amount is the capped total minus what was already in the cart.
            // For example, 998 in the cart and 5 on the list gives 999 - 998 = 1. It is 0 when the
            // cart already holds 999.
            positiveQuantities.put(shoppingListItem.getUpc(), quantityToBuy - cartQuantity);
            if (cartQuantity > 0) {
                existingCartItemUpc.add(shoppingListItem.getUpc());
            }
            allCartItems.add((Product)shoppingListItem);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ADDED_QUANTITY", positiveQuantities);
        bundle.putIntArray("EXTRA_COUNT_MOVABLE_UNMOVABLE", countMovableItemsWithPositiveQuantity);
        bundle.putParcelableArrayList("EXTRA_MOVED_CART_ITEMS", allCartItems);
        bundle.putSerializable("EXTRA_EXISTING_CART_ITEMS_UPCs", existingCartItemUpc);
        resultReceiver.send(1, bundle);
    }

    private int getUnmovableCount(int numUnmovableItemsNotAlreadyInCart) {
        List<ShoppingListItem> shoppingListItems = fetchAllItemsInActiveList();
        for (ShoppingListItem shoppingListItem : shoppingListItems) {
            // Without the fulfillment option rule, only unchecked non-product items count as
            // unmovable.
            if (shoppingListItem.getItemType() != ShoppingListItemType.PRODUCT &&
                    !shoppingListItem.isChecked()) {
                ++numUnmovableItemsNotAlreadyInCart;
            }
        }
        return numUnmovableItemsNotAlreadyInCart;
    }

    private int getUnmovableCountForItemsNotInCart(int numUnmovableItemsNotAlreadyInCart) {
        List<ShoppingListItem> shoppingListItems = fetchAllItemsInActiveList();
        for (ShoppingListItem shoppingListItem : shoppingListItems) {
            boolean fulfillmentOptions = false;
            if (shoppingListItem instanceof ProductShoppingListItem &&
                    ((ProductShoppingListItem) shoppingListItem).getProduct()
                            .getFulfillmentOptions().size() > 0) {
                fulfillmentOptions = true;
            }
            // An item counts as unmovable when it is unchecked and is not a product with at least
            // one fulfillment option. Checked items are never counted.
            if (!((shoppingListItem.getItemType() == ShoppingListItemType.PRODUCT && fulfillmentOptions) ||
                    shoppingListItem.isChecked())) {
                ++numUnmovableItemsNotAlreadyInCart;
            }
        }
        return numUnmovableItemsNotAlreadyInCart;
    }

    // Cart quantity is capped at 999
    private int calculateMoveToCartQuantity(ShoppingListItem shoppingItem, int cartQty) {
        // Worked example: 990 already in the cart plus 15 on the list gives 1005, which is capped
        // to 999. Both the cart intent and the receiver's added quantity depend on this cap.
        int sum = cartQty + shoppingItem.getQuantity();
        return sum > 999 ? 999 : sum;
    }

    private int quantityOfItemInCart(List<CartItem> currentCartItems, ShoppingListItem shoppingListItem) {
        for (CartItem cartItem : currentCartItems) {
            if (cartItem.getUpc().equals(shoppingListItem.getUpc())) {
                return cartItem.getCartQuantity();
            }
        }
        return 0;
    }

    private List<ShoppingListItem> fetchItemsThatCanMoveToCart() {
        List<ShoppingListItem> shoppingItemsAddedToCart = new LinkedList<>();

        List<ShoppingListItem> shoppingListItems = fetchAllItemsInActiveList();
        for (ShoppingListItem shoppingListItem : shoppingListItems) {
            if (shoppingListItem.getItemType() == ShoppingListItemType.PRODUCT &&
                    !shoppingListItem.isChecked()) {
                shoppingItemsAddedToCart.add(shoppingListItem);
            }
        }

        return shoppingItemsAddedToCart;

    }

    private List<ShoppingListItem> fetchItemsWithFulfilmentOptionsAvailableThatCanMoveToCart() {
        List<ShoppingListItem> shoppingItemsAddedToCart = new LinkedList<>();

        List<ShoppingListItem> shoppingListItems = fetchAllItemsInActiveList();
        for (ShoppingListItem shoppingListItem : shoppingListItems) {
            boolean fulfillmentOptions = false;
            // Only a ProductShoppingListItem can have fulfillment options. Any other item type is
            // treated as having none.
            if (shoppingListItem instanceof ProductShoppingListItem &&
                    ((ProductShoppingListItem) shoppingListItem).getProduct()
                            .getFulfillmentOptions().size() > 0) {
                fulfillmentOptions = true;
            }
            if (shoppingListItem.getItemType() == ShoppingListItemType.PRODUCT &&!shoppingListItem.isChecked()&&
                    fulfillmentOptions) {
                shoppingItemsAddedToCart.add(shoppingListItem);
            }
        }

        return shoppingItemsAddedToCart;

    }

    @Override
    public void stopObserving() {
        if (itemsObserver != null) {
            context.getContentResolver().unregisterContentObserver(itemsObserver);
        }
        if (listObserver != null) {
            context.getContentResolver().unregisterContentObserver(listObserver);
        }
        if (aisleLoactionObserver != null) {
            context.getContentResolver().unregisterContentObserver(aisleLoactionObserver);
        }
        // The fields are cleared so that beginObserving can register again.
        itemsObserver = null;
        listObserver = null;
        aisleLoactionObserver = null;

    }

    @Override
    public List<ShoppingListItem> fetchAllItemsInList(@NotNull ShoppingList list,String divNumber,String storeNumber, String sortOrder) {
            return shoppingListItemDAO.findBy(divNumber, storeNumber,
                    new ShoppingListItemDAO
                    .FilterCriteria(list.getRowId(), null, null, null, null, null,
                    false, null, null), sortOrder);
    }

    @Override
    public List<ShoppingListItem> fetchAllItemsInActiveList() {
        // This needs a current shopping context with a destination store.
        Store currentStore = getShoppingContext().getLocation().getDestination().getStore();
        ShoppingList activeList = getActiveList();
        List<ShoppingListItem> items = fetchAllItemsInList(activeList, currentStore.getDivisionNumber(),
                currentStore.getStoreNumber(),"");
        return items;
    }

    @Override
    public Optional<ShoppingListItem> findItemInActiveListBy(String shoppingListId, Long shoppingListItemId) {
        ShoppingList list = getActiveList();
        return findItemInListBy(list, shoppingListId, shoppingListItemId);
    }

    @Override
    public Optional<ShoppingListItem> findItemInListBy(ShoppingList list, String shoppingListId, Long shoppingListItemId) {
        ShoppingListItemDAO.FilterCriteria criteria = new ShoppingListItemDAO.FilterCriteria(list.getRowId(), shoppingListId, shoppingListItemId,
                null, null, null, false, null, null);
        return findItemInListBy(criteria);
    }

    @Override
    public Optional<ShoppingListItem> findItemInListBy(ShoppingList list, String upc) {

        ShoppingListItemDAO.FilterCriteria criteria = new ShoppingListItemDAO.FilterCriteria(list.getRowId(), null, null,
                null, upc, null, false, null, null);
        return findItemInListBy(criteria);
    }

    /**
     * This does nothing when an active list exists. Otherwise the default list becomes active, or
     * else the first list (or a new one) becomes active and default.
     */
    @Override
    public void updateActiveList() {
        ShoppingList activeList = findActiveList();
        if (activeList != null) {
            return;
        }

        ShoppingList newActiveList = getDefaultList();
        if (newActiveList != null) {
            newActiveList.setActiveList(true);
            shoppingListDAO.update(newActiveList);
        } else {
            setFirstListAsActiveAndDefault();
        }
    }

    private ShoppingList getDefaultList() {
        return shoppingListDAO.findOne(new ShoppingListDAO.FilterCriteria(null, null, null, true, false));
    }

    @Override
    public List<ShoppingList> getAllShoppingLists() {
        return shoppingListDAO.findBy(ShoppingListDAO.FilterCriteria.Companion.getEMPTY());
    }

    @Override
    public void update(@NotNull ShoppingList shoppingList) {
        shoppingListDAO.update(shoppingList);
        shoppingListDAO.notifyChange();
    }



    @Override
    public ShoppingList addShoppingList(@NotNull ShoppingList shoppingList) {
        ShoppingList list =  shoppingListDAO.create(shoppingList);
        shoppingListDAO.notifyChange();
        return list;
    }

    @Override
    public void removeList(@NotNull ShoppingList shoppingList) {
        shoppingListDAO.delete(shoppingList);

        // The deleted object's in-memory flag decides whether a new active list must be picked.
        if (shoppingList.getActiveList()) {
            updateActiveList();
        }

        shoppingListDAO.notifyChange();
    }

    @Override
    public void removeList(@NotNull ShoppingList shoppingList, Boolean onlyRemote) {
        shoppingListDAO.delete(shoppingList,onlyRemote);

        if (shoppingList.getActiveList()) {
            updateActiveList();
        }

        shoppingListDAO.notifyChange();
    }

    @Override
    public void deleteAllItemsInActiveList() {
        ShoppingList activeShoppingList = getActiveList();
        deleteAllItems(activeShoppingList);
    }

    @Override
    public void deleteAllItems(@NotNull ShoppingList shoppingList) {
        // Rows that were never synced are removed first. The update below then marks every
        // remaining row of the list as DELETE, so those removals are sent to the server on the
        // next sync.
        shoppingListItemDAO
                .deleteAll(new ShoppingListItemDAO.FilterCriteria(shoppingList.getRowId(), null, null,
                        null, null, null, null, false, null));

        Map<String, Integer> updateSyncAction = new HashMap<>();
        updateSyncAction.put("syncAction",
                ShoppingListItemSyncAction.DELETE.getValue());
        // The item count is reset to zero even though the synced rows stay in storage until they
        // are synced.
        shoppingList.resetItemCount();
        shoppingListDAO.update(shoppingList);
        shoppingListDAO.notifyChange();
        shoppingListItemDAO
                .updateAll(updateSyncAction,
                        new ShoppingListItemDAO.FilterCriteria(shoppingList.getRowId(),null,
                                null,null,null,null,null,null,null));
        shoppingListItemDAO.notifyChange();
    }

    @Override
    public void saveItems(@NotNull ShoppingList shoppingList, @NotNull List<ShoppingListItem> items) {
        for (ShoppingListItem item : items) {
            shoppingListItemDAO.create(item);
        }
    }

    @Override
    public void notifyItemObservers() {
        shoppingListItemDAO.notifyChange();
    }

    @NotNull
    @Override
    public List<ShoppingListItem> fetchItemsToSync(ShoppingList list) {

        final ShoppingLocationDetails shoppingLocationDetails = getShoppingContext().getLocation().getDestination();
        Store currentStore = shoppingLocationDetails.getStore();
        return shoppingListItemDAO.findBy(currentStore.getDivisionNumber(), currentStore.getStoreNumber(),
                new ShoppingListItemDAO.FilterCriteria(list.getRowId(), null, null,
                        null, null, false, null, null, null), "");
    }

    public List<ShoppingListItem> fetchWeeklyAdShoppingListItem(ShoppingList list) {
        final ShoppingLocationDetails shoppingLocationDetails = getShoppingContext().getLocation().getDestination();
        Store currentStore = shoppingLocationDetails.getStore();
        return shoppingListItemDAO.findBy(currentStore.getDivisionNumber(), currentStore.getStoreNumber(),
                new ShoppingListItemDAO.FilterCriteria(list.getRowId(), null, null,
                        null, null, false, null, null, null), "");
    }

    @Override
    public void overwriteList(@NotNull ShoppingList shoppingList, @NotNull List<ShoppingListItem> items) {
        // The old rows are dropped and the new items inserted as given. Their sync action and the
        // list's item count are not changed here.
        shoppingListItemDAO.deleteAllItems(shoppingList.getRowId());
        saveItems(shoppingList, items);

        shoppingListItemDAO.notifyChange();
    }

    @Override
    public List<ShoppingListItem> getCheckedItems(ShoppingList list) {
        Store store = getShoppingContext().getLocation().getDestination().getStore();
        ShoppingListItemDAO.FilterCriteria criteria = new ShoppingListItemDAO.FilterCriteria(list.getRowId(), null, null,
                null, null, null, false, null, true);
        List<ShoppingListItem> checkedItems = shoppingListItemDAO.findBy(store.getDivisionNumber(), store.getStoreNumber(),
                criteria, "");
        return checkedItems;

    }

    @Override
    public int getActiveListItemCount() {
        ShoppingList list = getActiveList();
        int count = 0;
        // Empty division and store numbers are passed. The count is the sum of item quantities,
        // not the number of rows.
        List<ShoppingListItem> items = fetchAllItemsInList(list,"","","");
        for (ShoppingListItem item : items) {
            count += item.getQuantity();
        }
        return count;
    }



    /**
     * When there are no lists at all, a new one is created as both active and default so
     * getActiveList has one to find.
     */
    private void setFirstListAsActiveAndDefault() {
            ShoppingList list = findFirst();

            if (list != null) {
                list.setActiveList(true);
                list.setDefaultList(true);
                shoppingListDAO.update(list);
            } else {
                list = new ShoppingList();
                list.setDefaultList(true);
                list.setActiveList(true);
                shoppingListDAO.create(list);
            }
    }

    private Optional<ShoppingListItem> findItemInListBy(ShoppingListItemDAO.FilterCriteria criteria) {

        ShoppingListItem item = null;
        // Without a valid shopping context no lookup is made and an empty Optional is returned.
        if(ShoppingContextUtils.isValid(getShoppingContext())) {
            Store currentStore = getShoppingContext().getLocation().getDestination().getStore();
            item = shoppingListItemDAO.findOne(currentStore.getDivisionNumber(), currentStore.getStoreNumber(), criteria);
        }
        return Optional.ofNullable(item);
    }

    private ShoppingContext getShoppingContext() {
        return taltelinContext.getComponent(StoreManagerComponent.class).getCurrentShoppingContext();

    }

    @Override
    public void removeAllLists() {
        shoppingListDAO.deleteAll();
    }

}
