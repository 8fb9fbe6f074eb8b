package app.ringtone

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.dialogShape

/**
 * Asks the user to rate the app. Every way of leaving the dialog is reported through
 * [onRateDialogDismissed]; dismissing it with the back button counts as [RateChoice.NOT_NOW].
 */
@Composable
fun RateDialog(
    modifier: Modifier = Modifier,
    onRateDialogDismissed: (RateChoice) -> Unit
) {
    // Taps outside never close the dialog, so the only exits are back and the three buttons. Each
    // exit reports one RateChoice.
    Dialog(
        onDismissRequest = { onRateDialogDismissed(RateChoice.NOT_NOW) },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        Surface(
            modifier = modifier.clip(dialogShape),
            color = MaterialTheme.colorScheme.surface
        ) {
            // The buttons share the dialog's callback, so back press and button choices reach the
            // caller through one path.
            RateDialogContent(onRateDialogDismissed).Content()
        }
    }
}
