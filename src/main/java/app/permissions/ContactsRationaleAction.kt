/*
 * When the user confirms the contacts rationale, this requests read-contacts permission under
 * PERMISSION_READ_CONTACTS, and does nothing if the weakly held activity is already collected.
 */
package app.permissions

import androidx.core.app.ActivityCompat
import com.fenvaro.ringtoneapps.MainActivity
import java.lang.ref.WeakReference
import permissionhelper.RationaleAction

internal class ContactsRationaleAction(target: MainActivity) : RationaleAction {
    private val activityRef = WeakReference(target)

    override fun onRationaleConfirmed() {
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, getReadContactsPermissions(), PERMISSION_READ_CONTACTS)
    }
}
