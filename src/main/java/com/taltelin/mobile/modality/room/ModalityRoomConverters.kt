package com.taltelin.mobile.modality.room

import androidx.room.TypeConverter
import com.taltelin.mobile.modality.domain.ModalityType
import kotlin.jvm.JvmStatic

/**
 * Converter class which converts several types of data that needs to be serialized into
 * simple types supported natively by the Room Database
 */
class ModalityRoomConverters {

    companion object {

        private const val CONVERTER_DELIMETER = ";"

        @JvmStatic
        @TypeConverter
        fun modalityTypeToString(type: ModalityType): String {
            // Stored by enum name, so renaming a constant breaks reading existing rows.
            return type.name
        }

        @JvmStatic
        @TypeConverter
        fun stringToModalityType(string: String): ModalityType {
            // valueOf throws on any string that is not an exact constant name.
            return ModalityType.valueOf(string)
        }

        @JvmStatic
        @TypeConverter
        fun stringArrayToString(strings: List<String>?): String {
            // Null and an empty list both become an empty string.
            return strings?.joinToString(CONVERTER_DELIMETER) ?: ""
        }

        @JvmStatic
        @TypeConverter
        fun stringToStringArray(string: String): List<String> {
            // An empty string is an empty list; items containing the delimiter split apart.
            return if (string.isEmpty()) emptyList() else string.split(CONVERTER_DELIMETER)
        }

    }

}
