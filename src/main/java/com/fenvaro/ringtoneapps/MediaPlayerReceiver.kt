package com.fenvaro.ringtoneapps

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews
import app.ringtone2.AppPreferences
import com.appsvolume.animalringtonesfreedownload.R
import com.fenvaro.ringtoneapps.widgets.RingtoneWidgetProvider

/**
 * Receives the widget's "actionPlay" and "actionPlayTimer" broadcasts and drives one shared
 * MediaPlayer, switching the widget button between the play and stop icons.
 */
class MediaPlayerReceiver : BroadcastReceiver(), MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnCompletionListener {


    private var widgetId: Int = 0
    private var ringtoneResId: String? = null
    private lateinit var context: Context


    companion object {
        /**
         * Kept in the companion because Android creates a new receiver object for each broadcast.
         * A later "actionPlay" can only stop the player an earlier broadcast started if the player
         * lives here.
         */
        private var mediaPlayer: MediaPlayer? = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        // get values from intent
        Log.d("MediaPlayerReceiver", "onReceive")
        // Must run first: every helper below reads the lateinit context, and reading it before
        // this throws UninitializedPropertyAccessException.
        setContext(context)
        val bundle: Bundle? = intent.extras
        bundle?.let {
            // Without an extras bundle, widgetId keeps its last value and ringtoneResId stays
            // null, so togglePlayback then starts nothing.
            widgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ringtoneResId = bundle.getString("extraRingtoneResId", "")
        }
        Log.d("MediaPlayerReceiver", "widget ID is: $widgetId")

        // determine intent action
        if (intent.action == "actionPlay") {
            // toggle the play button image click between play, pause, and stop
            togglePlayback()
            return
        }

        if(intent.action=="actionPlayTimer") {
            if(mediaPlayer!=null && mediaPlayer?.isPlaying == true) {
                // stop previous/current ringtone before playing new one
                resetMediaPlayer()
                stopAndReleaseMediaPlayer()

            }
            // createMediaPlayer also releases any existing player, so only one native player
            // exists after this.
            createMediaPlayer()
            // create local URI from the ringtone resource ID
            intent.getStringExtra("extraRingtoneResId")?.let { rawValue ->
                val uriLocal = getUriFromResId(rawValue.toInt())

                // simply play
                playLocalTrack(uriLocal)
            }

            return
        }

    }

