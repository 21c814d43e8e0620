package com.taltelin.mobile.weeklyads.interactor.sort;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class for all sort strategies.
 *
 */
public class BaseSortStrategy implements SortStrategy {
    /**
     * Only piece of state written to a parcel; any new field must be added to both writeToParcel
     * and the Parcel constructor in the same order.
     */
    protected boolean ascending;

    /**
     * Instantiates a new base sort strategy.
     *
     * @param ascending if the sort should be ascending
     */
    public BaseSortStrategy(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public boolean isAscending() {
        return ascending;
    }

    @Override
    public <T> T accept(SortVisitor<T> visitor) {
        // The base has no visitor branch, so a plain BaseSortStrategy yields null from accept();
        // callers should pass a subclass.
        return null;
    }

    protected BaseSortStrategy(Parcel in) {
        // Any non-zero byte reads as true, matching the 1/0 written by writeToParcel.
        ascending = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (ascending ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    public static final Parcelable.Creator<BaseSortStrategy> CREATOR = new Parcelable.Creator<BaseSortStrategy>() {
        @Override
        public BaseSortStrategy createFromParcel(Parcel in) {
            return new BaseSortStrategy(in);
        }

        @Override
        public BaseSortStrategy[] newArray(int size) {
            return new BaseSortStrategy[size];
        }
    };
}
