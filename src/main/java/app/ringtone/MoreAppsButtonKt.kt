/*
 * Draws a full-width banner card that calls onMoreAppsClicked when tapped. The card's height
 * follows its width through a fixed aspect ratio, and its fill is the theme's primary colour. An
 * outline is added only when the app's default theme is light.
 */
package app.ringtone

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.appsvolume.animalringtonesfreedownload.R

import app.permissions.ThemeDefaults
import app.permissions.ThemeMode

@Composable
fun MoreAppsButton(onMoreAppsClicked: () -> Unit) {
    // Padding comes before clickable, so the 6dp above and below is not tappable. With the 4.852
    // ratio and width tried first, a 360dp-wide card is about 74dp tall.
    val cardModifier = Modifier
        .padding(vertical = 6.dp)
        .fillMaxWidth()
        .aspectRatio(4.852f, matchHeightConstraintsFirst = false)
        .clickable { onMoreAppsClicked() }

    // Only the light theme draws an outline around the card
    val border = if (ThemeDefaults.defaultTheme == ThemeMode.LIGHT) {
        // Hairline draws the thinnest line the display can show, one pixel at any density.
        BorderStroke(Dp.Hairline, MaterialTheme.colorScheme.onSurface)
    } else {
        null
    }

    // The primary fill shows only where the banner image does not cover the card.
    val cardColors = CardDefaults.cardColors(
        containerColor = MaterialTheme.colorScheme.primary
    )

    // The image has a null contentDescription, which marks it as decorative, so the card has no
    // spoken label.
    Card(
        modifier = cardModifier,
        colors = cardColors,
        border = border,
        content = {
            Image(
                painter = painterResource(id = R.drawable.more_apps_banner),
                contentDescription = null
            )
        }
    )
}
