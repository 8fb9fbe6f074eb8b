/*
 * Shows the ringtone action menu and forwards each chosen RingtoneType, together with the nav
 * controller, to the view model, which decides what the action does. Like
 * RingtoneSelectionContent, it first opens the rate dialog during composition when the view model
 * asks for it.
 */
package app.ringtone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.ringtones.RingtonePlayerViewModel
import app.ringtones.RingtoneType

internal class UserActionContent(
    private val mainViewModel: RingtonePlayerViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke() = drawUserActions()

    @Composable
    fun drawUserActions() {
        if (mainViewModel.shouldShowRateDialog()) {
            navController.navigate("RATE_DIALOG")
            mainViewModel.onRateDialogShown()
        }
        val value = remember(mainViewModel, navController) {
            val created: (RingtoneType) -> Unit = { userAction: RingtoneType ->
                mainViewModel.onUserAction(userAction, navController)
            }
            created
        }
        RingtoneActionMenu(value)
    }
}
