package app.ringtone

import app.permissions.Screen
import app.ringtones.RingtonePlayerViewModel
import d0.l1_2
import e3.i_2
import r0.p2_2
import r0.q1_2
import u0.r_2
import v7.b1_2
import v7.j1_2

/**
 * Shell around NavigationBarItems. All four fields are forwarded unchanged, so the items see the
 * destination captured when MainMenuScreen last composed.
 */
internal class NavigationBarHost(
    private val screens: List<Screen>,
    private val currentDestination: b1_2?,
    private val mainViewModel: RingtonePlayerViewModel,
    private val navController: j1_2
) : (r_2, Int) -> Unit {
    override fun invoke(composer: r_2, changed: Int) = drawNavigationBar(composer, changed)

    fun drawNavigationBar(composer: r_2, changed: Int) {
        if ((changed and 3) == 2 && composer.h()) {
            composer.J()
        } else {
            // The two colors come from P() and y() of the same theme lookup. The items are drawn
            // by NavigationBarItems.
            p2_2.l(null,
                q1_2.a.a(
                    composer,
                    q1_2.b
                ).P(),
                q1_2.a.a(
                    composer,
                    q1_2.b
                ).y(),
                i_2.h(0),
                null,
                c1.l_2.d(-449420737, true, NavigationBarItems(screens, currentDestination, mainViewModel, navController), composer, 54) as (l1_2, r_2, Int) -> Unit,
                composer, 199680, 17)
        }
    }
}
