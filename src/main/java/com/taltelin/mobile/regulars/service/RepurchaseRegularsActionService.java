package com.taltelin.mobile.regulars.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.cart.sql.CartItemSQLSchema;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;
import com.taltelin.mobile.productcatalog.ProductFetcher;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.regulars.data.model.RegularsItem;
import com.taltelin.mobile.service.AbstractIntentService;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListComponentProvider;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Takes care of updating the cart with the regulars items
 */
public class RepurchaseRegularsActionService extends AbstractIntentService implements TaltelinContextProvider {

    private static final String TAG = "RepurchaseRegularsActionService";

    /**
     * The key to determine to the type action
     */
    public static final String ACTION_TYPE                      = "weeklyCollectionActionType";
    public static final String EXTRA_REGULAR_ITEM               = "regularsItem";
    public static final String EXTRA_RESULT_RECEIVER            = "extraResultReceiver";
    public static final String EXTRA_UPDATED_CART_QUANTITY      = "EXTRA_UPDATED_CART_QUANTITY";


    public static final String ACTION_MOVE_TO_CART               = "moveToCart";
    public static final String ACTION_MOVE_TO_LIST               = "moveToList";

    @Inject
    ShoppingListRepository shoppingListRepository;

    public RepurchaseRegularsActionService() {
        super("RepurchaseRegularsActionService");
        // Injects the repository at construction, so the shopping list component must already be
        // available.
        ShoppingListComponentProvider.getComponent().inject(this);
    }

    /**
     * The list is copied into an ArrayList because the extra needs that type.
     */
    public static Intent buildMoveToCart(Context ctx, List<RegularsItem> item, DetachableResultsReceiver resultReceiver) {
        Intent intent = new Intent(ctx, RepurchaseRegularsActionService.class);
        intent.putExtra(ACTION_TYPE, ACTION_MOVE_TO_CART);
        intent.putParcelableArrayListExtra(EXTRA_REGULAR_ITEM, new ArrayList<>(item));
        intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);

