package com.taltelin.mobile.weeklyads.repository.sort;

import com.taltelin.mobile.weeklyads.interactor.sort.AlphabeticalSortStrategy;
import com.taltelin.mobile.weeklyads.interactor.sort.RelevanceSortStrategy;
import com.taltelin.mobile.weeklyads.interactor.sort.SortStrategy;

/**
 * Turns a sort strategy into the sort order of a weekly ad items query.
 */
public class WeeklyAdItemSqlSortVisitor implements SortStrategy.SortVisitor<String> {

    @Override
    public String visitAlpha(AlphabeticalSortStrategy strategy) {
        return "title COLLATE NOCASE " + direction(strategy);
    }

    @Override
    public String visitRelevance(RelevanceSortStrategy strategy) {
        // Ties in relevance fall back to the title in the same direction.
        String direction = direction(strategy);
        return "relevanceScore " + direction + ", title COLLATE NOCASE " + direction;
    }

    private static String direction(SortStrategy strategy) {
        return strategy.isAscending() ? "ASC" : "DESC";
    }
}
