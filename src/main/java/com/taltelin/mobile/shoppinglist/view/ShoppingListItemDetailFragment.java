package com.taltelin.mobile.shoppinglist.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListItemChangedInfo;
import com.taltelin.mobile.components.SpeedyNumberChooser;
import com.taltelin.mobile.shoppinglist.adapters.CategoryAdapter;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListCategory;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor;
import com.taltelin.mobile.user.util.StringInputFilter;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.log.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Displays the details for a shopping list item, allows the user to edit them, and saves the changes.
 * 
 */
public class ShoppingListItemDetailFragment extends AbstractFragment implements TextWatcher {

	/**
	 * Host interface for reporting back clicks on the buttons on this pane.
	 * 
	 */
	public interface ShoppingListItemDetailFragmentHost {
        /**
         * Request that this fragment be closed.
         */
	    void onFinish();
	}
	
	/**
	 * The shopping list that owns the item we're displaying, editing, saving, or deleting.
	 */
	ShoppingList currentList;
	
	/**
	 * The item we're displaying, editing, saving, or deleting.
	 */
	ShoppingListItem currentItem;

	/**
	 * The category options offered for the item.
	 */
	private ShoppingListCategory[] categories = null;

	/**
	 * The item as it was being edited, restored from the saved instance state.
	 */
	private ShoppingListItem editedCurrentItem = null;
	
	private Spinner categorySpinner;
	private SpeedyNumberChooser quantityEditor;
	private EditText nameEditText;
	private EditText descriptionEditText;
	private ImageView productImage;
	private TextView sizeView;
	private TextView productNameView;
	private Button deleteButton;
	private Button saveButton;
	
	private ShoppingListItemChangedInfo analyticsShoppingListItemInfo;
	
	/**
	 * Host for our multiple lists activity.
	 */
	ShoppingListItemDetailFragmentHost host;

	/**
	 * Universal image loader.
	 */
	private ImageLoader universalImageLoader;

	/**
	 * Shopping list item image loader display options.
	 */
	private DisplayImageOptions imageLoaderDisplayOptions;
	
	/**
	 * String tags for the keys we put values in our bundle with.
	 */
	private static final String EXTRA_SHOPPING_LIST = "ShoppingList";
	private static final String EXTRA_SHOPPING_LIST_ITEM = "ShoppingListItem";
	private static final String EXTRA_EDITED_SHOPPING_LIST_ITEM = "EditedShoppingListItem";

	/**
	 * Construct an instance of ShoppingListItemDetailFragment.
	 * 
	 * @param shoppingList The shopping list that contains the shopping list item to display, edit, or delete.
	 * @param shoppingListItem The shopping list item to display, edit, or delete.
	 * @return ShoppingListItemDetailFragment to use.
	 */
	public static ShoppingListItemDetailFragment buildShoppingListItemDetailFragment(ShoppingList shoppingList, ShoppingListItem shoppingListItem) {
		ShoppingListItemDetailFragment showShoppingListItemDetailFragment = new ShoppingListItemDetailFragment();
		
		// Gather the details for what we need to work with into a bundle and set them as argument for the item detail fragment
		Bundle showShoppingListItemDetailsArguments = new Bundle();
		showShoppingListItemDetailsArguments.putParcelable(EXTRA_SHOPPING_LIST, shoppingList);
		showShoppingListItemDetailsArguments.putParcelable(EXTRA_SHOPPING_LIST_ITEM, shoppingListItem);
		showShoppingListItemDetailFragment.setArguments(showShoppingListItemDetailsArguments);
		
		return showShoppingListItemDetailFragment;
	}

