package com.taltelin.mobile.circular;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdItemEvent;
import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.components.SpeedyNumberChooser;
import com.taltelin.mobile.domain.LayoutTypeSpecifications;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.shoppinglist.domain.History;
import com.taltelin.mobile.shoppinglist.domain.Item;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.service.ItemCacheIntentService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.log.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A fragment that shows details of a circular item. This fragment also adds
 * ability to add/remove the item to a user's shopping-list.
 */
public class CircularItemDetailsFragment extends AbstractDialogFragment {

    /**
     * Tag string for debug logs.
     */
    private static final String TAG = CircularItemDetailsFragment.class
            .getSimpleName();

    /**
     * Service handler used to add items to the current shopping-list.
     */
    private final static ShoppingListItemServiceHandler serviceHandler = new ShoppingListItemServiceHandler();

    /**
     * A speedy number chooser widget to select quantity with a connected text
     * box.
     */
    SpeedyNumberChooser quantity;

    /**
     * A button to add an item to the current shopping-list.
     */
    private Button addToShoppingList;

    /**
     * A button to remove an item from the current shopping-list.
     */
    private Button removeFromShoppingList;

    /**
     * A button to sign in.
     */
    private Button login;

    /**
     * Currently selected store.
     * 
     */
    TaltelinStore store;

    /**
     * External listener that gets notified of certain user actions on this
     * screen.
     */
    CircularItemDetailsFragmentListener listener;

    /**
     * ID of the circular being viewed.
     * 
     */
    private String circularId;

    /**
     * ID of the category for this item.
     * 
     */
    private String categoryId;

    /**
     * Display name of the category for this item.
     */
    String category;

    /**
     * ID of the item being viewed.
     * 
     */
    private String itemId;

    /**
     * Image view for the item.
     */
    private ImageView itemImage;

    /**
     * Text view for the item title.
     */
    private TextView itemTitle;

    /**
     * Text view for the item description.
     */
    private TextView itemDescription;

    /**
     * Text view for the item price.
     */
    private TextView itemPrice;

    /**
     * Container view of shopping list controls.
     */
    private View shoppingListControls;

    /**
     * Universal Image Loader instance.
     */
    private ImageLoader universalImageLoader;

    /**
     * Display options for the Universal Image Loader.
     */
    private DisplayImageOptions imageLoaderDisplayOptions;

    /**
     * Information about the item loaded from database into a data model.
     */
    CircularItem item;

    /**
     * Circular item found in user's shopping list, loaded from local database.
     * It matches the item on this screen by name, category, source and item
     * ID.
     */
    ShoppingListItem itemOnList;

    /**
     * Keeps track of the number selected for this item for the current screen.
     * 
     */
    private int quantityNumber = -1;

    /**
     * Current shopping-list into which items are currently being added to
     * and/or removed from.
     */
    ShoppingList currentShoppingList;

    /**
     * Used to control whether we should be logging the item view event.
     * 
     */
    private boolean needsToLogItemViewEvent = false;

    private ImageView close;

