package com.taltelin.mobile.actionbar;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.Program;
import com.taltelin.mobile.digitalcoupons.provider.ProgramFetcher;
import com.taltelin.mobile.util.app.GeneralUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * An adapter used for the category filter spinner.
 * 
 */
public class CategorySpinnerAdapter extends CursorAdapter {

    /**
     * The context.
     */
    private final Context context;
    /**
     * The width, in pixels, of the screen.
     */
    int max_width;

    /**
     * The currently selected item.
     */
    private int selectedItem = 0;

    /**
     * Adapter getting appropriate column names from children
     */
    private CategorySpinnerCursorAdapter categorySpinnerCursorAdapter;


    /**
     * Standard constructor.
     * 
     * @param aContext
     *            the context.
     * @param categorySpinnerCursorAdapter
     *            - The cursor adapter which this adapter owns.
     */
    public CategorySpinnerAdapter(Context aContext, CategorySpinnerCursorAdapter categorySpinnerCursorAdapter) {
        // No cursor is set at first and auto-requery is off; CategorySpinnerMediator supplies the
        // data through swapCursor.
        super(aContext, null, false);
        context = aContext;
        // Screen width is read once here and becomes the AT_MOST bound in getDesiredWidth.
        max_width = aContext.getResources().getDisplayMetrics().widthPixels;
        this.categorySpinnerCursorAdapter = categorySpinnerCursorAdapter;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.CursorAdapter#getDropDownView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View result = convertView;

        if (null == result) {
            result =
                LayoutInflater.from(context).inflate(R.layout.circular_category_spinner_item, parent,
                    false);
        }

        // Each dropdown row binds the cursor at its own position.
        Cursor item = (Cursor) getItem(position);

        bindView(result, context, item);

        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.CursorAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = convertView;

        if (null == result) {
            result =
                LayoutInflater.from(context).inflate(R.layout.circular_category_spinner_selected_item,
                    parent, false);
        }

        // The closed spinner always shows selectedItem and ignores position, so setSelectedItem
        // must be called on each change for this view to follow.
        Cursor item = (Cursor) getItem(selectedItem);

        bindView(result, context, item);

        return result;
    }

    /**
     * Get the category id from the item selected in the spinner.
     * 
     * @return choosenCategoryId - the category Id selected in the spinner
     * @param position
     *            the item index.
     */
    public long getItemId(int position) {
        // Returns 0 whenever the id is missing or not numeric.
        long choosenCategoryId = 0;
        Cursor item = (Cursor) getItem(position);

        // The "x" sentinel fails isNumeric, so an empty cursor gives id 0.
        String categoryId = "x";

        if (null != item && item.getCount() > 0) {
            categoryId = categorySpinnerCursorAdapter.getCategoryId(item);
        }

        // isNumeric rejects signs and decimals, so "-3" maps to 0; a long run of digits can still
        // make parseLong overflow and throw.
        if (StringUtils.isNumeric(categoryId)) {
            choosenCategoryId = Long.parseLong(categoryId);
        }

        return choosenCategoryId;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View result =
            LayoutInflater.from(context).inflate(R.layout.circular_category_spinner_item, parent, false);
        return result;
    }

    /**
     * Binds the cursor to the item.
     * 
     * @param view
     *            the current view.
     * @param context
     *            the active context.
     * @param cursor
     *            the cursor holding information about the item.
     */
    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        TextView categoryTitle = (TextView) view.findViewById(R.id.category_name);
        TextView categoryCount = (TextView) view.findViewById(R.id.category_count);
        // A lookup through the content resolver runs for each bind, including every dropdown row.
        ProgramFetcher programFetcher = new ProgramFetcher();

        String category = categorySpinnerCursorAdapter.getCategory(cursor);
        Program programName =
            programFetcher.fetchProgramByName(context.getContentResolver(), category);
        String number = "";
        // With no count column the count text stays empty.
        if (categorySpinnerCursorAdapter.hasCategoryCountColumn()) {
            number = categorySpinnerCursorAdapter.getCategoryCount(cursor);
        }
        String contentDescription = number;
        if (categorySpinnerCursorAdapter.hasCategoryClippedCountColumn()) {
            // The "My Coupons" row shows only its total; other rows show clipped over total, for
            // example "3 / 10", read aloud as "3 on card of 10".
            if (!category.equals(view.getResources().getString(R.string.coupon_my_coupons))) {
                String clipped = categorySpinnerCursorAdapter.getCategoryClippedCount(cursor);
                contentDescription = String.format("%s on card of %s", clipped, number);
                number = String.format("%s / %s", clipped, number);
            } else {
                contentDescription = String.format("%s on card", number);
            }
        }
        categoryTitle.setText(category);
        // Rows are sized to their measured content, capped at screen width, so each row ends up as
        // wide as it needs to be.
        view.setMinimumWidth(getDesiredWidth(view));

        if (null != categoryCount) {
            categoryCount.setText(number);
            categoryCount.setContentDescription(contentDescription);
        }

        // Views without a count field get a fixed title color.
        if (null == categoryCount) {
            categoryTitle.setTextColor(context.getResources().getColor(R.color.material_grey_white_1000));
        } else {
            // With no type column, the title keeps its layout color.
            if (categorySpinnerCursorAdapter.hasCategoryTypeColumn()) {
                int categoryType = categorySpinnerCursorAdapter.getCategoryType(cursor);
    
                // Program-specific colors
                if (categoryType == Coupon.CATEGORY_TYPES.PROGRAMS.getValue() && programName != null) {
                    categoryTitle.setTextColor(GeneralUtil.convertStringToColor(
                                                   context, 
                                                   programName.color, 
                                                   R.color.commonDefaultPromo));
                } else {
    
                    if (category.equals(view.getResources().getString(R.string.coupon_expiring_soon))) {
                        categoryTitle.setTextColor(context.getResources().getColor(R.color.couponCategoryRed));
                    } else {
                        categoryTitle.setTextColor(context.getResources().getColor(R.color.textColor));
                    }
                }
            }
        }
    }

    /**
     * Gets the width of the given view.
     * 
     * @param view
     *            the view whose width we need to know.
     * @return the width of the given view.
     */
    private int getDesiredWidth(View view) {
        // AT_MOST on both axes lets the view wrap its content without going past max_width.
        view.measure(View.MeasureSpec.makeMeasureSpec(max_width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(max_width, View.MeasureSpec.AT_MOST));
        return view.getMeasuredWidth();
    }

    /**
     * Sets the selected item.
     * 
     * @param selectedItem
     *            the selected item.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Get the item text.
     * 
     * @param position
     *            the position of the item to retrieve.
     * @return the text for the item.
     */
    public String getItemText(int position) {
        String result = "";
        Cursor item = (Cursor) getItem(position);
        // Returns "" when no cursor row is found, so callers can compare it without a null check.
        if (null != item) {
            result = categorySpinnerCursorAdapter.getCategory(item);
        }
        return result;
    }
}