    /**
     * Casts our activity to its host interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // The host activity must implement ShoppingListItemDetailFragmentHost; any other activity
        // fails here with a ClassCastException as soon as the fragment attaches.
        host = (ShoppingListItemDetailFragmentHost) activity;
    }

    /**
     * Reads the arguments and any saved state, and sets up image loading.
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// there is an action bar menu for saving the item
		setHasOptionsMenu(true);

		// extract our basic parameters
		currentList = (ShoppingList) getArguments().getParcelable(EXTRA_SHOPPING_LIST);
		currentItem = (ShoppingListItem) getArguments().getParcelable(EXTRA_SHOPPING_LIST_ITEM);

		// When we come back from a cold start or our activity being recreated, we may not have the same shopping list
		// item because it's parsed from our shopping list which must be resynced.  Also, we may have a shopping list
		// item that is being edited.
		if (savedInstanceState != null) {
			// The saved item replaces the argument item, so a restored fragment keeps working on
			// the item it last reloaded, not the one it was first built with.
			currentItem = (ShoppingListItem) savedInstanceState.getParcelable(EXTRA_SHOPPING_LIST_ITEM);
			// This stays null on a first start; onCreateView then fills every field from
			// currentItem.
			editedCurrentItem = (ShoppingListItem) savedInstanceState.getParcelable(EXTRA_EDITED_SHOPPING_LIST_ITEM);
		}
		
		// save the opening item for analytics information
		analyticsShoppingListItemInfo = new ShoppingListItemChangedInfo(currentItem);
        
        int defaultImageId = R.drawable.ic_no_image;
        // The same placeholder shows while loading, for an empty or null url, and when loading
        // fails, so the image view is never left blank.
        imageLoaderDisplayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .showStubImage(defaultImageId)
            .showImageForEmptyUri(defaultImageId)
            .showImageOnFail(defaultImageId)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .delayBeforeLoading(500)
            .build();

		// This assumes the image loader singleton was configured elsewhere before this fragment is
		// created.
		universalImageLoader = ImageLoader.getInstance();
		Log.v("ShoppingListItemDetailFragment", "Universal Image Loader ENABLED");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// first, build the edit from what's on the screen
		ShoppingListItem newEdit = buildEditedItem();

		// then save the original item and the edit
		outState.putParcelable(EXTRA_SHOPPING_LIST_ITEM, currentItem);
		// The edit is rebuilt from the widgets at save time, so typed but unsaved changes survive
		// rotation or process death.
		outState.putParcelable(EXTRA_EDITED_SHOPPING_LIST_ITEM, newEdit);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.multiple_shopping_list_item_details, container, false);
        
        nameEditText = (EditText) v.findViewById(R.id.shopping_list_title);
        quantityEditor = (SpeedyNumberChooser) v.findViewById(R.id.shopping_list_quantity);
        categorySpinner = (Spinner) v.findViewById(R.id.shopping_list_item_category_id);
        descriptionEditText = (EditText) v.findViewById(R.id.shopping_list_description);
        productImage = (ImageView) v.findViewById(R.id.product_image);
        sizeView = (TextView) v.findViewById(R.id.shopping_list_item_size);
        productNameView = (TextView) v.findViewById(R.id.shopping_list_item_product_name);

		// set name from edited item if it exists; default to the original
        nameEditText.setText(editedCurrentItem != null ? editedCurrentItem.name : currentItem.name);
		
		// set quantity from edited item if it exists; set quantity from original by default
        quantityEditor.setNumber(editedCurrentItem != null ? editedCurrentItem.quantity : currentItem.quantity);
		
		// set description from edited item if it exists, set description from original by default
        descriptionEditText.setText(editedCurrentItem != null ? editedCurrentItem.description : currentItem.description);

		// product name
        productNameView.setText(currentItem.productName);

		// size
        sizeView.setText(currentItem.size);
        
        // hide size if no size exists
        GUIUtil.hideViewsConditionally(v, StringUtil.isEmpty(currentItem.size), R.id.shopping_list_item_size_divider, R.id.shopping_list_item_size, R.id.shopping_list_item_size_label);
        
		// hide product if no product exists
        GUIUtil.hideViewsIfFieldEmpty(v, currentItem.productName, R.id.product_name_group, R.id.product_name_divider);

        // build the category options for the edited item if it exists, otherwise for the original
        categories = ShoppingListCategory.buildCategoryOptions(getActivity()
                .getContentResolver(), (editedCurrentItem != null ? editedCurrentItem : currentItem));

		// set category from edited item if it exists; set category from original by default
        int categoryIndexToDisplay = ShoppingListCategory
                .determineCategoryIndexToDisplay(categories,
                        (editedCurrentItem != null ? editedCurrentItem.categoryName : currentItem.categoryName));

        CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), categories);
        categorySpinner.setAdapter(categoryAdapter);
        // The selection is set before the listener is attached, so this initial choice does not
        // call the listener.
        categorySpinner.setSelection(categoryIndexToDisplay);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The rebuilt item is discarded; the call has no lasting effect here, and the
                // values that get saved are read again in processSaveRequest.
                buildEditedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

		// assign watchers for some of the text content
        nameEditText.addTextChangedListener(this);

        // get the product image file uri, prefixed with the base url unless it is already absolute
        String productImageUrl = !StringUtil.isEmpty(currentItem.imageFileUri) ? 
                new StringBuilder()
                .append(currentItem.imageFileUri.contains("://") ? "" : ShoppingList.getProductImageBaseUrl())
                .append(currentItem.imageFileUri)
                .toString() : null;
        
        universalImageLoader.displayImage(productImageUrl, productImage, imageLoaderDisplayOptions);

		// delete button deletes the item without extra confirmation
        deleteButton = ((Button)v.findViewById(R.id.delete_action));
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	/*
            	 *  reload our shopping list item from an item retrieved from the current shopping list to avoid issues 
				 *  with changes to the shopping list's revision creating new items with the same name, category, 
				 *  source, and source id.
            	 */
                currentItem = getItemWithNewId(currentItem);

