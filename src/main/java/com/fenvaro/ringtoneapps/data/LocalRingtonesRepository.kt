/*
 * Supplies the stored ringtones to callers and writes ringtone changes back, using the one shared
 * database instance from RingtonesDB. Reads come from the DAO as LiveData, the seed list is built
 * from a string array resource, and updates run on the IO dispatcher.
 */
package com.fenvaro.ringtoneapps.data

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import com.appsvolume.animalringtonesfreedownload.R
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext
import java.util.Locale
import ringtone.Ringtone
import ringtone.RingtoneRepository

class LocalRingtonesRepository(private val application: Application): RingtoneRepository {

    private var database: RingtonesDB = RingtonesDB.getDatabase(application)

    override fun getRingtones(): LiveData<List<Ringtone>> {
        return database.getRingtoneDao().getAll()
    }

    fun buildRingtoneList(): ArrayList<Ringtone> {
        val ringtoneList = ArrayList<Ringtone>()
        val soundNames = application.resources.getStringArray(R.array.database_sound_names)
        for (soundName in soundNames) {
            // Example: "Dog Bark" becomes "dog_bark"; Locale.ROOT keeps the lowercasing the same
            // whatever the device locale.
            val soundDir = soundName.replace(" ", "_").lowercase(Locale.ROOT)
            ringtoneList.add(Ringtone(fileName = soundName, locationOriginal = soundDir))
        }
        return ringtoneList
    }

    suspend fun updateRingtones(ringtones: Array<Ringtone>) {

        withContext(IO){
            database.getRingtoneDao().insertAll(ringtones)
            Log.d("appdebug", "Ringtone was updated - status & location")
        }
    }
}
