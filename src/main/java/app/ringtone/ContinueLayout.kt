/*
 * Draws a full-screen screen on the theme's primary color, with the app icon and app name near the
 * top and, pinned to the bottom, either a progress spinner or a continue button chosen by UiState.
 * ContinueLayout places all three elements through ConstraintLayout refs. The title is anchored to
 * the icon, so moving the icon moves the title with it. The click callback can only fire once the
 * state is something other than Loading or Idle.
 */
package app.ringtone

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.appsvolume.animalringtonesfreedownload.R

import app.ringtones.UiState

/**
 * Because state defaults to Loading, a caller that omits it always gets the spinner and never the
 * button.
 */
@Composable
fun ContinueLayout(
    modifier: Modifier = Modifier,
    state: UiState = UiState.Loading,
    onContinueButtonClick: () -> Unit,
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary)
    ) {
        // Create refs for all ConstraintLayout elements we would like to constrain.
        val (icon, title, button) = createRefs()

        Image(
            painter = painterResource(id = R.drawable.app_icon),
            contentDescription = "",
            modifier = Modifier
                .size(125.dp)
                .constrainAs(icon) {
                    // The icon sits 250dp below the top edge, and linking both start and end to
                    // the parent centers it horizontally.
                    top.linkTo(parent.top, 250.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )

        Text(
            text = stringResource(id = R.string.app_name),
            modifier = Modifier.constrainAs(title) {
                // The title starts 24dp under the icon, and linking its start and end to the
                // icon's edges centers it beneath the icon instead of the screen.
                top.linkTo(icon.bottom, 24.dp)
                start.linkTo(icon.start)
                end.linkTo(icon.end)
            },
            fontSize = 18.sp,
            color = MaterialTheme.colorScheme.onPrimary,
            textAlign = TextAlign.Center
        )
        when (state) {
            // Loading and Idle both show the spinner, and every other UiState shows the button;
            // both branches reuse the button ref, so either one fills the same bottom slot.
            UiState.Loading, UiState.Idle -> CircularProgressIndicator(
                modifier = Modifier.constrainAs(button) {
                    bottom.linkTo(parent.bottom, 60.dp)
                    start.linkTo(parent.start, 24.dp)
                    end.linkTo(parent.end, 24.dp)
                    // With fillToConstraints, the width stretches between the two 24dp side insets
                    // rather than wrapping the content.
                    width = Dimension.fillToConstraints
                    height = Dimension.value(Dp.Unspecified)
                }
            )
            else -> Button(
                onClick = { onContinueButtonClick() },
                modifier = Modifier.constrainAs(button) {
                    // These constraints match the spinner branch, so the control keeps its
                    // position when the state changes.
                    bottom.linkTo(parent.bottom, 60.dp)
                    start.linkTo(parent.start, 24.dp)
                    end.linkTo(parent.end, 24.dp)
                    width = Dimension.fillToConstraints
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                ),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
            ) {
                // The label is drawn in primary on a surface-colored button, which reverses the
                // screen's own background and foreground colors.
                Text(
                    text = stringResource(id = R.string.continue_text),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(
                        horizontal = 16.dp
                    ),
                )
            }
        }
    }
}

@Composable
fun ContinueLayoutPreview() {
    Surface(modifier = Modifier.fillMaxSize()) {
        // Only the no-op callback is passed here, so the state stays at the Loading default and
        // this renders the spinner, never the button.
        ContinueLayout(onContinueButtonClick = {})
    }
}
