package com.taltelin.mobile.weeklyads.entity;

/**
 * Identifies a weekly ad by division and store number. The last update time and loading flag take
 * no part in equality or hashing.
 */
public class WeeklyAdStore {

    /** The division number */
    private final String divisionNumber;

    /** The store number */
    private final String storeNumber;

    /** The last update time */
    private final long lastUpdate;

    /** Weekly ads is loading */
    private final boolean loadingInProgress;

    /** Constructor */
    public WeeklyAdStore(String divisionNumber, String storeNumber, long lastUpdate, boolean loadingInProgress) {
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.lastUpdate = lastUpdate;
        this.loadingInProgress = loadingInProgress;
    }

    public String getDivision() {
        return divisionNumber;
    }

    public String getStore() {
        return storeNumber;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public boolean isLoading() {
        return loadingInProgress;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null) {

            Class<?> clazz = o.getClass();

            if (WeeklyAdStore.class == clazz) {

                WeeklyAdStore inst = (WeeklyAdStore)o;

                // Throws a NullPointerException if this instance was built with a null division or
                // store number.
                if (!this.divisionNumber.equals(inst.divisionNumber)) {
                    return false;
                }

                if (!this.storeNumber.equals(inst.storeNumber)) {
                    return false;
                }

                return true;

            }

        }

        return false;

    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal stores always hash alike.
        int result = divisionNumber.hashCode();
        result = 31 * result + storeNumber.hashCode();
        return result;
    }
}
