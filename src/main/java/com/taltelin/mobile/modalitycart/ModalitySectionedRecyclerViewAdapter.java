package com.taltelin.mobile.modalitycart;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Adapter class which allows clients to define sections to represent in a {@link RecyclerView}. An explanation of the
 * design is below.
 *
 *
 * The {@link GridLayoutManager} integration is implemented using the {@link GridLayoutManager.SpanSizeLookup} class.
 * For this to work properly, clients should override the {@link #getRowSpan(int, int, int, int)} method and return the
 * desired span value.
 *
 *
 * Design Considerations
 *
 * Content for each section is arranged into a hierarchical three level ordering of headers, items, and footers.
 * Headers correspond to a given section index, and footers are automatically appended to the end of each section
 * after the first.  Clients should remember that sections are only added to the layout if they contain items OR if
 * the {@link #shouldShowHeadersForEmptySections(boolean)} method was set to true.  Each section is responsible for its
 * own item content.
 *
 */
@SuppressWarnings("PMD.AbstractClassWithoutAbstractMethod")
public abstract class ModalitySectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Constant representing the default value for a view with a RecyclerView; this value is used
     * internally as a placeholder for section header view types.
     */
    protected static final int VIEW_TYPE_HEADER = -2;

    /**
     * Constant representing the default value for a view with a RecyclerView; this value is used
     * internally as a placeholder for section footer view types.
     */
    protected static final int VIEW_TYPE_FOOTER = -3;

    /**
     * Constant representing the default value for a view with a RecyclerView; this value is used
     * internally as a placeholder for section item view types.
     */
    protected static final int VIEW_TYPE_ITEM = -1;

    // Member variables.
    private final ArrayMap<Integer, Integer> mHeaderLocationMap = new ArrayMap<>();
    /**
     * mHeaderLocationMap maps a header's adapter position to its section index. This map sends a
     * footer's adapter position to its section's header position, not to the section index, so
     * finding a footer's section takes two lookups. Both maps are rebuilt only in getItemCount().
     */
    private final ArrayMap<Integer, Integer> mFooterLocationMap = new ArrayMap<>();
    /**
     * False by default, so sections with no items take no rows at all.
     */
    private boolean mShowHeadersForEmptySections;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Returns a boolean value designating if the given adapter position is a header view type.
     *
     * @param position the desired adapter position
     *
     * @return boolean value
     */
    public final boolean isHeader(int position) {
        return mHeaderLocationMap.get(position) != null;
    }

    /**
     * Returns a boolean value designating if the given adapter position is a footer view type.
     *
     * @param position the desired adapter position
     *
     * @return boolean value
     */
    public final boolean isFooter(int position) {
        return mFooterLocationMap.get(position) != null;
    }

    /**
     * This method determines whether header views will be shown to represent sections with no
     * items.
     *
     * @param showHeadersForEmptySections true to show header views
     */
    public final void shouldShowHeadersForEmptySections(boolean showHeadersForEmptySections) {
        mShowHeadersForEmptySections = showHeadersForEmptySections;
    }

    /**
     * The {@link RecyclerView.LayoutManager} associated with the {@link RecyclerView}.  This
     * method is called on the preparation of the adapter.
     *
     * @param layoutManager layout manager
     */
    public final void setLayoutManager(@Nullable RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        // A null manager returns early and leaves any lookup on a previously set manager in place.
        // Only a GridLayoutManager gets a lookup here; staggered grids are handled per item in
        // onBindViewHolder.
        if (mLayoutManager == null) {
            return;
        }

        // Headers and footers span the full width; item spans come from getRowSpan.
        if (mLayoutManager instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) mLayoutManager;
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        return glm.getSpanCount();
                    }
                    // Item spans are delegated to getRowSpan with the section index and the
                    // position within the section.
                    int[] sectionIndexAndRelativePosition = getSectionIndexAndRelativePosition
                            (position);
                    final int sectionIndex = sectionIndexAndRelativePosition[0];
                    final int relativePosition = sectionIndexAndRelativePosition[0];
                    return getRowSpan(glm.getSpanCount(), sectionIndexAndRelativePosition[0],
                            sectionIndexAndRelativePosition[1], position);
                }

            });
        }
    }

    /**
     * A method which passes the adapter position of a given absolute view and outputs the
     * corresponding section index and relative tree position.
     *
     * @param position the desired adapter position
     *
     * @return an array containing the section index and relative tree position, remember to
     * account for header view types
     */
    @SuppressWarnings("PMD.ConfusingTernary")
    protected int[] getSectionIndexAndRelativePosition(int position) {
        // The early break relies on the keys iterating in ascending position order, because
        // ArrayMap orders entries by hash and an Integer's hash is its value. With headers at 0
        // and 3, position 5 settles on 3 and gives {section of 3, 5 - 3 - 1 = 1}.
        synchronized (mHeaderLocationMap) {
            Integer headerPosition = -1;
            for (Integer key : mHeaderLocationMap.keySet()) {
                if (position < key) {
                    break;
                } else {
                    headerPosition = key;
                }
            }
            if (mHeaderLocationMap.containsKey(headerPosition)) {

                return new int[]{mHeaderLocationMap.get(headerPosition),
                        position - headerPosition - 1};

            }
            // There is no header at or before the position, for example when nothing has been laid
            // out yet, and the -1 start value is never a key.
            return new int[]{-1, -1};
        }
    }

    /**
     * A method which gets the adapter position of the header for the items in
     * the section corresponding to the given position.
     *
     * @param position the desired item adapter position
     *
     * @return the corresponding item's section header adapter position
     */
    protected int getItemsSectionHeaderPostion(int position) {
        // Returns the largest header position strictly below the given position, or 0 if there is
        // none. With headers at 0 and 3, position 5 gives 3, and position 3 itself gives 0.
        int result = 0;
        for (int keyValue : mHeaderLocationMap.keySet()) {
            if (keyValue < position) {
                result = keyValue;
            }
        }
        return result;
    }

    @Override
    public final int getItemCount() {
        // The maps are cleared and refilled on every call. Position lookups therefore reflect the
        // data only as of the last call to this method.
        mHeaderLocationMap.clear();
        mFooterLocationMap.clear();

        int position = 0;
        for (int sectionIndex = 0; sectionIndex < getSectionCount(); sectionIndex++) {
            int itemCount = getItemCount(sectionIndex);
            // A skipped section takes up no adapter positions, and later sections close the gap.
            if (mShowHeadersForEmptySections || itemCount > 0) {
                mHeaderLocationMap.put(position, sectionIndex);
                // Section 0 takes a header plus its items with no footer. Later sections add a
                // footer after their items. Counts {2, 0, 3} give header 0, items 1-2, header 3,
                // items 4-6, footer 7, and a total of 8.
                if (sectionIndex > 0) {
                    // Add the footer.
                    mFooterLocationMap.put(position + itemCount + 1, position);
                    itemCount += 2;
                } else {
                    itemCount++;
                }

                // Adjust for the header.
                position += itemCount;
            }
        }

        return position;
    }

    /**
     * Return the number of sections in the presenting {@link RecyclerView}.
     *
     * @return num sections
     */
    public abstract int getSectionCount();

    /**
     * Returns the number of items in the given section index.
     *
     * @param section desired section index
     *
     * @return num items in the section
     */
    public abstract int getItemCount(int section);

    @IntRange(from = 0, to = Integer.MAX_VALUE)
    @SuppressLint("Range")
    public int getItemViewType(int section, int relativePosition, int position) {
        return ModalitySectionedRecyclerViewAdapter.VIEW_TYPE_ITEM;
    }

    @Override
    @Deprecated
    public final int getItemViewType(int position) {
        if (isHeader(position)) {
            return getHeaderViewType(mHeaderLocationMap.get(position));
        } else if (isFooter(position)) {
            // Resolves footer position to header position, then to section index.
            return getFooterViewType(mHeaderLocationMap.get(mFooterLocationMap.get(position)));
        } else {
            int[] sectionIndexAndRelativePosition = getSectionIndexAndRelativePosition(position);
            return getItemViewType(sectionIndexAndRelativePosition[0],
                    sectionIndexAndRelativePosition[1], position);
        }
    }

    @IntRange(from = 0, to = Integer.MAX_VALUE)
    @SuppressLint("Range")
    public int getHeaderViewType(int section) {
        return ModalitySectionedRecyclerViewAdapter.VIEW_TYPE_HEADER;
    }

    @IntRange(from = 0, to = Integer.MAX_VALUE)
    @SuppressLint("Range")
    public int getFooterViewType(int section) {
        return ModalitySectionedRecyclerViewAdapter.VIEW_TYPE_FOOTER;
    }

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    public abstract void onBindFooterViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition,
            int position);

    @Override
    public final long getItemId(int position) {
        int[] sectionIndexAndRelativePosition = getSectionIndexAndRelativePosition(position);
        return getItemId(sectionIndexAndRelativePosition[0], sectionIndexAndRelativePosition[1],
                position);
    }

    /**
     * Override to supply stable ids. By default this returns the superclass id for the adapter
     * position.
     */
    public long getItemId(int section, int relativePosition, int position) {
        return super.getItemId(position);
    }

    @Override
    @Deprecated
    public final void onBindViewHolder(VH holder, int position) {
        StaggeredGridLayoutManager.LayoutParams layoutParams;
        // Grid layout params are replaced by new full-width, wrap-content staggered params.
        // Existing staggered params are reused, and any other type leaves the view's params
        // untouched.
        if (holder.itemView.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        } else if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        } else {
            layoutParams = null;
        }

        // Headers span the full staggered width and items do not. Footers keep whatever full-span
        // flag their params already had.
        if (isHeader(position)) {
            if (layoutParams != null) {
                layoutParams.setFullSpan(true);
            }
            onBindHeaderViewHolder(holder, mHeaderLocationMap.get(position));
        } else if (isFooter(position)) {
            onBindFooterViewHolder(holder, mHeaderLocationMap.get(mFooterLocationMap.get
                    (position)));
        } else {
            if (layoutParams != null) {
                layoutParams.setFullSpan(false);
            }

            int[] sectionIndexAndRelativePosition = getSectionIndexAndRelativePosition(position);
            onBindViewHolder(holder, sectionIndexAndRelativePosition[0],
                    sectionIndexAndRelativePosition[1], position);
        }

        // This allows us to adjust the LayoutParams for this item.
        if (layoutParams != null) {
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Specifies the number of indices a row item should span, defaults to 1.
     *
     * @param maxSpans the maximum number of spans in the grid policy
     * @param section satisfying method argument parity
     * @param relativePosition satisfying method argument parity
     * @param position desired adapter position
     *
     * @return integer value representing span
     */
    @SuppressWarnings("PMD.UnusedFormalParameter")
    protected int getRowSpan(int maxSpans, int section, int relativePosition, int position) {
        // Each item takes one of the grid's spans by default. Headers and footers always take
        // glm.getSpanCount() spans regardless of this value.
        return 1;
    }

}
