package com.taltelin.mobile.weeklyads.interactor.sort;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Alphabetical sort strategy.
 *
 */
public class AlphabeticalSortStrategy extends BaseSortStrategy {
    /**
     * Instantiates a new alphabetical sort strategy.
     *
     * @param ascending if the sort should be ascending
     */
    public AlphabeticalSortStrategy(boolean ascending) {
        super(ascending);
    }

    @Override
    public <T> T accept(SortVisitor<T> visitor) {
        // Double dispatch: the visitor chooses the alphabetical branch without the caller testing
        // the concrete type.
        return visitor.visitAlpha(this);
    }

    protected AlphabeticalSortStrategy(Parcel in) {
        // Parcel layout is owned by the base class, which reads the single ascending byte.
        super(in);
    }

    /**
     * Each subclass needs its own CREATOR so unparcelling rebuilds the subclass rather than the
     * base, keeping accept() dispatching correctly.
     */
    public static final Parcelable.Creator<AlphabeticalSortStrategy> CREATOR =
            new Parcelable.Creator<AlphabeticalSortStrategy>() {
        @Override
        public AlphabeticalSortStrategy createFromParcel(Parcel in) {
            return new AlphabeticalSortStrategy(in);
        }

        @Override
        public AlphabeticalSortStrategy[] newArray(int size) {
            return new AlphabeticalSortStrategy[size];
        }
    };
}