                // A null result means the item is no longer in this revision of the list, so the
                // screen closes without deleting anything and without a message.
                if (currentItem == null) {
                    // if we can't find the item, then the state of the list has changed.
                    // meaning, the revision id was changed.
                    // without the proper item and list ids
                    // we cannot properly delete the item
                    host.onFinish();                
                }
                else {
                    ShoppingListItemEditor itemEditor = new ShoppingListItemEditor(getActivity(), currentList, currentItem, host);
                    itemEditor.deleteShoppingListItem();
                }
            }
        });
        // An item that was never inserted has nothing to delete, so the button is hidden.
        if (!currentItem.hasBeenInserted()) {
        	deleteButton.setVisibility(View.GONE);
        }

        // the save button is only shown in dual-pane view
        saveButton = ((Button)v.findViewById(R.id.save_action));
        // On a single pane, saving is done from the action bar menu handled in
        // onOptionsItemSelected.
        saveButton.setVisibility(GUIUtil.isDualPane(getActivity()) ? View.VISIBLE : View.GONE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processSaveRequest();
            }
        });
        
        // controlling the visibility of the drop shadow image
        final int dropShadowVisibility = GUIUtil.isDualPane(getActivity()) ? View.VISIBLE : View.GONE;
        ImageView dropShadowImage = (ImageView)v.findViewById(R.id.drop_shadow);
        // The drop shadow view is optional in the layout, so it may be missing and is only set
        // when present.
        if (dropShadowImage != null) {
        	dropShadowImage.setVisibility(dropShadowVisibility);
        }
        
        // The filter is installed after setText above, so the initial name is placed without
        // passing through it; filters apply only to later edits.
        nameEditText.setFilters(new InputFilter[] { new StringInputFilter("<>") });

        return v;
    }

    /**
     * Listen for the save action to be triggered from the action bar.
     */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean selected = super.onOptionsItemSelected(item);
		
		// The superclass result is kept for other menu items; the save item always reports itself
		// as handled.
		if (item.getItemId() == R.id.saveItem) {
            processSaveRequest();
			selected = true;
		}
		
		return selected;
	}

    /**
     * Loads the shopping list item for saving if it is valid and tells the host activity
     * that the fragment will be destroyed.
     */
    final void processSaveRequest() {
        /*
         * reload our shopping list item from an item retrieved from the current shopping list to avoid issues with
         * changes to the shopping list's revision creating new items with the same name, category, source, and source
         * id.
         */
        currentItem = getItemWithNewId(currentItem);

        // Unlike delete, a failed reload here also tells the user the item is gone before closing.
        if (currentItem == null) {
            /*
             * if we can't find the item, then the state of the list has changed. meaning, the revision id was changed.
             * without the proper item and list ids we cannot properly save the item
             */
            GUIUtil.displayMessage(getActivity(), R.string.multiple_lists_item_deleted_error);
            host.onFinish();
        }
        else {
            // when saving, we use the edited values from the dynamic UI rather than our starting values
            ShoppingListItem editedItem = buildEditedItem();
            ShoppingListItemEditor itemEditor = new ShoppingListItemEditor(getActivity(), currentList, currentItem, host);
            itemEditor.saveShoppingListItem(editedItem, nameEditText);
        }

    }

	/**
	 * Gets our edited item from the current screen's values.
	 * 
	 * @return Edited item from the current views.
	 */
	final ShoppingListItem buildEditedItem() {
		// delegate item creation to the loaded values
		ShoppingListCategory selectedCategory = (ShoppingListCategory) categorySpinner.getSelectedItem();
		// Name and description are trimmed, so values made only of whitespace become empty
		// strings.
		String shoppingListItemDetailsName = nameEditText.getText().toString().trim();
		int shoppingListItemDetailsQuantity = quantityEditor.getNumber();
		String shoppingListItemDetailsDescription = descriptionEditText.getText().toString().trim();
		
		// This needs the spinner to have a selected category; with no selection selectedCategory
		// is null and this line throws.
		return currentItem.buildEditedItem(selectedCategory.categoryId, selectedCategory.categoryName,
										shoppingListItemDetailsName, shoppingListItemDetailsQuantity, shoppingListItemDetailsDescription);
	}

	@Override
	public void afterTextChanged(Editable s) { }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	/**
	 * When the name text changes, the edited item is rebuilt.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// when state changes, rebuild the edited version of our loaded item.
		buildEditedItem();
	}

	/**
	 * Tries to find the given item in the current list, in case its ID changed.
	 * 
	 * @param itemToReload The item we are looking for.
	 * @return ShoppingListItem from the reloaded list or null if none match the edited item.
	 */
	final ShoppingListItem getItemWithNewId(ShoppingListItem itemToReload) {
		// look up by name, category, source and source id
		ShoppingListItem reloadedItem = ShoppingListItem.loadShoppingListItem(getActivity().getContentResolver(),
																				currentList, itemToReload.name,
																				itemToReload.categoryId, itemToReload.source,
																				itemToReload.sourceId);

		// note, the program control expects null back for a missing item
		return reloadedItem;
	}

	/**
	 * Replaces the current list with a copy carrying the given sync status.
	 * 
	 * @param isSyncing True when we believe we are in the middle of a sync.
	 */
	public void setShoppingListSyncStatus(boolean isSyncing) {
		// The list is rebuilt with only the sync flag changed and every other field copied; the
		// old instance is not modified.
		currentList = new ShoppingList(currentList.rowId, currentList.shoppingListId, 
				currentList.dateCreated, currentList.name,
				currentList.notes, currentList.masterRevision, 
				currentList.lastSync, currentList.nextSync,
				isSyncing, currentList.defaultList,
				currentList.activeList, currentList.itemCount,
				currentList.dirtyFlag);
	}

	/* *************************************************************************************************
	 * Analytics Information
	 * *************************************************************************************************/
	/**
	 * Implements the interface to get this fragment's page name.
	 */
	@Override
	public String getAnalyticsPageName() {
		return "List Item Detail";
	}

	/**
	 * Implements the interface to get this fragment's feature name.
	 */
	@Override
	public String getAnalyticsFeatureName() {
		return "Shopping Lists";
	}

}
