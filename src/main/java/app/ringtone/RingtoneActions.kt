/*
 * Shows a padded column of full-width outlined buttons, one for each RingtoneType listed in a
 * fixed map, each with an icon and a localized label. A tap only reports the chosen type through
 * onUserAction, so the caller decides what happens next. Icons, labels and order all come from the
 * map, and the composable draws one button per entry.
 */
package app.ringtone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ringtones.RingtoneType
import com.appsvolume.animalringtonesfreedownload.R
import androidx.compose.material.icons.filled.Alarm
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.RingVolume
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.filled.Widgets

@Composable
fun RingtoneActionMenu(onUserAction: (userAction: RingtoneType) -> Unit) {
    // mapOf keeps insertion order, so the buttons appear top to bottom as ringtone, contact,
    // notification, alarm, timer and widget. The map is rebuilt on each recomposition because
    // stringResource must run in composition. If a key were listed twice, only its last pair would
    // remain.
    val userActions = mapOf(
        RingtoneType.RINGTONE to Pair(
            Icons.Filled.RingVolume,
            stringResource(id = R.string.set_as_ringtone)
        ),
        RingtoneType.CONTACT_RINGTONE to Pair(
            Icons.Filled.Person,
            stringResource(id = R.string.set_as_contact_ringtone)
        ),
        RingtoneType.NOTIFICATION to Pair(
            Icons.Filled.Notifications,
            stringResource(id = R.string.set_as_notification)
        ),
        RingtoneType.ALARM to Pair(
            Icons.Filled.Alarm,
            stringResource(id = R.string.set_as_alarm)
        ),
        RingtoneType.TIMER to Pair(
            Icons.Filled.Timer,
            stringResource(R.string.set_timer)
        ),
        RingtoneType.WIDGET to Pair(
            Icons.Filled.Widgets,
            stringResource(id = R.string.set_as_widget)
        )
    )

    Column(modifier = Modifier.padding(16.dp)) {
        // The entry key is the type sent back on click, and the pair holds the icon and the label.
        userActions.forEach { actionPair -> // One outlined button per user action
            val iconPainter = actionPair.value.first
            val label = actionPair.value.second

            OutlinedButton(
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = { onUserAction(actionPair.key) },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.surface
                ),
                border = ButtonDefaults.outlinedButtonBorder.copy(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            MaterialTheme.colorScheme.onSurface,
                            MaterialTheme.colorScheme.onSurface
                        )
                    )
                )
            ) {
                // The row centers the icon and label as a group across the button's width and
                // lines them up vertically.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Icon(
                        imageVector = iconPainter,
                        contentDescription = "",
                        tint = MaterialTheme.colorScheme.onSurface
                    )

                    // Fixed 16 dp gap between the icon and its label.
                    Spacer(modifier = Modifier.width(16.dp))

                    Text(
                        text = label,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }
        }
    }
}
