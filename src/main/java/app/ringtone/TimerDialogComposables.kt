/*
 * Provides the timer dialog's cancel and OK button labels as shared composable lambdas, both
 * tinted with the scheme's outline colour.
 */
package app.ringtone

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.appsvolume.animalringtonesfreedownload.R

object TimerDialogComposables {
    /**
     * Button content lambdas, so they need a RowScope receiver.
     */
    val dismissButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.dialog_cancel),
            color = MaterialTheme.colorScheme.outline,
        )
    }

    /**
     * Same styling as dismissButtonContent, with the OK string; both change together if the colour
     * is changed.
     */
    val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.dialog_ok),
            color = MaterialTheme.colorScheme.outline,
        )
    }
}
