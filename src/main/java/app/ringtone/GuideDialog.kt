/*
 * Draws the guide dialog's content in a Surface clipped to dialogShape, as a column with three
 * parts: a 48dp header strip holding the guide title, the HTML-formatted guide text, and a
 * full-width OK button. The header's colors depend on defaultTheme. In DARK mode the strip is
 * primary with outline text; otherwise it is outline with background text, so the title contrasts
 * with its strip either way. The button only invokes onDismissRequest, so the caller decides what
 * closing the dialog means.
 */
package app.ringtone

import android.view.Gravity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.permissions.ThemeMode.DARK
import app.permissions.ThemeDefaults.defaultTheme
import app.theme.dialogShape

import com.appsvolume.animalringtonesfreedownload.R

@Composable
@Suppress("FunctionName", "LongMethod")
fun GuideDialog(
  modifier: Modifier = Modifier,
  onDismissRequest: () -> Unit
) {
  val context = LocalContext.current
  Surface(
    modifier = modifier.clip(dialogShape),
    color = MaterialTheme.colorScheme.surface
  ) {
    Column(
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // The header strip has a fixed 48dp height. Its background uses the same DARK check as the
      // title color below, so the two branches must be changed together to keep the text readable.
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .height(height = 48.dp)
          .background(color = if (defaultTheme == DARK) {
            MaterialTheme.colorScheme.primary
          } else {
            MaterialTheme.colorScheme.outline
          }),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(text = stringResource(
          id = R.string.widget_title_guide
        ),
          color = if (defaultTheme == DARK) {
            MaterialTheme.colorScheme.outline
          } else {
            MaterialTheme.colorScheme.background
          },
          textAlign = TextAlign.Center
        )
      }
      Spacer(modifier = Modifier.height(height = 18.dp))
      // The guide string resource is formatted with the app name as its argument before HtmlText
      // renders it, aligned to the start and padded 16dp on every side.
      HtmlText(
        Modifier
          .fillMaxWidth()
          .padding(all = 16.dp),
        stringResource(id = R.string.widget_text_guide, stringResource(
          id = R.string.app_name)),
        MaterialTheme.colorScheme.outline,
        gravity = Gravity.START
      )
      Row(
        modifier = Modifier.fillMaxWidth()
      ) {
        // A 16dp spacer on each side, plus weight 1f on the button, lets the button take all
        // remaining width with equal side margins.
        Spacer(modifier = Modifier
          .width(width = 16.dp)
        )
        // ButtonDefaults.buttonColors gives the outlined button a filled primary container in
        // place of its outlined colors. The border brush runs from outline to the same outline
        // color, so the border looks solid.
        OutlinedButton(modifier = Modifier
          .weight(weight = 1f),
          colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
          border = ButtonDefaults.outlinedButtonBorder.copy(
            brush = Brush.linearGradient(
              colors = listOf(MaterialTheme.colorScheme.outline, MaterialTheme.colorScheme.outline))),
          onClick = onDismissRequest) {
          Text(text =
          stringResource(id = R.string.dialog_ok)
          )
        }
        Spacer(modifier = Modifier
          .width(width = 16.dp)
        )
      }
      // Leaves 8dp of space below the button row at the bottom of the dialog.
      Spacer(modifier = Modifier
        .height(height = 8.dp)
      )
    }
  }
}
