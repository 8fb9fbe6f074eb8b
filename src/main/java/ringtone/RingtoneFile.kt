/*
 * Checks whether a content URI can be read by opening a stream and closing it at once; any
 * exception is logged and yields false.
 */
package ringtone

import android.content.Context
import android.net.Uri
import android.util.Log

fun Ringtone.isUriReadable(uri: Uri, context: Context): Boolean {
    return try {
        val stream = context.contentResolver.openInputStream(uri)
        // Close stream
        stream?.use {}

        true
    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("appdebug", "File with given uri does not exist")

        false
    }
}
