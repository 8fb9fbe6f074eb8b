package app.ringtone

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The top bar title: the text the current screen put into the shared topAppBarTitle holder.
 */
internal class TopAppBarTitle(private val topAppBarTitle: MutableState<String>) {

    @Composable
    operator fun invoke() {
        Text(topAppBarTitle.value)
    }
}
