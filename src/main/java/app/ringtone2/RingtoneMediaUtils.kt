package app.ringtone2

import android.app.AlarmManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap

import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.ringtones.RingtoneType

import ringtone.Ringtone

object RingtoneMediaUtils {
    private const val MARKET_DETAILS_PREFIX = "market://details?id="
    private const val WEB_DETAILS_PREFIX = "http://play.google.com/store/apps/details?id="
    private const val MARKET_DEVELOPER_PREFIX = "market://developer?id="
    private const val WEB_DEVELOPER_PREFIX = "https://play.google.com/store/apps/developer?id="
    private const val DEVELOPER_NAME = "Sample%20Studio"

    /** The app's store page: its market link and its web page. */
    fun appPageLinks(packageName: String) = Pair(MARKET_DETAILS_PREFIX + packageName, WEB_DETAILS_PREFIX + packageName)

    /** The developer's store page: its market link and its web page. */
    fun developerPageLinks() = Pair(MARKET_DEVELOPER_PREFIX + DEVELOPER_NAME, WEB_DEVELOPER_PREFIX + DEVELOPER_NAME)

    /**
     * Runs when the media scanner finishes. A null uri means the file was not indexed, so nothing
     * is updated and onError is reported instead.
     */
    private fun onScanCompleted(
        absolutePath: String,
        ringtone: Ringtone,
        userActionStarted: RingtoneType,
        context: Context,
        callback: ScanCallback?,
        scannedPath: String?,
        uri: Uri?
    ) {
        if (uri != null) {
            val values = ContentValues().apply {
                put(MediaStore.Audio.Media.DATA, absolutePath)
                put(MediaStore.MediaColumns.TITLE, ringtone.fileName)
                put(
                    MediaStore.MediaColumns.MIME_TYPE,
                    when {
                        // Checks are substring matches anywhere in the path and the first match
                        // wins: a path containing both ".mp3" and ".wav" gets the mp3 type.
                        // Anything else falls back to "audio/mp3".
                        absolutePath.contains(".mp3") -> MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3")
                        absolutePath.contains(".wav") -> MimeTypeMap.getSingleton().getMimeTypeFromExtension("wav")
                        else -> "audio/mp3"
                    }
                )
                // Widget and contact ringtones are flagged as ringtones, and timers as alarms.
                // Each listed type sets exactly one flag, and any other type leaves all three
                // false.
                put(
                    MediaStore.Audio.Media.IS_RINGTONE,
                    userActionStarted == RingtoneType.RINGTONE || userActionStarted == RingtoneType.CONTACT_RINGTONE || userActionStarted == RingtoneType.WIDGET
                )
                put(
                    MediaStore.Audio.Media.IS_NOTIFICATION,
                    userActionStarted == RingtoneType.NOTIFICATION
                )
                put(
                    MediaStore.Audio.Media.IS_ALARM,
                    userActionStarted == RingtoneType.ALARM || userActionStarted == RingtoneType.TIMER
                )
            }
            // With no selection, only the row the scanned uri points to can change. A result of
            // zero counts as a failure.
            val rowsUpdated = context.contentResolver.update(uri, values, null, null)
            Log.d("MediaScanner", "Updated $rowsUpdated rows for $uri")
            if (rowsUpdated > 0) {
                callback?.onScanned(uri)
            } else {
                callback?.onError(Exception("rowsUpdated = 0 on devices SDK<29"))
            }
        } else {
            callback?.onError(Exception("MediaScannerConnection uriScanned is null on devices SDK<29"))
        }
    }

    /**
     * Scans a file and updates the corresponding entry in the MediaStore database.
     *
     * The function uses the `MediaScannerConnection` to initiate a scan of the specified file. Once the scan is complete,
     * the function updates the MediaStore entry with the appropriate metadata (e.g., title, MIME type, and flags for
     * ringtone, notification, or alarm) based on the provided `userActionStarted`.
     *
     * @param absolutePath The absolute file path of the audio file to be scanned.
     * @param ringtone The `Ringtone` object containing metadata about the audio file (e.g., file name).
     * @param context The context used to perform the file scan.
     * @param userActionStarted The action that triggered the scan (e.g., setting it as a ringtone, notification, alarm, or timer).
     * @param callback An optional callback to notify the result of the scan:
     *     - `onScanned(uri)`: Called with the URI of the updated media entry if rows were updated.
     *     - `onError(exception)`: Called with an exception if no URI was scanned or no rows were updated.
     *
     * @return None. The result is communicated via the callback.
     */
    fun scanFile(
        absolutePath: String,
        ringtone: Ringtone,
        context: Context,
        userActionStarted: RingtoneType,
        callback: ScanCallback?
    ) {
        // Returns at once. The outcome reaches the caller only through callback, and only if
        // callback is not null.
        MediaScannerConnection.scanFile(
            context,
            arrayOf(absolutePath),
            arrayOf("audio/*")
        ) { scannedPath, uri ->
            onScanCompleted(
                absolutePath,
                ringtone,
                userActionStarted,
                context,
                callback,
                scannedPath,
                uri
            )
        }
    }

    /**
     * Failures are logged and sent to Crashlytics, not rethrown, so the caller gets no sign that
     * the delete failed.
     */
    fun deleteMediaRecord(uri: Uri, context: Context) {
        try {
            context.contentResolver.delete(uri, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("appdebug", "deleteFileAndMediaTableRecord: Can not delete!!!")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun getAlarmManager(context: Context) =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun findExistingRingtoneUri(
        inDestinationDirectory: String,
        displayName: String,
        context: Context
    ): Uri? {
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.RELATIVE_PATH
        )

        // RELATIVE_PATH is a MediaStore column available from API 29 on.
        val selection = "${MediaStore.Audio.Media.RELATIVE_PATH}=? AND ${MediaStore.Audio.Media.DISPLAY_NAME}=?"
        Log.d("appdebug", "getExistingRingtoneUriOrNull: selection query is: $selection")
        // Stored relative paths end with a slash, so "Ringtones" is matched as "Ringtones/".
        val selectionArgs = arrayOf("$inDestinationDirectory/", displayName)

        return context.contentResolver.query(
            uri, projection, selection, selectionArgs, null
        ).use { cursor ->
            if (cursor != null && cursor.count >= 1) {
                Log.d("appdebug", "getExistingRingtoneUriOrNull: has cursor result")
                cursor.moveToFirst()
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val displayNameColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                val relativePathColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.RELATIVE_PATH)

                val id = cursor.getLong(idColumn)
                val name = cursor.getString(displayNameColumn)
                val relativePath = cursor.getString(relativePathColumn)
                // For example, id 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
                val uriUpdate = ContentUris.withAppendedId(uri, id)
                Log.d(
                    "appdebug",
                    "getExistingRingtoneUriOrNull: Ringtone uri update $name $relativePath $uriUpdate"
                )
                // use closes the cursor on both return paths.
                return@use uriUpdate
            } else {
                Log.d("appdebug", "getExistingRingtoneUriOrNull: Ringtone not created yet")
                return@use null
            }
        }
    }

    interface ScanCallback {
        /**
         * Receives the updated row's Uri, typed as Any.
         */
        fun onScanned(data: Any)
        fun onError(exception: Throwable)
    }
}