    /**
     * Convenience method to format the arguments required for this fragment.
     * 
     */
    public static CircularItemDetailsFragment buildCircularItemDetailsFragment(
            TaltelinStore store, String circularId, String categoryId,
            String category, String itemId) {

        CircularItemDetailsFragment fragment = new CircularItemDetailsFragment();
        Bundle args = new Bundle();
        // The store is written into the same bundle, and onCreate reads it back with
        // TaltelinStore.readFromBundle. These argument keys must match the ones read in onCreate.
        store.persistIntoBundle(args);
        args.putString("CIRCULAR_ID", circularId);
        args.putString("CATEGORY_ID", categoryId);
        args.putString("CATEGORY", category);
        args.putString("ITEM_ID", itemId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param needsToLogItemViewEvent
     *            the needsToLogItemViewEvent to set
     */
    public void setNeedsToLogPageView(boolean needsToLogItemViewEvent) {
        this.needsToLogItemViewEvent = needsToLogItemViewEvent;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.circular_item_details, container,
                false);

        itemImage = (ImageView) view.findViewById(R.id.weekly_ad_item_image);
        itemTitle = (TextView) view.findViewById(R.id.weekly_ad_item_title);
        itemDescription = (TextView) view
                .findViewById(R.id.weekly_ad_item_description);
        itemPrice = (TextView) view.findViewById(R.id.weekly_ad_item_price);
        addToShoppingList = (Button) view
                .findViewById(R.id.add_to_shopping_list);
        removeFromShoppingList = (Button) view
                .findViewById(R.id.delete_from_shopping_list);
        login = (Button) view.findViewById(R.id.login_button);
        quantity = (SpeedyNumberChooser) view
                .findViewById(R.id.shopping_list_quantity);
        shoppingListControls = view.findViewById(R.id.shopping_list_controls);
        close = (ImageView) view.findViewById(R.id.close_button);

        // Enable/disable controls
        if (!User.isUserAuthenticated()) {
            addToShoppingList.setVisibility(View.GONE);
            removeFromShoppingList.setVisibility(View.GONE);
            quantity.setEnabled(false);
            login.setVisibility(View.VISIBLE);
        } else if (isItemAdded()) {
            addToShoppingList.setVisibility(View.GONE);
            removeFromShoppingList.setVisibility(View.VISIBLE);
            quantity.setEnabled(true);
            login.setVisibility(View.GONE);
        } else {
            addToShoppingList.setVisibility(View.VISIBLE);
            removeFromShoppingList.setVisibility(View.GONE);
            quantity.setEnabled(false);
            login.setVisibility(View.GONE);
        }

        addToShoppingList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                final int maxShoppingListItems = ShoppingListItem
                        .getMaxShoppingListItems(getActivity());
                // Nothing is added when there is no active list, because the add path needs
                // currentShoppingList.rowId to build a new item.
                if (currentShoppingList == null) {
                    return;
                }
                if (currentShoppingList.itemCount >= maxShoppingListItems) {
                    Toast.makeText(getActivity(),
                            R.string.multiple_lists_max_number_of_items,
                            Toast.LENGTH_LONG).show();
                } else {
                    listener.processOnClickOfAddToShoppingListButton(item);

                    // The list item is reloaded on each click so that a row saved since the last
                    // lookup is updated, not duplicated.
                    itemOnList = loadShoppingListItem();
                    if (itemOnList == null) { // Create
                        // The new item is given the circular item's title as both name and
                        // description, and it is tagged with the weekly-ad source and item ID.
                        // loadShoppingListItem matches on those same values to find it later.
                        final ShoppingListItem item = ShoppingListItem
                                .buildUnsavedShoppingListItem(
                                        null,
                                        currentShoppingList.rowId,
                                        currentShoppingList.shoppingListId,
                                        categoryId,
                                        category,
                                        false,
                                        CircularItemDetailsFragment.this.item.title,
                                        CircularItemDetailsFragment.this.item.title,
                                        quantity.getNumber(),
                                        0,
                                        "",
                                        null,
                                        ShoppingListItem.ITEM_SOURCE_WEEKLY_AD,
                                        CircularItemDetailsFragment.this.item.itemId,
                                        new Date(),
                                        2,
                                        new Date(),
                                        CircularItemDetailsFragment.this.item.imageUrl,
                                        CircularItemDetailsFragment.this.item.thumbNailUrl);

                        final Intent intent = ShoppingListActionService
                                .buildAddShoppingListItemIntent(getActivity(),
                                        serviceHandler, currentShoppingList,
                                        item);

                        // Controls are not switched here. ShoppingListItemServiceHandler.onSuccess
                        // does that once the service reports the saved item.
                        getActivity().startService(intent);
                    } else { // update
                        // Re-adding an existing row resets its quantity to 1 and keeps its checked
                        // status.
                        itemOnList = itemOnList.buildUpdated(
                                1 /* qty */,
                                itemOnList.checkedStatus);
                        showControlsForAddedShoppingListItem();

                        final Intent intent = ShoppingListActionService
                                .buildUpdateShoppingListItemIntent(
                                        getActivity(), currentShoppingList,
                                        itemOnList);

                        getActivity().startService(intent);
                    }
                    // The event and the history entry are posted for both the create path and the
                    // update path.
                    new WeeklyAdItemEvent(WeeklyAdItemEvent.Action.ItemAdded,
                            item.title, item.categoryName,
                            ShoppingListItem.ITEM_SOURCE_WEEKLY_AD).post();
                    // Create list of items
                    List<Item> items = Arrays
                            .asList(new Item[] { History
                                    .buildHistoryItem(item) });

                    final Intent addHistoryItemsIntent = ItemCacheIntentService
                            .buildAddHistoryItemsIntent(getActivity(), items,
                                    new Handler());

                    getActivity().startService(addHistoryItemsIntent);
                }
            }
        });

        removeFromShoppingList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.processOnClickOfRemoveFromShoppingListButton(item);
                itemOnList = loadShoppingListItem();
                if (itemOnList != null) { // delete if found
                    final Intent intent = ShoppingListActionService
                            .buildDeleteShoppingListItemIntent(getActivity(),
                                    currentShoppingList, itemOnList);

                    getActivity().startService(intent);
                    // Set ShoppingListItem as null
                    // so the found flag is set as null
                    itemOnList = null;
                    showControlsForRemovedItem();
                    new WeeklyAdItemEvent(
                            WeeklyAdItemEvent.Action.ItemRemoved, item.title,
                            item.categoryName,
                            ShoppingListItem.ITEM_SOURCE_WEEKLY_AD).post();
                }
            }
        });
        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.processOnClickOfSiginButton();
            }
        });

        // The close and change-store buttons exist only in some layouts, so each one is
        // null-checked before use.
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        Button changeStore = (Button) view.findViewById(R.id.change_store);
        if (changeStore != null) {
            changeStore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().startActivity(
                            new Intent(getActivity(),
                                    StoreLocatorFragmentActivity.class));
                }
            });
        }

        if (LayoutTypeSpecifications.isThisDeviceSmall()) {
            // For Small Devices: We are Updating the action bar here
            // because the on demand layout was causing issues
            // The circular (non-master detail layouts : onDemand)
            // don't have the support action bar
            updateSupportActionBar(getResources().getString(
                    R.string.circular_item_details_title));
        }

        return view;
    }

    /**
     * Create dialog.
     * 
     * @see com.taltelin.fragments.common.AbstractDialogFragment#onCreateDialog(android.os.Bundle)
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why it
        // is done here, straight after the dialog is created.
        Dialog d = super.onCreateDialog(savedInstanceState);
        // remove title by default
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        store = TaltelinStore.readFromBundle(args);
        circularId = args.getString("CIRCULAR_ID");
        categoryId = args.getString("CATEGORY_ID");
        category = args.getString("CATEGORY");
        itemId = args.getString("ITEM_ID");
        setHasOptionsMenu(true);
        // The instance is retained across configuration changes. onDestroyView clears the dismiss
        // message because of this.
        setRetainInstance(true);
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void onResume() {
        super.onResume();

        // Build image loading options.
        final int stubId = R.drawable.ic_nophoto_weekly;
        imageLoaderDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory().cacheOnDisc().showStubImage(stubId)
                .showImageForEmptyUri(stubId).showImageOnFail(stubId)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(500)
                .build();
        universalImageLoader = ImageLoader.getInstance();
        Log.v(TAG, "Universal Image Loader ENABLED");

        // Service handler is used to load shopping-list item when it gets
        // added.
        serviceHandler.resume(this);
        // Load information about the item to be viewed and display
        final Uri itemInCategoryUri = CircularItem.buildItemInCategoryUri(
                store.divisionNumber, store.storeNumber, circularId,
                categoryId, itemId);
        final Cursor cursor = getActivity().getContentResolver().query(
                itemInCategoryUri, null, null, null, null);
        try {
            // Only the first row is read. If the query returns no rows, item stays null and the
            // screen keeps its empty views; nothing here dismisses the dialog in that case.
            if (cursor.moveToFirst()) {
                item = CircularItem.readFromCursor(cursor);
                // If the item cannot be added to a shopping list, shopping
                // was most likely disabled for this store. In that case,
                // hide all shopping list controls.
                if (!item.canAddToList) {
                    shoppingListControls.setVisibility(View.GONE);
                }
                itemTitle.setText(item.title);
                itemDescription.setText(item.description);
                itemPrice.setText(item.price);
                // Hide price control if no price is present.
                itemPrice
                        .setVisibility(StringUtil.isEmpty(item.price) ? View.GONE
                                : View.VISIBLE);

                universalImageLoader.displayImage(item.imageUrl, itemImage,
                        imageLoaderDisplayOptions);

            }
        } catch (Exception e) {
            // Any failure while reading the row or filling the views closes the dialog. The cursor
            // is still closed by the finally block below.
            dismiss();
        } finally {
            cursor.close();
        }
        // This runs after the cursor block, so the view event is posted with whatever item was
        // loaded. The flag is cleared after posting, so the event is sent once per request and not
        // on every resume.
        if (needsToLogItemViewEvent && item != null) {
            new WeeklyAdItemEvent(WeeklyAdItemEvent.Action.ItemViewed,
                    item.title, item.categoryName, null).post();
            needsToLogItemViewEvent = false;
        }
        // Load the rowId of the current shopping-list and item on list
        currentShoppingList = ShoppingList
                .getActiveShoppingList(getActivity().getContentResolver());

        // currentShoppingList must be loaded first, because loadShoppingListItem queries against
        // it. This call also sets quantityNumber, which showControlsForAddedShoppingListItem then
        // shows.
        itemOnList = loadShoppingListItem();

        // This repeats the visibility rules from onCreateView now that itemOnList is known. In
        // onCreateView, itemOnList is still unset on first creation, so the add button shows until
        // this point.
        if (!User.isUserAuthenticated()) {
            addToShoppingList.setVisibility(View.GONE);
            removeFromShoppingList.setVisibility(View.GONE);
            quantity.setEnabled(false);
            login.setVisibility(View.VISIBLE);
        } else if (isItemAdded()) {
            showControlsForAddedShoppingListItem();
        } else {
            showControlsForRemovedItem();
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void onPause() {
        // Reset receiver on pause to avoid leaking context
        super.onPause();
        serviceHandler.pause();

        if (quantity != null) {
            // The chosen quantity is kept across pause and resume. loadShoppingListItem reads the
            // database value only while quantityNumber is 0 or less.
            quantityNumber = quantity.getNumber();
        }

    }

    @Override
    public void onDestroyView() {
        // To attain consistent behavior across Android versions, we must force
        // the setDismissMessage to null before superclass.onDestroyView() is
        // called.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Check to see if we have to update shopping list item
        // after the quantity is changed.
        itemOnList = loadShoppingListItem();
        // Pending quantity edits are saved here, when the fragment is destroyed, rather than on
        // every change of the chooser.
        if (itemOnList != null
                && itemOnList.quantity != quantity.getNumber()
                && itemOnList.syncAction != 3) {
            final int qty = quantity.getNumber();
            // Quantity is changed.
            if (itemOnList != null) {
                // The new quantity is sent only when it differs from the stored one and the row's
                // syncAction is not 3, the same value that isItemAdded treats as not on the list.
                ShoppingListItem item = itemOnList.buildUpdated(qty,
                        itemOnList.checkedStatus);
                final Intent intent = ShoppingListActionService
                        .buildUpdateShoppingListItemIntent(getActivity(),
                                currentShoppingList, item);
                getActivity().startService(intent);
            }
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            listener.itemClosed();
            // Back is handled here to notify the listener before the fragment finishes. Returning
            // true consumes the key.
            FragmentHelper.finishFragment(this);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Sets the external listener for this fragment.
     * 
     * @param listener
     *            the listener to set
     */
    public void setListener(CircularItemDetailsFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Listener interface used to notify of user interactions on this screen.
     */
    public interface CircularItemDetailsFragmentListener {
        /**
         * Callback used to notify of item being added.
         * 
         */
        public void processOnClickOfAddToShoppingListButton(CircularItem item);

        /**
         * Callback used to notify of item being removed.
         */
        public void processOnClickOfRemoveFromShoppingListButton(
                CircularItem item);

        /**
         * Callback used to notify of user taping on sign in button.
         */
        public void processOnClickOfSiginButton();

        /**
         * Callback for item closed.
         */
        public void itemClosed();
    }

    /**
     * Service handler for listening to events indicating the save of a
     * shopping-list item.
     * 
     * 
     */
    private static final class ShoppingListItemServiceHandler extends
            ServiceHandler {
        /**
         * Refeence to the fragment that created the service handler.
         */
        private CircularItemDetailsFragment fragment;

        /**
         * Pauses this service.
         */
        public final void pause() {
            // Dropping the fragment reference on pause means onSuccess must not run while paused,
            // because it dereferences fragment.
            setReceiverReady(false, null);
            fragment = null;
        }

        /**
         * Resumes this service.
         * 
         * @param fragment
         *            the fragment instantiating this handler.
         */
        public final void resume(CircularItemDetailsFragment fragment) {
            this.fragment = fragment;
            setReceiverReady(true, fragment.getActivity());
        }

        /**
         * {@inheritDoc}
         * 
         */
        @Override
        public final void onSuccess(Bundle b) {
            // The saved item from the service result becomes the current list row. The screen then
            // switches to the remove control.
            fragment.itemOnList = b.getParcelable("item");
            fragment.showControlsForAddedShoppingListItem();
        }
    }

    /**
     * Shows shopping list controls when the circular item is added to it.
     */
    final void showControlsForAddedShoppingListItem() {
        // When quantityNumber is still -1 (never loaded), that value is passed to the chooser as
        // is.
        quantity.setNumber(quantityNumber);
        showControls(true);
    }

    /**
     * Hides shopping list controls when the circular item is removed from it.
     */
    final void showControlsForRemovedItem() {
        quantity.clearNumber();
        showControls(false);
    }

    /**
     * Shows the right shopping-list controls depending on whether the
     * circular-item is added to(or present in) the shopping-list or not.
     * 
     * @param added
     *            flag indicating whether or not the circular-item is present in
     *            the shopping-list.
     */
    private void showControls(boolean added) {
        // Unauthenticated users keep the login layout. This method changes nothing for them.
        if (User.isUserAuthenticated()) {
            View toShow = added ? removeFromShoppingList : addToShoppingList;
            View toHide = added ? addToShoppingList : removeFromShoppingList;
            toShow.setVisibility(View.VISIBLE);
            toHide.setVisibility(View.GONE);
            quantity.setEnabled(added);
            login.setVisibility(View.GONE);
        }
    }

    /**
     * Used to determine whether this item has been added to the shopping-list.
     * 
     * @return flag indicating whether or not item is added to shopping-list or
     *         not.
     */
    private boolean isItemAdded() {
        // A syncAction of 3 counts as not on the list, even though the row still exists locally.
        return itemOnList != null
                && itemOnList.syncAction != 3;
    }

    /**
     * Loads current shopping list item from the database and also sets
     * default value of current quantity to be one if the item was not on the
     * list.
     * 
     * @return Information about the item loaded from database as an object if
     *         found, <code>null</code> otherwise.
     */
    final ShoppingListItem loadShoppingListItem() {
        ContentResolver cr = getActivity().getContentResolver();
        // The lookup uses the title text currently shown in the view. It therefore finds nothing
        // before the item title has been displayed.
        String itemName = itemTitle.getText().toString();
        ShoppingListItem item = ShoppingListItem.loadShoppingListItem(cr,
                currentShoppingList, itemName, categoryId,
                ShoppingListItem.ITEM_SOURCE_WEEKLY_AD, itemId);

        // read the number from the database only if it has
        // not been set
        if (quantityNumber <= 0 && item != null) {
            quantityNumber = item.quantity;
        } else if (item == null) {
            quantityNumber = 1;
        }
        return item;
    }

    /**
     * Gets the page name.
     * 
     * @return the page name for the circular item detail view
     */
    @Override
    public String getAnalyticsPageName() {
        return "Ad Item Detail View";
    }

    /**
     * Gets the feature name.
     * 
     * @return the feature name for the circular item detail view
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "Weekly Ads";
    }
}
