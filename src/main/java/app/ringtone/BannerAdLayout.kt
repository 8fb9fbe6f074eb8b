/*
 * Wraps screen content in the app theme and stacks it above a banner ad. The two variants differ
 * only in which banner composable sits below the content.
 */
package app.ringtone

import app.ads.BannerAd
import app.ads.BannerAdFilled
import theme.AppTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun BannerAdLayout(
    modifier: Modifier = Modifier,
    mainScreenContent: @Composable () -> Unit,
) {
    AppTheme {
        Column(modifier) {
            // weight(1f) comes from the Column scope, so this row takes the height left after the
            // banner is measured.
            Row(Modifier.weight(1f).fillMaxWidth()) {
                mainScreenContent()
            }
            // Declared after the content row, so the banner sits at the bottom.
            BannerAd()
        }
    }
}

@Composable
fun BannerAdFilledLayout(
    modifier: Modifier = Modifier,
    mainScreenContent: @Composable () -> Unit,
) {
    AppTheme {
        Column(modifier) {
            Row(Modifier.weight(1f).fillMaxWidth()) {
                mainScreenContent()
            }
            // Differs from BannerAdLayout only in this banner.
            BannerAdFilled()
        }
    }
}
