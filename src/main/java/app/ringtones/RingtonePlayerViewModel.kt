/*
 * Plays one ringtone at a time with a MediaPlayer and republishes the stored list with each item's
 * playback status. Actions on the selected ringtone run as a permission chain: onUserAction stores
 * the pending type and asks for storage, onStorageGranted asks for that type's next permission,
 * and MainActivity then calls setAsDefault or setContactRingtone. Both go through withSoundCopy,
 * which reuses or makes a media store copy of the raw resource and saves its uri to the
 * repository.
 */
package app.ringtones

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.ContactsContract
import android.provider.MediaStore
import android.util.TypedValue
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.io.FileTransferException
import app.io.copyTo
import app.permissions.requestContactsPermission
import app.permissions.requestSettingsPermissionForRingtone
import app.permissions.requestSettingsPermissionForNotification
import app.permissions.requestSettingsPermissionForAlarm
import app.permissions.requestStoragePermission
import app.ringtone.RateChoice
import app.ringtone2.AppPreferences
import app.ringtone2.RingtoneMediaUtils
import com.appsvolume.animalringtonesfreedownload.R
import com.fenvaro.ringtoneapps.MainActivity
import com.fenvaro.ringtoneapps.MediaPlayerReceiver
import com.fenvaro.ringtoneapps.RootApplication
import com.fenvaro.ringtoneapps.data.LocalRingtonesRepository
import kotlinx.coroutines.launch
import ringtone.PlaybackState
import ringtone.Ringtone
import ringtone.isUriReadable
import java.io.File
import java.io.FileOutputStream

/**
 * The main screen's model: the ringtone list with the playing state, the selected ringtone and what
 * its actions do (copy the sound into the media store and set it as a default, a contact's ringtone
 * or a timer), the rate prompt and the store, share and privacy links.
 */
class RingtonePlayerViewModel : ErrorViewModel() {

    /**
     * Resources, the content resolver, the player and toasts all use this one instance, never an
     * activity.
     */
    private val app = RootApplication.getInstance()
    private val repository = LocalRingtonesRepository(app)
    /**
     * Repository LiveData that ringtones follows; every emission rebuilds the published list.
     */
    private val storedRingtones = repository.getRingtones()

    /**
     * At most one player exists: play is reached only after stopPlayer has released and cleared
     * the previous one.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Id of the ringtone that owns the player, or null; refreshRingtones gives playingStatus to
     * this id only.
     */
    private var playingId: Int? = null
    private var playingStatus = PlaybackState.STOPPED

    // The action waiting for its permissions.
    private var pendingAction = RingtoneType.NONE

    /** The stored ringtones, each with its playback status. */
    val ringtones: LiveData<List<Ringtone>> = MediatorLiveData<List<Ringtone>>().apply {
        // Each emission of storedRingtones calls refreshRingtones; a MediatorLiveData observes its
        // sources only while it has active observers itself.
        addSource(storedRingtones, FunctionObserver { refreshRingtones() })
    }

    /**
     * Compose state: screens reading it recompose when a ringtone is picked or saveLocation swaps
     * in an updated copy.
     */
    var selectedRingtone by mutableStateOf<Ringtone?>(null)
        private set

    /**
     * Rebuilds every item with its status, e.g. playingId 7 with LOADING shows item 7 as LOADING
     * and all others as STOPPED. Stays null until the repository emits, and sets value, so it must
     * run on the main thread.
     */
    private fun refreshRingtones() {
        (ringtones as MediatorLiveData).value = storedRingtones.value?.map {
            it.copy(status = if (it.id == playingId) playingStatus else PlaybackState.STOPPED)
        }
    }

    /**
     * Finds the raw resource named by locationOriginal; getIdentifier returns 0 when no such
     * resource exists.
     */
    private fun rawResId(ringtone: Ringtone) =
        app.resources.getIdentifier(ringtone.locationOriginal, "raw", app.packageName)

    /**
     * Toggles playback, e.g. while 3 plays, a tap on 3 stops it, and a tap on 5 stops 3 and shows
     * 5 as LOADING.
     */
    fun onPlayStopClick(ringtone: Ringtone) {
        // Read before stopPlayer, which clears playingId.
        val wasPlaying = playingId == ringtone.id
        stopPlayer()
        if (!wasPlaying) {
            play(ringtone)
        }
        // Publishes the stop or the LOADING state at once; PLAYING is published later by the
        // prepared listener.
        refreshRingtones()
    }