    /**
     * Attributes are set here because setAudioAttributes must come before the player is prepared.
     */
    private fun createMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer?.release()
            mediaPlayer = null
        }
        mediaPlayer = MediaPlayer()
        // creating mediaplayer object

        val attribues = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .build()

        mediaPlayer?.setAudioAttributes(attribues)

    }

    /**
     * Playback starts in onPrepared, not here; prepareAsync returns at once. Exceptions from
     * setDataSource or prepareAsync are only printed, so no listener fires for them.
     */
    private fun playLocalTrack(uri: Uri) {
        Log.d("MediaPlayerReceiver", "playLocalTrack()")
        try {

            // Prepare the MediaPlayer with the data source
            resetMediaPlayer()
            // set data source to local URI
            mediaPlayer?.setDataSource(getContext(), uri)

            // set listeners
            mediaPlayer?.setOnPreparedListener(this)
            mediaPlayer?.setOnErrorListener(this)
            mediaPlayer?.setOnCompletionListener(this)

            // Prepare the MediaPlayer asynchronously
            mediaPlayer?.prepareAsync()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Same ringtone as the one stored in AppPreferences and still playing: stop it. Different
     * ringtone: reset all icons and start the new one. Nothing playing: start it. The stored value
     * is not cleared on stop.
     */
    private fun togglePlayback() {
        if (mediaPlayer?.isPlaying == true) {
            // if the same ringtone is playing, just stop it
            if(AppPreferences.getPlayingWidgetRingtone()?.contains(ringtoneResId!!) == true){
                setWidgetPlayImage()
                resetMediaPlayer()
                stopAndReleaseMediaPlayer()
            }else {
                updateAllWidgetsPlayImage() // update all widgets to play icon

                // if the previous ringtone is different from current one, then instead of pausing
                // play the ringtone
                ringtoneResId?.let {
                    setWidgetStopImage()
                    createMediaPlayer()
                    // create local URI from the ringtone resource ID and play
                    val uriLocal = getUriFromResId(ringtoneResId?.toInt())
                    playLocalTrack(uriLocal)

                    // reference current widget ringtone
                    AppPreferences.setPlayingWidgetRingtone(ringtoneResId ?: "")
                }
            }
            return

        } else {
            ringtoneResId?.let {
                setWidgetStopImage()
                createMediaPlayer()
                // create local URI from the ringtone resource ID and play
                val uriLocal = getUriFromResId(ringtoneResId?.toInt())
                playLocalTrack(uriLocal)

                // reference current widget ringtone
                AppPreferences.setPlayingWidgetRingtone(ringtoneResId ?: "")
            }
        }
    }

    private fun stopAndReleaseMediaPlayer() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
        mediaPlayer?.release()
        mediaPlayer = null // drop the released player
    }


    // when one widget ringtone is playing and you click any other widget ringtone
    // then make all widgets icons back to play first
    private fun updateAllWidgetsPlayImage() {
        // Update the widget's view
        Log.d("MediaPlayerReceiver", "Set all widgets to play image")
        // Only the play/pause image is set; partiallyUpdateAppWidget with the widget ids applies these
        // views to every instance of RingtoneWidgetProvider.
        val views = RemoteViews(getContext().packageName, R.layout.layout_widget)
        views.setImageViewResource(R.id.btn_play_pause, R.drawable.ic_play)

        val widgetName = ComponentName(getContext(), RingtoneWidgetProvider::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(getContext())

        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(widgetName), views)
    }


    private fun setWidgetPlayImage() {
        // Update the widget's view
        Log.d("MediaPlayerReceiver", "Set play image for widget ID $widgetId")
        val views = RemoteViews(getContext().packageName, R.layout.layout_widget)
        views.setImageViewResource(R.id.btn_play_pause, R.drawable.ic_play)

        val appWidgetManager = AppWidgetManager.getInstance(getContext())
        appWidgetManager.partiallyUpdateAppWidget(widgetId, views)
    }

    private fun setWidgetStopImage() {
        // Update the widget's view
        Log.d("MediaPlayerReceiver", "Set stop image for widget ID $widgetId")
        val views = RemoteViews(getContext().packageName, R.layout.layout_widget)
        views.setImageViewResource(R.id.btn_play_pause, R.drawable.ic_stop)

        val appWidgetManager = AppWidgetManager.getInstance(getContext())
        appWidgetManager.partiallyUpdateAppWidget(widgetId, views)
    }

    /**
     * reset() returns the player to the Idle state, which setDataSource requires. After it
     * isPlaying is false, so a following stop in stopAndReleaseMediaPlayer is skipped.
     */
    private fun resetMediaPlayer() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
        mediaPlayer?.reset()
    }


    fun getContext(): Context {
        return context
    }

    fun getUriFromResId(resId: Int?): Uri {
        return Uri.parse("android.resource://${getContext().packageName}/${resId}")
    }


    fun setContext(context: Context) {
        this.context = context
    }

    override fun onPrepared(mp: MediaPlayer) {
        Log.d("MediaPlayerReceiver", "onPrepared()")
        mediaPlayer?.start()
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.d("MediaPlayerReceiver", "onError()")
        val whatMessage: String = when (what) {
            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> "Media server died"
            MediaPlayer.MEDIA_ERROR_UNKNOWN -> "Unknown error in media player"
            else -> ""
        }

        val extraMessage: String = when (extra) {
            MediaPlayer.MEDIA_ERROR_IO -> ": i/o error"
            MediaPlayer.MEDIA_ERROR_MALFORMED -> ": malformed stream"
            MediaPlayer.MEDIA_ERROR_TIMED_OUT -> ": timed out"
            MediaPlayer.MEDIA_ERROR_SYSTEM -> ": low-level system error"
            MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> ": unsupported playback"
            else -> ""
        }

        Log.e("MediaPlayerReceiver", whatMessage + extraMessage)

        // update play button widget icon on error
        setWidgetPlayImage()
        // Returning false makes MediaPlayer call onCompletion next, which resets and releases the
        // player.
        return false
    }

    override fun onCompletion(mp: MediaPlayer) {
        // update play button widget icon on completion
        setWidgetPlayImage()
        // Release sets the companion player to null, so the next play builds a fresh one.
        resetMediaPlayer()
        stopAndReleaseMediaPlayer()
    }


}
