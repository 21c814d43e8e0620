package com.taltelin.mobile.circular;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.circular.domain.Circular;
import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.log.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Large-screen circular list: each row shows a horizontally scrolling strip of that circular's
 * featured items, with per-circular scroll position and loading state kept across rebinds and
 * pauses.
 */
public class CircularsLargeFragment extends AbstractCircularsFragment implements LoaderManager.LoaderCallbacks
{
	private final String LOG_TAG = "CircularsLargeFragment";

	/**
	 * Per-circular display state, keyed by circularId in the adapter, so it survives row view
	 * recycling; layout and adapter are built lazily on first bind.
	 */
	private static final class CircularDisplayState
	{
		int horizontalScrollPosition;
		boolean isLoading;
		FeaturedItemsLayout layout;
		FeaturedItemsAdapter adapter;
	}

	private static final class CircularViewHolder
	{
		public CircularViewHolder(View convertView)
		{
			title = (TextView) convertView.findViewById(R.id.weekly_ad_name);
			activeDateRange = (TextView) convertView.findViewById(R.id.weekly_ad_date_range);
			viewFullAdButton = (Button) convertView.findViewById(R.id.view_ad_button);
			progressBarLayout = (LinearLayout) convertView.findViewById(R.id.progress_indicator);
			noFeaturedItems = (TextView) convertView.findViewById(R.id.no_items_found);
			circularView = (ImageView) convertView.findViewById(R.id.weekly_ad_thumb_item_image);
			newIndicator = (ImageView) convertView.findViewById(R.id.weekly_ad_new_indicator);
			horizontalScrollView = (FeaturedItemsScrollView) convertView.findViewById(R.id.HorizontalScrollView1);
			horizontalScrollView.setHorizontalFadingEdgeEnabled(true);

		}

		public TextView title;
		public TextView activeDateRange;
		public Button viewFullAdButton;
		public LinearLayout progressBarLayout;
		public TextView noFeaturedItems;
		public ImageView circularView;
		public ImageView newIndicator;
		public FeaturedItemsScrollView horizontalScrollView;
	}
	
	private TaltelinStore store;
		
	// adapter that holds data for the ListView
	private CircularCursorAdapter circularAdapter;

	// A Custom CursorAdapter for Circulars
	private final class CircularCursorAdapter extends CursorAdapter
	{
		CircularsListener listener;

		/**
		 * One entry per circularId ever bound or restored; entries are never removed, so states
		 * outlive cursor swaps.
		 */
		Map<String, CircularDisplayState> circularStates = new HashMap<String, CircularDisplayState>();

		public CircularCursorAdapter(CircularsListener listener, Context context)
		{
			super(context, null, true);
			this.listener = listener;
		}

		/**
		 * A null map, as on a first launch, leaves every circular at scroll position 0; otherwise
		 * each entry creates its state before the row is bound.
		 */
		public final void restoreScrollStates(Map<String, Integer> savedScrollStates)
		{
			if (savedScrollStates != null)
			{
				for (Map.Entry<String, Integer> entry : savedScrollStates.entrySet())
				{
					Log.d(LOG_TAG,
                        String.format("restoring scroll position %s => %d",
                                entry.getKey(), entry.getValue()));
					getCircularDisplayState(entry.getKey()).horizontalScrollPosition = entry.getValue();
				}

			}
		}

		/**
		 * Reads the cached horizontalScrollPosition, which releaseFeaturedItems refreshes from
		 * live layouts; with no pause in between, a still-attached layout's current offset is not
		 * reflected.
		 */
		public final Map<String, Integer> getScrollPositions()
		{
			Map<String, Integer> positions = new HashMap<String, Integer>();

			for (Map.Entry<String, CircularDisplayState> entry : circularStates.entrySet())
			{
				CircularDisplayState state = entry.getValue();
				positions.put(entry.getKey(), state.horizontalScrollPosition);
			}

			return positions;
		}

