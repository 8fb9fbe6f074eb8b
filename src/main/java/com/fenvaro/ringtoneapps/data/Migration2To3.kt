/*
 * Upgrades the database from version 2 to 3 the same way as the 1-to-2 step: the ringtones table
 * is emptied and a separate thread stores a fresh seed list.
 */
package com.fenvaro.ringtoneapps.data

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fenvaro.ringtoneapps.RootApplication

class Migration2To3: Migration(2, 3) {
    private fun refillRingtones() {
        val initEntries = LocalRingtonesRepository(RootApplication.getInstance()).buildRingtoneList()
        val ringtonesDB = RingtonesDB.getDatabase(RootApplication.getInstance())
        ringtonesDB.runInTransaction {
            ringtonesDB.getRingtoneDao().insertList(initEntries)
            RingtonesDB.refillPending = false
        }
        Log.d("appdebug", "Migration 1 to 2 is executed -> database is deleted")
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        db.delete(RingtonesDB.tableName, null, null)
        // Deleting this sqlite_sequence row restarts the table's AUTOINCREMENT ids at 1.
        db.delete("sqlite_sequence", "name = '${RingtonesDB.tableName}'", null)
        // Skipped if the earlier migration already started a refill.
        if (!RingtonesDB.refillPending) {
            RingtonesDB.refillPending = true
            Thread{refillRingtones()}.start()
        }
    }
}
