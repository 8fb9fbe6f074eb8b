package app.ringtone

import android.content.Context
import app.ringtones.RingtonePlayerViewModel
import d0.w0_2
import d0.z0_2
import k1.k_2
import u0.h2_2
import u0.r_2
import v7.g1_2
import v7.j1_2
import w7.q0_2

/**
 * Registers six routes: three with t_2.b and three dialogs with t_2.d. RINGTONES_LIST is the start
 * route passed to q0_2.q.
 */
internal class NavGraphContent(
    private val navController: j1_2,
    private val context: Context,
    private val mainViewModel: RingtonePlayerViewModel,
    private val action: (() -> Unit)?,
    private val topAppBarTitle: h2_2<String>
) : (z0_2, r_2, Int) -> Unit {
    override fun invoke(innerPadding: z0_2, composer: r_2, changed: Int) = drawNavGraph(innerPadding, composer, changed)

    fun drawNavGraph(innerPadding: z0_2, composer: r_2, changed: Int) {
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = changed or if (composer.U(innerPadding)) 4 else 2
        } else {
            dirty = changed
        }
        if ((dirty and 19) == 18 && composer.h()) {
            composer.J()
            return
        }
        // The scaffold's innerPadding goes into the graph's modifier through w0_2.k.
        val modifier = w0_2.k(k_2.a_5, innerPadding)
        composer.V(-884440388)
        // action is keyed with U(), while the other three use D(). topAppBarTitle is not a key, so
        // a reused builder keeps the holder it was built with.
        val inputsChanged = composer.D(context) or composer.D(mainViewModel) or composer.D(navController) or composer.U(action)
        val remembered = composer.B()
        val value = if (inputsChanged or (remembered === r_2.a.a())) {
            // These route strings must match those pushed elsewhere: ABOUT from Screen.name, and
            // OPTIONS and RATE_DIALOG from the content classes.
            val created: (g1_2) -> Unit = { navGraph: g1_2 ->
                    w7.t_2.b(navGraph, "ABOUT", null, null, null, null, null, null, null, c1.l_2.b(-1215069409, true, AboutScreen(context, mainViewModel, navController, topAppBarTitle)), 254, null)
                    w7.t_2.b(navGraph, "RINGTONES_LIST", null, null, null, null, null, null, null, c1.l_2.b(1957639176, true, RingtonesListScreen(context = context, action = action, navController = navController, mainViewModel = mainViewModel, topAppBarTitle = topAppBarTitle)), 254, null)
                    w7.t_2.b(navGraph, "OPTIONS", null, null, null, null, null, null, null, c1.l_2.b(-1852691289, true, OptionsScreen(mainViewModel, context, navController, topAppBarTitle)), 254, null)
                    w7.t_2.d(navGraph, "SET_TIMER_DIALOG", null, null, h3.h_2(true, true, false, 4, null), c1.l_2.b(128382108, true, TimerDialogContent(mainViewModel, navController)), 6, null)
                    w7.t_2.d(navGraph, "RATE_DIALOG", null, null, h3.h_2(true, true, false, 4, null), c1.l_2.b(229390917, true, RateDialogContent(mainViewModel, navController)), 6, null)
                    w7.t_2.d(navGraph, "WIDGET_DIALOG", null, null, h3.h_2(true, true, false, 4, null), c1.l_2.b(714027748, true, WidgetDialogContent(navController)), 6, null)
            }
            composer.s(created)
            created
        } else {
            remembered
        }
        composer.O()
        q0_2.q(navController, "RINGTONES_LIST", modifier, null, null, null, null, null, null, null, value as (g1_2) -> Unit, composer, 0, 0, 1016)
    }
}