        return intent;
    }

    public static Intent buildMoveToList(Context ctx, DetachableResultsReceiver resultReceiver) {
        Intent intent = new Intent(ctx, RepurchaseRegularsActionService.class);
        intent.putExtra(ACTION_TYPE, ACTION_MOVE_TO_LIST);
        intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
        return intent;
    }

    /**
     * Merges the given regulars into the fulfillable basket and reports back. Items with an empty
     * or null UPC are skipped; a later item with the same UPC replaces the earlier one in
     * upcPurchasedItem. Any exception sends result code -1 with a null bundle instead of the
     * normal result.
     */
    private void moveToCart(List<RegularsItem> item, ResultReceiver resultReceiver) {
        HashSet<String> existingItem = new HashSet<>();
        HashSet<String> vectraItem = new HashSet<>();
        HashMap<String, Integer> addedQuantity = new HashMap<>();
        HashMap<String, Integer> updatedCartQuantity = new HashMap<>();
        HashMap<String, RegularsItem> upcPurchasedItem = new HashMap<>();

        try {
            for (RegularsItem ei : item) {
                if (!StringUtils.isEmpty(ei.getUpc())) {
                    vectraItem.add(ei.getUpc());
                    upcPurchasedItem.put(ei.getUpc(), ei);
                }
            }

            ArrayList<CartItem> cartItems = buildCartItems(vectraItem, existingItem, upcPurchasedItem, addedQuantity);
            for (CartItem item1:cartItems) {
                updatedCartQuantity.put(item1.getUpc(), item1.getQuantity());
            }
            // The cart update is handed to another service and started asynchronously. The result
            // sent below does not wait for that update to finish.
            sendCartItemsToBeUpdated(cartItems);

            // Returns an empty list when the shopping context is not valid, so the result then
            // carries no products.
            List<Product> products = getProductsInfo(vectraItem);
            ArrayList<Product> productList = new ArrayList<>(products);
            buildAndSendResultReceiver(resultReceiver, existingItem, productList,addedQuantity,updatedCartQuantity);

        } catch (Exception ex) {
            ex.printStackTrace();
            resultReceiver.send(-1, null);
        }
    }

    /**
     * Reports which UPCs are already on the active list, using result code 3. It does not change
     * the list.
     */
    private void moveToList(ResultReceiver resultReceiver) {
        HashSet<String> existingListItems = new HashSet<>();

        List<ShoppingListItem> shoppingItems = shoppingListRepository.fetchAllItemsInActiveList();

        for (ShoppingListItem item : shoppingItems) {
            existingListItems.add(item.getUpc());
        }

        buildAndSendResultReceiverForListAdd(resultReceiver, existingListItems);
    }

    private void sendCartItemsToBeUpdated(ArrayList<CartItem> items) {
        Intent intent = CartActionIntentService.buildAddUpdateItemsIntent(getApplicationContext(), items, BasketType.FULFILLABLE, null);
        getApplicationContext().startService(intent);
    }

    /**
     * Returns the existing cart rows with merged quantities followed by new rows. It also fills
     * existingItems and addedQuantity as side effects.
     */
    private ArrayList<CartItem> buildCartItems(HashSet<String> vectraItems, HashSet<String> existingItems, HashMap<String, RegularsItem> upcPurchasedItem, HashMap<String, Integer> addedQuantity){
        ArrayList<CartItem> items = new ArrayList<>();

        items.addAll(loadExistingCartItems(vectraItems, existingItems, upcPurchasedItem, addedQuantity));

        HashSet<String> newCartItemUpcs = new HashSet<>(vectraItems);
        // UPCs that are not already in the cart, or that were skipped above, become new items.
        // This must run after loadExistingCartItems has filled existingItems.
        newCartItemUpcs.removeAll(existingItems);

        if (!newCartItemUpcs.isEmpty()) {
            items.addAll(createNewCartItems(newCartItemUpcs, upcPurchasedItem, addedQuantity));
        }

        return items;
    }

    private ArrayList<CartItem> loadExistingCartItems(HashSet<String> vectraUpcs, HashSet<String> existingUpcs, HashMap<String, RegularsItem> upcPurchasedItem, HashMap<String, Integer> addedQuantity){
        ArrayList<CartItem> items = new ArrayList<>();

        String[] CART_ITEMS_PROJECTION = null;
        // An empty UPC set still yields a valid IN clause that matches nothing
        String[] selectionArgs = vectraUpcs.isEmpty() ? new String[] {""} : vectraUpcs.toArray(new String[0]);
        // Builds one placeholder per argument, so three UPCs give "upcNumber IN (?,?,?)".
        String SELECTION = "upcNumber IN (" + StringUtils.repeat("?", ",", selectionArgs.length) + ")";
        String ORDER_BY = null;

        Cursor cursor = getContentResolver().query(CartItemSQLSchema.buildBasketItemsUriByType(BasketType.FULFILLABLE), CART_ITEMS_PROJECTION, SELECTION, selectionArgs, ORDER_BY);
        if(cursor != null){
            if(cursor.moveToFirst()){
                do{
                    CartItem item = CartItem.getREADER().readFromCursor(cursor);
                    // Rows with sync action 3 are skipped and left out of existingUpcs, so their
                    // UPC is treated as new and gets a fresh cart item.
                    if(item != null && item.getSyncAction() != 3){
                        // Adds the regulars quantity on top of what is already in the cart. Every
                        // UPC returned by the query was taken from upcPurchasedItem, so the lookup
                        // has an entry.
                        int avgQuantity = item.getCartQuantity() + (upcPurchasedItem.get(item.getUpc()).getQuantityOnCollection());
                        // Caps the merged quantity at 999. For example, 995 in the cart plus 10 on
                        // the collection gives 999, not 1005.
                        if (avgQuantity > 999) {
                            avgQuantity = 999;
                        }
                        // Records the amount actually added after capping, so 995 capped at 999
                        // reports 4, not 10.
                        addedQuantity.put(item.getUpc(), avgQuantity-item.getCartQuantity());
                        item.setCartQuantity(avgQuantity);
                        items.add(item);
                        existingUpcs.add(item.getUpc());
                    }
                }
                while(cursor.moveToNext());
            }
            cursor.close();
        }

        return items;
    }

    private ArrayList<CartItem> createNewCartItems(HashSet<String> newCartUpcs, HashMap<String, RegularsItem> upcPurchasedItem, HashMap<String, Integer> addedQuantity){
        ArrayList<CartItem> items = new ArrayList<>();
        for(String upc : newCartUpcs){
            RegularsItem ei = upcPurchasedItem.get(upc);
            // New items start at the collection quantity with no 999 cap applied.
            items.add(new CartItem(upc, ei.getQuantityOnCollection()));
            addedQuantity.put(upc, ei.getQuantityOnCollection());
        }

        return items;
    }

    private List<Product> getProductsInfo(HashSet<String> upcs) {
        TaltelinContext context = getTaltelinContext();
        UserStoreManagerComponent userStoreManager = context.getComponent(UserStoreManagerComponent.class);
        ShoppingContext userShoppingContext = userStoreManager.getCurrentShoppingContext();

        // Product lookup needs the division, store and banner of the current location, so nothing
        // is fetched without a valid context.
        if(ShoppingContextUtils.isValid(userShoppingContext)){
            ProductFetcher productFetcher = new ProductFetcher();
            return productFetcher.getProducts(getTaltelinContext(), userShoppingContext.getLocation().getDestination().getDivisionNumber(),
                    userShoppingContext.getLocation().getDestination().getStoreNumber(), userShoppingContext.getLocation().getDestination().getStore().getBannerKey(), upcs);
        }
        else{
            return Collections.emptyList();
        }
    }

    /**
     * Result code 1 carries the per-UPC added and final cart quantities, the product details and
     * the UPCs that were already in the cart.
     */
    private void buildAndSendResultReceiver(ResultReceiver resultReceiver, HashSet<String> existingUpcs, ArrayList<Product> products,
                                             HashMap<String, Integer> addedQuantity, HashMap<String, Integer> updatedCartQuantity){
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ADDED_QUANTITY", addedQuantity);
        bundle.putSerializable(EXTRA_UPDATED_CART_QUANTITY, updatedCartQuantity);
        bundle.putParcelableArrayList("EXTRA_MOVED_CART_ITEMS", products);
        bundle.putSerializable("EXTRA_EXISTING_CART_ITEMS_UPCs", existingUpcs);
        resultReceiver.send(1, bundle);
    }

    /**
     * Uses result code 3, unlike 1 for the cart result and -1 for a cart failure, so the receiver
     * can tell the two actions apart.
     */
    private void buildAndSendResultReceiverForListAdd(ResultReceiver resultReceiver, HashSet<String> existingItems) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_EXISTING_LIST_ITEMS_UPCs", existingItems);
        resultReceiver.send(3, bundle);
    }

    /**
     * Retrieves the {@link RegularsItem} to perform an action with from the
     * intent.
     * @param intent
     *            The intent used to start the multiple action executing
     *            service.
     * @param singleActionName
     *            The name of the single action being done.
     */

    public List<RegularsItem> regularItemFromIntent(Intent intent, String singleActionName) {
        return intent.getParcelableArrayListExtra(EXTRA_REGULAR_ITEM);
    }

    /**
     * Retrieves the {@link ResultReceiver} to perform an action with from the
     * intent.
     * @param intent
     *            The intent used to start the multiple action executing
     *            service.
     * @param singleActionName
     *            The name of the single action being done.
     */
    private ResultReceiver resultsReceiverFromIntent(Intent intent, String singleActionName) {
        // May return null. moveToCart and moveToList then fail when they try to send the result.
        ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        if (resultReceiver != null) {
            Log.v(TAG, String.format(
                    "Handling %s item request for result receiver",
                    singleActionName));
        }
        return resultReceiver;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Each action type is checked separately, and an unknown or missing type does nothing.
        if (ACTION_MOVE_TO_CART.equals(intent.getStringExtra(ACTION_TYPE))) {
            moveToCart(regularItemFromIntent(intent, ACTION_MOVE_TO_CART),
                    resultsReceiverFromIntent(intent, ACTION_MOVE_TO_CART));
        }
        if (ACTION_MOVE_TO_LIST.equals(intent.getStringExtra(ACTION_TYPE))) {
            moveToList(resultsReceiverFromIntent(intent, ACTION_MOVE_TO_LIST));
        }
    }
}
