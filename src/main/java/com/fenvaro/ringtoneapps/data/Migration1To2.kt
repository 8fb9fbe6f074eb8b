/*
 * Upgrades the database from version 1 to 2: migrate empties the ringtones table and a separate
 * thread refills it from the seed list.
 */
package com.fenvaro.ringtoneapps.data

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fenvaro.ringtoneapps.RootApplication

class Migration1To2: Migration(1, 2) {

    private fun refillRingtones() {
        val initEntries = LocalRingtonesRepository(RootApplication.getInstance()).buildRingtoneList()
        val ringtonesDB = RingtonesDB.getDatabase(RootApplication.getInstance())
        ringtonesDB.runInTransaction {
            ringtonesDB.getRingtoneDao().insertList(initEntries)
            RingtonesDB.refillPending = false
        }
        Log.d("appdebug", "Migration 1 to 2 is executed -> new ringtones added")
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        db.delete(RingtonesDB.tableName, null, null)
        // Dropping the table's sqlite_sequence row restarts AUTOINCREMENT ids at 1.
        db.delete("sqlite_sequence", "name = '${RingtonesDB.tableName}'", null)
        // One refill serves both migrations of an upgrade; the flag is cleared in the transaction
        // that stores the rows.
        if (!RingtonesDB.refillPending) {
            RingtonesDB.refillPending = true
            Thread{refillRingtones()}.start()
        }
    }
}
