/*
 * Keeps two composable lambdas as values on a single object, so every caller receives the same
 * instances. cardContent fills its space with a vertically centered row: an 8dp inset, a 64dp
 * outline-tinted apps icon, a 16dp gap and then the more-apps label. Its ColumnScope receiver
 * means it can only be invoked inside a column-scoped slot. placeholderContent just calls
 * Placeholder with a no-op lambda.
 */
package app.ringtone

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.appsvolume.animalringtonesfreedownload.R

/**
 * Holds the composable lambdas of the more-apps card and its placeholder.
 */
internal object PromoSingletons {
  
  // More-apps card content
  val cardContent: @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(width = 8.dp))
        // A null contentDescription marks the icon as decorative, so accessibility services
        // announce only the text label beside it.
        Icon(
            imageVector = Icons.Default.Apps,
            contentDescription = null,
            modifier = Modifier.size(size = 64.dp),
            tint = MaterialTheme.colorScheme.outline
        )
        Spacer(modifier = Modifier.width(width = 16.dp))
        Text(
            text = stringResource(id = R.string.moreapps),
            color = MaterialTheme.colorScheme.outline
        )
    }
  }
  
  // Placeholder with an empty callback
  val placeholderContent: @Composable () -> Unit = {
    Placeholder { }
  }
}
