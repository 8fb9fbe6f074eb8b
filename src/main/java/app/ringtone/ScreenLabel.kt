package app.ringtone

import app.permissions.Screen
import o2.f_2
import r0.f4_2
import r0.q1_2
import u0.r_2

/**
 * Draws the label for one bottom bar entry.
 */
internal class ScreenLabel(private val screen: Screen) : (r_2, Int) -> Unit {

    override fun invoke(composer: r_2, i: Int) {
        if ((i and 3) == 2 && composer.h()) {
            composer.J()
            return
        }
        // label() is converted with toInt() before being passed to f_2.a. A null label leaves the
        // slot empty.
        screen.label()?.let {
            f4_2.g(
                f_2.a(it.toInt(), composer, 0), null, q1_2.a.a(composer, q1_2.b).G(), null, 0L, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138
            )
        }
    }
}
