package com.taltelin.mobile.weeklyads.comparator;

import com.taltelin.mobile.util.comparator.BaseNullCheckComparator;
import com.taltelin.mobile.util.comparator.StringIgnoreCaseComparator;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;

/**
 * A {@code WeeklyAdItem} comparator implementation that knows how to sort the items by title.
 * 
 */
public class WeeklyAdItemTitleComparator extends BaseNullCheckComparator<WeeklyAdItem>
{

    StringIgnoreCaseComparator stringComparator;
    boolean ascending;

    /**
     * Constructor.
     * 
     * @param ascending if true, then an ascending sort is expected.
     */
    public WeeklyAdItemTitleComparator(boolean ascending)
    {
        this.ascending = ascending;
        // The comparison ignores case, so titles differing only in case compare as equal.
        this.stringComparator = new StringIgnoreCaseComparator();
    }

    @Override
    protected int doCompare(WeeklyAdItem item1, WeeklyAdItem item2)
    {
        int rawComparison = 0;
        // Descending order swaps the arguments, so a null title lands at the opposite end when the
        // string comparator allows nulls.
        if (ascending)
        {
            rawComparison = stringComparator.compare(item1.getTitle(), item2.getTitle());
        }
        else
        {
            rawComparison = stringComparator.compare(item2.getTitle(), item1.getTitle());
        }
        return rawComparison;
    }

}
