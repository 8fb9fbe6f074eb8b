/*
 * Shows the ringtone list content and, on any composition where the view model asks for it,
 * navigates to the rate dialog and reports it shown. Selecting a ringtone loads an interstitial
 * ad, navigates to OPTIONS and then hands the ringtone to the view model.
 */
package app.ringtone

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.ads.AdManager
import app.ringtones.RingtonePlayerViewModel
import ringtone.Ringtone

internal class RingtoneSelectionContent(
    private val mainViewModel: RingtonePlayerViewModel,
    private val navController: NavHostController,
    private val context: Context
) {
    @Composable
    operator fun invoke() = drawRingtoneSelection()

    @Composable
    fun drawRingtoneSelection() {
        // This runs during composition, so unless onRateDialogShown makes shouldShowRateDialog
        // false, every recomposition navigates again.
        if (mainViewModel.shouldShowRateDialog()) {
            navController.navigate("RATE_DIALOG")
            mainViewModel.onRateDialogShown()
        }
        val value = remember(context, navController, mainViewModel) {
            val created: (Ringtone) -> Unit = { ringtone: Ringtone ->
                    AdManager.loadInterstitialAd(context
                    )
                    navController.navigate("OPTIONS")
                    mainViewModel.onRingtoneSelected(ringtone)
            }
            created
        }
        RingtonesContent(mainViewModel, value)
    }
}
