package com.taltelin.mobile.actionbar;

import android.database.Cursor;

import org.apache.commons.lang3.StringUtils;

/**
 *  Reads the category values from a cursor using the configured column names.
 */
public class CategorySpinnerCursorAdapter {
    /**
     * Blank names for the count, clipped-count or type columns switch those features off; the id
     * and category columns are required.
     */
    private String idColumnName;
    private String categoryColumnName;
    private String categoryCountColumnName;
    private final String categoryClippedCountColumnName;
    private String categoryTypeColumnName;

    /**
     * @param idColumnName - the column holding the category id
     * @param categoryColumnName - the column holding the category name
     * @param categoryClippedCountColumnName - the column holding the number of coupons clipped
     * @param categoryCountColumnName - the column holding the number of coupons for the category
     * @param categoryTypeColumnName - the column holding the category type
     * 
     * Gets the appropriate column names from the Spinner consumer
     */
    public CategorySpinnerCursorAdapter(String idColumnName,
                                    String categoryColumnName,
                                    String categoryClippedCountColumnName,
                                    String categoryCountColumnName,
                                    String categoryTypeColumnName) {
        this.idColumnName = idColumnName;
        this.categoryColumnName = categoryColumnName;
        this.categoryCountColumnName = categoryCountColumnName;
        this.categoryClippedCountColumnName = categoryClippedCountColumnName;
        this.categoryTypeColumnName = categoryTypeColumnName;
    }
    
    /**
     * @return the idColumnName
     */
    public String getIdColumnName() {
        return idColumnName;
    }
    
    /**
     * @return category id
     * @param cursor 
     */
    public String getCategoryId(Cursor cursor) {
        // The column must exist; getColumnIndex returns -1 for a missing name, and getString then
        // throws.
        return cursor.getString(cursor.getColumnIndex(getIdColumnName()));
    }
    
    /**
     * @return the categoryColumnName
     */
    public String getCategoryColumnName() {
        return categoryColumnName;
    }
    
    /**
     * @return category name
     * @param cursor 
     */
    public String getCategory(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(getCategoryColumnName()));
    }

    /**
     * @return the categoryCountColumnName
     */
    public String getCategoryCountColumnName() {
        return categoryCountColumnName;
    }
    
    /**
     * @return if there is a column for CategoryCount
     */
    public boolean hasCategoryCountColumn() {
        // A blank name counts as no column, so "" or whitespace turns the count display off.
        return !StringUtils.isBlank(getCategoryCountColumnName());
    }
    
    /**
     * @return category count
     * @param cursor 
     */
    public String getCategoryCount(Cursor cursor) {
        if (hasCategoryCountColumn()) {
            // The number is read as an int and returned as text for display.
            return Integer.toString(cursor.getInt(cursor.getColumnIndex(getCategoryCountColumnName())));
        } else {
            return "";
        }
    }
    
    /**
     * @return the categoryClippedCountColmnName
     */
    public String getCategoryClippedCountColumnName() {
        return categoryClippedCountColumnName;
    }
    
    /**
     * @return if the column ClippedCount exists
     */
    public boolean hasCategoryClippedCountColumn() {
        return !StringUtils.isBlank(getCategoryClippedCountColumnName());
    }
    
    /**
     * @return category clipped count
     * @param cursor 
     */
    public String getCategoryClippedCount(Cursor cursor) {
        if (hasCategoryClippedCountColumn()) {
            return Integer.toString(cursor.getInt(cursor.getColumnIndex(getCategoryClippedCountColumnName()))); 
        } else {
            return "";
        }
    }
    
    /**
     * @return the categoryTypeColumnName
     */
    public String getCategoryTypeColumnName() {
        return categoryTypeColumnName;
    }
    
    /**
     * @return if there is a column for CategoryType
     */
    public boolean hasCategoryTypeColumn() {
        return !StringUtils.isBlank(getCategoryTypeColumnName());
    }
    
    /**
     * @return category type
     * @param cursor
     */
    public int getCategoryType(Cursor cursor) {
        if (hasCategoryTypeColumn()) {
            return cursor.getInt(cursor.getColumnIndex(getCategoryTypeColumnName()));
        } else {
            // 0 is returned when there is no type column; it is matched against
            // Coupon.CATEGORY_TYPES like any other value.
            return 0;
        }
    }
}
