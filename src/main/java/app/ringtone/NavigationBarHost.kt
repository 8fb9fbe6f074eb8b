/*
 * Draws the bottom navigation bar for the scaffold. It is a Material 3 NavigationBar with the
 * primary container color and no tonal elevation. Its row of items is filled by passing its
 * RowScope to NavigationBarItems, along with the same screens, destination, view model and
 * controller.
 */
package app.ringtone

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import app.permissions.Screen
import app.ringtones.RingtonePlayerViewModel

internal class NavigationBarHost(
    private val screens: List<Screen>,
    private val currentDestination: NavDestination?,
    private val mainViewModel: RingtonePlayerViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke() = drawNavigationBar()

    @Composable
    fun drawNavigationBar() {
        // The two colors are primary and onSurface of the same theme lookup. The items are drawn
        // by NavigationBarItems.
        NavigationBar(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onSurface,
            tonalElevation = 0.dp,
        ) {
            // this is the NavigationBar's RowScope, which NavigationBarItems needs in order to
            // call the RowScope extension NavigationBarItem.
            NavigationBarItems(screens, currentDestination, mainViewModel, navController)(this)
        }
    }
}
