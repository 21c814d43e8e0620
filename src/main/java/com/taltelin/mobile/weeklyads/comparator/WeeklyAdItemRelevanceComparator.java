package com.taltelin.mobile.weeklyads.comparator;

import com.taltelin.mobile.util.comparator.BaseNullCheckComparator;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;

/**
 * Used to compare two {@link WeeklyAdItem} instances by their relevance scores.
 * 
 */
public class WeeklyAdItemRelevanceComparator extends BaseNullCheckComparator<WeeklyAdItem>
{
    protected boolean ascending;

    /**
     * Constructor.
     * 
     * @param ascending true if "ascending" data is requested.
     */
    public WeeklyAdItemRelevanceComparator(boolean ascending)
    {
        this.ascending = ascending;
    }

    @Override
    protected int doCompare(WeeklyAdItem item1, WeeklyAdItem item2)
    {
        int rawComparison = 0;

        // Descending order swaps the operands instead of negating the result.
        if (ascending)
        {
            // Subtracting the scores gives the ordering; scores far enough apart to overflow an
            // int would reverse the sign.
            rawComparison = item1.getRelevanceScore() - item2.getRelevanceScore();
        }
        else
        {
            rawComparison = item2.getRelevanceScore() - item1.getRelevanceScore();
        }

        // Ties are broken by title in the same direction, so equal scores still get a stable
        // order.
        if (rawComparison == 0)
        {
            // if the scores are the same, fall back to the weekly ad Title
            return new WeeklyAdItemTitleComparator(ascending).compare(item1, item2);
        }

        return rawComparison;
    }

}
