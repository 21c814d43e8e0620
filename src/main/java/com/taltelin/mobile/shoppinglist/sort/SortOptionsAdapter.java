package com.taltelin.mobile.shoppinglist.sort;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort;

import java.util.List;

/**
 * Lists the enabled sort options and marks the one selected; the enabled options and the current
 * selection are read only once, at construction.
 */
class SortOptionsAdapter extends RecyclerView.Adapter<SortOptionsAdapter.SortOptionViewHolder> {

    private final List<ShoppingListSort> sortOptions;

    private ShoppingListSort selectedSortOption;

    interface ItemSelectedListener {
        void onSortSelected(ShoppingListSort selectedSort);
    }

    private final ItemSelectedListener listener;

    SortOptionsAdapter(TaltelinContext taltelinContext, ItemSelectedListener listener) {
        this.sortOptions = ShoppingListSort.getEnabledOptions(taltelinContext);
        this.selectedSortOption = ShoppingListSort.getSelectedSort(taltelinContext);
        this.listener = listener;

        // Stable ids come from the enum ordinal, which is unique within the list of options.
        setHasStableIds(true);
    }

    static class SortOptionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shopping_list_sort_option_checkbox)
        CheckBox checkBox;

        SortOptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public long getItemId(int position) {
        return sortOptions.get(position).ordinal();
    }

    @Override
    public SortOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final SortOptionViewHolder holder = new SortOptionViewHolder(inflater.inflate(R.layout.shopping_list_sort_option_row, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);

                // Clicks landing during a layout pass report NO_POSITION and are ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The listener is told before the local selection changes, so the presenter
                    // may already have scheduled the screen to close.
                    SortOptionsAdapter.this.listener.onSortSelected(sortOptions.get(holder.getAdapterPosition()));
                    selectedSortOption = sortOptions.get(holder.getAdapterPosition());
                    notifyDataSetChanged();
                }

                Callback.onClick_EXIT();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SortOptionViewHolder holder, int position) {
        ShoppingListSort sortOption = sortOptions.get(position);

        holder.checkBox.setText(holder.itemView.getContext().getString(sortOption.getDescriptionResource()));
        // If the stored selection is not among the enabled options, no row is checked.
        holder.checkBox.setChecked(sortOption == selectedSortOption);
    }

    @Override
    public int getItemCount() {
        return sortOptions.size();
    }
}
