package com.taltelin.mobile.circular.util

import androidx.room.TypeConverter

/**
 * String to List of string converter using ROOM.
 */
internal class RoomStringToListOfStringConverter {

    /**
     * Splits on commas and trims each entry, so "a, b" gives ["a", "b"].
     */
    @TypeConverter
    fun covertToListOfString(input: String): List<String> {
        return if (input.isEmpty()) emptyList() else input.split(",").map { it.trim() }
    }

    /**
     * Joins with ", ", which the split-and-trim above turns back into the same entries.
     */
    @TypeConverter
    fun convertFromListOfString(inputList: List<String>): String {
        return inputList.joinToString(", ")
    }
}
