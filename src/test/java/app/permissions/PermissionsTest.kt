/*
 * Drives MainActivity's permission and system-settings flow through Robolectric shadows, checking
 * which request code is asked for next, which activity is started for a result, which toast
 * explains a denial and which default a settings result sets. The view model is taken from the
 * activity and preselects Cat Meow, so every action has a sound to copy. cleanStart empties the
 * database and preferences before each test; media-store copies need output streams registered
 * beforehand, and the storage step is tested by overwriting Build.VERSION.SDK_INT.
 */
package app.permissions

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.Process
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import app.ringtones.RingtonePlayerViewModel
import app.ringtones.RingtoneType
import com.appsvolume.animalringtonesfreedownload.R
import com.fenvaro.ringtoneapps.MainActivity
import com.fenvaro.ringtoneapps.cleanStart
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import ringtone.Ringtone

@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    @get:Rule
    val clean = cleanStart()

    /**
     * Lazy, so the activity is built during the test, after the clean-start rule has run.
     */
    private val act by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val vm by lazy {
        // Scoped to the activity, so later lookups from the same owner get this instance with its
        // selection.
        ViewModelProvider(act)[RingtonePlayerViewModel::class.java].apply {
            onRingtoneSelected(Ringtone(id = 1, fileName = "Cat Meow", locationOriginal = "cat_meow"))
        }
    }
    private val granted = intArrayOf(PERMISSION_GRANTED)
    private val contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")

    private fun requested() = shadowOf(act).lastRequestedPermission.requestCode
    private fun startedFor() = shadowOf(act).nextStartedActivityForResult
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun rationale(permission: String, show: Boolean) =
        shadowOf(act.packageManager).setShouldShowRequestPermissionRationale(permission, show)

    /**
     * MODE_ERRORED for OPSTR_WRITE_SETTINGS makes the write-settings right count as denied, so
     * setting a default first opens the settings screen for a result.
     */
    private fun denyWriteSettings() = shadowOf(act.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), act.packageName, AppOpsManager.MODE_ERRORED)

    // Each new copy is the media store's next insert; its stream keeps the bytes.
    private fun copyTargets(count: Int) = (1..count).forEach {
        shadowOf(act.contentResolver).registerOutputStream(
            Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "$it"), ByteArrayOutputStream())
    }

    private fun atSdk28(block: () -> Unit) {
        // SDK_INT is a static final field; ReflectionHelpers overwrites it for the block, and 35
        // is written back whether or not the block throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            block()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun storageIsAskedForOnlyUpToSdk28() {
        // Above SDK 28 storage counts as granted: the contact action goes straight on to READ_CONTACTS.
        vm.onUserAction(RingtoneType.CONTACT_RINGTONE, NavHostController(act))
        assertEquals(PERMISSION_READ_CONTACTS, requested())
        // At SDK 28 without WRITE_EXTERNAL_STORAGE the storage request itself is made.
        atSdk28 { act.requestStoragePermission() }
        assertEquals(PERMISSION_STORAGE, requested())
        shadowOf(act.application).grantPermissions(WRITE_EXTERNAL_STORAGE)
        // Once storage is granted the same step passes on to the contacts request.
        atSdk28 { act.requestStoragePermission() }
        assertEquals(PERMISSION_READ_CONTACTS, requested())
        shadowOf(act.application).denyPermissions(WRITE_EXTERNAL_STORAGE)
        rationale(WRITE_EXTERNAL_STORAGE, true)
        // Denied with a rationale due, a dialog comes first.
        atSdk28 { act.requestStoragePermission() }
        // The dialog's positive button issues the storage request once the main looper runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PERMISSION_STORAGE, requested())
    }

    @Test
    fun permissionResultsRunTheNextStepOrSayWhyNot() {
        // With write-settings denied and two copy targets ready, the alarm action opens the
        // settings screen under SETTINGS_ALARM.
        denyWriteSettings()
        copyTargets(2)
        vm.onUserAction(RingtoneType.ALARM, NavHostController(act))
        assertEquals(SETTINGS_ALARM, startedFor().requestCode)
        // The storage grant reruns the waiting alarm step, which opens the settings screen again
        // because write-settings is still denied.
        act.handlePermissionResult(PERMISSION_STORAGE, granted)
        assertEquals(SETTINGS_ALARM, startedFor().requestCode)
        // A READ_CONTACTS grant starts the contact picker.
        act.handlePermissionResult(PERMISSION_READ_CONTACTS, granted)
        assertEquals(Intent.ACTION_PICK, startedFor().intent.action)
        // Without WRITE_CONTACTS the picked contact waits for the grant, and runs once.
        act.pickContact(Intent().setData(contact))
        assertEquals(PERMISSION_WRITE_CONTACTS, requested())
        // Two grants for one waiting contact must lead to a single update.
        repeat(2) { act.handlePermissionResult(PERMISSION_WRITE_CONTACTS, granted) }
        // Counts content-resolver updates aimed at the picked contact's URI.
        val updates = { shadowOf(act.contentResolver).updateStatements.count { it.uri == contact } }
        assertEquals(1, updates())
        act.pickContact(Intent().setData(contact))
        // Pairs each request code with the permission whose rationale flag picks the denial
        // message.
        val asked = mapOf(PERMISSION_STORAGE to WRITE_EXTERNAL_STORAGE, PERMISSION_READ_CONTACTS to READ_CONTACTS,
            PERMISSION_WRITE_CONTACTS to WRITE_CONTACTS)
        for ((code, permission) in asked) {
            // A denial with a rationale due shows the plain denied toast; without one the denial
            // reads as permanent.
            for ((show, message) in listOf(true to R.string.permission_denied, false to R.string.permission_denied_permanently)) {
                rationale(permission, show)
                act.handlePermissionResult(code, intArrayOf(PERMISSION_DENIED))
                assertEquals(act.getString(message), toast())
            }
        }
        // The denial dropped the waiting contact.
        act.handlePermissionResult(PERMISSION_WRITE_CONTACTS, granted)
        assertEquals(1, updates())
    }

    @Test
    fun settingsResultSetsTheDefaultOfItsOwnCode() {
        vm // selects Cat Meow
        // Three copy targets, one for each settings code below.
        copyTargets(3)
        val codes = listOf(
            Triple(SETTINGS_RINGTONE, RingtoneManager.TYPE_RINGTONE, R.string.toast_set_as_ringtone),
            Triple(SETTINGS_NOTIFICATION, RingtoneManager.TYPE_NOTIFICATION, R.string.toast_set_as_notification),
            Triple(SETTINGS_ALARM, RingtoneManager.TYPE_ALARM, R.string.toast_set_as_alarm))
        for ((code, type, message) in codes) {
            // Each settings code sets the default of its own ringtone type and shows that type's
            // toast.
            act.handleSettingsResult(code)
            assertEquals(act.getString(message), toast())
            assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(act, type))
        }
        ShadowToast.reset()
        // A code that is not a settings code shows no toast.
        act.handleSettingsResult(PERMISSION_WRITE_CONTACTS)
        denyWriteSettings()
        // With write-settings denied, a settings result sets nothing and stays silent; the count
        // below covers both calls.
        act.handleSettingsResult(SETTINGS_RINGTONE)
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