    private fun play(ringtone: Ringtone) {
        playingId = ringtone.id
        playingStatus = PlaybackState.LOADING
        try {
            mediaPlayer = MediaPlayer().apply {
                setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                setDataSource(app, Uri.parse("android.resource://${app.packageName}/${rawResId(ringtone)}"))
                setOnPreparedListener {
                    it.start()
                    playingStatus = PlaybackState.PLAYING
                    refreshRingtones()
                }
                // On completion the toggle sees this id as playing, so it only stops and publishes
                // STOPPED.
                setOnCompletionListener { onPlayStopClick(ringtone) }
                setOnErrorListener { _, _, _ ->
                    onPlayStopClick(ringtone)
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // the completion listener.
                    true
                }
                prepareAsync()
            }
        } catch (e: Exception) {
            // Drops the half-built player and clears playingId, so the refresh in onPlayStopClick
            // shows STOPPED rather than LOADING.
            stopPlayer()
            showError(e)
        }
    }

    private fun stopPlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
        playingId = null
        playingStatus = PlaybackState.STOPPED
    }

    override fun onCleared() {
        stopPlayer()
        super.onCleared()
    }

    fun onRingtoneSelected(ringtone: Ringtone) {
        selectedRingtone = ringtone
    }

    /**
     * MainActivity registers itself with the model in onCreate; any other activity type here
     * throws ClassCastException.
     */
    private fun mainActivity() = getActivity() as MainActivity

    /**
     * TIMER and WIDGET only open dialog routes and NONE does nothing; any other type is kept in
     * pendingAction, because the storage answer comes back later through
     * MainActivity.onStorageGranted.
     */
    fun onUserAction(type: RingtoneType, navController: NavHostController) {
        when (type) {
            RingtoneType.TIMER -> navController.navigate("SET_TIMER_DIALOG")
            RingtoneType.WIDGET -> navController.navigate("WIDGET_DIALOG")
            RingtoneType.NONE -> {}
            else -> {
                pendingAction = type
                mainActivity().requestStoragePermission()
            }
        }
    }

    /** The storage permission is there: ask for the permission the pending action needs next. */
    fun onStorageGranted() {
        // Continues from the type onUserAction stored; other pending types request nothing
        // further.
        when (pendingAction) {
            RingtoneType.RINGTONE -> mainActivity().requestSettingsPermissionForRingtone()
            RingtoneType.NOTIFICATION -> mainActivity().requestSettingsPermissionForNotification()
            RingtoneType.ALARM -> mainActivity().requestSettingsPermissionForAlarm()
            // MainActivity's onReadContactsGranted opens the contact picker, whose result reaches
            // setContactRingtone.
            RingtoneType.CONTACT_RINGTONE -> mainActivity().requestContactsPermission()
            else -> {}
        }
    }

    /** Copies the selected sound and makes it the default sound of [type] (RINGTONE, NOTIFICATION or ALARM). */
    fun setAsDefault(type: RingtoneType) {
        val managerType = when (type) {
            RingtoneType.NOTIFICATION -> RingtoneManager.TYPE_NOTIFICATION
            RingtoneType.ALARM -> RingtoneManager.TYPE_ALARM
            else -> RingtoneManager.TYPE_RINGTONE
        }
        val message = when (type) {
            RingtoneType.NOTIFICATION -> R.string.toast_set_as_notification
            RingtoneType.ALARM -> R.string.toast_set_as_alarm
            else -> R.string.toast_set_as_ringtone
        }
        // The default changes only once a copy's uri exists, which before SDK 29 is after the scan
        // calls back.
        withSoundCopy(type) { uri ->
            RingtoneManager.setActualDefaultRingtoneUri(app, managerType, uri)
            toast(app.getString(message))
        }
    }

    /** Sets the selected sound as the ringtone of the picked contact. */
    fun setContactRingtone(contactUri: Uri?) {
        // A cancelled or empty pick gives null and changes nothing.
        if (contactUri == null) return
        withSoundCopy(RingtoneType.CONTACT_RINGTONE) { uri ->
            val values = ContentValues().apply { put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri.toString()) }
            app.contentResolver.update(contactUri, values, null, null)
            toast(app.getString(R.string.toast_set_as_contact_ringtone))
        }
    }

    private fun directoryFor(type: RingtoneType) = when (type) {
        RingtoneType.NOTIFICATION -> Environment.DIRECTORY_NOTIFICATIONS
        RingtoneType.ALARM -> Environment.DIRECTORY_ALARMS
        else -> Environment.DIRECTORY_RINGTONES
    }

    /**
     * The uri saved from an earlier copy for this type; CONTACT_RINGTONE shares the ringtone slot,
     * so one copy serves both.
     */
    private fun locationFor(ringtone: Ringtone, type: RingtoneType) = when (type) {
        RingtoneType.NOTIFICATION -> ringtone.locationFileSystemNotification
        RingtoneType.ALARM -> ringtone.locationFileSystemAlarm
        else -> ringtone.locationFileSystemRingtone
    }

    private fun saveLocation(ringtone: Ringtone, type: RingtoneType, uri: Uri) {
        // Edits a copy, then makes it the selection, so the next call for this type finds the
        // saved uri.
        val updated = ringtone.copy()
        when (type) {
            RingtoneType.NOTIFICATION -> updated.locationFileSystemNotification = uri.toString()
            RingtoneType.ALARM -> updated.locationFileSystemAlarm = uri.toString()
            else -> updated.locationFileSystemRingtone = uri.toString()
        }
        selectedRingtone = updated
        viewModelScope.launch { repository.updateRingtones(arrayOf(updated)) }
    }

    /**
     * Hands [onCopied] the media store uri of the selected sound's copy for [type]: the stored copy while it is
     * readable, else a new copy (inserted into the media store from SDK 29 on, a file that the scanner adds below it).
     */
    private fun withSoundCopy(type: RingtoneType, onCopied: (Uri) -> Unit) {
        val ringtone = selectedRingtone ?: return
        try {
            val stored = locationFor(ringtone, type)
            // A saved uri is reused only while it can still be read; otherwise a new copy is made
            // and its uri saved.
            if (stored.isNotEmpty() && ringtone.isUriReadable(Uri.parse(stored), app)) {
                onCopied(Uri.parse(stored))
                return
            }
            val resId = rawResId(ringtone)
            // The resolved string is the packaged file path, e.g. one ending in cat.mp3 with
            // locationOriginal cat gives cat.mp3.
            val rawPath = TypedValue().also { app.resources.getValue(resId, it, true) }.string.toString()
            val extension = rawPath.substringAfterLast('.')
            val displayName = "${ringtone.locationOriginal}.$extension"
            val directory = directoryFor(type)
            // SDK 29 and later write through MediaStore with a relative path; older versions write
            // the file straight into the public folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A uri from findExistingRingtoneUri is used as is; only a null result leads to
                // insertCopy.
                val uri = RingtoneMediaUtils.findExistingRingtoneUri(directory, displayName, app)
                    ?: insertCopy(ringtone, type, resId, directory, displayName, extension)
                saveLocation(ringtone, type, uri)
                onCopied(uri)
            } else {
                val file = File(Environment.getExternalStoragePublicDirectory(directory), displayName)
                file.parentFile?.mkdirs()
                app.resources.openRawResource(resId).use { input -> FileOutputStream(file).use { input.copyTo(it) } }
                RingtoneMediaUtils.scanFile(file.absolutePath, ringtone, app, type, object : RingtoneMediaUtils.ScanCallback {
                    // The scanner calls back on its own thread.
                    override fun onScanned(data: Any) {
                        // viewModelScope runs on the main dispatcher, where Compose state and
                        // LiveData are updated.
                        viewModelScope.launch {
                            saveLocation(ringtone, type, data as Uri)
                            onCopied(data)
                        }
                    }

                    override fun onError(exception: Throwable) {
                        viewModelScope.launch { showError(exception) }
                    }
                })
            }
        } catch (e: Exception) {
            // Failures in lookup, copy or insert end here: the error is shown and onCopied is not
            // called.
            showError(e)
        }
    }

    /**
     * Inserts an audio row flagged for the type, streams the raw resource into it and returns its
     * uri.
     */
    private fun insertCopy(
        ringtone: Ringtone, type: RingtoneType, resId: Int, directory: String, displayName: String, extension: String
    ): Uri {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.TITLE, ringtone.fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension))
            put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
            put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneType.RINGTONE || type == RingtoneType.CONTACT_RINGTONE)
            put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneType.NOTIFICATION)
            put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneType.ALARM)
        }
        val resolver = app.contentResolver
        val uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
        // insert or openOutputStream can return null; either case throws FileTransferException,
        // which the catch in withSoundCopy shows.
        val out = uri?.let { resolver.openOutputStream(it) }
            ?: throw FileTransferException(File(directory, displayName), null, "media store refused the copy")
        out.use { app.resources.openRawResource(resId).use { input -> input.copyTo(out) } }
        return uri
    }

    /** Plays the selected sound through MediaPlayerReceiver after [seconds]. */
    fun onTimerSelected(seconds: Int) {
        val ringtone = selectedRingtone ?: return
        val intent = Intent(app, MediaPlayerReceiver::class.java).apply {
            action = "actionPlayTimer"
            putExtra("extraRingtoneResId", rawResId(ringtone).toString())
        }
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so AlarmManager
        // replaces an earlier timer instead of adding a second one.
        val pendingIntent = PendingIntent.getBroadcast(
            app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = RingtoneMediaUtils.getAlarmManager(app)
        // 1000L makes the product Long, so large counts cannot overflow Int; e.g. 90 seconds gives
        // now plus 90000 ms.
        val triggerAt = System.currentTimeMillis() + seconds * 1000L
        // From Android 12 on, exact alarms need the user's leave; without it the alarm may come a little late.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        }
        toast(app.getString(R.string.toast_timer_set, seconds))
    }

    /**
     * True only if the app is not rated, the prompt was not shown yet, and the list was reached at
     * least RATE_AFTER_BACK_TO_MAIN times, e.g. 2 gives false.
     */
    fun shouldShowRateDialog(): Boolean =
        !AppPreferences.isAppRated() && !AppPreferences.isRateShown() &&
            AppPreferences.getBackToMainCount() >= RATE_AFTER_BACK_TO_MAIN

    fun onRateDialogShown() {
        AppPreferences.markRateShown()
    }

    /**
     * POSITIVE marks rated and opens the store, NEGATIVE only marks rated, NOT_NOW only resets the
     * return count.
     */
    fun onRateDialogResult(result: RateChoice) {
        when (result) {
            RateChoice.POSITIVE -> {
                AppPreferences.markAppRated()
                onRateAppClick()
            }
            RateChoice.NEGATIVE -> AppPreferences.markAppRated()
            RateChoice.NOT_NOW -> AppPreferences.resetBackToMainCount()
        }
    }

    fun onRateAppClick() {
        // appPageLinks yields a pair; openStore tries the first link and falls back to the second.
        openStore(RingtoneMediaUtils.appPageLinks(app.packageName))
    }

    fun onMoreAppsClick() {
        openStore(RingtoneMediaUtils.developerPageLinks())
    }

    fun onShareClick() {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, app.getString(R.string.share_text, RingtoneMediaUtils.appPageLinks(app.packageName).second))
        }
        startActivity(Intent.createChooser(send, app.getString(R.string.share_title)))
    }

    fun onPrivacyPolicyClick() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)))
    }

    fun onPrivacyOptionsClick() {
        showPrivacyOptionsForm()
    }

    // The market link, else the web page.
    private fun openStore(links: Pair<String, String>) {
        try {
            // Called on the activity directly, so a missing handler raises
            // ActivityNotFoundException and the second link is tried.
            getActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(links.first)))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(links.second)))
        }
    }

    /**
     * Any failure to start, including no app for the intent, is shown as an error rather than
     * thrown.
     */
    private fun startActivity(intent: Intent) {
        try {
            getActivity().startActivity(intent)
        } catch (e: Exception) {
            showError(e)
        }
    }

    private fun toast(message: String) {
        Toast.makeText(app, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Returns to the list needed before the rate prompt may appear.
         */
        const val RATE_AFTER_BACK_TO_MAIN = 3
        const val PRIVACY_POLICY_URL = "https://apps.example/privacy-policy/"
    }
}
