package app.ringtone

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.ringtones.RingtonePlayerViewModel
import com.appsvolume.animalringtonesfreedownload.R

/**
 * The RINGTONES_LIST route's content: puts the app name into the top bar title, runs action once
 * each time the list is entered and draws the ringtone list above the banner.
 */
internal class RingtonesListScreen(
    private val context: Context,
    private val action: (() -> Unit)?,
    private val navController: NavHostController,
    private val mainViewModel: RingtonePlayerViewModel,
    private val topAppBarTitle: MutableState<String>
) {
    @Composable
    operator fun invoke() = drawRingtonesList()

    @Composable
    fun drawRingtonesList() {
        topAppBarTitle.value = stringResource(R.string.app_name)
        LaunchedEffect(Unit) {
            action?.invoke()
        }
        BannerAdLayout {
            RingtoneSelectionContent(mainViewModel, navController, context)()
        }
    }
}
