/*
 * Shows the about screen with its privacy policy and privacy options handlers built from the view
 * model, and sets the shared title while it composes.
 */
package app.ringtone

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.ringtones.RingtonePlayerViewModel
import com.appsvolume.animalringtonesfreedownload.R

/**
 * The ABOUT route's content: puts the bottom-bar label into the top bar title and draws the about
 * screen.
 */
internal class AboutScreenContent(
    private val context: Context,
    private val mainViewModel: RingtonePlayerViewModel,
    private val navController: NavHostController,
    private val topAppBarTitle: MutableState<String>
) {
    @Composable
    operator fun invoke() = drawAboutScreen()

    @Composable
    fun drawAboutScreen() {
        // Assigned on every recomposition; the top bar reads the same holder, so it shows this
        // label while the route is shown.
        topAppBarTitle.value = stringResource(R.string.nav_about)
        AboutScreen(
            onPrivacyPolicyClick = PrivacyPolicyAction(mainViewModel),
            onPrivacyOptionsClick = PrivacyOptionsAction(mainViewModel)
        )
    }
}
