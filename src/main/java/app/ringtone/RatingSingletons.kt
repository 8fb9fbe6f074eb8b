/*
 * Keeps the pieces of the rating dialog as values on a single object, so the same lambda instances
 * are handed out every time.
 */
package app.ringtone

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.appsvolume.animalringtonesfreedownload.R

/**
 * Holds the composable lambdas used by the rating dialog.
 */
internal object RatingSingletons {
  /**
   * Both thumb images fill whatever size their container gives them. Their content descriptions
   * are fixed literal strings rather than string resources.
   */
  val thumbUpContent: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_thumb_up),
        contentDescription = "thumb_up",
        modifier = Modifier.fillMaxSize(),
    )
  }
  val thumbDownContent: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_thumb_down),
        contentDescription = "thumb_down",
        modifier = Modifier.fillMaxSize(),
    )
  }
  /**
   * The RowScope receiver limits this label to row-scoped slots, such as a button's content.
   */
  val notNowButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.not_now)
    )
  }
  /**
   * Calls RateDialog with an empty trailing lambda.
   */
  val rateDialogContent: @Composable () -> Unit = {
    RateDialog { }
  }
}
