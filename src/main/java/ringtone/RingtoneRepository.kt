/*
 * Contract for supplying the list of ringtones as observable LiveData.
 */
package ringtone

import androidx.lifecycle.LiveData

interface RingtoneRepository {
    fun getRingtones(): LiveData<List<Ringtone>>
}
