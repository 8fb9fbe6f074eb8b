package app.ringtone

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import app.ringtones.RingtonePlayerViewModel

/**
 * Registers six routes: three with composable and three with dialog. RINGTONES_LIST is the start
 * route passed to NavHost.
 */
internal class NavGraphContent(
    private val navController: NavHostController,
    private val context: Context,
    private val mainViewModel: RingtonePlayerViewModel,
    private val action: (() -> Unit)?,
    private val topAppBarTitle: MutableState<String>
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) = drawNavGraph(innerPadding)

    @Composable
    fun drawNavGraph(innerPadding: PaddingValues) {
        // The scaffold's innerPadding goes into the graph's modifier through Modifier.padding.
        val modifier = Modifier.padding(innerPadding)
        // The four inputs are the keys. topAppBarTitle is not a key, so
        // a reused builder keeps the holder it was built with.
        val value = remember(context, mainViewModel, navController, action) {
            // These route strings must match those pushed elsewhere: ABOUT from Screen.name, and
            // OPTIONS and RATE_DIALOG from the content classes.
            val created: NavGraphBuilder.() -> Unit = {
                    composable("ABOUT") { AboutScreenContent(context, mainViewModel, navController, topAppBarTitle)() }
                    composable("RINGTONES_LIST") { RingtonesListScreen(context = context, action = action, navController = navController, mainViewModel = mainViewModel, topAppBarTitle = topAppBarTitle)() }
                    composable("OPTIONS") { OptionsScreen(mainViewModel, context, navController, topAppBarTitle)() }
                    dialog("SET_TIMER_DIALOG", dialogProperties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)) { backStackEntry -> TimerDialogContent(mainViewModel, navController)(backStackEntry) }
                    // The rate callback is kept while mainViewModel and navController stay the same.
                    dialog("RATE_DIALOG", dialogProperties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)) { backStackEntry -> remember(mainViewModel, navController) { RateDialogContent(mainViewModel, navController) }(backStackEntry) }
                    dialog("WIDGET_DIALOG", dialogProperties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)) { backStackEntry -> WidgetDialogContent(navController)(backStackEntry) }
            }
            created
        }
        NavHost(navController, startDestination = "RINGTONES_LIST", modifier = modifier, builder = value)
    }
}
