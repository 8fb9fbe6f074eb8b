/*
 * Draws the list row for one index. It looks up that ringtone and keeps a PlayStopClickAdapter
 * across recompositions while viewModel stays the same, then draws RingtoneItem with it.
 */
package app.ringtone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ringtone.Ringtone
import app.ringtones.RingtonePlayerViewModel

class RingtoneItemContent(
    val ringtones: List<Ringtone>,
    val viewModel: RingtonePlayerViewModel,
    val onRingtoneDetailsClick: (Ringtone) -> Unit
) {

    @Composable
    operator fun invoke(index: Int) {
        val ringtone = ringtones[index]
        val onPlayStop = remember(viewModel) { PlayStopClickAdapter(viewModel) }
        RingtoneItem(ringtone, onPlayStop, onRingtoneDetailsClick)
    }

}
