package com.taltelin.mobile.modality.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.ModalityDao

/**
 * The [RoomDatabase] to store modalities.
 */
@Database(
    entities = [Modality::class],
    version = 2019052801,
    exportSchema = false
)
/**
 * Room needs these converters to store ModalityType and string lists, which it cannot persist
 * natively.
 */
@TypeConverters(
    ModalityRoomConverters::class
)
abstract class ModalityDatabase : RoomDatabase() {
    /**
     * The DAO for the modality database.
     */
    abstract fun modalityDao(): ModalityDao

    companion object {

        /**
         * Changing this name opens a new, empty database file.
         */
        private const val DATABASE_NAME = "modality-options-db"

        /**
         * Volatile lets a thread that skips the lock see a fully published instance.
         */
        @Volatile
        private var instance: ModalityDatabase? = null

        /**
         * Gets the singleton ModalityDatabase object.
         */
        @JvmStatic
        fun getInstance(context: Context): ModalityDatabase {
            // Double-checked locking: the outer check avoids locking once built, the inner one
            // stops two threads each building a database.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = buildDatabase(context)
                    }
                }
            }
            return instance!!
        }

        /**
         * A schema version change with no migration wipes and recreates the table, so cached
         * modalities are lost, not migrated.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context,
                ModalityDatabase::class.java,
                DATABASE_NAME
            ).fallbackToDestructiveMigration().build()

    }
}
