package com.taltelin.mobile.modifyorder

import java.util.Date

/**
 * Ranges are built only through from(), and init rejects any start that is not strictly before
 * end, so an empty or reversed range fails with IllegalArgumentException.
 */
class DateRange private constructor(start: Date, end: Date) {

    // Defensive copies: Date is mutable, so it is copied both in and out
    val start: Date = Date(start.time)
        get() = Date(field.time)

    val end: Date = Date(end.time)
        get() = Date(field.time)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DateRange) {
            return false
        }
        // Date equality compares millisecond values, so two ranges with the same instants are
        // equal even when built from different Date objects.
        return (this.start == other.start) && (this.end == other.end)
    }

    override fun hashCode(): Int {
        return start.hashCode() * 53 + end.hashCode() * 17
    }

    companion object {

        /**
         * Creates a DateRange representing the time from "start" to "end".
         *  @param start must be before end
         *  @param end must be after start
         */
        @JvmStatic
        fun from(start: Date, end: Date) = DateRange(start, end)
    }

    /**
     * This runs before the property copies are made, against the caller's arguments.
     */
    init {
        require(start.before(end))
    }

    override fun toString(): String = "$start to $end"
}
