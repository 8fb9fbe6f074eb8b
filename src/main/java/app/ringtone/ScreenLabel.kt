package app.ringtone

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.permissions.Screen

/**
 * Draws the label for one bottom bar entry.
 */
internal class ScreenLabel(private val screen: Screen) {

    @Composable
    operator fun invoke() {
        // label() is converted with toInt() before it reaches stringResource. A null label leaves the
        // slot empty.
        screen.label()?.let {
            Text(
                stringResource(it.toInt()), color = MaterialTheme.colorScheme.outline
            )
        }
    }
}
