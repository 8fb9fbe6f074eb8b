/*
 * Keeps a picked contact's data until the write-contacts permission arrives. Confirming the
 * rationale requests that permission, and a grant passes the data to onContactPicked.
 */
package app.permissions

import android.content.Intent
import androidx.core.app.ActivityCompat
import com.fenvaro.ringtoneapps.MainActivity
import java.lang.ref.WeakReference
import permissionhelper.PendingAction

internal class ContactPickAction(target: MainActivity, private val contactData: Intent?) : PendingAction {
    /**
     * The activity is held weakly, so each callback returns silently once it has been collected.
     */
    private val activityRef = WeakReference(target)

    override fun onRationaleConfirmed() {
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(
            activity, getWriteContactsPermissions(), PERMISSION_WRITE_CONTACTS
        )
    }

    override fun onPermissionGranted() {
        val activity = activityRef.get() ?: return
        activity.onContactPicked(contactData)
    }
}
