/*
 * Sorts weekly ad items in memory: a strategy's accept call picks visitAlpha or visitRelevance,
 * and each one sorts a fresh copy of the list held since construction, using the comparator that
 * matches the strategy and its direction.
 */
package com.taltelin.mobile.weeklyads.repository.sort;

import com.taltelin.mobile.weeklyads.comparator.WeeklyAdItemRelevanceComparator;
import com.taltelin.mobile.weeklyads.comparator.WeeklyAdItemTitleComparator;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.interactor.sort.AlphabeticalSortStrategy;
import com.taltelin.mobile.weeklyads.interactor.sort.RelevanceSortStrategy;
import com.taltelin.mobile.weeklyads.interactor.sort.SortStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sorts a list of weekly ad items in memory by a sort strategy; the list given is left as it is
 * and a sorted copy returned.
 */
public class WeeklyAdItemComparatorSortVisitor implements SortStrategy.SortVisitor<List<WeeklyAdItem>> {

    /**
     * Held by reference and copied only when a visit runs, so changes made to this list before
     * then are seen.
     */
    private final List<WeeklyAdItem> weeklyAdItems;

    public WeeklyAdItemComparatorSortVisitor(List<WeeklyAdItem> weeklyAdItems) {
        this.weeklyAdItems = weeklyAdItems;
    }

    @Override
    public List<WeeklyAdItem> visitAlpha(AlphabeticalSortStrategy strategy) {
        List<WeeklyAdItem> sorted = new ArrayList<>(weeklyAdItems);
        // Collections.sort is stable, so items the comparator finds equal keep the order they had
        // in the given list.
        Collections.sort(sorted, new WeeklyAdItemTitleComparator(strategy.isAscending()));
        return sorted;
    }

    @Override
    public List<WeeklyAdItem> visitRelevance(RelevanceSortStrategy strategy) {
        List<WeeklyAdItem> sorted = new ArrayList<>(weeklyAdItems);
        Collections.sort(sorted, new WeeklyAdItemRelevanceComparator(strategy.isAscending()));
        return sorted;
    }
}
