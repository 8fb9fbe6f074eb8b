package app.ads

import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.layout.navigationBarsPadding

@Composable
fun BannerAd() {
    // When no banner is returned, the empty frame is still placed, so callers never need a null
    // check.
    val bannerParentLayout = FrameLayout(LocalContext.current)
    val bannerAdView = AdManager.createBannerAd(bannerParentLayout.context)
    if (bannerAdView != null) {
        bannerParentLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        bannerParentLayout.visibility = View.VISIBLE
        // Each call destroys the banner AdManager held before, so only the most recently created
        // banner stays live.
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
    val bannerParentLayout = FrameLayout(LocalContext.current)
    val bannerAdView = AdManager.createBannerAd(bannerParentLayout.context)
    if (bannerAdView != null) {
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
