package com.taltelin.mobile.components;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * Generic pager adapter class wrapping an adapter supplying item views.
 */
public class GridPagerAdapter extends PagerAdapter {

    /**
     * The item click listener for when an item in the grid is clicked.
     */
    public interface GridItemClickListener {
        /**
         * Called when an item in the grid was clicked.
         * 
         * @param position
         *            The item position that was clicked.
         */
        void onGridItemClick(int position);
    }

    /** The item adapter. */
    private Adapter mAdapter;

    /** The cached item views. */
    private SparseArray<ViewGroup> mCachedViews = new SparseArray<ViewGroup>(3);

    /** The number of items per row. */
    private int mWidthItems;

    /** The number of rows per page. */
    private int mHeightItems;

    /** The item margins. */
    private int mMargin = 0;

    /** The item count per page. */
    private int mPageItems;

    /** The item click listener. */
    private GridItemClickListener mListener;

    /**
     * Sets the number of items to show per page, in two rows. Item grids are drawn from left to right top to bottom.
     * 
     * @param width
     *            The number of items in the X direction.
     */
    public final void setPageItems(final int width) {
        mWidthItems = width;
        mHeightItems = 2;
        // Pages always have two rows; for example a width of 3 gives 6 items per page.
        mPageItems = mWidthItems * mHeightItems;
    }

    /**
     * Updates the adapter.
     * 
     * @param adapter
     *            the adapter to set
     */
    public void setAdapter(final Adapter adapter) {
        mAdapter = adapter;
        this.notifyDataSetChanged();
    }

    /**
     * Sets an item click listener for the grid. Grid items are numbered left to right top to bottom, 0 indexed.
     * 
     * @param listener
     *            The listener to handle grid item clicks.
     */
    public void setOnGridItemClickListener(final GridItemClickListener listener) {
        mListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        // Ceiling division: 7 items at 6 per page give 2 pages. setPageItems must be called first,
        // or this divides by zero.
        return mAdapter.getCount() / mPageItems + (mAdapter.getCount() % mPageItems == 0 ? 0 : 1);
    }

    /**
     * Get the number of items per page.
     * 
     * @return The number of items being drawn per page.
     */
    public int getPageItems() {
        return mPageItems;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyDataSetChanged() {
        updateCachedViews();
        super.notifyDataSetChanged();
    }

    /**
     * Updates any cached views currently being displayed.
     */
    private void updateCachedViews() {
        // Only pages still held by the pager are refreshed; others are rebuilt later by
        // instantiateItem.
        for (int page = 0; page < mCachedViews.size(); page++) {
            final int position = mCachedViews.keyAt(page);
            final ViewGroup pageView = mCachedViews.get(position);
            final int itemPosition = position * mPageItems;
            final LinearLayout[] rows = new LinearLayout[mHeightItems];

            for (int row = 0; row < mHeightItems; row++) {
                rows[row] = ((LinearLayout) pageView.getChildAt(row));
            }

            // colView tracks the actual child index, which lags col once views past the adapter's
            // end have been removed.
            int colView = 0;// account for missing views.

            for (int row = 0; row < mHeightItems; row++) {
                colView = 0;// reset for each row.
                for (int col = 0; col < mWidthItems; col++) {
                    final int adapterPosition = itemPosition + mWidthItems * row + col;
                    View view = rows[row].getChildAt(colView);
                    if (adapterPosition < mAdapter.getCount()) {
                        if (view == null) {
                            view = mAdapter.getView(adapterPosition, null, rows[row]);
                            // A new view is inserted at col, which matches its slot only while no
                            // earlier column of this row was removed.
                            rows[row].addView(view, col);
                        }
                        else {
                            view = mAdapter.getView(adapterPosition, view, rows[row]);
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getLayoutParams());
                        params.setMargins(mMargin, mMargin, mMargin, mMargin);
                        view.setLayoutParams(params);
                    }
                    else {
                        if (view != null) {
                            rows[row].removeView(view);
                            view = null;
                        }
                        // The removal shifts later children left, so the index is stepped back to
                        // balance the increment below.
                        colView--;
                    }
                    if (view != null) {
                        // The listener is replaced each time, so a click reports the current
                        // adapter position for that slot.
                        view.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(final View v) {
                                if (mListener != null) {
                                    mListener.onGridItemClick(adapterPosition);
                                }
                            }
                        });
                    }

                    colView++;
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroyItem(final ViewGroup container,
            final int position,
            final Object object) {
        final ViewGroup pageView = (ViewGroup) object;
        container.removeView(pageView);
        pageView.removeAllViews();
        // The cache key is the page position, matching the key used when the page was
        // instantiated.
        mCachedViews.remove(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final LinearLayout pageView = new LinearLayout(container.getContext());
        pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pageView.setOrientation(LinearLayout.VERTICAL);
        pageView.setGravity(Gravity.LEFT);

        for (int r = 0; r < mHeightItems; r++) {
            final LinearLayout rowwrapper = new LinearLayout(container.getContext());
            rowwrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rowwrapper.setOrientation(LinearLayout.HORIZONTAL);

            for (int c = 0; c < mWidthItems; c++) {
                // Items fill left to right, then top to bottom; width 3, page 1, row 1, col 2
                // gives 6 + 3 + 2 = 11.
                final int adapterPosition = position * mPageItems + mWidthItems * r + c;
                // The last page may be short; missing slots get no view, leaving shorter rows.
                if (adapterPosition < mAdapter.getCount()) {
                    final View view = mAdapter.getView(adapterPosition, null, pageView);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getLayoutParams());

                    params.setMargins(
                            mMargin,
                            mMargin, mMargin, mMargin);

                    view.setLayoutParams(params);

                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(final View v) {
                                if (mListener != null) {
                                    mListener.onGridItemClick(adapterPosition);
                                }
                            }
                        });
                    }

                    rowwrapper.addView(view, c);
                }
            }

            pageView.addView(rowwrapper);
        }
        container.addView(pageView);

        // Cached so margin or data changes can update this page in place while it exists.
        mCachedViews.put(position, pageView);

        return pageView;
    }

    /**
     * Sets the margins for each cell in the grid.
     * 
     * @param margin
     *            The margins to apply to every view in the grid.
     */
    public void setCellMargin(final int margin) {
        mMargin = margin;
        // Only pages already in existence are updated here; pages built later read mMargin
        // directly.
        updateCachedViews();
    }
}
