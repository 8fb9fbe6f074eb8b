/*
 * Shows the rate prompt and passes the user's choice on. As route content, invoke hands the
 * callback to RateDialog, which opens the dialog window and builds a second RateDialogContent
 * around the same callback to lay out Content. Each of the three buttons passes one RateChoice to
 * that callback. With the secondary constructor, the choice goes to the view model and then the
 * back stack is popped.
 */
package app.ringtone

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ringtones.RingtonePlayerViewModel
import app.theme.dialogShape
import com.appsvolume.animalringtonesfreedownload.R

/**
 * The callback is the only state, so an instance built from it draws the same buttons wherever it
 * is created, whether as route content or as the dialog body.
 */
internal class RateDialogContent(private val onRateDialogDismissed: (RateChoice) -> Unit) {

    /**
     * The RATE_DIALOG route's content.
     */
    constructor(
        mainViewModel: RingtonePlayerViewModel,
        navController: NavHostController
    ) : this(
        // Every RateChoice reaches onRateDialogResult before popBackStack() is called on
        // navController.
        { dialogResult: RateChoice ->
            mainViewModel.onRateDialogResult(dialogResult)
            // Coming last, the pop happens only after the view model has been given the choice.
            navController.popBackStack()
        }
    )

    /**
     * Lets an instance be called like a function that takes a NavBackStackEntry; the entry is
     * forwarded unchanged.
     */
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) = drawRateDialog(backStackEntry)

    @Composable
    fun drawRateDialog(backStackEntry: NavBackStackEntry) {
        // RateDialog adds the dialog window, back-press handling and the clipped Surface, then
        // calls Content on a new instance built from this same callback.
        RateDialog(onRateDialogDismissed = onRateDialogDismissed)
    }

    /**
     * Stacks the image, title, two rating buttons and a full-width NOT_NOW button top to bottom,
     * each centered horizontally.
     */
    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .background(
                    MaterialTheme.colorScheme.primary,
                    shape = dialogShape
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // FillWidth scales the image to the column's width while keeping its aspect ratio, so
            // its height follows the dialog width.
            Image(
                painter = painterResource(id = R.drawable.dialog_rate_top_image),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Spacer(modifier = Modifier.size(24.dp))
            Text(
                text = stringResource(id = R.string.rate_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.size(32.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Thumb up and thumb down differ only in the RateChoice they pass. Any
                // follow-up action belongs to the callback, not to this content.
                IconButton(
                    onClick = { onRateDialogDismissed(RateChoice.POSITIVE) },
                ) { Text(text = stringResource(id = R.string.rate_thumb_up)) }
                IconButton(
                    onClick = { onRateDialogDismissed(RateChoice.NEGATIVE) },
                ) { Text(text = stringResource(id = R.string.rate_thumb_down)) }
            }
            Spacer(modifier = Modifier.size(16.dp))
            // Sets the two rating choices apart from the NOT_NOW button below.
            HorizontalDivider()

            // Tapping it reports RateChoice.NOT_NOW, the same choice RateDialog reports on a back
            // press.
            TextButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = { onRateDialogDismissed(RateChoice.NOT_NOW) },
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.colorScheme.onSurface,
                )
            ) { Text(text = stringResource(id = R.string.rate_not_now),) }
        }
    }
}
