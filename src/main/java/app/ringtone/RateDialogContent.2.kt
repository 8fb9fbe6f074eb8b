package app.ringtone

import app.ringtones.RingtonePlayerViewModel
import u0.r_2
import v7.j1_2
import v7.w_2

internal class RateDialogContent(
    private val mainViewModel: RingtonePlayerViewModel,
    private val navController: j1_2
) : (w_2, r_2, Int) -> Unit {
    override fun invoke(backStackEntry: w_2, composer: r_2, changed: Int) = drawRateDialog(backStackEntry, composer, changed)

    fun drawRateDialog(backStackEntry: w_2, composer: r_2, changed: Int) {
        composer.V(387102337)
        val inputsChanged = composer.D(mainViewModel) or composer.D(navController)
        val remembered = composer.B()
        val value = if (inputsChanged or (remembered === r_2.a.a())) {
            // Every ConsentChoice reaches onRateDialogResult before J() is called on
            // navController.
            val created: (ConsentChoice) -> Unit = { dialogResult: ConsentChoice ->
                mainViewModel.onRateDialogResult(dialogResult)
                navController.J()
            }
            composer.s(created)
            created
        } else {
            remembered
        }
        composer.O()
        RateDialog(null, value as (ConsentChoice) -> Unit, composer, 0, 1)
    }
}
