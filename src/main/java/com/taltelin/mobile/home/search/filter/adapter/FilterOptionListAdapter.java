package com.taltelin.mobile.home.search.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltelin.mobile.R;
import com.taltelin.mobile.productcatalog.service.FilterFacet;

import java.util.ArrayList;
import java.util.List;

public class FilterOptionListAdapter extends RecyclerView.Adapter<FilterOptionListAdapter.FilterOptionViewHolder> {

    private LayoutInflater mInflater;
    private ItemClickListener listener;
    private List<FilterFacet> availableOptions;
    private List<FilterFacet> selectedOptions;

    public FilterOptionListAdapter(
            Context context,
            ItemClickListener itemClickListener,
            @NonNull List<FilterFacet> availableOptions,
            @Nullable List<FilterFacet> selectedOptions) {

        this.mInflater = LayoutInflater.from(context);
        this.listener = itemClickListener;
        this.availableOptions = availableOptions;
        // A null selection is replaced by an empty list so contains and clear need no null checks.
        this.selectedOptions = selectedOptions == null ? new ArrayList<FilterFacet>() : selectedOptions;
    }

    @Override
    public FilterOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.filter_option, parent, false);
        return new FilterOptionViewHolder(view, listener);
    }

    /**
     * Clears the list passed in by the caller too, since it is kept by reference.
     */
    public void clearAllSelected() {
        selectedOptions.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FilterOptionViewHolder holder, int position) {
        FilterFacet option = availableOptions.get(position);
        holder.optionName.setText(option.getName());
        holder.optionName.setContentDescription(createAccessibilityString(option.getName()));
        holder.checkBox.setChecked(isOptionSelected(option));
    }

    @Override
    public int getItemCount() {
        return availableOptions.size();
    }

    public FilterFacet getFilterOptionAt(int position) {
        return availableOptions.get(position);
    }

    private boolean isOptionSelected(FilterFacet option) {
        // Membership relies on FilterFacet equality.
        return selectedOptions.contains(option);
    }

    private String createAccessibilityString(String optionName) {
        // Read aloud for the option name, for example "Organic, products. button".
        return optionName + ", products. button";

    }


    public static class FilterOptionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.filter_checkbox)
        public CheckBox checkBox;
        @BindView(R.id.option_name)
        public TextView optionName;
        public View itemView;
        private ItemClickListener mClickListener;

        public FilterOptionViewHolder(View itemView, ItemClickListener mClickListener) {
            super(itemView);
            this.itemView = itemView;
            this.mClickListener = mClickListener;
            ButterKnife.bind(this, itemView);

        }

        @OnClick(R.id.filter_checkbox)
        public void toggleFilter() {
            // State the click switches the checkbox to
            boolean nextStateIsSelected = checkBox.isChecked();

            // The listener decides the selection; the row reflects it after the next bind.
            mClickListener.onItemClick(this.getAdapterPosition());

            // Puts the checkbox back to its state before the click
            checkBox.setChecked(!nextStateIsSelected);

            String accessibilityText = optionName.getContentDescription().toString();
            if (nextStateIsSelected) {
                optionName.setContentDescription(accessibilityText + " " + "selected");
            } else {
                // Deselecting resets the description to the bare name, without the ", products.
                // button" suffix.
                optionName.setContentDescription(optionName.getText());
            }
        }

    }

}
