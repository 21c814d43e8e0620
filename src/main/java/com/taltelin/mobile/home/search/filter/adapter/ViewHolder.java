package com.taltelin.mobile.home.search.filter.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltelin.mobile.R;
import com.taltelin.mobile.home.search.filter.model.FilterCategory;

public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.labelTextView)
    TextView categoryText;

    @BindView(R.id.intented_category_separator)
    View intentedLine;
    @BindView(R.id.unintented_category_separator)
    View unintentedLine;

    @BindView(R.id.filter_checkbox)
    CheckBox filterCheckBox;


    ToggleListener mToggleListener;
    private ItemClickListener mClickListener;

    @OnClick(R.id.filter_checkbox)
    public void checkFilter() {
        // Notifies the click listener before the selection update.
        mClickListener.onItemClick(this.getAdapterPosition());
        // Checking never unchecks here; tapping a checked row keeps it checked.
        filterCheckBox.setChecked(true);
        mToggleListener.check(this.getAdapterPosition(),true);
        // Assumes setData already set a description; it would be null otherwise.
        String accessibilityText = categoryText.getContentDescription().toString();
        categoryText.setContentDescription(accessibilityText + " " + "selected");
    }


    ViewHolder(
            View itemView,
            ItemClickListener mClickListener,ToggleListener toggleListener) {
        super(itemView);

        this.mClickListener = mClickListener;
        this.mToggleListener = toggleListener;
        ButterKnife.bind(this, itemView);
    }

    public void setData(final FilterCategory category, FilterCategory currentSelectedFilter) {
        String accessibilityText = createAccessibilityString(category.getDisplayName());
        categoryText.setText(category.getDisplayName());
        categoryText.setContentDescription(accessibilityText);

        // Exactly one row, the current selection, shows as checked, by FilterCategory equality.
        if (category.equals(currentSelectedFilter)){
            filterCheckBox.setChecked(true);
        }else{
            filterCheckBox.setChecked(false);
        }



        if (category.isLastChild()) {
            // 0 and 8 are View.VISIBLE and View.GONE: the last child shows the unindented
            // separator, others the indented one.
            adjustIntentedLine(0, 8);
        } else {
            adjustIntentedLine(8, 0);
        }
    }

     void adjustIntentedLine(int visibilityForNonVisibleIntent, int visibilityForVisibleIntent) {
        unintentedLine.setVisibility(visibilityForNonVisibleIntent);
        intentedLine.setVisibility(visibilityForVisibleIntent);
    }

    private String createAccessibilityString(String displayName) {
        return displayName + ", products. button";

    }


}
