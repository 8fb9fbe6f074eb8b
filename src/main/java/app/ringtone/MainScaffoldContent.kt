package app.ringtone

import c1.f_2
import r0.i4_2
import r0.l4_2
import r0.n_2
import r0.q1_2
import u0.h2_2
import u0.r_2

/**
 * Top bar content for the scaffold. The title text comes from the shared topAppBarTitle holder,
 * and scaffoldState is null whenever the theme is not light.
 */
internal class MainScaffoldContent(
    private val scaffoldState: l4_2?,
    private val topAppBarTitle: h2_2<String>
) : (r_2, Int) -> Unit {
    override fun invoke(composer: r_2, changed: Int) = drawContent(composer, changed)

    fun drawContent(composer: r_2, changed: Int) {
        // Only when (changed and 3) == 2 and h() is true does J() run with nothing drawn. Any
        // other changed value draws the bar.
        if ((changed and 3) == 2 && composer.h()) {
            composer.J()
            return
        }
        val title: f_2 = c1.l_2.d(2045209875, true, ScreenIconBarTitle(topAppBarTitle = topAppBarTitle), composer, 54)
        val topAppBarDefaults = i4_2.a
        val materialTheme = q1_2.a
        val themeKey = q1_2.b
        n_2.r(
            title as (r_2, Int) -> Unit,
            null,
            null,
            null,
            0.0f,
            null,
            topAppBarDefaults.e(
                materialTheme.a(composer, themeKey).P(),
                0L,
                materialTheme.a(composer, themeKey).G(),
                materialTheme.a(composer, themeKey).G(),
                0L,
                composer,
                i4_2.k shl 15,
                18
            ),
            scaffoldState,
            composer,
            6,
            62
        )
    }
}
