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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.circular.domain.Circular;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * Phone-sized list: one plain row per circular with no featured-item strip; a tap on the row
 * selects the circular.
 */
public class CircularsSmallFragment extends AbstractCircularsFragment implements LoaderManager.LoaderCallbacks
{
	/**
	 * Holds only the four views this row binds, so the featured strip views of circulars_row are
	 * left untouched.
	 */
	private static final class CircularViewHolder
	{
		public CircularViewHolder(View view)
		{
			title =  (TextView) view.findViewById(R.id.weekly_ad_name);
			activeDateRange =  (TextView) view.findViewById(R.id.weekly_ad_date_range);
			thumbnail = (ImageView) view.findViewById(R.id.weekly_ad_thumbnail);
			newIndicator = (ImageView) view.findViewById(R.id.weekly_ad_new_indicator);
		}
		
		public final TextView title;
		public final TextView activeDateRange;
		public final ImageView thumbnail;
		public final ImageView newIndicator;
	}
	
	private TaltelinStore store;
		
	// adapter that holds data for the ListView
	private CircularCursorAdapter circularAdapter;

	// A Custom CursorAdapter for Circulars
	private final class CircularCursorAdapter extends CursorAdapter
	{
		/**
		 * A null cursor until onLoadFinished swaps one in; auto-requery is on.
		 */
		public CircularCursorAdapter(Context context)
		{
			super(context, null, true);
		}

		@Override
		public final View newView(Context context, Cursor cursor, ViewGroup parent)
		{
			if (context instanceof Activity)
			{
				// Same as the large fragment: the Activity branch requires a CircularsActivity
				// host.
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

			String effectiveDates = 
					GeneralUtil.formatDateRangeText(circular.startDate, circular.endDate);

			holder.title.setText(circular.circularName);
			holder.activeDateRange.setText(effectiveDates);

			// If the 'isViewed' flag is false, then set the 'NEW' icon to be visible,
			// Else, set it to be invisible
			if (holder.newIndicator != null)
			{
				// INVISIBLE rather than GONE keeps the row layout steady for viewed circulars.
				holder.newIndicator.setVisibility(Circular.isCircularViewed(circular.circularId) ? View.INVISIBLE
						: View.VISIBLE);
			}

			ImageView thumbnailView = holder.thumbnail;
			CircularsSmallFragment.this.getImageLoader().displayImage(circular.thumbNailUrl, thumbnailView,
					CircularsSmallFragment.this.getImageLoaderDisplayOptions());
		}
	}

	@Override
	public void onLoadFinished(Loader loader, Object data)
	{
		Cursor newCursor = (Cursor) data;
		circularAdapter.swapCursor(newCursor);
	}

	@Override
	public void onCreate(Bundle savedInsanceState)
	{
		super.onCreate(savedInsanceState);

		store = TaltelinStore.readFromBundle(getArguments());
	}
		
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		circularAdapter = new CircularCursorAdapter(getActivity());
		super.setListAdapter(circularAdapter);

		getLoaderManager().initLoader(0, null, this);
	}


	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle)
	{
		Uri circularsUri = Circular.buildUriForCircularsForDivisionStore(store.divisionNumber, store.storeNumber);
		return new CursorLoader(getActivity(), circularsUri, null, null, null, null);
	}

	@Override
	public void onLoaderReset(Loader loader)
	{
		circularAdapter.swapCursor(null);
	}
	
	@Override
    public boolean isFeaturedItemSupported()
    {
	    // Featured items are not shown in this layout, so the refresh callbacks below only log.
	    return false;
    }
		
	@Override
	public final void onFeaturedItemsRefreshStart(String circularId)
	{
		Log.v(LOG_TAG, "onFeaturedItemsRefreshStart invoked for circular:" + circularId);
	}

	@Override
	public final void onFeaturedItemsRefreshComplete(String circularId)
	{
		Log.v(LOG_TAG, "onFeaturedItemsRefreshComplete invoked for circular:" + circularId);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		Cursor cursor = (Cursor) l.getItemAtPosition(position);
		// Relies on the list item being the adapter's Cursor moved to this position; a missing
		// circularId column gives index -1 and getString throws.
		String circularId = cursor.getString(cursor.getColumnIndex("circularId"));
		
		super.circularSelected(circularId);
	}

	/**
	 * Declared after use but is an instance field initialised before any callback runs.
	 */
	private final String LOG_TAG = "CircularsSmallFragment";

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
