/*
 * Draws a tappable promo card in the primary colour whose body is a shared composable lambda.
 */
package app.ringtone

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The more-apps card drawn from PromoSingletons.cardContent; a tap calls callback.
 */
@Composable
fun Placeholder(callback: () -> Unit) {
    // Modifier order matters here: padding comes first, so it sits outside both the card and the
    // tap area, and aspectRatio 4.852 derives height from width, e.g. a 360 dp wide card is about
    // 74 dp tall.
    Card(
        modifier = Modifier
            .padding(vertical = 6.dp)
            .fillMaxWidth()
            .aspectRatio(4.852f)
            .clickable { callback() },
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primary
        ),
        content = PromoSingletons.cardContent
    )
}
