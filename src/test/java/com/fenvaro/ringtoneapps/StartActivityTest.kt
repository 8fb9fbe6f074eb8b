/*
 * Launches StartActivity as the launcher would and checks the consent step with Compose queries.
 * UserMessagingPlatform answers the consent update 2000 ms after the request, posted to the main
 * looper, so Continue appears only after the looper clock passes that point. The failure path is
 * reached by calling the private handleError through reflection.
 */
package com.fenvaro.ringtoneapps

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ads.AdManager
import app.ringtone2.AppPreferences
import com.google.android.ump.FormError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Stops at postCreate so each test decides when the activity resumes.
     */
    private fun launch() = Robolectric.buildActivity(
        StartActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), StartActivity::class.java)
    ).create().start().postCreate(null)

    @Test
    fun consentAnswerShowsContinueWhichOpensMain() {
        AdManager.setInitialized(false)
        // Sets the rate flag first, so the assertion below proves that launching clears it.
        AppPreferences.markRateShown()
        val controller = launch()
        val activity = controller.get()
        assertFalse(AppPreferences.isRateShown())

        // ShowWhenResumed registers the back handler (which ends the app) only once resumed.
        compose.waitForIdle()
        // The back handler is not yet enabled before resume.
        assertFalse(activity.onBackPressedDispatcher.hasEnabledCallbacks())
        controller.resume().visible()
        compose.waitForIdle()
        assertTrue(activity.onBackPressedDispatcher.hasEnabledCallbacks())

        compose.onNodeWithText("Continue").assertDoesNotExist()
        // Three seconds passes the 2000 ms consent answer, after which Continue is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        compose.onNodeWithText("Continue").performClick()

        // Continue starts MainActivity and finishes StartActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun consentFailureStillMovesTheScreenOn() {
        val activity = launch().resume().visible().get()
        compose.onNodeWithText("Continue").assertDoesNotExist()

        // A FormError reaches handleError without any network call; even then Continue must
        // appear.
        StartActivity::class.java.getDeclaredMethod("handleError", FormError::class.java)
            .apply { isAccessible = true }
            .invoke(activity, FormError("no network"))

        compose.onNodeWithText("Continue").assertExists()
    }
}
