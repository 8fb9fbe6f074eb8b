/*
 * Places the AdManager banner in a FrameLayout that is embedded in Compose through AndroidView.
 * Both composables remember the frame and the banner and add the banner only when it has no
 * parent. BannerAdFilled also adds navigation bar padding.
 */
package app.ads

import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.layout.navigationBarsPadding

@Composable
fun BannerAd() {
    val context = LocalContext.current
    // Kept across recompositions: AndroidView's factory runs once, so a new frame and banner would never be shown.
    val bannerParentLayout = remember { FrameLayout(context) }
    // Null when the SDK is not initialized or no adaptive size exists, which leaves the frame
    // empty.
    val bannerAdView = remember { AdManager.createBannerAd(bannerParentLayout.context) }
    // The parent check stops the same view from being added a second time, which addView would
    // reject.
    if (bannerAdView != null && bannerAdView.parent == null) {
        bannerParentLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        bannerParentLayout.visibility = View.VISIBLE
        bannerParentLayout.addView(bannerAdView)
    }

    AndroidView(
        factory = { bannerParentLayout },
        modifier = Modifier
            .fillMaxWidth()
    )
}

@Composable
fun BannerAdFilled() {
    val context = LocalContext.current
    val bannerParentLayout = remember { FrameLayout(context) }
    // This calls createBannerAd too, so it destroys any banner that an earlier BannerAd created.
    val bannerAdView = remember { AdManager.createBannerAd(bannerParentLayout.context) }
    if (bannerAdView != null && bannerAdView.parent == null) {
        bannerParentLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        bannerParentLayout.visibility = View.VISIBLE
        bannerParentLayout.addView(bannerAdView)
    }

    AndroidView(
        factory = { bannerParentLayout },
        modifier = Modifier.navigationBarsPadding()
            .fillMaxWidth()
    )
}
