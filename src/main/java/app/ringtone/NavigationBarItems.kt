/*
 * Turns each Screen in the list into one bottom bar item inside the caller's RowScope. For each
 * screen it works out whether the item is selected from the current destination's hierarchy,
 * builds one color set, and remembers a click callback keyed on the screen, view model and
 * controller. Three screen names call view model handlers directly, and any other name is used as
 * a navigation route.
 */
package app.ringtone

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import app.permissions.Screen
import app.ringtones.RingtonePlayerViewModel

internal class NavigationBarItems(
    private val screens: List<Screen>,
    private val currentDestination: NavDestination?,
    private val mainViewModel: RingtonePlayerViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navigationBar: RowScope) = drawNavigationItems(navigationBar)

    @Composable
    fun drawNavigationItems(navigationBar: RowScope) {
        for (screen in screens) {
            // Only the ABOUT entry can be marked as selected
            val selected = currentDestination?.hierarchy?.any { navDestination ->
                navDestination.route == screen.name && screen.name == "ABOUT"
            } == true
            val contentColor = MaterialTheme.colorScheme.outline
            val highlightColor = MaterialTheme.colorScheme.background
            val iconColor = MaterialTheme.colorScheme.outline
            // The arguments are positional, so they fill the parameters of
            // NavigationBarItemDefaults.colors in declaration order, and reordering them moves
            // each color into a different slot.
            val navigationBarItemColors: NavigationBarItemColors = NavigationBarItemDefaults.colors(
                highlightColor,
                Color.Unspecified,
                iconColor,
                contentColor,
            )

            // Keyed on screen, view model and controller, so the same callback object is passed as
            // onClick across recompositions until one of these changes.
            val value = remember(screen, mainViewModel, navController) {
                val created: () -> Unit = {
                        when (screen.name) {
                            "RATE_APP_ON_PLAY_STORE" -> mainViewModel.onRateAppClick()
                            "SHARE" -> mainViewModel.onShareClick()
                            "MORE_APPS" -> mainViewModel.onMoreAppsClick()
                            else -> {
                                // Any name other than the three above is passed as a route. With
                                // the screens listed in MainMenuScreen this is only ABOUT, which
                                // the nav graph registers.
                                navController.navigate(screen.name)
                            }
                        }
                }
                created
            }
            navigationBar.NavigationBarItem(
                selected = selected,
                onClick = value,
                icon = { ScreenIcon(screen)() },
                label = { ScreenLabel(screen)() },
                colors = navigationBarItemColors,
            )
        }
    }

}