		/**
		 * Get-or-create, so callers never see null; any unknown id, even one from a loading
		 * message, adds an entry.
		 */
		private CircularDisplayState getCircularDisplayState(String circularId)
		{
			CircularDisplayState state = circularStates.get(circularId);

			if (state == null)
			{
				state = new CircularDisplayState();
				circularStates.put(circularId, state);
			}

			return state;
		}

		@Override
		public final View newView(Context context, Cursor cursor, ViewGroup parent)
		{
			// The Activity branch casts to CircularsActivity, so hosting this fragment in any
			// other Activity throws ClassCastException.
			if (context instanceof Activity)
			{
				LayoutInflater inflater = ((CircularsActivity) context).getLayoutInflater();
				View v = inflater.inflate(R.layout.circulars_row, parent, false);
				/*
				 * Fetch views into view holder for caching.
				 */
				CircularViewHolder holder = new CircularViewHolder(v);
				v.setTag(holder);
				return v;
			}
			else
			{
				// Inflating with a null parent drops the row root's layout params from the XML.
				View v = LayoutInflater.from(context).inflate(R.layout.circulars_row, null);
				/*
				 * Fetch views into view holder for caching.
				 */
				CircularViewHolder holder = new CircularViewHolder(v);
				v.setTag(holder);
				return v;
			}

		}

