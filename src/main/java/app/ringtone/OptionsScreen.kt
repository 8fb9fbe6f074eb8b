package app.ringtone

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavHostController
import app.ringtones.RingtonePlayerViewModel

/**
 * The OPTIONS route's content: puts the selected ringtone's name into the top bar title and draws
 * that ringtone above the actions that can be applied to it.
 */
internal class OptionsScreen(
    private val mainViewModel: RingtonePlayerViewModel,
    private val context: Context,
    private val navController: NavHostController,
    private val topAppBarTitle: MutableState<String>
) {
    @Composable
    operator fun invoke() = drawOptions()

    @Composable
    fun drawOptions() {
        val selectedRingtone = mainViewModel.selectedRingtone
        selectedRingtone?.fileName?.let { topAppBarTitle.value = it }
        // The list copy carries the current play status; the selected one is a snapshot.
        val ringtones by mainViewModel.ringtones.observeAsState()
        val ringtone = ringtones?.firstOrNull { it.id == selectedRingtone?.id } ?: selectedRingtone
        BannerAdFilledLayout {
            Column {
                ringtone?.let {
                    RingtoneItem(
                        it,
                        onRingtonePlayStopClick = PlayStopClickAdapter(mainViewModel),
                        onRingtoneDetailsClick = {}
                    )
                }
                UserActionContent(mainViewModel, navController)()
            }
        }
    }
}
