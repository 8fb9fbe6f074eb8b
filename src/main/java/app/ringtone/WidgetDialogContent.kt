/*
 * Hosts GuideDialog as the WIDGET_DIALOG destination. Its remembered dismiss callback pops the
 * back stack to remove the dialog, and the callback is rebuilt only when the nav controller
 * changes.
 */
package app.ringtone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class WidgetDialogContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) = drawWidgetDialog(backStackEntry)

    @Composable
    fun drawWidgetDialog(backStackEntry: NavBackStackEntry) {
        val value = remember(navController) {
            val created: () -> Unit = { navController.popBackStack() }
            created
        }
        GuideDialog(onDismissRequest = value)
    }
}
