/*
 * TimerDialog lets the user pick a duration and reports it in seconds. It draws a coloured header,
 * an Android NumberPicker hosted through AndroidView, and a row with a dismiss button and a
 * confirm button. The selected seconds live in remembered Compose state. The picker's listener
 * writes that state, and the confirm button reads it when clicked and passes it to
 * onSetTimerOkButtonClicked. The dismiss button calls onDismissRequest directly.
 */
package app.ringtone

import android.util.Log
import android.view.LayoutInflater
import android.widget.NumberPicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import app.permissions.ThemeMode
import app.permissions.currentThemeMode

import com.appsvolume.animalringtonesfreedownload.R

import app.theme.dialogShape

@Composable
fun TimerDialog(
    modifier: Modifier = Modifier,
    onSetTimerOkButtonClicked: (Int) -> Unit,
    onDismissRequest: () -> Unit
) {
    // Holds the selected duration in seconds
    var selectedValue by remember { mutableStateOf(15) }
    // Each pair holds a picker label and its length in seconds. The picker addresses entries by
    // position, so this order is the order shown on screen. The starting value of 15 sits at index
    // 2, which is where the picker opens.
    val timerValues = arrayOf(
        "5 sec" to 5,
        "10 sec" to 10,
        "15 sec" to 15,
        "20 sec" to 20,
        "25 sec" to 25,
        "30 sec" to 30,
        "45 sec" to 45,
        "1 min" to 60,
        "2 min" to 120,
        "5 min" to 300,
        "10 min" to 600,
        "20 min" to 1200,
        "30 min" to 1800,
        "45 min" to 2700,
        "1 h" to 3600,
    )

    val context = LocalContext.current

    // Clipping to dialogShape cuts both the surface colour and the header background to the
    // dialog's outline.
    Surface(
        modifier = modifier.clip(dialogShape),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The header colours swap with the theme. In dark mode the bar is primary and the
            // title is outline. Otherwise the bar is outline and the title uses the background
            // colour, so the text always contrasts with the bar.
            val colour =
                if (currentThemeMode() == ThemeMode.DARK) {
                    MaterialTheme.colorScheme.primary
                } else MaterialTheme.colorScheme.outline
            Row(
                modifier = Modifier.fillMaxWidth().height(48.dp).background(colour),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val textColor =
                    if (currentThemeMode() == ThemeMode.DARK) {
                        MaterialTheme.colorScheme.outline
                    } else MaterialTheme.colorScheme.background
                Text(
                    text = stringResource(R.string.set_timer),
                    color = textColor,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(Modifier.height(18.dp))
            // The factory runs only when the view is first created, and no update block is given.
            // After creation the picker keeps its own position, and the link back to Compose is
            // the change listener alone.
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = { context ->
                    val numberPicker =
                        LayoutInflater.from(context).inflate(R.layout.number_picker, null, false) as NumberPicker
                    numberPicker.apply {
                        // Indexes 0 to 14 cover the fifteen entries of timerValues, so any picker
                        // value can index the array directly.
                        minValue = 0
                        maxValue = timerValues.size - 1
                        // There is one label per index, so the label count matches the range of
                        // minValue to maxValue.
                        displayedValues = timerValues.map { it.first }.toTypedArray()
                        // The seconds are turned back into a position, so 15 shows "15 sec".
                        value = timerValues.indexOfFirst { it.second == selectedValue }
                        // The listener maps a position back to seconds; for example, scrolling to
                        // position 7 sets selectedValue to 60 ("1 min"). Writing Compose state
                        // here is what lets the confirm button's lambda see the choice.
                        setOnValueChangedListener { _, _, newValue ->
                            selectedValue = timerValues[newValue].second
                            Log.d("appdebug", "setTimerDialog: selected value is $selectedValue")
                        }
                    }
                },
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Spacer(Modifier.width(16.dp))
                // Both buttons have weight 1, so they split the row width equally between the 16dp
                // spacers.
                OutlinedButton(
                    onClick = onDismissRequest,
                    modifier = Modifier.weight(1.0F),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                    border = ButtonDefaults.outlinedButtonBorder.copy(
                        brush = Brush.linearGradient(
                            listOf(
                                MaterialTheme.colorScheme.outline,
                                MaterialTheme.colorScheme.outline,
                            )
                        ),
                    ),
                    content = TimerDialogComposables.dismissButtonContent,
                )
                Spacer(Modifier.width(16.dp))
                // This sends the current selectedValue in seconds, which is 15 if the picker was
                // never moved.
                OutlinedButton(
                    onClick = { onSetTimerOkButtonClicked(selectedValue) },
                    modifier = Modifier.weight(1.0F),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                    border = ButtonDefaults.outlinedButtonBorder.copy(
                        brush = Brush.linearGradient(
                            listOf(
                                MaterialTheme.colorScheme.outline,
                                MaterialTheme.colorScheme.outline,
                            )
                        ),
                    ),
                    content = TimerDialogComposables.confirmButtonContent,
                )
                Spacer(Modifier.width(16.dp))
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}
