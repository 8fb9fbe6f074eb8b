/*
 * Hosts TimerDialog as the SET_TIMER_DIALOG destination and gives it two remembered callbacks.
 * Confirming passes the seconds to the view model and closes the dialog, while dismissing only
 * closes it. Both close the dialog by popping the back stack.
 */
package app.ringtone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ringtones.RingtonePlayerViewModel

internal class TimerDialogContent(
    private val mainViewModel: RingtonePlayerViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) = drawTimerDialog(backStackEntry)

    @Composable
    fun drawTimerDialog(backStackEntry: NavBackStackEntry) {
        val value = remember(mainViewModel, navController) {
            // The chosen seconds reach onTimerSelected before popBackStack() is called on navController.
            val created: (Int) -> Unit = { seconds: Int ->
                    mainViewModel.onTimerSelected(seconds)
                    navController.popBackStack()
            }
            created
        }

        // Keyed only on navController because dismissal uses nothing else. While the dialog is
        // showing it is the top entry, so one pop removes it.
        val backValue = remember(navController) {
            val created: () -> Unit = { navController.popBackStack() }
            created
        }
        TimerDialog(onSetTimerOkButtonClicked = value, onDismissRequest = backValue)
    }
}
