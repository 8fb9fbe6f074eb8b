/*
 * Draws a screen's label as text in the outline color. The label is resolved with stringResource,
 * so label() yields a string resource id.
 */
package app.ringtone

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.permissions.Screen

internal class ScreenLabel(private val screen: Screen) {

    @Composable
    operator fun invoke() {
        // A null label leaves the slot empty.
        screen.label()?.let {
            Text(
                stringResource(it), color = MaterialTheme.colorScheme.outline
            )
        }
    }
}
