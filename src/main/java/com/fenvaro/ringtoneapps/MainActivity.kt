/*
 * Hosts the compose main menu and relays permission and activity results between the
 * app.permissions helpers and the view model. onCreate registers this activity with the model, so
 * the model's permission requests can reach it; results arrive in onRequestPermissionsResult and
 * onActivityResult and are handed to the helpers. The public on methods continue the model's
 * chain: a storage grant asks for the next permission, settings grants set the matching default,
 * and a contacts grant opens the picker whose result sets the contact ringtone. Denials only show
 * a toast.
 */
package com.fenvaro.ringtoneapps

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.permissions.handlePermissionResult
import app.permissions.handleSettingsResult
import app.permissions.pickContact
import app.ringtone.MainMenuScreen
import app.ringtone2.AppPreferences
import app.ringtones.RingtonePlayerViewModel
import app.ringtones.RingtoneType
import com.appsvolume.animalringtonesfreedownload.R
import permissionhelper.PendingAction
import permissionhelper.RationaleAction

/**
 * The main screen. It hands itself to the view model and answers the permission flow of app.permissions:
 * results come back here and go on to the view model's next step.
 */
class MainActivity : ComponentActivity() {
    /**
     * viewModels keeps one model across configuration changes, so the pending action and the
     * player survive rotation.
     */
    private val viewModel by viewModels<RingtonePlayerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before content is set; after a configuration change the new activity
        // registers itself again.
        viewModel.setContextCallback { this }
        setContent {
            // Each return to the ringtone list counts towards the rate prompt.
            MainMenuScreen(viewModel) { AppPreferences.incrementBackToMainCount() }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and grant results are forwarded; the permission names are not.
        handlePermissionResult(requestCode, grantResults)
    }

    @Deprecated("The permission helpers start the settings screen and the contact picker for a result.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches handleSettingsResult first, whatever its request code.
        handleSettingsResult(requestCode)
        // Only a successful pick with this activity's own code is passed on; a cancelled pick does
        // nothing.
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK) {
            pickContact(data)
        }
    }

    /**
     * Continues with the action the model stored in onUserAction.
     */
    fun onStorageGranted() = viewModel.onStorageGranted()

    fun onStorageDenied() = toast(R.string.permission_denied)

    fun onStorageDeniedPermanently() = toast(R.string.permission_denied_permanently)

    /**
     * The picked contact comes back through onActivityResult with PICK_CONTACT.
     */
    fun onReadContactsGranted() {
        startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT)
    }

    fun onReadContactsDenied() = toast(R.string.permission_denied)

    fun onReadContactsDeniedPermanently() = toast(R.string.permission_denied_permanently)

    fun onWriteContactsDenied() = toast(R.string.permission_denied)

    fun onWriteContactsDeniedPermanently() = toast(R.string.permission_denied_permanently)

    /**
     * A null intent gives a null uri, which setContactRingtone ignores.
     */
    fun onContactPicked(contactData: Intent?) = viewModel.setContactRingtone(contactData?.data)

    fun onSettingsPermissionForRingtoneGranted() = viewModel.setAsDefault(RingtoneType.RINGTONE)

    fun onSettingsPermissionForNotificationGranted() = viewModel.setAsDefault(RingtoneType.NOTIFICATION)

    fun onSettingsPermissionForAlarmGranted() = viewModel.setAsDefault(RingtoneType.ALARM)

    fun showStorageRationale(action: RationaleAction) = showRationale(R.string.rationale_storage, action)

    fun showContactsRationale(action: RationaleAction) = showRationale(R.string.rationale_contacts, action)

    /**
     * PendingAction is a RationaleAction, so the same dialog serves it; only onRationaleConfirmed
     * runs from it.
     */
    fun showPendingAction(action: PendingAction) = showRationale(R.string.rationale_write_contacts, action)

    /**
     * OK runs the confirm step; cancel closes the dialog and nothing follows.
     */
    private fun showRationale(message: Int, action: RationaleAction) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> action.onRationaleConfirmed() }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    private fun toast(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        // Request code of the contact picker; app.permissions uses 0 to 5.
        const val PICK_CONTACT = 6
    }
}
