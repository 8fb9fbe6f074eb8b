/*
 * Renders one ringtone as a card row whose look is driven entirely by `ringtone.status` and by
 * resource lookups keyed on `ringtone.fileName`. A drawable found by name becomes a cropped
 * background; otherwise a bordered plain card is shown. The row holds a play/stop control (or a
 * spinner while loading), the display name, an equalizer animation and a details button. The
 * composable keeps no state of its own: clicks hand the same `ringtone` back through the two
 * callbacks, and a new status only shows when a recomposition passes a changed `ringtone`.
 */
package app.ringtone

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert

import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import com.appsvolume.animalringtonesfreedownload.R

import java.util.Locale

import ringtone.PlaybackState
import ringtone.Ringtone

/**
 * Both the card body and the trailing button call `onRingtoneDetailsClick`; only the play/stop
 * image calls `onRingtonePlayStopClick`.
 */
@Composable
fun RingtoneItem(
    ringtone: Ringtone,
    onRingtonePlayStopClick: (Ringtone) -> Unit,
    onRingtoneDetailsClick: (Ringtone) -> Unit
) {
    // Loads image from drawable to use it as imageResource
    val context = LocalContext.current
    // In preview/inspection mode, the name-based lookup is skipped and a fixed test drawable is
    // used instead.
    val imageResId = if (LocalInspectionMode.current) {
        R.drawable.test_image
    } else {
        // The name is normalized with `Locale.ROOT` so lowercasing does not depend on the device
        // locale, e.g. "Cat Meow" becomes "cat_meow". `getIdentifier` returns 0 when no drawable
        // matches, and 0 is the "no image" signal checked below.
        context.resources.getIdentifier(
            ringtone.fileName.replace(" ", "_").lowercase(Locale.ROOT),
            "drawable",
            context.packageName
        )
    }

    // `aspectRatio` is width over height, so a 360dp-wide card is about 360 / 4.852 ≈ 74dp tall.
    Card(
        modifier = Modifier
            .padding(vertical = 6.dp)
            .fillMaxWidth()
            .aspectRatio(4.852f)
            .clickable {
                // A tap anywhere on the card that is not taken by an inner clickable opens
                // details.
                onRingtoneDetailsClick(ringtone)
            },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = if (ringtone.status == PlaybackState.PLAYING) {
            // The PLAYING check comes first, so a playing card gets the `onSurface` border even
            // when it has a background image.
            androidx.compose.foundation.BorderStroke(Dp.Hairline, MaterialTheme.colorScheme.onSurface)
        } else if (imageResId != 0) {
            null // No border if it's an image icon
        } else {
            androidx.compose.foundation.BorderStroke(
                Dp.Hairline,
                MaterialTheme.colorScheme.outline
            ) // Default border
        }
    ) {
        Box(
            contentAlignment = Alignment.CenterStart
        ) {
            // The image is drawn before the `Row` so that, inside the `Box`, the controls and text
            // sit on top of it.
            if (imageResId != 0) {
                // Background image of the ringtone
                Image(
                    painter = painterResource(id = imageResId),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(8.dp))

                // While LOADING, the spinner sits in a 50dp box, the same size as the play/stop
                // image, so the row does not shift; the spinner has no click handler, so play/stop
                // cannot be triggered until the state changes.
                if (ringtone.status == PlaybackState.LOADING) {
                    // Show CircularProgressIndicator when loading
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .size(50.dp)
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(24.dp),
                            color = MaterialTheme.colorScheme.primary,
                            strokeWidth = 2.dp
                        )
                    }
                } else {
                    // Play/stop icon image
                    Image(
                        painter = painterResource(
                            id = if (ringtone.status == PlaybackState.PLAYING)
                                R.drawable.btn_stop
                            else
                                R.drawable.btn_play
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(50.dp)
                            .clickable { onRingtonePlayStopClick(ringtone) }
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                // `weight(1f)` gives this column all the width left between the play/stop control
                // and the details button.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                ) {
                    // Displaying the filename with a fallback in case of missing resource
                    val ringtoneFileName = context.resources.getIdentifier(
                        ringtone.fileName,
                        "string",
                        context.packageName
                    )
                    // Unlike the drawable lookup, this name is not normalized, so it must match a
                    // string resource name exactly; on 0 the raw file name is shown as is.
                    val displayFileName = if (ringtoneFileName != 0) {
                        stringResource(ringtoneFileName)
                    } else {
                        ringtone.fileName // Fallback to raw filename
                    }
                    // With a background image the style starts from `TextStyle.Default` plus a
                    // black shadow offset 2px right and down; without an image it keeps the
                    // surrounding `LocalTextStyle`.
                    Text(
                        text = displayFileName,
                        // A shadow keeps the name readable over the background image
                        style = if (imageResId != 0) TextStyle.Default.copy(
                            shadow = Shadow(
                                color = Color.Black,
                                offset = Offset(2f, 2f),
                                blurRadius = 3f
                            )
                        ) else LocalTextStyle.current,
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    // Equalizer Animation
                    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("equilizer.json"))
                    // With `iterations = Int.MAX_VALUE` the animation loops for as long as it
                    // plays, and `isPlaying` pauses it whenever the status is not PLAYING.
                    val progress by animateLottieCompositionAsState(
                        composition,
                        isPlaying = ringtone.status == PlaybackState.PLAYING,
                        iterations = Int.MAX_VALUE
                    )
                    // The `progress` lambda returns 0 when not playing, so a paused animation
                    // shows its first frame rather than wherever it stopped.
                    LottieAnimation(
                        composition = composition,
                        progress = {
                            if (ringtone.status == PlaybackState.PLAYING) {
                                progress
                            } else {
                                0f
                            }
                        },
                        modifier = Modifier
                            .size(24.dp),
                        enableMergePaths = true,
                        contentScale = ContentScale.Crop
                    )
                }

                // This is a second entry point to the same details callback as the card click, and
                // it consumes its own taps.
                IconButton(
                    onClick = {
                        onRingtoneDetailsClick(ringtone)
                    },
                    modifier = Modifier
                        .size(54.dp) // Adjust the size for the button
                ) {
                    // The 48dp icon fills most of the 54dp button.
                    Icon(
                        Icons.Default.MoreVert,
                        contentDescription = null,
                        modifier = Modifier.size(48.dp) // Adjust the icon size
                    )
                }
            }
        }
    }
}
