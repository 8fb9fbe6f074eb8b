/*
 * Wraps the LevelPlay mediation SDK to start it, load and show an interstitial, and create banner
 * views. initialize must run first. Its InitListener sets the shared initialized flag, and while
 * that flag is false, loading and banner creation return early and showInterstitial reports
 * failure. The object holds one interstitial and one banner at a time: each load replaces the
 * interstitial, and each new banner destroys the old one. The listener classes log every SDK event
 * under LogTag.TAG and pass selected events on to the caller's lambdas.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.appsvolume.animalringtonesfreedownload.R
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

object AdManager {

    /**
     * Starts false and is changed through setInitialized, which InitListener calls with the init
     * result.
     */
    private var initialized: Boolean = false

    fun setInitialized(value: Boolean) {
        initialized = value
    }

    /**
     * showInterstitial reads this field, and each loadInterstitialAd call replaces it.
     */
    private var interstitialAd: LevelPlayInterstitialAd? = null
    /**
     * Kept so the next createBannerAd call can destroy this view before making another.
     */
    private var bannerAdView: LevelPlayBannerAdView? = null

    /**
     * The app id comes from a string resource. onCompleted runs from InitListener after either
     * success or failure, so the caller continues in both cases.
     */
    fun initialize(context: Context, onCompleted: () -> Unit) {
        val initBuilder = LevelPlayInitRequest
            .Builder(context.getString(R.string.ironsource_app_id))

        val initRequest = initBuilder.build()
        LevelPlay.init(context, initRequest, InitListener(context, onCompleted))
    }

    /**
     * These are the default lambdas, so callers of loadInterstitialAd may leave out either
     * callback.
     */
    private fun noOpLoaded() {}
    private fun noOpAddClosed() {}

    fun loadInterstitialAd(
        context: Context,
        onLoaded: () -> Unit = ::noOpLoaded,
        onAddClosed: () -> Unit = ::noOpAddClosed
    ) {
        // Before init this does nothing, and neither callback ever fires.
        if (!initialized) {
            return
        }

        // A new ad object is made on every call. Its listener is attached before loadAd, so the
        // load result reaches onLoaded or onAddClosed.
        interstitialAd = LevelPlayInterstitialAd(context.getString(R.string.ironsource_interstitial)).apply {
            setListener(InterstitialListener(onLoaded, onAddClosed))
        }

        interstitialAd?.loadAd()
    }

    fun createBannerAd(context: Context): LevelPlayBannerAdView? {
        if (!initialized) {
            return null
        }

        // The size is worked out before anything is destroyed, so a null result leaves the earlier
        // banner as it was.
        val adaptiveAdSize = LevelPlayAdSize.createAdaptiveAdSize(context)
        if (adaptiveAdSize == null) {
            // No adaptive size available for this context
            return null
        }

        // The earlier view is destroyed before the field is overwritten, so any banner returned by
        // a previous call stops working.
        bannerAdView?.destroy()
        bannerAdView = LevelPlayBannerAdView(context, context.getString(R.string.ironsource_banner))
        // The size and listener are set before loadAd, so the load uses the adaptive size and its
        // outcome is logged.
        bannerAdView?.setAdSize(adaptiveAdSize)
        bannerAdView?.setBannerListener(BannerListener())
        bannerAdView?.loadAd()

        return bannerAdView
    }

    /**
     * onFailed runs when the SDK is not initialized or no ad is ready. Once an ad is shown, the
     * caller hears back through the lambdas given to loadInterstitialAd instead.
     */
    fun showInterstitial(
        activity: Activity,
        onFailed: () -> Unit
    ) {
        if (!initialized) {
            onFailed()
            return
        }

        // A null interstitial (never loaded) does not equal true, so it takes the failure branch.
        if (interstitialAd?.isAdReady() == true) {
            interstitialAd?.showAd(activity)
        } else {
            // No ad ready
            Log.d(LogTag.TAG, "Interstitial not ready. Reloading.")
            onFailed()
        }
    }

    class InitListener(
        private val context: Context,
        private val onCompleted: () -> Unit
    ) : LevelPlayInitListener {
        override fun onInitFailed(error: LevelPlayInitError) {
            Log.d(LogTag.TAG, "LevelPlay SDK onInitFailed: $error")
            // The flag becomes false, so later loads and banner creation return early and
            // showInterstitial calls onFailed.
            setInitialized(false)
            onCompleted()
        }

        /**
         * The order here is: integration check, flag set to true, the caller's onCompleted, then
         * consent. Anything onCompleted does synchronously, such as loadInterstitialAd, runs
         * before setConsent.
         */
        override fun onInitSuccess(configuration: LevelPlayConfiguration) {
            Log.d(LogTag.TAG, "LevelPlay SDK onInitSuccess")
            LevelPlay.validateIntegration(context)
            setInitialized(true)
            onCompleted()
            LevelPlay.setConsent(true)
        }
    }

    /**
     * Every callback here only logs; no banner result reaches the caller.
     */
    class BannerListener : LevelPlayBannerAdViewListener {
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            Log.d(LogTag.TAG, "Banner onAdLoaded: $adInfo")
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            Log.d(LogTag.TAG, "Banner onAdLoadFailed: $error")
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            Log.d(LogTag.TAG, "Banner onAdDisplayed: $adInfo")
        }

        override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
            Log.d(LogTag.TAG, "Banner onAdDisplayFailed: $error | adInfo = $adInfo")
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            Log.d(LogTag.TAG, "Banner onAdClicked: $adInfo")
        }

        override fun onAdLeftApplication(adInfo: LevelPlayAdInfo) {
            Log.d(LogTag.TAG, "Banner onAdLeftApplication: $adInfo")
        }

        override fun onAdExpanded(adInfo: LevelPlayAdInfo) {
            Log.d(LogTag.TAG, "Banner onAdExpanded: $adInfo")
        }

        override fun onAdCollapsed(adInfo: LevelPlayAdInfo) {
            Log.d(LogTag.TAG, "Banner onAdCollapsed: $adInfo")
        }
    }

    /**
     * A successful load calls onLoaded. A failed load, a failed display and a close each call
     * onAddClosed, so the caller continues whether or not an ad appeared. Displays and clicks are
     * only logged.
     */
    class InterstitialListener(
        private val onLoaded: () -> Unit,
        private val onAddClosed: () -> Unit
    ) : LevelPlayInterstitialAdListener {
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            Log.d(LogTag.TAG, "Interstitial onAdLoaded: $adInfo")
            onLoaded()
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            Log.d(LogTag.TAG, "Interstitial onAdLoadFailed: $error")
            onAddClosed()
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            Log.d(LogTag.TAG, "Interstitial onAdDisplayed: $adInfo")
        }

        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            Log.d(LogTag.TAG, "Interstitial onAdDisplayFailed: $error, adInfo: $adInfo")
            onAddClosed()
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            Log.d(LogTag.TAG, "Interstitial onAdClicked: $adInfo")
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            Log.d(LogTag.TAG, "Interstitial onAdClosed: $adInfo")
            onAddClosed()
        }
    }

    private var nativeAds: SnapshotStateMap<String, LevelPlayNativeAd> = mutableStateMapOf()
}
