package com.taltelin.mobile.components.recyclerview;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * Adapter class which allows clients to define sections to represent in a {@link RecyclerView}:
 * each section is a header followed by its items.
 *
 * A section is laid out when it has items, or when it has none (an item count of 0) and
 * {@link #shouldShowHeadersForEmptySections(boolean)} was set to true; a negative item count
 * hides the section. For a {@link GridLayoutManager} headers span the full width and items take
 * {@link #getRowSpan(int, int, int, int)} spans.
 */
@SuppressWarnings("PMD.AbstractClassWithoutAbstractMethod")
public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Default view type of section headers.
     */
    protected static final int VIEW_TYPE_HEADER = -2;

    /**
     * Default view type of section items.
     */
    protected static final int VIEW_TYPE_ITEM = -1;

    /**
     * Maps a header's adapter position to its section index; rebuilt in {@link #getItemCount()}.
     */
    private final ArrayMap<Integer, Integer> mHeaderLocationMap = new ArrayMap<>();
    private boolean mShowHeadersForEmptySections;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Returns a boolean value designating if the given adapter position is a header view type.
     *
     * @param position the desired adapter position
     * @return boolean value
     */
    public final boolean isHeader(int position) {
        return mHeaderLocationMap.get(position) != null;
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
     * The {@link RecyclerView.LayoutManager} associated with the {@link RecyclerView}; a grid gets
     * a span lookup in which headers take the full width.
     *
     * @param layoutManager layout manager
     */
    public final void setLayoutManager(@Nullable RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        if (mLayoutManager instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) mLayoutManager;
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position)) {
                        return glm.getSpanCount();
                    }
                    int[] sectionIndexAndRelativePosition = getSectionIndexAndRelativePosition(position);
                    return getRowSpan(glm.getSpanCount(), sectionIndexAndRelativePosition[0],
                            sectionIndexAndRelativePosition[1], position);
                }
            });
        }
    }

    /**
     * Passes the adapter position of a given view and outputs the corresponding section index and
     * the position within that section (the first item is 0, the header -1).
     *
     * @param position the desired adapter position
     * @return an array containing the section index and relative position, {-1, -1} when no
     * header lies at or before the position
     */
    protected int[] getSectionIndexAndRelativePosition(int position) {
        synchronized (mHeaderLocationMap) {
            Integer headerPosition = -1;
            // ArrayMap keeps Integer keys in ascending order, so the last key not past the
            // position is the header of its section.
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
            return new int[]{-1, -1};
        }
    }

    /**
     * The adapter position of a section's header, as of the last {@link #getItemCount()}.
     *
     * @param section the section index
     * @return the header's adapter position, -1 when the section shows no header
     */
    public int getSectionHeaderPosition(int section) {
        synchronized (mHeaderLocationMap) {
            for (int i = 0; i < mHeaderLocationMap.size(); i++) {
                if (mHeaderLocationMap.valueAt(i) == section) {
                    return mHeaderLocationMap.keyAt(i);
                }
            }
            return -1;
        }
    }

    @Override
    public final int getItemCount() {
        // The map is cleared and refilled on every call, so position lookups reflect the data as
        // of the last call.
        synchronized (mHeaderLocationMap) {
            mHeaderLocationMap.clear();
            int position = 0;
            for (int sectionIndex = 0; sectionIndex < getSectionCount(); sectionIndex++) {
                int itemCount = getItemCount(sectionIndex);
                if (itemCount > 0 || (itemCount == 0 && mShowHeadersForEmptySections)) {
                    mHeaderLocationMap.put(position, sectionIndex);
                    // The header plus its items.
                    position += itemCount + 1;
                }
            }
            return position;
        }
    }

    /**
     * Return the number of sections in the presenting {@link RecyclerView}.
     *
     * @return num sections
     */
    public abstract int getSectionCount();

    /**
     * Returns the number of items in the given section index; 0 shows only the header when
     * headers of empty sections are shown, a negative count hides the section.
     *
     * @param section desired section index
     * @return num items in the section
     */
    public abstract int getItemCount(int section);

    @IntRange(from = 0, to = Integer.MAX_VALUE)
    @SuppressLint("Range")
    public int getHeaderViewType(int section) {
        return VIEW_TYPE_HEADER;
    }

    @IntRange(from = 0, to = Integer.MAX_VALUE)
    @SuppressLint("Range")
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    @Deprecated
    public final int getItemViewType(int position) {
        if (isHeader(position)) {
            return getHeaderViewType(mHeaderLocationMap.get(position));
        }
        int[] sectionIndexAndRelativePosition = getSectionIndexAndRelativePosition(position);
        return getItemViewType(sectionIndexAndRelativePosition[0],
                sectionIndexAndRelativePosition[1], position);
    }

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
    public long getItemId(int section, int relativePosition, int absolutePosition) {
        return super.getItemId(absolutePosition);
    }

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition,
            int absolutePosition);

    /**
     * Binds an item with change payloads; by default a full bind.
     */
    protected void onBindViewHolder(VH holder, int section, int relativePosition,
            int absolutePosition, List<Object> payloads) {
        onBindViewHolder(holder, section, relativePosition, absolutePosition);
    }

    @Override
    @Deprecated
    public final void onBindViewHolder(VH holder, int position) {
        bind(holder, position, null);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        bind(holder, position, payloads);
    }

    private void bind(VH holder, int position, @Nullable List<Object> payloads) {
        StaggeredGridLayoutManager.LayoutParams layoutParams;
        // Grid layout params are replaced by full-width staggered params; existing staggered
        // params are reused, and any other type is left untouched.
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

        if (isHeader(position)) {
            if (layoutParams != null) {
                layoutParams.setFullSpan(true);
            }
            onBindHeaderViewHolder(holder, mHeaderLocationMap.get(position));
        } else {
            if (layoutParams != null) {
                layoutParams.setFullSpan(false);
            }
            int[] sectionIndexAndRelativePosition = getSectionIndexAndRelativePosition(position);
            if (payloads == null || payloads.isEmpty()) {
                onBindViewHolder(holder, sectionIndexAndRelativePosition[0],
                        sectionIndexAndRelativePosition[1], position);
            } else {
                onBindViewHolder(holder, sectionIndexAndRelativePosition[0],
                        sectionIndexAndRelativePosition[1], position, payloads);
            }
        }

        if (layoutParams != null) {
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Specifies the number of spans a row item takes in a grid, defaults to 1.
     *
     * @param maxSpans the maximum number of spans in the grid
     * @param section the section index
     * @param relativePosition the position within the section
     * @param position the adapter position
     * @return integer value representing span
     */
    @SuppressWarnings("PMD.UnusedFormalParameter")
    protected int getRowSpan(int maxSpans, int section, int relativePosition, int position) {
        return 1;
    }
}
