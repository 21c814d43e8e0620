package com.taltelin.mobile.home.search.filter.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltelin.mobile.R;
import com.taltelin.mobile.home.search.filter.model.CategoryLevel;
import com.taltelin.mobile.home.search.filter.model.FilterCategory;

class ViewHolderWithArrow extends ViewHolder {

    @BindView(R.id.toggle_arrow)
    ImageView toggleArrow;

    @BindView(R.id.expand_collapse_button)
    View expandCollapseButton;

    @OnClick(R.id.expand_collapse_button)
    public void toggleExpandCollapse() {
        int position = getAdapterPosition();
        mToggleListener.toggle(position);
    }

    private void toggleArrow(FilterCategory category) {
        int imageResId;

        if (category.isExpanded()) {
            imageResId = getUpArrowImage(category);
            // Expanded rows switch to the unindented separator, except All Departments.
            if (!category.isAllDepartments()) {
                adjustIntentedLine(0, 8);
            }
        } else {
            imageResId = getDownArrowImage(category);
            // Collapsed rows that are not a last child show the indented separator; last children
            // keep what setData chose.
            if (!category.isLastChild()) {
                adjustIntentedLine(8, 0);
            }
        }

        toggleArrow.setImageResource(imageResId);

    }

    private int getUpArrowImage(FilterCategory category) {
        return isDeptLevel(category) ? R.drawable.ic_disclosure_indicator_dept_up
                : R.drawable.ic_disclosure_indicator_category_up;
    }

    private int getDownArrowImage(FilterCategory category) {
        return isDeptLevel(category) ? R.drawable.ic_disclosure_indicator_dept_down
                : R.drawable.ic_disclosure_indicator_category_down;
    }

    private boolean isDeptLevel(FilterCategory category) {
        // Compares level ids, so the level must not be null.
        return category.getLevel().getId() == CategoryLevel.DEPARTMENT.getId();
    }

    ViewHolderWithArrow(
            View itemView,
            ItemClickListener mClickListener,
            ToggleListener toggleListener) {
        super(itemView, mClickListener, toggleListener);

    }

    @Override
    public void setData(FilterCategory category, FilterCategory currentSelectedFilter) {
        super.setData(category, currentSelectedFilter);

        // Null check covers layouts that lack the expand button; All Departments cannot be
        // collapsed.
        if (category.isAllDepartments() && expandCollapseButton != null) {
            expandCollapseButton.setVisibility(View.GONE);
        } else if (expandCollapseButton != null) {
            expandCollapseButton.setVisibility(View.VISIBLE);
        }
        // Runs after the base setData so its separator choice can override the last-child rule.
        toggleArrow(category);
    }


}
