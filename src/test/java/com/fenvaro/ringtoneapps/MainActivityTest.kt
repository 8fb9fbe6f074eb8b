/*
 * Runs MainActivity under Compose's test rule on Robolectric and checks the user-facing flows end
 * to end: the sound list, playback states, each option on a sound's screen, the rate dialog,
 * sharing, the developer links and the About screen. cleanStart, defined here and used by the
 * other test classes, runs outside the Compose rule through a RuleChain, so each activity launches
 * on an empty database and empty preferences. Robolectric shadows play the system's part:
 * ShadowMediaPlayer timings drive playback, registered output streams receive media-store copies,
 * and the shadow application's queue of started activities records outgoing intents.
 */
package com.fenvaro.ringtoneapps

import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.ringtone2.AppPreferences
import app.ringtone2.RingtoneMediaUtils
import app.ringtones.RingtonePlayerViewModel
import com.appsvolume.animalringtonesfreedownload.R
import com.fenvaro.ringtoneapps.data.RingtonesDB
import com.google.firebase.FirebaseApp
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import ringtone.PlaybackState

/**
 * Drops what outlives a test in Robolectric's JVM: the Room singleton with its file and AppPreferences' cached store.
 * The old database is not closed: closing it cancels Room's scope under a pending LiveData refresh, which then fails
 * the next Compose test as an uncaught exception.
 */
