/*
 * Renders a start screen driven by a UiState. A Finished state skips the layout and draws Backdrop
 * instead. Any other state shows the app icon and name on a primary-coloured background. The
 * bottom slot depends on the state: Ready shows a full-width continue button that calls
 * onContinueButtonClick, and every other state, including the default Loading, shows an
 * indeterminate progress bar in the same place.
 */
package app.ringtone

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.appsvolume.animalringtonesfreedownload.R

import androidx.compose.foundation.layout.size

import app.ringtones.UiState

@Composable
fun ContinueScreen(
    modifier: Modifier = Modifier,
    state: UiState = UiState.Loading,
    onContinueButtonClick: () -> Unit
) {
    // Finished returns before any layout is built, so none of the constraints below apply, and the
    // caller's modifier is not used in that branch.
    if (state==UiState.Finished) {
        Backdrop()
        return
    }

    val bgColor: Color = MaterialTheme.colorScheme.primary

    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(bgColor)
    ) {
        // The third ref, actionButton, is given to whichever of the button or the progress bar is
        // drawn, so both always occupy the same slot.
        val (logo, appName, actionButton) = createRefs()

        Image(
            painter = painterResource(id = R.drawable.app_icon),
            contentDescription = "",
            modifier = Modifier
                .size(125.dp)
                .constrainAs(logo) {
                    // Linking both start and end to the parent centres the logo horizontally, and
                    // the 250dp top offset is fixed rather than scaled to screen height.
                    top.linkTo(parent.top, margin = 250.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )

        Text(
            text = stringResource(id = R.string.app_name),
            modifier = Modifier.constrainAs(appName) {
                // The name is centred under the logo by linking to the logo's edges instead of the
                // parent's, with a 24dp gap.
                top.linkTo(logo.bottom, margin = 24.dp)
                start.linkTo(logo.start)
                end.linkTo(logo.end)
            },
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
        )

        // Only Ready gets a button, while Loading and any other non-Finished value fall through to
        // the progress bar.
        if (state==UiState.Ready) {
            val buttonBorder = BorderStroke(
                1.dp,
                MaterialTheme.colorScheme.outline
            )

            // The container colour matches the screen background, so the button is set apart only
            // by its 1dp outline border.
            val actionButtonColors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary
            )

            Button(
                modifier = Modifier.constrainAs(actionButton) {
                    bottom.linkTo(parent.bottom, margin = 80.dp)
                    start.linkTo(parent.start, margin = 24.dp)
                    end.linkTo(parent.end, margin = 24.dp)
                    // fillToConstraints stretches the width between the 24dp side margins, so a
                    // 360dp-wide screen gives a 312dp button.
                    width = Dimension.fillToConstraints
                },
                onClick = { onContinueButtonClick() },
                border = buttonBorder,
                colors = actionButtonColors,
                content = {
                    Text(
                        text = stringResource(id = R.string.continue_button),
                        modifier = Modifier
                            .background(Color.Transparent),
                        color = LocalContentColor.current
                    )
                }
            )
        }
        else{
            // It reuses the button's constraints so the bar sits exactly where the button will
            // appear.
            LinearProgressIndicator(
                modifier = Modifier.constrainAs(actionButton) {
                    bottom.linkTo(parent.bottom, margin = 80.dp)
                    start.linkTo(parent.start, margin = 24.dp)
                    end.linkTo(parent.end, margin = 24.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.value(Dp.Unspecified)
                }
            )
        }
    }

}
