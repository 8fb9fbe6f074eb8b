/*
 * Keeps a few app flags and counters in the application's default SharedPreferences: a
 * back-to-main count, two rating flags and the string saved for the widget's playing ringtone.
 * Every write goes through apply(), so the new value is visible to later reads in memory at once,
 * while the disk write finishes in the background.
 */
package app.ringtone2

import android.content.SharedPreferences
import androidx.preference.PreferenceManager

import com.fenvaro.ringtoneapps.RootApplication

object AppPreferences {

    /**
     * Built lazily on first use, so RootApplication.getInstance() must already return a context
     * when any method here is first called.
     */
    private val prefs by lazy {
        createPreferences()
    }

    private fun createPreferences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(RootApplication.getInstance())
    }

    @JvmName("getPreferences")
    private fun getPrefs() = prefs

    fun getBackToMainCount(): Int {
        return getPrefs().getInt("noOfGetBackToMainActivity", 0)
    }

    /**
     * Returns null until setPlayingWidgetRingtone has stored a value.
     */
    fun getPlayingWidgetRingtone(): String? {
        return getPrefs().getString("prefPlayingWidgetRingtone", null)
    }

    fun incrementBackToMainCount() {
        // Reading and writing are separate steps, so two calls made at the same moment can both
        // read 3 and both store 4.
        getPrefs().edit().putInt("noOfGetBackToMainActivity", getBackToMainCount() + 1)
            .apply()
    }

    fun isAppRated(): Boolean {
        return getPrefs().getBoolean("isAppRated", false)
    }

    fun isRateShown() = getPrefs().getBoolean("isRateShowed", false)

    fun resetBackToMainCount() {
        getPrefs().edit().putInt("noOfGetBackToMainActivity", 0).apply()
    }

    fun markAppRated() {
        getPrefs().edit().putBoolean("isAppRated", true).apply()
    }

    fun setPlayingWidgetRingtone(resId: String) {
        getPrefs().edit()?.putString("prefPlayingWidgetRingtone", resId)?.apply()
    }

    fun markRateShown() {
        getPrefs().edit().putBoolean("isRateShowed", true).apply()
    }

    fun clearRateShown() {
        getPrefs().edit().putBoolean("isRateShowed", false).apply()
    }
}
