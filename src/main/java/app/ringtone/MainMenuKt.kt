package app.ringtone

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.permissions.Screen
import app.permissions.ThemeDefaults
import app.permissions.ThemeMode
import app.ringtones.RingtonePlayerViewModel
import d.h_2
import g1.d_2
import k1.k_2
import r0.i4_2
import r0.r3_2
import theme.AppTheme
import u0.e5_2
import u0.h2_2
import u0.p3_2
import u0.r_2
import v7.b1_2
import v7.j1_2
import v7.w_2

/**
 * Top-level screen. defaults controls whether a defaulted action becomes an empty lambda. The view
 * model is required either way.
 */
fun MainMenuScreen(
    mainViewModel: RingtonePlayerViewModel,
    action: (() -> Unit)?,
    composer: r_2,
    changed: Int,
    defaults: Int)
{
    var currentAction = action
    val restartComposer = composer.g(-715838333)
    // Bit 1 of defaults: view model passed as default, bit 2: action passed as default
    var dirty = if ((defaults and 1) != 0) {
        // A defaulted view model sets both bits of its slot (changed or 6), so D is never asked
        // about it.
        changed or 6
    } else if ((changed and 6) == 0) {
        (if (restartComposer.D(mainViewModel)) 4 else 2) or changed
    } else {
        changed
    }
    val actionDefaulted = defaults and 2
    if (actionDefaulted != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or if (restartComposer.D(currentAction)) 32 else 16
    }
    // 0x13 keeps bits 0, 1 and 4. The test passes only for values like 0x12, where both slots read
    // unchanged and bit 0 is clear. A 4 or 32 from D clears bit 1 or 4 and forces a full redraw.
    if ((dirty and 0x13) == 18 && restartComposer.h()) {
        restartComposer.J()
    } else {
        // The empty lambda replaces a defaulted action here, and the restart block below captures
        // this same substitute.
        if (actionDefaulted != 0) {
            currentAction = {}
        }
        val onAction = currentAction
        AppTheme(false, false, c1.l_2.d(-843380077, true, { contentComposer: r_2, contentChanged: Int ->
            if ((contentChanged and 3) == 2 && contentComposer.h()) {
                contentComposer.J()
            } else {
                val navController: j1_2 = w7.u_2.b(arrayOf<v7.v1_2>(), contentComposer, 0)
                val currentBackStackEntry: w_2? = w7.u_2.a(navController, contentComposer, 0).value
                // currentDestination stays null until the back stack has an entry.
                // NavigationBarItems then marks no item selected.
                val currentDestination: b1_2? = currentBackStackEntry?.d()

                // NavigationBarItems draws entries in this list order.
                val screens = listOf(
                    Screen.SHARE,
                    Screen.RATE_APP_ON_PLAY_STORE,
                    Screen.ABOUT,
                    Screen.MORE_APPS,
                )

                val context: Context = contentComposer.K(AndroidCompositionLocals_androidKt.d())
                contentComposer.V(1063434357)
                // The title holder is created on the first pass only and then reused. It is shared
                // by the top bar and every screen in NavGraphContent.
                var rememberedTitle = contentComposer.B()
                if (rememberedTitle === r_2.a.a()) {
                    rememberedTitle = e5_2.j(
                        context.resources.getString(com.ironsource.adapters.admob.R.string.app_name),
                        null, 2, null)
                    contentComposer.s(rememberedTitle)
                }
                val topAppBarTitle = rememberedTitle as h2_2<String>
                contentComposer.O()

                // The scroll behavior only exists for the light theme
                contentComposer.V(1063438381)
                // scaffoldState is non-null exactly when the theme is light. The modifier branch
                // below repeats the same test, which keeps the !! from failing as long as
                // getDefaultTheme returns the same value both times.
                val scaffoldState: r0.l4_2? = if (ThemeDefaults.getDefaultTheme() == ThemeMode.LIGHT) {
                    i4_2.a.f(null, null, contentComposer, i4_2.k shl 6, 3)
                } else {
                    null
                }
                contentComposer.O()

                // MainScaffoldContent, NavigationBarHost and NavGraphContent are passed in that
                // order. NavGraphContent receives the padding value it applies to the graph.
                r3_2.f(
                    if (ThemeDefaults.getDefaultTheme() == ThemeMode.LIGHT) {
                        c2.d_2.b(k_2.a_5, scaffoldState!!.a(), null, 2, null)
                    } else {
                        k_2.a_5
                    },
                    c1.l_2.d(1961571927, true, MainScaffoldContent(scaffoldState, topAppBarTitle), contentComposer, 54) as (r_2, Int) -> Unit,
                    c1.l_2.d(-2084116968, true, NavigationBarHost(screens, currentDestination, mainViewModel, navController), contentComposer, 54) as (r_2, Int) -> Unit,
                    null, null, 0, 0L, 0L, null,
                    c1.l_2.d(30808162, true, NavGraphContent(navController, context, mainViewModel, onAction, topAppBarTitle), contentComposer, 54) as (d0.z0_2, r_2, Int) -> Unit,
                    contentComposer, 805306800, 504
                )
            }
        }, restartComposer, 54) as (r_2, Int) -> Unit, restartComposer, 384, 3)
    }
    val restartAction = currentAction
    // changed or 1 sets bit 0, so the restarted call always fails the 0x13 skip test and redraws.
    restartComposer.j()?.a { nextComposer: r_2, _: Int ->
        MainMenuScreen(mainViewModel, restartAction, nextComposer, p3_2.a(changed or 1), defaults)
    }
}

