/*
 * Room access to ringtone_table: bulk inserts that replace rows with a matching primary key, and
 * an observable LiveData query over all rows.
 */
package ringtone

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RingtoneDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(ringtones: Array<Ringtone>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(data: ArrayList<Ringtone>)

    @Query("SELECT * from ringtone_table")
    fun getAll(): LiveData<List<Ringtone>>
}
