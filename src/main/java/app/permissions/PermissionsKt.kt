package app.permissions

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.fenvaro.ringtoneapps.MainActivity
import permissionhelper.PendingAction
import permissionhelper.PermissionUtils

// Id to identify the read contacts permission request.
const val PERMISSION_READ_CONTACTS = 1

// Id to identify the write contacts permission request.
const val PERMISSION_WRITE_CONTACTS = 5

// Id to identify the external storage permission request.
const val PERMISSION_STORAGE = 0

// Id to identify the settings permission request.
const val SETTINGS_RINGTONE = 2
/**
 * Request codes for startActivityForResult; handleSettingsResult reacts only to 2, 3 and 4, and
 * all six codes from 0 to 5 are distinct.
 */
const val SETTINGS_NOTIFICATION = 3
const val SETTINGS_ALARM = 4

// Permissions required to write external storage
private val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

// Permissions required to access the user's contacts.
private val READ_CONTACTS_PERMISSIONS = arrayOf(Manifest.permission.READ_CONTACTS)

// Permissions required to write system settings
private val WRITE_SETTINGS_PERMISSIONS_RINGTONE = arrayOf(Manifest.permission.WRITE_SETTINGS)
/**
 * All three arrays hold the same permission; they differ only in which settings request uses them.
 */
private val WRITE_SETTINGS_PERMISSIONS_NOTIFICATION = arrayOf(Manifest.permission.WRITE_SETTINGS)
private val WRITE_SETTINGS_PERMISSIONS_ALARM = arrayOf(Manifest.permission.WRITE_SETTINGS)

// Permissions required to write contacts
private val WRITE_CONTACTS_PERMISSIONS = arrayOf(Manifest.permission.WRITE_CONTACTS)

// Variable to store the currently pending action that will be executed if all permissions are granted by the user
private var sPendingAction: PendingAction? = null

fun getStoragePermissions() = STORAGE_PERMISSIONS
fun getReadContactsPermissions() = READ_CONTACTS_PERMISSIONS
fun getWriteContactsPermissions() = WRITE_CONTACTS_PERMISSIONS

fun MainActivity.requestStoragePermission() {
    // The test is strictly above P, so API 28 itself still goes through the runtime request below.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        // The storage permission is not requested above API 28
        onStorageGranted()
        return
    }

    if (PermissionUtils.hasPermission(this, *STORAGE_PERMISSIONS)) {
        // Storage permissions have been granted
        onStorageGranted()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox. User can continue
        // either by granting the permissions or dismissing the dialog.
        showStorageRationale(StorageRationaleAction(this))
    } else {
        // Storage permissions have not been granted yet. Request them directly.
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, PERMISSION_STORAGE)
    }
}

/**
 * Any other request code is ignored, and if the settings screen returns without the permission, no
 * callback runs at all.
 */
fun MainActivity.handleSettingsResult(requestCode: Int) {
    when (requestCode) {
        SETTINGS_RINGTONE -> {
            // WRITE_SETTINGS is granted from a system settings screen rather than a runtime
            // prompt, so Settings.System.canWrite is checked too.
            if (PermissionUtils.hasPermission(this, *WRITE_SETTINGS_PERMISSIONS_RINGTONE) || Settings.System.canWrite(this)) {
                onSettingsPermissionForRingtoneGranted()
            }
        }
        SETTINGS_NOTIFICATION -> {
            if (PermissionUtils.hasPermission(this, *WRITE_SETTINGS_PERMISSIONS_NOTIFICATION) || Settings.System.canWrite(this)) {
                onSettingsPermissionForNotificationGranted()
            }
        }
        SETTINGS_ALARM -> {
            if (PermissionUtils.hasPermission(this, *WRITE_SETTINGS_PERMISSIONS_ALARM) || Settings.System.canWrite(this)) {
                onSettingsPermissionForAlarmGranted()
            }
        }
    }
}

