package com.taltelin.mobile.circular;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taltelin.mobile.circular.domain.CircularItem;

/**
 * A way to interact with a ListView in a ScrollView.
 * 
 */
public class FeaturedItemsLayout extends LinearLayout {

	private FeaturedItemsAdapter adapter;

	private DataSetObserver dataSetObserver;

	private int scrollPosition;

	/**
	 * constructor needed for inflation
	 *
	 * @param context The Application Context.
	 * @param attrs The attribute set for this view.
	 */
	public FeaturedItemsLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		createDataSetObserver();
	}

	/**
	 * constructor needed for inflation.
	 * 
	 * @param context The Application Context.
	 */
	public FeaturedItemsLayout(final Context context) {
		super(context);
		createDataSetObserver();
	}

	/**
	 * Creates the dataset observer.
	 */
	private void createDataSetObserver() {
		dataSetObserver = new DataSetObserver() {
			@Override
			public final void onChanged() {
				updateViews();
			};
		};

	}

	/**
	 * updates views for the current adapter.
	 */
	private void updateViews() {
		if (adapter != null) {
			Cursor cursor = adapter.getCursor();
			int count = 0;
			if (cursor != null && cursor.getCount() > 0) {
				count = cursor.getCount();
				int index = 0;
				// Rewinds to before the first row so the moveToNext loop also visits row 0,
				// whatever position an earlier reader left the cursor at.
				cursor.moveToPosition(-1);
				while (cursor.moveToNext()) {

					// Child views are reused across data changes; a new one is inflated only when
					// there are more rows than children, so the child count grows but never
					// shrinks.
					if (index >= getChildCount()) {
						// This relies on newView attaching the inflated view to this layout,
						// because the return value is dropped and the view is fetched next by
						// index.
						adapter.newView(getContext(), null, this);
					}

					View view = getChildAt(index);
					view.setVisibility(View.VISIBLE);

					adapter.bindView(view, getContext(), cursor);
					index++;
				}
			}

			// Rows beyond the current count are hidden rather than removed, so they can be rebound
			// later; with a null or empty cursor count stays 0 and every child is hidden.
			for (int i = count; i < getChildCount(); i++) {
				getChildAt(i).setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Sets the adapter for this layout.
	 *
	 * @param featuredItemsAdapter The adapter for this layout.
	 */
	public void setAdapter(final FeaturedItemsAdapter featuredItemsAdapter) {

		// The old adapter is unregistered before the new one is registered, so a single observer
		// never listens to two adapters at once.
		if (adapter != null) {
			try {
				adapter.unregisterDataSetObserver(dataSetObserver);
			} catch (Exception ex) {
				// swallow : the observer was already unregistered or
				// never registered, which
				// can happen in the normal case.
			}
		}

		// Passing null leaves the previous adapter in place (now without an observer) and its
		// views untouched.
		if (featuredItemsAdapter != null) {
			adapter = featuredItemsAdapter;
			adapter.registerDataSetObserver(dataSetObserver);

			updateViews();
		}
	}

	/**
	 * @see LinearLayout
	 * @return The adapter for this layout.
	 */
	public FeaturedItemsAdapter getAdapter() {
		return adapter;
	}
	
	
	/**
	 * Returns the first row whose itemId matches, or null when there is no adapter, no cursor, no
	 * rows, no match, or itemId is null. The shared cursor is left wherever the scan stopped.
	 */
	public final CircularItem getFeaturedCircularItem(final String itemId) {
		CircularItem returnItem = null;

		if (adapter != null && itemId != null) {
			Cursor cursor = adapter.getCursor();

			// Emptiness is checked on the adapter's count, while the rows are read from its
			// cursor.
			if (cursor != null && adapter.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {

					CircularItem item = CircularItem.readFromCursor(cursor);
					if (itemId.equals(item.itemId)) {
						returnItem = item;
						break;
					}

					cursor.moveToNext();
				}
			}

		}

		return returnItem;
	}

	protected final int getScrollPosition() {
		return scrollPosition;
	}

	protected final void setScrollPosition(final int scrollPositionIn) {
		scrollPosition = scrollPositionIn;
	}

}
