/*
 * Checks that AdManager does nothing before initialisation except report a failed show at once,
 * and that its interstitial listener turns load and display failures into the close callback, so
 * callers carry on as if the ad had closed.
 */
package app.ads

import android.app.Activity
import android.os.Looper
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    @Test
    fun beforeInitNothingLoadsAndShowingFailsAtOnce() {
        // The initialised flag lives on the AdManager object and outlives tests, so it is set
        // explicitly.
        AdManager.setInitialized(false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()

        AdManager.showInterstitial(activity) { calls += "failed" }
        assertEquals(listOf("failed"), calls)

        assertNull(AdManager.createBannerAd(activity))

        AdManager.loadInterstitialAd(activity, onLoaded = { calls += "loaded" }, onAddClosed = { calls += "closed" })
        // Draining the main looper shows that no load or close callback was queued.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed"), calls)
    }

    @Test
    fun interstitialLoadOrDisplayFailureContinuesAsAClose() {
        val calls = mutableListOf<String>()
        val listener = AdManager.InterstitialListener({ calls += "loaded" }, { calls += "closed" })
        val error = LevelPlayAdError("ad", "unit", 509, "no fill")

        // A failed load calls only the second, closed callback.
        listener.onAdLoadFailed(error)
        assertEquals(listOf("closed"), calls)

        listener.onAdDisplayFailed(error, LevelPlayAdInfo("ad", "unit", "interstitial", null, null, null, null))
        assertEquals(listOf("closed", "closed"), calls)
    }
}
