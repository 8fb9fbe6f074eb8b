package app.ringtone

import android.content.Context
import app.ads.AdManager
import app.ringtones.RingtonePlayerViewModel
import ringtone.Ringtone
import u0.r_2
import v7.j1_2

internal class RingtoneSelectionContent(
    private val mainViewModel: RingtonePlayerViewModel,
    private val navController: j1_2,
    private val context: Context
) : (r_2, Int) -> Unit {
    override fun invoke(composer: r_2, changed: Int) = drawRingtoneSelection(composer, changed)

    fun drawRingtoneSelection(composer: r_2, changed: Int) {
        if ((changed and 3) == 2 && composer.h()) {
            composer.J()
            return
        }
        // This check runs on every drawing pass, not in a callback. When shouldShowRateDialog is
        // true, RATE_DIALOG is pushed first and onRateDialogShown is called right after in the
        // same pass.
        if (mainViewModel.shouldShowRateDialog()) {
            v7.e0_2.I(navController, "RATE_DIALOG", null, null, 6, null)
            mainViewModel.onRateDialogShown()
        }
        composer.V(568720199)
        val inputsChanged = composer.D(context) or composer.D(navController) or composer.D(mainViewModel)
        val remembered = composer.B()
        val value = if (inputsChanged or (remembered === r_2.a.a())) {
            // Order matters: the interstitial load starts, then OPTIONS is pushed, and only then
            // does the selected ringtone reach the view model.
            val created: (Ringtone) -> Unit = { ringtone: Ringtone ->
                    AdManager.loadInterstitialAd(context
                    )
                    v7.e0_2.I(navController, "OPTIONS", null, null, 6, null)
                    mainViewModel.onRingtoneSelected(ringtone)
            }
            composer.s(created)
            created
        } else {
            remembered
        }
        composer.O()
        RingtonesContent(mainViewModel, value as (Ringtone) -> Unit, composer, 0)
    }
}
