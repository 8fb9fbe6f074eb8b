/*
 * Draws a single 32 dp star icon tinted with the theme's outline color.
 * PreviewComposables.rateDialogPreview shows this as its preview; it doesn't draw the rate dialog
 * itself.
 */
package app.ringtone

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object RateDialogPreview {

        @Composable
        fun RenderPreview() {
            Icon(
                imageVector = Icons.Default.Star,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = MaterialTheme.colorScheme.outline
            )
        }
}
