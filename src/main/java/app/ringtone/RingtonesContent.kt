package app.ringtone

import androidx.compose.runtime.Composable
import app.ringtones.RingtonePlayerViewModel
import ringtone.Ringtone

/**
 * The ringtone list with the more-apps card as its trailing item.
 */
@Composable
fun RingtonesContent(
    viewModel: RingtonePlayerViewModel,
    onRingtoneSelected: (Ringtone) -> Unit
) {
    RingtoneList(
        viewModel,
        onRingtoneDetailsClick = onRingtoneSelected,
        itemContent = { MoreAppsButton(onMoreAppsClicked = viewModel::onMoreAppsClick) }
    )
}
