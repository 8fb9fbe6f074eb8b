package app.ringtone

import app.ringtones.RingtonePlayerViewModel
import app.ringtones.RingtoneType
import u0.r_2
import v7.j1_2

internal class UserActionContent(
    private val mainViewModel: RingtonePlayerViewModel,
    private val navController: j1_2
) : (r_2, Int) -> Unit {
    override fun invoke(composer: r_2, changed: Int) = drawUserActions(composer, changed)

    fun drawUserActions(composer: r_2, changed: Int) {
        if ((changed and 3) == 2 && composer.h()) {
            composer.J()
            return
        }
        // Same rate dialog check as RingtoneSelectionContent, so either screen can push
        // RATE_DIALOG while drawing.
        if (mainViewModel.shouldShowRateDialog()) {
            v7.e0_2.I(navController, "RATE_DIALOG", null, null, 6, null)
            mainViewModel.onRateDialogShown()
        }
        composer.V(568759009)
        val inputsChanged = composer.D(mainViewModel) or composer.D(navController)
        val remembered = composer.B()
        val value = if (inputsChanged or (remembered === r_2.a.a())) {
            // navController is handed to onUserAction, so the view model decides any navigation
            // for an action.
            val created: (RingtoneType) -> Unit = { userAction: RingtoneType ->
                mainViewModel.onUserAction(userAction, navController)
            }
            composer.s(created)
            created
        } else {
            remembered
        }
        composer.O()
        RingtoneActionMenu(value as (RingtoneType) -> Unit, composer, 0)
    }
}
