/*
 * Opens ConfigureWidgetActivity the way a home screen does for a newly placed widget. It then
 * checks the result the activity returns and the click the widget is left with. setUp creates a
 * real widget id first, so the result and the click intent can be compared with it. cleanStart
 * gives each test a freshly filled database, so the sound list can be waited for and picked by
 * name. A pick must return RESULT_OK and bind the widget's tap to an "actionPlay" broadcast for
 * that sound. Backing out must return RESULT_CANCELED for the same id.
 */
package com.fenvaro.ringtoneapps.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.appsvolume.animalringtonesfreedownload.R
import com.fenvaro.ringtoneapps.MediaPlayerReceiver
import com.fenvaro.ringtoneapps.cleanStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfigureWidgetActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    // A fresh database, filled again by RingtonesDBCallback.
    @get:Rule
    val clean = cleanStart()

    private val app = RuntimeEnvironment.getApplication()
    private var widgetId = 0

    @Before
    fun setUp() {
        widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(RingtoneWidgetProvider::class.java, R.layout.layout_widget)
    }

    // What the widget host sends when a widget is dropped on the home screen.
    private fun launch() = Robolectric.buildActivity(
        ConfigureWidgetActivity::class.java,
        Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, ConfigureWidgetActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
    ).setup().get()

    @Test
    fun pickingARingtoneBindsTheWidgetToIt() {
        val activity = launch()
        // The list is read from the database after launch, so the test waits up to 10 s for the
        // name before clicking.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Dog Bark").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Dog Bark").performClick()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The host needs the same widget id back to keep the widget.
        assertEquals(widgetId, result.resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        assertTrue(activity.isFinishing)

        // A tap on the widget sends "actionPlay" for that sound to MediaPlayerReceiver.
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).performClick()
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals("actionPlay", sent.action)
        assertEquals(MediaPlayerReceiver::class.java.name, sent.component?.className)
        assertEquals(widgetId, sent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        // The sound's resource id travels as a string extra.
        assertEquals(R.raw.dog_bark.toString(), sent.getStringExtra("extraRingtoneResId"))
    }

    @Test
    fun backingOutLeavesTheWidgetCancelled() {
        val activity = launch()
        activity.onBackPressedDispatcher.onBackPressed()

        val result = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, result.resultCode)
        // A cancelled result still names the widget id.
        assertEquals(widgetId, result.resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
    }
}
