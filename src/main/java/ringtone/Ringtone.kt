/*
 * Stores ringtones as rows of the Room table ringtone_table and passes them between Android
 * components as Parcelables. The primary constructor takes every field, including the playback
 * status. The secondary constructor matches only the persisted columns and sets the @Ignore status
 * to STOPPED. writeToParcel writes the fields in a fixed order and CREATOR reads them back in that
 * same order, so any field added or moved must change in both places.
 */
package ringtone

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "ringtone_table")
data class Ringtone(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "ringtone_filename") var fileName: String,
    @ColumnInfo(name = "ringtone_category_name") val categoryName: String = "",
    @ColumnInfo(name = "ringtone_category_index") val categoryIndex: Int = 0,
    // Location of the ringtone's original file.
    @ColumnInfo(name = "ringtone_uri_original") val locationOriginal: String = "",
    // Locations of the file's copies in the file system, one per sound type.
    var locationFileSystemRingtone: String = "",
    var locationFileSystemNotification: String = "",
    var locationFileSystemAlarm: String = "",

    var isRewarded: Boolean = false,
    var isFavorite: Boolean = false,

    // Status of the ringtone used.
    @Ignore var status: PlaybackState = PlaybackState.STOPPED,
) : Parcelable {


    /**
     * Leaves out the non-persisted status, so an object built from stored values always starts as
     * STOPPED.
     */
    constructor(
        id: Int,
        fileName: String,
        categoryName: String,
        categoryIndex: Int,
        locationOriginal: String,
        locationFileSystemRingtone: String,
        locationFileSystemNotification: String,
        locationFileSystemAlarm: String,
        isRewarded: Boolean,
        isFavorite: Boolean,
    ) : this(
        id,
        fileName,
        categoryName,
        categoryIndex,
        locationOriginal,
        locationFileSystemRingtone,
        locationFileSystemNotification,
        locationFileSystemAlarm,
        isRewarded,
        isFavorite,
        PlaybackState.STOPPED
    )

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(fileName)
        dest.writeString(categoryName)
        dest.writeInt(categoryIndex)
        dest.writeString(locationOriginal)
        dest.writeString(locationFileSystemRingtone)
        dest.writeString(locationFileSystemNotification)
        dest.writeString(locationFileSystemAlarm)
        // Booleans go in as 1 or 0, and createFromParcel turns them back with != 0, so any nonzero
        // value reads as true.
        dest.writeInt(if (isRewarded) 1 else 0)
        dest.writeInt(if (isFavorite) 1 else 0)
        // The enum is stored by name and restored with valueOf, so renaming a PlaybackState
        // constant makes older parcels throw when they are read.
        dest.writeString(status.name)
    }

    companion object CREATOR : Parcelable.Creator<Ringtone> {
        override fun createFromParcel(parcel: Parcel): Ringtone {
            // Each readString()!! throws if the slot holds null; writeToParcel only writes the
            // non-null String properties.
            return Ringtone(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                PlaybackState.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Ringtone?> {
            return arrayOfNulls(size)
        }
    }
}
