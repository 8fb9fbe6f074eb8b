/*
 * Declares the Room database that holds the ringtones table and hands out one cached instance,
 * built with the seeding callback and both registered migrations. The migrations and the callback
 * read tableName and refillPending from this companion.
 */
package com.fenvaro.ringtoneapps.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ringtone.Ringtone
import ringtone.RingtoneDao

@Database(version = 4, entities = [Ringtone::class])
abstract class RingtonesDB: RoomDatabase(){

    abstract fun getRingtoneDao(): RingtoneDao

    companion object {
        val migration1To2 = Migration1To2()
        val migration2To3 = Migration2To3()
        private var instance: RingtonesDB? = null

        /** Set from a migration's clear until its refill is stored, so an upgrade through both migrations refills once. */
        @Volatile var refillPending = false

        /**
         * Lazy initialization
         */
        fun getDatabase(context: Context): RingtonesDB {

            // The first call builds and caches the database; later calls ignore context and return
            // the cached instance.
            return if (instance==null) {
                instance = buildDB(context)
                instance!!
            } else{
                instance!!
            }
        }

        /**
         * Upgrades with no registered path to version 4 drop and recreate the tables, and queries
         * may run on the main thread.
         */
        private fun buildDB(context: Context) =
            Room.databaseBuilder(context, RingtonesDB::class.java, databaseName)
                .addCallback(RingtonesDBCallback(context))
                .fallbackToDestructiveMigration()
                .addMigrations(migration1To2)
                .addMigrations(migration2To3)
                .allowMainThreadQueries()
                .build()


        val tableName = "ringtones"
        val databaseName = "ringtones.db"
    }
}
