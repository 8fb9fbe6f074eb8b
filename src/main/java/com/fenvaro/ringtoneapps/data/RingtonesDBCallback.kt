/*
 * Fills the ringtones table with the seed list whenever Room creates it, either on first install
 * or after a destructive migration. Each handler launches a coroutine on the IO dispatcher that
 * builds the list and inserts it through the shared database instance.
 */
package com.fenvaro.ringtoneapps.data

import android.content.Context
import android.util.Log
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fenvaro.ringtoneapps.RootApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch

class RingtonesDBCallback(private val context: Context): RoomDatabase.Callback() {

    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        CoroutineScope(IO).launch {
            val initEntries = LocalRingtonesRepository(RootApplication.getInstance()).buildRingtoneList()
            // getDatabase returns the cached instance, so the insert goes through the same
            // database that is being opened.
            RingtonesDB.getDatabase(context).getRingtoneDao().insertList(initEntries)
            Log.d("appdebug", "DB was pre-filled successfully: ${initEntries.size}")
        }
    }

    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        super.onDestructiveMigration(db)
        CoroutineScope(IO).launch {
            val initEntries = LocalRingtonesRepository(RootApplication.getInstance()).buildRingtoneList()
            RingtonesDB.getDatabase(context).getRingtoneDao().insertList(initEntries)
            Log.d("appdebug", "DB was pre-filled successfully: ${initEntries.size}")
        }
    }
}
