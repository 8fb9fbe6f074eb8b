package app.ringtone

import app.permissions.Screen
import r0.m1_2
import u0.r_2

/**
 * Draws the icon for one bottom bar entry. NavigationBarItems creates one per screen.
 */
internal class ScreenIcon(private val screen: Screen) : (r_2, Int) -> Unit {

    override fun invoke(composer: r_2, i: Int) {
        if ((i and 3) == 2 && composer.h()) {
            composer.J()
            return
        }
        // A screen whose icon() returns null leaves the icon slot empty.
        screen.icon()?.let {
            m1_2.e(it, null, null, 0L, composer, 48, 12)
        }
    }
}
