package com.taltelin.mobile.circular.util

import androidx.room.TypeConverter
import java.util.Date

/**
 * Date Converter using ROOM.
 */
internal class RoomDateConverter {

    /**
     * Dates are stored as epoch milliseconds, so a round trip keeps millisecond precision.
     */
    @TypeConverter
    fun convertToTimestamp(date: Date): Long {
        return date.time
    }

    @TypeConverter
    fun convertFromTimestamp(epoch: Long): Date {
        return Date(epoch)
    }
}
