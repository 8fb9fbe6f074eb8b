/*
 * Drives MediaPlayerReceiver with Robolectric and checks two things on each widget: the sound it
 * plays and the play or stop icon it draws. Each test creates widgets on the shadow
 * AppWidgetManager and broadcasts the intent a widget tap sends. It then idles the main looper so
 * the receiver's work and the player callbacks run. Both raw sounds are registered as 5000 ms
 * long, and every MediaPlayer the shadow creates is recorded in players, whose last entry is the
 * one the checks read. WidgetHostShadow applies partial updates to the hosted view, so icon
 * changes can be read from it.
 */
package com.fenvaro.ringtoneapps

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.RemoteViews
import com.appsvolume.animalringtonesfreedownload.R
import com.fenvaro.ringtoneapps.widgets.RingtoneWidgetProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * Like the real widget service: a partial update changes the widget's view but not the views it is rebuilt from,
 * unknown ids are ignored.
 */
@Implements(AppWidgetManager::class)
class WidgetHostShadow : ShadowAppWidgetManager() {
    /**
     * getViewFor returns the view the shadow hosts, and reapply changes it in place, so a later
     * reconstruct from the stored views shows whether the change survives.
     */
    @Implementation
    fun partiallyUpdateAppWidget(appWidgetId: Int, views: RemoteViews) {
        if (appWidgetId in ids()) views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId))
    }

    /**
     * The array form loops over the single-id form, so the id filter applies to each id.
     */
    @Implementation
    fun partiallyUpdateAppWidget(appWidgetIds: IntArray, views: RemoteViews) = appWidgetIds.forEach { partiallyUpdateAppWidget(it, views) }

    /**
     * Only ids created for RingtoneWidgetProvider count.
     */
    private fun ids() = getAppWidgetIds(ComponentName(RuntimeEnvironment.getApplication(), RingtoneWidgetProvider::class.java))
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WidgetHostShadow::class])
class MediaPlayerReceiverTest {

    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * The create listener in setUp fills this in creation order, so the last entry is the player
     * the receiver made most recently.
     */
    private val players = mutableListOf<MediaPlayer>()

    /**
     * The same URI becomes the DataSource key that is registered in setUp and compared in playing.
     */
    private fun sound(rawId: Int) = Uri.parse("android.resource://${app.packageName}/$rawId")

    @Before
    fun setUp() {
        for (rawId in listOf(R.raw.cat_meow, R.raw.dog_bark)) {
            // Duration 5000 ms with no preparation delay, so a started sound completes once the
            // looper clock passes 5 s, which the timer test relies on.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound(rawId)), MediaInfo(5000, 0))
        }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    // Lets any sound still playing end, so the receiver's shared player is released for the next test.
    @After
    fun tearDown() = idle(Duration.ofSeconds(10))

    /**
     * The default of zero runs only what is already due, without moving the clock.
     */
    private fun idle(time: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(time)

    private fun newWidget() = widgets.createWidget(RingtoneWidgetProvider::class.java, R.layout.layout_widget)

    // What the widget's click PendingIntent sends (ConfigureWidgetActivity).
    private fun pressIntent(widgetId: Int, rawId: Int) = Intent(app, MediaPlayerReceiver::class.java).setAction("actionPlay")
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        .putExtra("extraRingtoneResId", rawId.toString())

    private fun press(widgetId: Int, rawId: Int) {
        app.sendBroadcast(pressIntent(widgetId, rawId))
        idle()
    }

    private fun icon(widgetId: Int): Int {
        // Reads the hosted view, so it reflects every applied partial update; the !! fails the
        // test if the button is missing.
        val image = widgets.getViewFor(widgetId).findViewById<ImageView>(R.id.btn_play_pause)!!
        // createdFromResId lets the icon compare as an R.drawable id.
        return shadowOf(image.drawable).createdFromResId
    }

    private fun playing(rawId: Int): Boolean {
        val player = shadowOf(players.last())
        // Looks only at the newest player: it must be STARTED and on this raw sound, and an older
        // player is not checked.
        return player.state == ShadowMediaPlayer.State.STARTED && player.dataSource == DataSource.toDataSource(app, sound(rawId))
    }

    /**
     * END is the shadow state after release().
     */
    private fun released(player: MediaPlayer) = shadowOf(player).state == ShadowMediaPlayer.State.END

    @Test
    fun pressingAWidgetTogglesItsSound() {
        val widget = newWidget()
        // The click ConfigureWidgetActivity sets.
        val click = PendingIntent.getBroadcast(app, widget, pressIntent(widget, R.raw.cat_meow), PendingIntent.FLAG_IMMUTABLE)
        AppWidgetManager.getInstance(app).updateAppWidget(
            widget, RemoteViews(app.packageName, R.layout.layout_widget).apply { setOnClickPendingIntent(R.id.widgetLayout, click) })

        press(widget, R.raw.cat_meow)
        assertTrue(playing(R.raw.cat_meow))
        assertEquals(R.drawable.ic_stop, icon(widget))

        // The host rebuilds the widget from its stored views (launcher restart, rotation); a tap still stops the sound.
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(widget)
        shadowOf(app).clearBroadcastIntents()
        // The click reaches the rebuilt view, so it only sends if the click PendingIntent was kept
        // in the stored views.
        widgets.getViewFor(widget).performClick()
        idle()
        assertEquals("actionPlay", shadowOf(app).broadcastIntents.single().action)
        // The second actionPlay for the same widget releases the player instead of creating a new
        // one, or last() would be a fresh player.
        assertTrue(released(players.last()))
        assertEquals(R.drawable.ic_play, icon(widget))
    }

    @Test
    fun pressingAnotherWidgetSwitchesTheSound() {
        val first = newWidget()
        val second = newWidget()
        press(first, R.raw.cat_meow)
        // Saved before the next press adds another player to the list.
        val firstPlayer = players.last()

        press(second, R.raw.dog_bark)
        assertTrue(released(firstPlayer))
        assertTrue(playing(R.raw.dog_bark))
        // Switching resets the first widget to play while the second shows stop.
        assertEquals(R.drawable.ic_play, icon(first))
        assertEquals(R.drawable.ic_stop, icon(second))
    }

    @Test
    fun soundEndRestoresThePlayIconAndTheTimerPlaysItsSound() {
        val widget = newWidget()
        press(widget, R.raw.cat_meow)
        // Six seconds passes the registered 5000 ms, so completion fires and the player is
        // released.
        idle(Duration.ofSeconds(6))
        assertTrue(released(players.last()))
        assertEquals(R.drawable.ic_play, icon(widget))

        // This intent carries no widget id, yet the sound still starts.
        app.sendBroadcast(
            Intent(app, MediaPlayerReceiver::class.java).setAction("actionPlayTimer")
                .putExtra("extraRingtoneResId", R.raw.dog_bark.toString())
        )
        idle()
        assertTrue(playing(R.raw.dog_bark))
    }
}