internal fun cleanStart(): TestRule = object : ExternalResource() {
    // Runs before each test: clears the Room singleton by reflection, deletes its file,
    // initialises Firebase and empties AppPreferences' store.
    override fun before() {
        val db = RingtonesDB::class.java.getDeclaredField("instance").apply { isAccessible = true }
        // Field.set with a null receiver writes the static field.
        db.set(null, null)
        RootApplication.getInstance().deleteDatabase(RingtonesDB.databaseName)
        // FirebaseInitProvider does this at a real start.
        FirebaseApp.initializeApp(RootApplication.getInstance())
        // getPreferences is private, so it is reached by reflection; commit writes synchronously,
        // so the store is empty before the test body runs.
        val prefs = AppPreferences::class.java.getDeclaredMethod("getPreferences").apply { isAccessible = true }
        (prefs.invoke(AppPreferences) as SharedPreferences).edit().clear().commit()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class MainActivityTest {
    /**
     * Not a rule on its own: it runs inside the chain, so cleanStart finishes before the activity
     * launches.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(cleanStart()).around(compose)

    private val act get() = compose.activity
    private val vm get() = ViewModelProvider(act)[RingtonePlayerViewModel::class.java]
    /**
     * The expected list is the resource array of sound names, in resource order.
     */
    private val names get() = act.resources.getStringArray(R.array.database_sound_names).toList()
    /**
     * The children of the scrollable list, one node per card.
     */
    private val list get() = compose.onNode(hasScrollAction()).onChildren()
    private fun s(id: Int, vararg args: Any) = act.getString(id, *args)
    private fun click(text: String) = compose.onNodeWithText(text).performClick().also { compose.waitForIdle() }
    private fun started() = shadowOf(act.application).nextStartedActivity
    /**
     * Reads the view model's current list; !! fails the test if it has not loaded.
     */
    private fun status(name: String) = vm.ringtones.value!!.first { it.fileName == name }.status
    /**
     * Builds the DataSource for the raw resource of that name, the key that ShadowMediaPlayer's
     * addMediaInfo and addException match on.
     */
    private fun sound(name: String) = DataSource.toDataSource(act, Uri.parse("android.resource://${act.packageName}/" +
        act.resources.getIdentifier(name, "raw", act.packageName)))

    // Robolectric's media store gives the first insert id 1; this stream takes the copy's bytes (its own file stream
    // cannot be closed on JDK 17 without --add-opens java.base/java.io).
    private fun copyTarget() = ByteArrayOutputStream().also {
        shadowOf(act.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "1"), it)
    }

    /**
     * Waits up to 10 s until the last sound name is on screen.
     */
    private fun listed() = compose.waitUntil(10_000) { compose.onAllNodesWithText(names.last()).fetchSemanticsNodes().isNotEmpty() }

    private fun open(name: String) {
        listed()
        click(name)
    }

    private fun idle(ms: Long) {
        // Advances the main looper's simulated clock so timed media-player events fire, then lets
        // Compose settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        compose.waitForIdle()
    }

    private fun play(name: String) {
        // The card's first child is its play image.
        compose.onNodeWithText(name).onChildren()[0].performClick()
        compose.waitForIdle()
    }

    private fun back() {
        act.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
    }

    /**
     * Only View-based TextViews are collected, so the About guide text must sit in one for the
     * checks below to see it.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun listShowsEveryStoredNameThenTheMoreAppsCard() {
        listed()
        val rows = list.fetchSemanticsNodes().map { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString() }
        // Expect every name's row in order, then one more card that has no text of its own.
        assertEquals(names + "", rows)
    }

    @Test
    fun playImagePlaysTheSoundUntilPressedAgainOrItEnds() {
        listed()
        // MediaInfo(2000, 500): a sound of 2000 ms that takes 500 ms to prepare.
        ShadowMediaPlayer.addMediaInfo(sound("cat_meow"), ShadowMediaPlayer.MediaInfo(2000, 500))
        play("Cat Meow")
        // Until preparation ends the state is LOADING and an indeterminate progress bar shows.
        assertEquals(PlaybackState.LOADING, status("Cat Meow"))
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
        idle(500)
        assertEquals(PlaybackState.PLAYING, status("Cat Meow"))
        // A second press while playing stops the sound.
        play("Cat Meow")
        assertEquals(PlaybackState.STOPPED, status("Cat Meow"))
        play("Cat Meow")
        idle(500)
        assertEquals(PlaybackState.PLAYING, status("Cat Meow"))
        // After the full 2000 ms the completion brings the card back to STOPPED.
        idle(2000)
        assertEquals(PlaybackState.STOPPED, status("Cat Meow"))
    }

    @Test
    fun tappingACardOpensItsOptions() {
        open("Dog Bark")
        compose.onAllNodesWithText("Dog Bark").assertCountEquals(2) // the top bar title and the card
        // The app name title gives way to the sound's name.
        compose.onNodeWithText(s(R.string.app_name)).assertDoesNotExist()
        for (id in listOf(R.string.set_as_ringtone, R.string.set_as_contact_ringtone, R.string.set_as_notification,
                R.string.set_as_alarm, R.string.set_timer, R.string.set_as_widget)) {
            compose.onNodeWithText(s(id)).assertExists()
        }
    }

    @Test
    fun setAsRingtoneCopiesTheSoundAndMakesItTheDefault() {
        open("Cat Meow")
        // Registered before the click, so the copy's bytes land in this stream.
        val copied = copyTarget()
        // Robolectric allows WRITE_SETTINGS (its app op) by default.
        click(s(R.string.set_as_ringtone))
        // Exactly one media-store insert: the copy, named after the raw file with its .wav
        // extension.
        val copy = shadowOf(act.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, copy.uri)
        assertEquals("cat_meow.wav", copy.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        // The copy must match the raw resource byte for byte.
        assertTrue(act.resources.openRawResource(R.raw.cat_meow).readBytes().contentEquals(copied.toByteArray()))
        val uri = RingtoneManager.getActualDefaultRingtoneUri(act, RingtoneManager.TYPE_RINGTONE)
        // The default ringtone points at a row of the audio media table.
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString(), uri.toString().substringBeforeLast('/'))
        assertEquals(s(R.string.toast_set_as_ringtone), ShadowToast.getTextOfLatestToast())
        // The view model learns the copy's URI later, so the test waits up to 5 s for it.
        compose.waitUntil(5_000) {
            vm.ringtones.value!!.first { it.fileName == "Cat Meow" }.locationFileSystemRingtone == uri.toString()
        }
    }

    @Test
    fun contactRingtoneGoesThroughThePickerToTheContact() {
        open("Cat Meow")
        copyTarget()
        // Both contact permissions are granted up front, so the flow goes straight to the picker.
        shadowOf(act.application).grantPermissions(
            android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS)
        click(s(R.string.set_as_contact_ringtone))
        val pick = shadowOf(act).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")
        // Feeds the picked contact back as the picker's result.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(contact))
        val update = shadowOf(act.contentResolver).updateStatements.single()
        assertEquals(contact, update.uri)
        val copy = vm.selectedRingtone!!.locationFileSystemRingtone
        assertTrue(copy.startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()))
        // The contact's CUSTOM_RINGTONE is set to the copy's media-store URI string.
        assertEquals(copy, update.contentValues.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE))
        assertEquals(s(R.string.toast_set_as_contact_ringtone), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun timerPlaysTheSoundThroughTheReceiverAfterTheChosenSeconds() {
        open("Cow Moo")
        click(s(R.string.set_timer))
        // Taking the time before and after the OK press allows for the time the click takes, so
        // the trigger must lie 15 s after that window.
        val before = System.currentTimeMillis()
        click(s(R.string.dialog_ok))
        val after = System.currentTimeMillis()
        val alarm = shadowOf(act.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertTrue(alarm.triggerAtTime in before + 15_000..after + 15_000)
        // The PendingIntent targets MediaPlayerReceiver with the play-timer action and the raw
        // resource id as a string extra.
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals("actionPlayTimer", intent.action)
        assertEquals(MediaPlayerReceiver::class.java.name, intent.component!!.className)
        assertEquals(R.raw.cow_moo.toString(), intent.getStringExtra("extraRingtoneResId"))
        assertEquals(s(R.string.toast_timer_set, 15), ShadowToast.getTextOfLatestToast())
        // The timer dialog closes after OK.
        compose.onNodeWithText(s(R.string.dialog_ok)).assertDoesNotExist()
    }

    @Test
    fun widgetGuideOpensAndItsButtonClosesIt() {
        open("Cat Meow")
        click(s(R.string.set_as_widget))
        compose.onNodeWithText(s(R.string.widget_title_guide)).assertExists()
        click(s(R.string.dialog_ok))
        compose.onNodeWithText(s(R.string.widget_title_guide)).assertDoesNotExist()
    }

    @Test
    fun rateDialogShowsOnceAfterEnoughReturnsAndYesOpensTheStore() {
        listed()
        val question = s(R.string.rate_title)
        val due = RingtonePlayerViewModel.RATE_AFTER_BACK_TO_MAIN
        // Each return to the list counts; the dialog waits for the count to reach the threshold.
        repeat(due) {
            if (AppPreferences.getBackToMainCount() < due) {
                compose.onNodeWithText(question).assertDoesNotExist()
                click(s(R.string.nav_about))
                back()
            }
        }
        compose.onNodeWithText(question).assertExists()
        // No app takes the market link, a browser takes the web page.
        val web = "http://play.google.com/store/apps/details?id=" + act.packageName
        // checkActivities(true) makes startActivity fail when no activity resolves the intent.
        shadowOf(act.application).checkActivities(true)
        shadowOf(act.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        click(s(R.string.rate_thumb_up))
        // Yes marks the app as rated, so a later return must not show the dialog again.
        assertTrue(AppPreferences.isAppRated())
        assertEquals(web, started().dataString)
        click(s(R.string.nav_about))
        back()
        compose.onNodeWithText(question).assertDoesNotExist()
    }

    @Test
    fun shareSendsTheStoreLinkThroughAChooser() {
        click(s(R.string.nav_share))
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the SEND intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(s(R.string.share_text, "http://play.google.com/store/apps/details?id=" + act.packageName),
            send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun moreAppsItemAndCardOpenTheDeveloperPage() {
        listed()
        click(s(R.string.nav_more_apps))
        // The card after the last name is the More Apps card.
        list[names.size].performClick()
        // The drawer item and the card must both open the developer market link, read from the
        // started-activity queue in order.
        val page = RingtoneMediaUtils.developerPageLinks().first
        assertTrue(page.startsWith("market://developer?id="))
        assertEquals(listOf(page, page), List(2) { started().dataString })
    }

    @Test
    fun aboutShowsTheHeaderFoldsTheGuidesAndOpensThePrivacyLinks() {
        click(s(R.string.nav_about))
        compose.onNodeWithText(s(R.string.app_name)).assertExists()
        compose.onNodeWithText("v" + act.packageManager.getPackageInfo(act.packageName, 0).versionName).assertExists()
        val guide = s(R.string.alarm_sound_text_guide)
        // The guide text starts folded; each click on its title toggles it.
        assertFalse(guide in texts(act.window.decorView))
        click(s(R.string.alarm_sounds_title_guide))
        assertTrue(guide in texts(act.window.decorView))
        click(s(R.string.alarm_sounds_title_guide))
        assertFalse(guide in texts(act.window.decorView))
        // The privacy line's text embeds the URL, and clicking it opens that URL.
        click(s(R.string.privacy_policy, RingtonePlayerViewModel.PRIVACY_POLICY_URL))
        assertEquals(RingtonePlayerViewModel.PRIVACY_POLICY_URL, started().dataString)
        click(s(R.string.privacy_options))
        // Privacy options must not show a toast.
        assertEquals(null, ShadowToast.getLatestToast())
    }

    @Test
    fun aFailedPlayShowsTheErrorToast() {
        listed()
        // addException makes preparing this source throw, so playback fails.
        ShadowMediaPlayer.addException(sound("cat_meow"), IOException("unreadable"))
        play("Cat Meow")
        // The failure shows the error toast and leaves the card STOPPED.
        assertEquals(s(R.string.error_msg), ShadowToast.getTextOfLatestToast())
        assertEquals(PlaybackState.STOPPED, status("Cat Meow"))
    }
}