		@Override
		public final void bindView(View view, Context context, Cursor cursor)
		{
			CircularViewHolder holder = (CircularViewHolder) view.getTag();
			final Circular circular = Circular.READER.readFromCursor(cursor);
			// The featured-items strip is reused from the state, not from the recycled row view,
			// so a row showing another circular gets this circular's own layout.
			CircularDisplayState state = getCircularDisplayState(circular.circularId);
			String effectiveDates = 
					GeneralUtil.formatDateRangeText(circular.startDate, circular.endDate);

			holder.title.setText(circular.circularName);
			holder.activeDateRange.setText(effectiveDates);
			CircularsLargeFragment.this.getImageLoader().displayImage(circular.thumbNailUrl, holder.circularView,
					CircularsLargeFragment.this.getImageLoaderDisplayOptions());
			if (holder.viewFullAdButton != null)
			{
				holder.viewFullAdButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (listener != null)
						{
							listener.onCircularSelected(circular.circularId);
						}
					}
				});
			}

			// If the 'isViewed' flag is false, then set the 'NEW' icon to be visible,
			// Else, set it to be invisible
			if (holder.newIndicator != null)
			{
				// Viewed circulars hide the badge with INVISIBLE, not GONE, so the row layout does
				// not shift.
				holder.newIndicator.setVisibility(Circular.isCircularViewed(circular.circularId) ? View.INVISIBLE
						: View.VISIBLE);
			}
			// if the items layout has not yet been created, lets create
			// it, retrieve the horizontal scroll position from cache, and set the new layout object in the layout item.
	
			if (state.layout == null)
			{
				// create a new FeaturedItemsLayout layout object.
				state.layout = new FeaturedItemsLayout(mContext);

				// restore the scroll position from the cache.
				state.layout.setScrollPosition(state.horizontalScrollPosition);
				state.layout.setOrientation(FeaturedItemsLayout.HORIZONTAL);

				// create a cursor adapter to display the items in the
				// LinearLayout, and bind the adapter to the cursor
				// corresponding with the current Circular object.
				if (state.adapter == null)
				{
					// The adapter is only created once per circular; after releaseFeaturedItems
					// drops the layout, the next bind builds a new layout around this same adapter
					// and cursor.
					state.adapter = new FeaturedItemsAdapter(context, listener);
					FeaturedItemsAdapter adapter = state.adapter;
					Uri featuredItemUri = CircularItem.buildItemsInCategoryUri(circular.divisionNumber,
					        circular.storeNumber, circular.circularId,
					        "CATEGORY_SEARCH");
					// Synchronous content-provider query on the bind path; it filters to rows
					// where circularItemFeaturedItem equals 1.
					Cursor c = context.getContentResolver().query(featuredItemUri, null,
					        String.format("%s=1", "circularItemFeaturedItem"), null, null);
					Log.d(LOG_TAG,
                        String.format("%s initial featured items cursor size: %d for uri: %s",
                                circular.circularName, c.getCount(), featuredItemUri.toString()));
					adapter.changeCursor(c);
				}

				// bind the adapter to the layout object.
				state.layout.setAdapter(state.adapter);
			}

			// A FeaturedItemsLayout can sit under only one parent, so it is detached from any
			// other row and the scroll view is cleared before this circular's layout is attached.
			if (state.layout.getParent() != holder.horizontalScrollView)
			{
				if (state.layout.getParent() != null)
				{
					((ViewGroup) state.layout.getParent()).removeView(state.layout);
				}
				holder.horizontalScrollView.removeAllViews();
				holder.horizontalScrollView.addView(state.layout);
			}

			// If the circulars section is currently being loaded, display a progress bar to let the user know the app is
			// busy loading data.
			if (state.isLoading)
			{
				holder.horizontalScrollView.setVisibility(View.GONE);
				holder.progressBarLayout.setVisibility(View.VISIBLE);
				holder.noFeaturedItems.setVisibility(View.GONE);
			}
			// If there are no items of the current category, tell the user so.
			else if (state.adapter.getCount() <= 0)
			{
				holder.horizontalScrollView.setVisibility(View.GONE);
				holder.progressBarLayout.setVisibility(View.GONE);
				holder.noFeaturedItems.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.horizontalScrollView.setVisibility(View.VISIBLE);
				holder.progressBarLayout.setVisibility(View.GONE);
				holder.noFeaturedItems.setVisibility(View.GONE);
			}
		}

    	/**
    	 * Called on pause: saves each layout's scroll offset, then drops the layout so the next
    	 * bind rebuilds it at that offset. Adapters and their cursors are kept.
    	 */
    	public final void releaseFeaturedItems()
    	{
    		for (Map.Entry<String, CircularDisplayState> entry : circularStates.entrySet())
    		{
    			CircularDisplayState displayState = entry.getValue();
    			
    			if (displayState.layout != null)
    			{
    				displayState.horizontalScrollPosition = displayState.layout.getScrollPosition();
    				displayState.layout = null;
    			}
    		}
    	}
		
		@Override
		public final void notifyDataSetChanged()
		{
			// Child strip adapters are refreshed as well, so a loading flag change or a dogear
			// change also redraws featured items.
			super.notifyDataSetChanged();
			
			for (Map.Entry<String, CircularDisplayState> state : circularStates.entrySet())
			{
				if (state.getValue().layout != null
						&& state.getValue().layout.getAdapter() != null)
				{
					state.getValue().layout.getAdapter().notifyDataSetChanged();
				}
			}
		}
		
		/**
		 * Marks the circular as loading, so its bound row shows the progress bar instead of the
		 * strip.
		 */
		public final void onCircularItemsUpdateStart(String circularId)
		{
			getCircularDisplayState(circularId).isLoading = true;
			notifyDataSetChanged();
		}
		
		public final void onCircularItemsUpdateComplete(String circularId)
		{
			getCircularDisplayState(circularId).isLoading = false;
			notifyDataSetChanged();
		}		
	}

	@Override
	public void onLoadFinished(Loader loader, Object data)
	{
		Cursor newCursor = (Cursor) data;
		circularAdapter.swapCursor(newCursor);
	}

	/**
	 * Create Fragment lifecycle.
	 * 
	 * @param savedInsanceState {@link Bundle} with the state information.
	 */
	@Override
	public void onCreate(Bundle savedInsanceState)
	{
		super.onCreate(savedInsanceState);
		store = TaltelinStore.readFromBundle(getArguments());
	}

	/**
	 * Save the state of the ListView scrollPosition for horizontal ScrollViews.
	 * 
	 * @param savedInstanceState {@link Bundle} with the state information.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);

		// The adapter returns a HashMap, which is Serializable, so the cast holds.
		savedInstanceState.putSerializable("KEY_HORIZONTAL_SCROLL_POSITIONS", 
				(Serializable) circularAdapter.getScrollPositions());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The adapter exists only from this point; onSaveInstanceState, onLoadFinished and
		// dogEarItem all expect it to be non-null.
		circularAdapter = new CircularCursorAdapter(super.getCircularsListener(), getActivity());
		setListAdapter(circularAdapter);

		if (savedInstanceState != null)
		{
			@SuppressWarnings("unchecked")
			Map<String, Integer> scrollPositions = (Map<String, Integer>) savedInstanceState.getSerializable("KEY_HORIZONTAL_SCROLL_POSITIONS");
			circularAdapter.restoreScrollStates(scrollPositions);
		}

		// Loader id 0; on configuration change initLoader reconnects to the existing loader and
		// does not query again.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		
		if (circularAdapter != null)
		{
			// Drop the featured item layouts, keeping their scroll positions.
			circularAdapter.releaseFeaturedItems();
		}
	}

	@Override
	public void onDestroyView()
	{
		if (circularAdapter != null)
		{
			for (CircularDisplayState state : circularAdapter.circularStates.values())
			{
				if (state.adapter != null)
				{
					state.adapter.changeCursor(null);
				}
			}
		}
		super.onDestroyView();
	}


	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle)
	{
		// store comes from the fragment arguments in onCreate; missing arguments make this fail
		// here.
		Uri circularsUri = Circular.buildUriForCircularsForDivisionStore(store.divisionNumber, store.storeNumber);
		return new CursorLoader(getActivity(), circularsUri, null, null, null, null);
	}

	@Override
	public void onLoaderReset(Loader loader)
	{
		// Releases the old cursor reference before the loader closes it.
		circularAdapter.swapCursor(null);
	}
	
	/**
	 * Set the dogear on featured item to show that the customer has picked it.
	 * 
	 * @param circularId the circular identifier.
	 * @param itemId the item identifier for the selected item.
	 * @param showPickedDogear if true then show the dogear, else hide it.
	 */
	public final void dogEarItem(String circularId, String itemId, boolean showPickedDogear)
	{
		// Can create an empty state for an id never shown; with no layout nothing changes.
		CircularDisplayState state = circularAdapter.getCircularDisplayState(circularId);
		
		if (state.layout != null)
		{
			// Only items in a currently built layout are found; after a pause nothing is updated
			// until the row binds again.
			CircularItem featuredItem = state.layout.getFeaturedCircularItem(itemId);
			
			// find the view for the item, if it is displayed.
			View circularItemView = state.layout.findViewWithTag(featuredItem);
		
			if (circularItemView != null)
			{
				FeaturedItemsAdapter.dogearItem(circularItemView, featuredItem, showPickedDogear);
			}		
		}
	}
	
	@Override
    public boolean isFeaturedItemSupported()
    {
	    return true;
    }
	
	@Override
	public final void onFeaturedItemsRefreshStart(String circularId)
	{
		Log.d(LOG_TAG, "Got start message for " + circularId);
		circularAdapter.onCircularItemsUpdateStart(circularId);
	}
	
	@Override
	public final void onFeaturedItemsRefreshComplete(String circularId)
	{
		Log.d(LOG_TAG, "Got complete message for " + circularId);
		circularAdapter.onCircularItemsUpdateComplete(circularId);
	}

	@Override
	public String getAnalyticsPageName()
	{
		return "Ads Home";
	}
	
	@Override
	public String getAnalyticsFeatureName()
	{
		return "Weekly Ads";
	}
}