fun MainActivity.handlePermissionResult(requestCode: Int, grantResults: IntArray) {

    when (requestCode) {
        PERMISSION_STORAGE -> {
            when {
                PermissionUtils.hasPermissionResult(*grantResults) -> onStorageGranted()
                // After a denial, a rationale still being allowed means an ordinary denial;
                // otherwise the denial is treated as permanent.
                PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS) -> onStorageDenied()
                else -> onStorageDeniedPermanently()
            }
        }
        PERMISSION_READ_CONTACTS -> {
            when {
                PermissionUtils.hasPermissionResult(*grantResults) -> onReadContactsGranted()
                PermissionUtils.shouldShowRequestPermissionRationale(this, *READ_CONTACTS_PERMISSIONS) -> onReadContactsDenied()
                else -> onReadContactsDeniedPermanently()
            }
        }
        PERMISSION_WRITE_CONTACTS -> {
            when {
                // If this request did not start from pickContact, sPendingAction is null and a
                // grant runs nothing.
                PermissionUtils.hasPermissionResult(*grantResults) -> {
                    // Permissions granted, execute pending action
                    sPendingAction?.onPermissionGranted()
                }
                PermissionUtils.shouldShowRequestPermissionRationale(this, *WRITE_CONTACTS_PERMISSIONS) -> onWriteContactsDenied()
                else -> onWriteContactsDeniedPermanently()
            }
            // Dismiss the pending action, whether or not the permission was granted.
            sPendingAction = null
        }
    }
}

fun MainActivity.requestContactsPermission() {
    if (PermissionUtils.hasPermission(this, *READ_CONTACTS_PERMISSIONS)) {
        // Contact permissions have been granted
        onReadContactsGranted()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *READ_CONTACTS_PERMISSIONS)) {
        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox. User can continue
        // either by granting the permissions or dismissing the dialog.
        showContactsRationale(ContactsRationaleAction(this))
    } else {
        // Contact permissions have not been granted yet. Request them directly.
        ActivityCompat.requestPermissions(this, READ_CONTACTS_PERMISSIONS, PERMISSION_READ_CONTACTS)
    }
}

fun MainActivity.requestSettingsPermissionForRingtone() {
    if (!(PermissionUtils.hasPermission(this, *WRITE_SETTINGS_PERMISSIONS_RINGTONE) || Settings.System.canWrite(this))) {
        // Request Manage Write Settings Permissions
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName"))
        // The package URI opens the screen for this app only; the outcome returns through
        // handleSettingsResult with SETTINGS_RINGTONE.
        startActivityForResult(intent, SETTINGS_RINGTONE)
    } else {
        onSettingsPermissionForRingtoneGranted()
    }
}

fun MainActivity.requestSettingsPermissionForNotification() {
    if (!(PermissionUtils.hasPermission(this, *WRITE_SETTINGS_PERMISSIONS_NOTIFICATION) || Settings.System.canWrite(this))) {
        // Request Manage Write Settings Permissions
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName"))
        // The outcome returns through handleSettingsResult with SETTINGS_NOTIFICATION.
        startActivityForResult(intent, SETTINGS_NOTIFICATION)
    } else {
        onSettingsPermissionForNotificationGranted()
    }
}

fun MainActivity.requestSettingsPermissionForAlarm() {
    if (!(PermissionUtils.hasPermission(this, *WRITE_SETTINGS_PERMISSIONS_ALARM) || Settings.System.canWrite(this))) {
        // Request Manage Write Settings Permissions
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName"))
        // The outcome returns through handleSettingsResult with SETTINGS_ALARM.
        startActivityForResult(intent, SETTINGS_ALARM)
    } else {
        onSettingsPermissionForAlarmGranted()
    }
}

/**
 * With the permission already held, the pick runs at once and no pending action is stored.
 */
fun MainActivity.pickContact(contactData: Intent?) {
    // Check contacts permissions for writing data and silently execute action if granted
    if (PermissionUtils.hasPermission(this, *WRITE_CONTACTS_PERMISSIONS)) {
        onContactPicked(contactData)
    } else {
        // Contacts permissions have not been granted. Store the operation and contact data that should
        // be executed if the permission is granted to resume the operation.
        sPendingAction = ContactPickAction(this, contactData)

        // The rationale receives the same action; confirming it requests
        // PERMISSION_WRITE_CONTACTS, whose result is handled above.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *WRITE_CONTACTS_PERMISSIONS)) {
            // Show the rationale to the user. If the user grants the permissions, the pending
            // action is performed with the stored [contactData].
            sPendingAction?.let { showPendingAction(it) }
        } else {
            // Request the Contacts permissions. The operation will be performed once the
            // permission result arrives.
            ActivityCompat.requestPermissions(this, WRITE_CONTACTS_PERMISSIONS, PERMISSION_WRITE_CONTACTS)
        }
    }
}
