package com.taltelin.mobile.home.search.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.home.search.filter.model.FilterCategory;
import com.taltelin.mobile.home.search.filter.model.FilterCategoryCollection;

import java.util.ArrayList;
import java.util.LinkedList;

public class FilterCategoryAdapter extends RecyclerView.Adapter<ViewHolder> implements ToggleListener {

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private FilterCategory currentSelectedFilter;

    private FilterCategoryCollection mDataFlat;
    private int mSize;

    private FilterCategoryCollection mDataVisibleNew;
    private FilterCategoryCollection mDataVisibleOld;

    public FilterCategoryAdapter(
            Context context,
            ItemClickListener clickListener,
            FilterCategoryCollection data,
            FilterCategory filterCategory) {

        // Stable ids come from item hash codes, so two equal entries would share an id.
        setHasStableIds(true);

        this.mInflater = LayoutInflater.from(context);

        initLists();

        mClickListener = clickListener;
        mDataFlat = data;
        // Fills the visible list from the flat data and keeps its count as the item count.
        mSize = mDataVisibleNew.addVisibleItems(mDataFlat);
        currentSelectedFilter = filterCategory;

    }

    private void initLists() {
        mDataVisibleNew = new FilterCategoryCollection(new LinkedList<FilterCategory>());
        mDataVisibleOld = new FilterCategoryCollection(new LinkedList<FilterCategory>());
    }

    public ArrayList<ItemHierarchy> getFilterHierarchyAt(int position) {
        // Indexes the flat collection, not the visible one, so the position must be a flat index.
        return mDataFlat.getItem(position).getHierarchy();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            // View types are level ids: 1 and 2 get rows with an expand arrow, any other level a
            // plain row.
            case 1:
                view = mInflater.inflate(R.layout.search_filter_category_item_dept_level, parent, false);
                break;
            case 2:
                view = mInflater.inflate(R.layout.search_filter_category_item_category_level, parent, false);
                break;
            default:
                view = mInflater.inflate(R.layout.search_filter_category_item_subcategory_level, parent, false);
                return new ViewHolder(view, mClickListener,this);
        }
        return new ViewHolderWithArrow(view, mClickListener,this);
    }

    @Override
    public int getItemViewType(int position) {
        return mDataVisibleNew.get(position).getLevel().getId();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

      final FilterCategory entry = mDataVisibleNew.getItem(position);

        holder.setData(entry,currentSelectedFilter);

    }

    @Override
    public long getItemId(int position) {
        FilterCategory entry = mDataVisibleNew.getItem(position);
        return entry.hashCode();
    }


    @Override
    public int getItemCount() {
        return mSize;
    }

    @Override
    public void toggle(int position) {
        // The old snapshot is the same object as the new list, so the diff compares a list with
        // itself.
        mDataVisibleOld = mDataVisibleNew;
        // Toggles by flat index while the holder passes an adapter position from the visible list.
        mDataFlat.getItem(position).toggleExpandCollapse();
        notifyViewChange();
    }

    private void notifyWithDiff()
    {
        DiffUtil
                .calculateDiff(mDiffCallback)
                .dispatchUpdatesTo(this);
    }

    private DiffUtil.Callback mDiffCallback = new DiffUtil.Callback()
    {

        @Override
        public int getOldListSize()
        {
            return mDataVisibleOld.size();
        }

        @Override
        public int getNewListSize()
        {
            return mDataVisibleNew.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
        {

            return ((mDataVisibleOld.get(oldItemPosition)).hashCode()
                    == mDataVisibleNew.get(newItemPosition).hashCode());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
        {

            return mDataVisibleNew.get(newItemPosition).equals(mDataVisibleOld.get(oldItemPosition));
        }
    };

    @Override
    public void check(int position, boolean checked) {
        // The checked row becomes the single selection; the boolean argument is not read.
        currentSelectedFilter = mDataFlat.getItem(position);

        currentSelectedFilter.makeChildVisible();

        notifyViewChange();
    }


    private void notifyViewChange() {
        mSize = mDataVisibleNew.addVisibleItems(mDataFlat);
        notifyWithDiff();
        // A full refresh follows the diff dispatch, so every visible row is rebound.
        notifyDataSetChanged();
    }
}
