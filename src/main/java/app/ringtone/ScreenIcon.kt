/*
 * Draws the screen's icon with no content description, or nothing when icon() returns null.
 */
package app.ringtone

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.permissions.Screen

internal class ScreenIcon(private val screen: Screen) {

    @Composable
    operator fun invoke() {
        screen.icon()?.let {
            Icon(it, contentDescription = null)
        }
    }
}
