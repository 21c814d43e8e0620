package com.taltelin.mobile.circular;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltelin.mobile.R;
import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.util.log.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Adapter for a circular's featured items; each item view is tagged with its CircularItem, so
 * dogearing and selection can find it.
 */
public class FeaturedItemsAdapter extends CursorAdapter
{
	final CircularsListener circularsListener;
	private final Context context;
	private final String LOG_TAG = "FeatureItemsAdapter";
	private ImageLoader universalImageLoader;
    private DisplayImageOptions imageLoaderDisplayOptions;
    
	public FeaturedItemsAdapter( Context context,
	        CircularsListener circularsListener)
	{
		super(context, null, true);
		this.circularsListener = circularsListener;
		this.context = context;
		
		int placeholderId = R.drawable.ic_weeklyad_placeholder;
		// Placeholder is shown while loading, for an empty URL and on failure; the 500 ms delay
		// skips loads for items that scroll past quickly.
		imageLoaderDisplayOptions =
		        new DisplayImageOptions.Builder()
		        .cacheInMemory()
		        .cacheOnDisc()
		        .showStubImage(placeholderId)
		        .showImageForEmptyUri(placeholderId)
		        .showImageOnFail(placeholderId)
		        .bitmapConfig(Bitmap.Config.ARGB_8888)
		        .delayBeforeLoading(500)
		        .build();
		
        universalImageLoader = ImageLoader.getInstance();
    	Log.v(LOG_TAG, "Universal Image Loader ENABLED");
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// View.inflate with a non-null parent attaches the inflated view to parent and returns the
		// parent.
		return View.inflate(context, R.layout.circular_featured_item, parent);
	}

	@Override
	public void bindView(final View view, Context context, Cursor cursor)
	{
		final CircularItem circularItem = CircularItem.readFromCursor(cursor);
		final String pickedItem = cursor.getString(cursor.getColumnIndex("itemName"));

		// The tag is read by CircularsLargeFragment.dogEarItem through findViewWithTag, and by
		// FeaturedItemSelectedListener.
		view.setTag(circularItem);

		final RelativeLayout itemLayoutObject = (RelativeLayout) view.findViewById(R.id.layout_relative_card_tile);
		final ImageView imageLayoutObject = (ImageView) view.findViewById(R.id.weekly_ad_featured_item_image);
		universalImageLoader.displayImage(circularItem.imageUrl, imageLayoutObject, imageLoaderDisplayOptions);

		// set the title of the item.
		final TextView item_description = (TextView) view.findViewById(R.id.weekly_ad_featured_item_desc1);
		item_description.setText(circularItem.title);

		// set the summary of the item, either an overall description, or a price.
		final TextView item_details = (TextView) view.findViewById(R.id.weekly_ad_featured_item_desc2);
		item_details.setText(circularItem.price);

		// An item counts as picked when the cursor has an itemName; logged-out users never see the
		// dogear.
		boolean dogearImage = pickedItem != null && User.isUserAuthenticated() ? true : false;

		dogearItem(view, circularItem, dogearImage);

		itemLayoutObject.setOnClickListener( new FeaturedItemSelectedListener(view));

		final ImageView addToCartButton = (ImageView) view.findViewById(R.id.weekly_ad_button);

		// Check for user login status, If not logged in then do not show the add to shopping list
		// button on the Circular.
		if (User.isUserAuthenticated() && circularItem.canAddToList)
		{
			addToCartButton.setVisibility(View.VISIBLE);
			addToCartButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					final ShoppingList currentShoppingList = ShoppingList.getActiveShoppingList(v.getContext()
							.getContentResolver());

					// Retrieve the dogear image from the selected item.
					final ImageView dogearImageButton = (ImageView) view.findViewById(R.id.weekly_ad_featured_dogear_image);

					// An INVISIBLE dogear marks an item that is already on the list.
					boolean isDogearVisible = dogearImageButton.getVisibility() == View.INVISIBLE;

					int shoppingListMaximumSize = ShoppingListItem.getMaxShoppingListItems(mContext);

					// If the current list is full, notify the user that the item will not be added to the list.
					if (!isDogearVisible && currentShoppingList != null && currentShoppingList.itemCount >= shoppingListMaximumSize)
					{
						// show the warning to the user.
				         Toast.makeText(mContext, R.string.multiple_lists_max_number_of_items, Toast.LENGTH_LONG).show();
					} 
					else
					{
						// Otherwise proceed with the add to list functionality, either
						// remove the current item from the list, or add it.
						circularsListener.onItemAddRemove(circularItem, isDogearVisible);
					}
				}
			});
		}
		else
		{
			addToCartButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Display/hide the dogear, represent whether an item is picked or not picked.
	 * 
	 * @param view View for the item.
	 * @param circularItem the item shown in the view.
	 * @param isActive flag, if true then show the dogear.
	 */
	public static void dogearItem(View view, CircularItem circularItem, boolean isActive)
	{
		// show or hide the dogear icon.
		final ImageView imageLayoutObject = (ImageView) view.findViewById(R.id.weekly_ad_featured_dogear_image);
		// Picked is INVISIBLE rather than VISIBLE; the add button click relies on this exact
		// state.
		imageLayoutObject.setVisibility(isActive ? View.INVISIBLE : View.GONE);

		final ImageView addIcon = (ImageView) view.findViewById(R.id.weekly_ad_button);
		addIcon.setImageResource(isActive ? R.drawable.kb_weeklyad_remove_selector
				: R.drawable.kb_weeklyad_add_selector);
	}

	private final class FeaturedItemSelectedListener implements View.OnClickListener
	{
		private final View rootView;

		private FeaturedItemSelectedListener(View rootView)
		{
			this.rootView = rootView;
		}

		@Override
		public final void onClick(View view)
		{
			if (circularsListener != null)
			{
				// Read from the tag at click time, so it reflects the latest binding of the
				// recycled view.
				CircularItem item = (CircularItem) rootView.getTag();
				circularsListener.onFeaturedItemSelected(item);
			}
		}
	}
}
