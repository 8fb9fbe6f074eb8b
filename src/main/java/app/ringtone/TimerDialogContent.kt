package app.ringtone

import app.ringtones.RingtonePlayerViewModel
import u0.r_2
import v7.j1_2
import v7.w_2

internal class TimerDialogContent(
    private val mainViewModel: RingtonePlayerViewModel,
    private val navController: j1_2
) : (w_2, r_2, Int) -> Unit {
    override fun invoke(backStackEntry: w_2, composer: r_2, changed: Int) = drawTimerDialog(backStackEntry, composer, changed)

    /**
     * There are two separately remembered callbacks. The dismiss one depends only on
     * navController, so a new view model rebuilds just the first.
     */
    fun drawTimerDialog(backStackEntry: w_2, composer: r_2, changed: Int) {
        composer.V(387082109)
        val inputsChanged = composer.D(mainViewModel) or composer.D(navController)
        val remembered = composer.B()
        val value = if (inputsChanged or (remembered === r_2.a.a())) {
            // The chosen seconds reach onTimerSelected before J() is called on navController.
            val created: (Int) -> Unit = { seconds: Int ->
                    mainViewModel.onTimerSelected(seconds)
                    navController.J()
            }
            composer.s(created)
            created
        } else {
            remembered
        }
        composer.O()

        composer.V(387087888)
        val navControllerChanged = composer.D(navController)
        val rememberedBack = composer.B()
        val backValue = if (navControllerChanged or (rememberedBack === r_2.a.a())) {
            val created: () -> Unit = { navController.J() }
            composer.s(created)
            created
        } else {
            rememberedBack
        }
        composer.O()
        TimerDialog(null, value as (Int) -> Unit, backValue as () -> Unit, composer, 0, 1)
    }
}