/**
 * Calls h_2.g with isVisible only while visibleState is true. visibleState starts false and is
 * flipped by the observer's y and K callbacks.
 */
fun ShowWhenResumed(
    isVisible: Boolean,
    action: (() -> Unit)?,
    composer: r_2,
    changed: Int,
    defaults: Int
) {
    var currentAction = action
    val restartComposer = composer.g(1417992019)
    var dirty = if ((defaults and 1) != 0) {
        changed or 6
    } else if ((changed and 6) == 0) {
        (if (restartComposer.a(isVisible)) 4 else 2) or changed
    } else {
        changed
    }
    val actionDefaulted = defaults and 2
    if (actionDefaulted != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or if (restartComposer.D(currentAction)) 32 else 16
    }
    if ((dirty and 0x13) == 18 && restartComposer.h()) {
        restartComposer.J()
    } else {
        if (actionDefaulted != 0) {
            currentAction = {}
        }
        val visibleState: h2_2<Boolean> = d_2.f(arrayOf<Any>(), { e5_2.j(false, null, 2, null) }, restartComposer, 48)
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun y(owner: LifecycleOwner) {
                super.y(owner)
                // y sets visibleState to true and K sets it to false. Until y runs, nothing is
                // passed to h_2.g.
                visibleState.value = true
            }

            override fun K(owner: LifecycleOwner) {
                super.K(owner)
                visibleState.value = false
            }
        }

        restartComposer.K(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner()).lifecycle.addObserver(lifecycleObserver)

        if (visibleState.value) {
            restartComposer.V(1131128337)
            // (dirty and 0x70) == 32 holds when D reported action as changed, for example dirty
            // 0x22. A new onBack wrapping the current action is then stored.
            val actionChanged = (dirty and 0x70) == 32
            val remembered = restartComposer.B()
            val onBack = if (actionChanged || remembered === r_2.a.a()) {
                val backAction = currentAction
                val created: () -> Unit = { backAction!!.invoke() }
                restartComposer.s(created)
                created
            } else {
                remembered
            }
            restartComposer.O()
            // dirty and 0xe forwards only isVisible's slot bits.
            h_2.g(isVisible, onBack as () -> Unit, restartComposer, dirty and 0xe, 0)
        }
    }
    val restartAction = currentAction
    restartComposer.j()?.a { nextComposer: r_2, _: Int ->
        ShowWhenResumed(isVisible, restartAction, nextComposer, p3_2.a(changed or 1), defaults)
    }
}
