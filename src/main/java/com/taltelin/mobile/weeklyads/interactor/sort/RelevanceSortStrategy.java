package com.taltelin.mobile.weeklyads.interactor.sort;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Relevance sort strategy.
 *
 */
public class RelevanceSortStrategy extends BaseSortStrategy {
    /**
     * Instantiates a new relevance sort strategy.
     *
     * @param ascending if the sort should be ascending
     */
    public RelevanceSortStrategy(boolean ascending) {
        super(ascending);
    }

    @Override
    public <T> T accept(SortVisitor<T> visitor) {
        // Dispatches to the relevance branch of the visitor.
        return visitor.visitRelevance(this);
    }

    protected RelevanceSortStrategy(Parcel in) {
        super(in);
    }

    /**
     * Needed so parcelled instances come back as RelevanceSortStrategy and keep their visitor
     * dispatch.
     */
    public static final Parcelable.Creator<RelevanceSortStrategy> CREATOR = new Parcelable.Creator<RelevanceSortStrategy>() {
        @Override
        public RelevanceSortStrategy createFromParcel(Parcel in) {
            return new RelevanceSortStrategy(in);
        }

        @Override
        public RelevanceSortStrategy[] newArray(int size) {
            return new RelevanceSortStrategy[size];
        }
    };
}
