package com.taltelin.mobile.circular;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.taltelin.mobile.R;
import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.util.ShoppingListAddRemoveListener;
import com.taltelin.mobile.util.log.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CircularItemsAdapter extends
CursorAdapter {
	
	private static final String TAG = "CircularItemsAdapter";
	
	/**
	 * Adds circular items to and removes them from the user's active list.
	 */	
	private final ShoppingListAddRemoveListener shoppingListListener;
	
	/**
	 * Image loader instance used to load the product images asynchronously. 
	 */
	private ImageLoader universalImageLoader;
	
	/**
	 * Default display options used by the Universal Image Loader when loading an image. 
	 */
	private DisplayImageOptions imageLoaderDisplayOptions;
	
	
	public CircularItemsAdapter(Context context,
			Cursor cursor) {
		// The cursor is passed with auto-requery on.
		super(context, cursor, true);
		
		int imageResourceId = R.drawable.ic_nophoto_weekly;
		
		// One shared set of options: the same placeholder is used while loading, for empty URLs
		// and on failure. RGB_565 uses half the memory of ARGB_8888, and a 500 ms delay keeps fast
		// scrolling from starting loads.
		imageLoaderDisplayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.showStubImage(imageResourceId)
			.showImageForEmptyUri(imageResourceId)
			.showImageOnFail(imageResourceId)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.delayBeforeLoading(500)
			.build();
		
		universalImageLoader = ImageLoader.getInstance();
		Log.v(TAG, "Universal Image Loader ENABLED");
		
		shoppingListListener = new ShoppingListAddRemoveListener(context);
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// The context must be an Activity, since its layout inflater is used.
		Activity activity = (Activity) context; 
		View view = activity.getLayoutInflater().inflate(R.layout.circular_items_row, parent, false);
	
		CircularItemViewHolder viewHolder = new CircularItemViewHolder(view);
		view.setTag(viewHolder);
		Log.v(TAG, String.format("setting tag %s on view %s", viewHolder, view));
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		CircularItemViewHolder viewHolder = (CircularItemViewHolder) view.getTag();
				
		CircularItem circularItem = CircularItem.readFromCursor(cursor);
		final String shoppingListItemName = cursor.getString(
				cursor.getColumnIndex("itemName"));
		Log.v(TAG, String.format("Adding %s (%s) to map", circularItem.itemId, viewHolder));
		
		
		viewHolder.title.setText(circularItem.title);
		viewHolder.price.setText(circularItem.price);
		
		universalImageLoader.displayImage(
				circularItem.imageUrl, viewHolder.thumbnail, imageLoaderDisplayOptions);
		
		
		// A non-null "itemName" column means the item matched a shopping list entry, but it only
		// counts while the user is signed in.
		boolean itemIsOnShoppingList = User.isUserAuthenticated() && ( shoppingListItemName != null);
		
		// The indicator is INVISIBLE, not VISIBLE, when on the list; QuickAddOnClickListener reads
		// that exact state to choose remove or add, so the two must change together.
		viewHolder.itemIsOnShoppingListIndicator.setVisibility(
				itemIsOnShoppingList ? View.INVISIBLE : View.GONE);
		
		viewHolder.itemAddRemoveIfAuthenticated.setImageResource(
				 itemIsOnShoppingList ? R.drawable.kb_weeklyad_remove_selector : R.drawable.kb_weeklyad_add_selector);
		
		if (User.isUserAuthenticated()) {
			// For signed-in users, items that cannot be added keep their space but hide the
			// button.
			int imageVisibilityIfLoggedIn = circularItem.canAddToList ? View.VISIBLE : View.INVISIBLE;
			viewHolder.itemAddRemoveIfAuthenticated.setVisibility(imageVisibilityIfLoggedIn);
			viewHolder.itemAddRemoveIfAuthenticated.setOnClickListener(
				(new QuickAddOnClickListener(viewHolder, circularItem)));
		} else {
			viewHolder.itemAddRemoveIfAuthenticated.setVisibility(View.GONE);
		}
	}
	
	private final class QuickAddOnClickListener implements View.OnClickListener{

		private final CircularItemViewHolder viewHolder;
		private final CircularItem item;
		
		private QuickAddOnClickListener(CircularItemViewHolder viewHolder, CircularItem item) {
			this.viewHolder = viewHolder;
			this.item = item;
		
		}
		
		@Override
		public final void onClick(View view) {
			
			ShoppingList currentShoppingList = ShoppingList.getActiveShoppingList(
					view.getContext().getContentResolver());			
			
			// The add or remove choice follows the indicator state set in bindView, not a fresh
			// lookup of the list.
			if (viewHolder.itemIsOnShoppingListIndicator.getVisibility() == View.INVISIBLE) {
				shoppingListListener.handleRemoveFromList(currentShoppingList, item);
			} else {
				
				int maxItems = ShoppingListItem.getMaxShoppingListItems(mContext);
				// With no active list the add is passed on; otherwise it is refused with a toast
				// once the list holds maxItems items.
				if (currentShoppingList == null || currentShoppingList.itemCount < maxItems) {
					shoppingListListener.handleAddToList(currentShoppingList, item, new Handler());
				} else {
					Toast.makeText(mContext, R.string.multiple_lists_max_number_of_items, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
