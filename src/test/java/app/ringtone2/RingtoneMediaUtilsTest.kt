package app.ringtone2

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore.Audio.Media
import app.ringtones.RingtoneType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ringtone.Ringtone

/** Runs against Robolectric's media store stand-in (FakeMediaProvider), which answers content://media. */
@RunWith(RobolectricTestRunner::class)
class RingtoneMediaUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val results = mutableListOf<Any>()
    /**
     * Successes and error messages go into one list, so their order is checked too.
     */
    private val callback = object : RingtoneMediaUtils.ScanCallback {
        override fun onScanned(data: Any) {
            results += data
        }

        override fun onError(exception: Throwable) {
            // !! fails the test if an error arrives without a message.
            results += exception.message!!
        }
    }

    /**
     * Inserts a row with display name and relative path and returns its URI; !! fails the test if
     * the insert is refused.
     */
    private fun stored(name: String, folder: String) = context.contentResolver.insert(Media.EXTERNAL_CONTENT_URI,
        ContentValues().apply { put(Media.DISPLAY_NAME, name); put(Media.RELATIVE_PATH, folder) })!!

    // The scanner's answer, handed to the private onScanCompleted as MediaScannerConnection would.
    private fun scanned(path: String, type: RingtoneType, uri: Uri?) {
        // single requires exactly one method of that name; the arguments after the receiver are
        // path, ringtone, type, context, callback, then the scanner's own path and URI.
        RingtoneMediaUtils::class.java.declaredMethods.single { it.name == "onScanCompleted" }
            .apply { isAccessible = true }
            .invoke(RingtoneMediaUtils, path, Ringtone(fileName = "Cat Meow"), type, context, callback, path, uri)
    }

    @Test
    fun scanMarksTheFileWithItsMimeTypeAndTheFlagOfItsType() {
        val uri = stored("cat_meow.wav", "Ringtones/")
        // Expected flag per type: ringtone, contact ringtone and widget mark IS_RINGTONE,
        // notification marks IS_NOTIFICATION, alarm and timer mark IS_ALARM, and NONE marks none.
        val flags = listOf(RingtoneType.RINGTONE to Media.IS_RINGTONE, RingtoneType.CONTACT_RINGTONE to Media.IS_RINGTONE,
            RingtoneType.WIDGET to Media.IS_RINGTONE, RingtoneType.NOTIFICATION to Media.IS_NOTIFICATION,
            RingtoneType.ALARM to Media.IS_ALARM, RingtoneType.TIMER to Media.IS_ALARM, RingtoneType.NONE to null)
        // Expected MIME type for each file extension.
        val mimes = listOf("/sdcard/Ringtones/a.mp3" to "audio/mpeg", "/sdcard/Ringtones/a.wav" to "audio/x-wav",
            "/sdcard/Ringtones/a.ogg" to "audio/mp3")
        // Paths cycle through the three extensions by i % 3; for example TIMER at i = 5 uses
        // a.ogg.
        flags.forEachIndexed { i, (type, flag) ->
            val (path, mime) = mimes[i % mimes.size]
            scanned(path, type, uri)
            // The scan writes its values through a resolver update; the last recorded update holds
            // them.
            val values = shadowOf(context.contentResolver).updateStatements.last().contentValues
            assertEquals(listOf(path, "Cat Meow", mime), listOf(values.getAsString(Media.DATA),
                values.getAsString(Media.TITLE), values.getAsString(Media.MIME_TYPE)))
            for (column in listOf(Media.IS_RINGTONE, Media.IS_NOTIFICATION, Media.IS_ALARM)) {
                // A column must be true only when it is the type's own flag, so NONE must write
                // all three as false rather than leave them out.
                assertEquals("$type $column", column == flag, values.getAsBoolean(column))
            }
        }
        // Each scan reports the URI it was given.
        assertEquals(List(flags.size) { uri }, results)
    }

    @Test
    fun scanReportsAnUnindexedFileOrNoUpdatedRow() {
        // A null URI and a URI with no matching row each end in onError, with these messages in
        // this order.
        scanned("/sdcard/Ringtones/a.wav", RingtoneType.RINGTONE, null)
        scanned("/sdcard/Ringtones/a.wav", RingtoneType.RINGTONE, Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, "99"))
        assertEquals(listOf("MediaScannerConnection uriScanned is null on devices SDK<29",
            "rowsUpdated = 0 on devices SDK<29"), results)
    }

    @Test
    fun existingCopyIsFoundByFolderAndName() {
        val ringtones = Environment.DIRECTORY_RINGTONES
        // Nothing is stored yet, so the lookup finds nothing.
        assertNull(RingtoneMediaUtils.findExistingRingtoneUri(ringtones, "cat_meow.wav", context))
        val uri = stored("cat_meow.wav", "$ringtones/")
        // A second file in another folder tests that both name and folder have to match.
        stored("dog_bark.wav", "${Environment.DIRECTORY_ALARMS}/")
        assertEquals(uri, RingtoneMediaUtils.findExistingRingtoneUri(ringtones, "cat_meow.wav", context))
        assertNull(RingtoneMediaUtils.findExistingRingtoneUri(ringtones, "dog_bark.wav", context))
        assertNull(RingtoneMediaUtils.findExistingRingtoneUri(Environment.DIRECTORY_ALARMS, "cat_meow.wav", context))
    }
}
