/*
 * On rationale confirmation, this requests the storage permissions with code PERMISSION_STORAGE;
 * the activity is held weakly, so if it has been collected no request is made.
 */
package app.permissions

import androidx.core.app.ActivityCompat
import com.fenvaro.ringtoneapps.MainActivity
import java.lang.ref.WeakReference
import permissionhelper.RationaleAction

internal class StorageRationaleAction(target: MainActivity) : RationaleAction {

    private val activityRef = WeakReference(target)

    override fun onRationaleConfirmed() {
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, getStoragePermissions(), PERMISSION_STORAGE)
    }
}
