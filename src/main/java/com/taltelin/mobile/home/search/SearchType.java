package com.taltelin.mobile.home.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Search kinds, each with a string for analytics, a numeric event code and a component name. The
 * analytic strings can repeat: both DEEP_SEARCH and FILTER_SEARCH use "natural".
 */
public enum SearchType implements Parcelable {

    /**
     * Every event code must be unique among the constants, because fromCficSearchEvent returns the
     * first match in declaration order.
     */
    PREVIOUS_SEARCH("historical") {
        @Override
        public int toCficEventSearchType() {
            return 2;
        }

        @Override
        public String getComponentName() {
            return "internal search";
        }
    },
    DEEP_SEARCH("natural") {
        @Override
        public int toCficEventSearchType() {
            return 1;
        }

        @Override
        public String getComponentName() {
            return "internal search";
        }
    },
    CATEGORY_SEARCH("category") {
        @Override
        public int toCficEventSearchType() {
            return 8;
        }

        @Override
        public String getComponentName() {
            return "browse products";
        }
    },
    ESPOT_SEARCH("espot") {
        @Override
        public int toCficEventSearchType() {
            return 9;
        }

        @Override
        public String getComponentName() {
            return "browse products";
        }
    },
    FILTER_SEARCH("natural") {
        @Override
        public int toCficEventSearchType() {
            return 3;
        }

        @Override
        public String getComponentName() {
            return "internal search";
        }
    },
    PREDICTIVE_SEARCH("predictive") {
        @Override
        public int toCficEventSearchType() {
            return 5;
        }

        @Override
        public String getComponentName() {
            return "predictive search";
        }
    },
    SCAN_SEARCH("scan") {
        @Override
        public int toCficEventSearchType() {
            return 7;
        }

        @Override
        public String getComponentName() {
            return "scanned items";
        }
    },
    COUPON_SEARCH("coupon search") {
        @Override
        public int toCficEventSearchType() {
            return 6;
        }

        @Override
        public String getComponentName() {
            return "internal search";
        }
    };

    public static final Creator CREATOR = new Creator() {
        @Override
        public SearchType createFromParcel(Parcel in) {
            // Parcels store the ordinal. Reordering or inserting constants changes which type a
            // stored parcel decodes to, and an ordinal out of range throws
            // ArrayIndexOutOfBoundsException.
            return SearchType.values()[in.readInt()];
        }

        @Override
        public SearchType[] newArray(int size) {
            return new SearchType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal only; the analytic value is restored from the constant itself.
        dest.writeInt(ordinal());
    }

    SearchType(final String analyticValue) {
        this.analyticValue = analyticValue;
    }

    private String analyticValue;

    public String getAnalyticValue() {
        return analyticValue;
    }

    /**
     * Finds the type by event code, for example 7 gives SCAN_SEARCH. An unknown code throws
     * IllegalArgumentException instead of returning null.
     */
    public static SearchType fromCficSearchEvent(final int eventType) {
        for (SearchType type : SearchType.values()) {
            if (type.toCficEventSearchType() == eventType) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown search type " + eventType);
    }

    public abstract int toCficEventSearchType();

    /**
     * @return If this is a deep, previous, filter, category or espot search
     */
    public boolean isValidDeepSearch() {
        // Leaves out PREDICTIVE_SEARCH, SCAN_SEARCH and COUPON_SEARCH.
        return this == DEEP_SEARCH || this == PREVIOUS_SEARCH ||
               this == FILTER_SEARCH || this == CATEGORY_SEARCH || this == ESPOT_SEARCH;
    }

    /**
     * @return If this is a predictive search
     */
    public boolean isPredictiveSearch() {
        return this == PREDICTIVE_SEARCH;
    }

    /**
     * @return The component name identifier used when sending analytics for the given search
     */
    public abstract String getComponentName();
}
