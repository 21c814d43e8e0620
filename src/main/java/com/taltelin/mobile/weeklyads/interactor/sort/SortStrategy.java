package com.taltelin.mobile.weeklyads.interactor.sort;

import android.os.Parcelable;

/**
 * How weekly ad items are sorted (alphabetically or by relevance, ascending or not). A visitor
 * turns a strategy into what its user needs: an SQL sort order, or a list sorted in memory.
 */
public interface SortStrategy extends Parcelable {

    boolean isAscending();

    <T> T accept(SortVisitor<T> visitor);

    /**
     * One branch per kind of strategy.
     *
     * @param <T> what the visitor makes of a strategy
     */
    interface SortVisitor<T> {
        T visitAlpha(AlphabeticalSortStrategy strategy);

        T visitRelevance(RelevanceSortStrategy strategy);
    }
}
