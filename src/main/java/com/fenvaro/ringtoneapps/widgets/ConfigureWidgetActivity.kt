/*
 * Lets the user pick the ringtone an app widget will play. onCreate shows the ringtone list, reads
 * the widget id from the launching intent and presets a cancelled result. A tap on a ringtone then
 * marks the result OK and builds a broadcast to MediaPlayerReceiver carrying the ringtone's raw
 * resource id. That broadcast becomes the click action of the widget layout, the view is pushed to
 * the widget, and the activity closes.
 */
package com.fenvaro.ringtoneapps.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import com.appsvolume.animalringtonesfreedownload.R
import com.fenvaro.ringtoneapps.MediaPlayerReceiver
import ringtone.Ringtone
import theme.AppTheme
import app.ringtone.RingtoneList
import app.ringtones.RingtonePlayerViewModel

class ConfigureWidgetActivity : AppCompatActivity() {

    /**
     * Falls back to INVALID_APPWIDGET_ID when the launching intent has no widget id extra.
     */
    private var appWidgetId = 0
    private var resultIntent: Intent? = null

    private val viewModel : RingtonePlayerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {

                Surface(
                    color = MaterialTheme.colorScheme.background
                ) {

                    RingtoneList(
                        viewModel = viewModel,
                        onRingtoneDetailsClick = this::onRingtoneClick
                    )

                }

            }

        }
        intent?.also {
            appWidgetId = it.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }

        // Set up an intent with results to be delivered back to the
        // Activity that called ConfigureWidgetActivity
        resultIntent = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }

        // Reported if the user leaves without choosing, so the host treats configuration as
        // cancelled; only onRingtoneClick replaces it with RESULT_OK.
        setResult(RESULT_CANCELED, resultIntent)

    }

    private fun onRingtoneClick(ringtone: Ringtone) {
        setResult(RESULT_OK, resultIntent)

        val appWidgetManager = AppWidgetManager.getInstance(this.applicationContext)

        val widgetId = this.appWidgetId

        val intent = Intent(this, MediaPlayerReceiver::class.java).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            // Sent as a string; getIdentifier yields 0 when no raw resource matches
            // locationOriginal.
            putExtra("extraRingtoneResId", resources.getIdentifier(
                ringtone.locationOriginal,
                "raw",
                application.packageName
            ).toString())
            action = "actionPlay"
        }

        // Using the widget id as request code keeps a separate PendingIntent per widget, and
        // FLAG_CANCEL_CURRENT drops an earlier one so the newly chosen extra is used.
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
            this.applicationContext,
            widgetId,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val view = RemoteViews(packageName, R.layout.layout_widget)
        view.setOnClickPendingIntent(R.id.widgetLayout, pendingIntent)

        appWidgetManager?.updateAppWidget(widgetId, view)

        finish()

    }

}
