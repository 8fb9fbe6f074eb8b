package app.ringtone

import app.permissions.Screen
import app.ringtones.RingtonePlayerViewModel
import d0.l1_2
import r0.c2_2
import r0.d2_2
import r0.p2_2
import r0.q1_2
import u0.r_2
import v7.b1_2
import v7.j1_2

/**
 * Produces one bar item per entry in screens, in list order.
 */
internal class NavigationBarItems(
    private val screens: List<Screen>,
    private val currentDestination: b1_2?,
    private val mainViewModel: RingtonePlayerViewModel,
    private val navController: j1_2
) : (l1_2, r_2, Int) -> Unit {
    override fun invoke(navigationBar: l1_2, composer: r_2, changed: Int) = drawNavigationItems(navigationBar, composer, changed)

    fun drawNavigationItems(navigationBar: l1_2, composer: r_2, changed: Int) {
        var dirty: Int
        // navigationBar's slot is filled from U() only when the caller left bits 1-2 clear: 4
        // means changed, 2 means unchanged.
        if ((changed and 6) == 0) {
            dirty = changed or if (composer.U(navigationBar)) 4 else 2
        } else {
            dirty = changed
        }
        // This is the same skip test as MainMenuScreen, since 19 is 0x13. It passes only with bits
        // 1 and 4 set and bit 0 clear, for example dirty 0x12.
        if ((dirty and 19) == 18 && composer.h()) {
            composer.J()
            return
        }

        for (screen in screens) {
            // Only the ABOUT entry can be marked as selected
            val selected = currentDestination?.let { b1_2.g.e(it) }?.any { navDestination ->
                navDestination.w() == screen.name && screen.name == "ABOUT"
            } == true
            val materialTheme = q1_2.a
            val themeKey = q1_2.b
            val contentColor = materialTheme.a(composer, themeKey).G()
            val highlightColor = materialTheme.a(composer, themeKey).l()
            val iconColor = materialTheme.a(composer, themeKey).G()
            val navigationBarItemColors: c2_2 = d2_2.a.b(
                highlightColor,
                0L,
                iconColor,
                contentColor,
                0L,
                0L,
                0L,
                composer,
                d2_2.b shl 21,
                0b1110010
            )

            composer.V(-1588033516)
            // The click lambda is rebuilt only when screen, the view model or navController
            // differs, or on the first pass.
            val inputsChanged = composer.U(screen) or composer.D(mainViewModel) or composer.D(navController)
            val remembered = composer.B()
            val value = if (inputsChanged or (remembered === r_2.a.a())) {
                val created: () -> Unit = {
                        when (screen.name) {
                            "RATE_APP_ON_PLAY_STORE" -> mainViewModel.onRateAppClick()
                            "SHARE" -> mainViewModel.onShareClick()
                            "MORE_APPS" -> mainViewModel.onMoreAppsClick()
                            else -> {
                                v7.e0_2.I(navController, screen.name, null, null, 6, null)
                            }
                        }
                }
                composer.s(created)
                created
            } else {
                remembered
            }
            composer.O()
            // dirty and 14 forwards only navigationBar's changed bits.
            p2_2.m(navigationBar, selected, value as () -> Unit, c1.l_2.d(-642096525, true, ScreenIcon(screen), composer, 54) as (r_2, Int) -> Unit, null, false, c1.l_2.d(1390797904, true, ScreenLabel(screen), composer, 54) as (r_2, Int) -> Unit, false, navigationBarItemColors, null, composer, dirty and 14 or 0x180c00, 344)
        }
    }

}
