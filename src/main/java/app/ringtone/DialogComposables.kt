/*
 * Shared composable lambdas for dialogs: an OK button label drawn in the theme's outline colour,
 * and content that shows GuideDialog.
 */
package app.ringtone

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.appsvolume.animalringtonesfreedownload.R

object DialogComposables {
    /**
     * The RowScope receiver lets this lambda be passed straight into a button's content slot.
     */
    val dialogOkButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.dialog_ok),
            color = MaterialTheme.colorScheme.outline,
        )
    }

    val guideDialogContent: @Composable () -> Unit = {
        GuideDialog(
            onDismissRequest = { },
        )
    }
}
