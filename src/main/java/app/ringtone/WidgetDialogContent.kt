package app.ringtone

import u0.r_2
import v7.j1_2
import v7.w_2

internal class WidgetDialogContent(
    private val navController: j1_2
) : (w_2, r_2, Int) -> Unit {
    override fun invoke(backStackEntry: w_2, composer: r_2, changed: Int) = drawWidgetDialog(backStackEntry, composer, changed)

    /**
     * Only navController keys the remembered dismiss callback. A different navController is the
     * sole trigger for a new lambda after the first pass.
     */
    fun drawWidgetDialog(backStackEntry: w_2, composer: r_2, changed: Int) {
        composer.V(387121104)
        val navControllerChanged = composer.D(navController)
        val remembered = composer.B()
        val value = if (navControllerChanged or (remembered === r_2.a.a())) {
            val created: () -> Unit = { navController.J() }
            composer.s(created)
            created
        } else {
            remembered
        }
        composer.O()
        GuideDialog(null, value as () -> Unit, composer, 0, 1)
    }
}
